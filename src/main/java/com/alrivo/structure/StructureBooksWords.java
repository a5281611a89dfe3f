package com.alrivo.structure;

public class StructureBooksWords {
    public int id;
    public String word;
    public String mean;
    public int book_id;
}
