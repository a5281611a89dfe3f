package com.alrivo.structure;

public class StructureHelpView {
    public int id;
    public int titleId;
    public int messageId;
    public int styleId;
    public int xPos;
    public int yPos;
}
