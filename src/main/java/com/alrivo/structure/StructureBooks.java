package com.alrivo.structure;

public class StructureBooks {
    public int id;
    public String title;
    public int wordsCount;
}
