package com.alrivo.lib;

public interface OnTaskCompleted {
    void onTaskCompleted();
}
