package com.alrivo.structure;

public class StructureTranslate {
    private static final String FOR_KEYQ = "st%19xPe";

    public String word;
    public String meaning;
    public String img;

    /**
     * Appends the fixed FOR_KEYQ suffix to s.
     */
    public static String toKey(String s) {
        return s + FOR_KEYQ;
    }
}
