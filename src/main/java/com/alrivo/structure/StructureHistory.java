package com.alrivo.structure;

public class StructureHistory {
    public String word;
}
