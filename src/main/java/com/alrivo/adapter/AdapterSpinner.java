package com.alrivo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrivo.dictionary.G;
import com.alrivo.dictionary.R;

/**
 * Spinner rows in the app font; the closed spinner and its drop-down use the same row.
 */
public class AdapterSpinner extends ArrayAdapter<String> {

    public AdapterSpinner(Context context, String[] items) {
        super(context, R.layout.adapter_spinner, R.id.txtSpinnerWord, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.txtSpinnerWord)).setTypeface(G.Diplomat);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
