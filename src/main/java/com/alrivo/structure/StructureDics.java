package com.alrivo.structure;

public class StructureDics {
    public int id;
    public String nameFa;
    public String nameEn;
    public String img;
    public String url;
    public String fileSize;
    public int isFav;
}
