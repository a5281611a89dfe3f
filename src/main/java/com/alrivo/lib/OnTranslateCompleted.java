package com.alrivo.lib;

import com.alrivo.structure.StructureTranslate;

import java.util.ArrayList;

public interface OnTranslateCompleted {
    void OnTranslateCompleted(ArrayList<StructureTranslate> result);
}
