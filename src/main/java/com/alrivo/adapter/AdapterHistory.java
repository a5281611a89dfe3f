/*
 * Fills one list row per history item with that item's word, reusing row views as the list
 * scrolls. getView inflates a row only when no recycled view is passed in and keeps the looked-up
 * text view in a holder stored as the view's tag. It then refills the holder on every call,
 * because a recycled row still shows the word of an earlier item.
 */
package com.alrivo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrivo.dictionary.G;
import com.alrivo.structure.StructureHistory;
import com.gc.materialdesign.R;

import java.util.ArrayList;

public class AdapterHistory extends ArrayAdapter<StructureHistory> {

    public AdapterHistory(ArrayList<StructureHistory> arrayList) {
        super(G.context, R.layout.adapter_history, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StructureHistory item = getItem(position);

        ViewHolder viewHolder;

        // A recycled row brings its tagged holder with it, so only a new row pays for inflation
        // and the findViewById lookup.
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_history, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.fill(this, item, position);

        return convertView;
    }

    private static class ViewHolder {

        private TextView txtWord;

        public ViewHolder(View view) {
            txtWord = (TextView) view.findViewById(R.id.txtWord);
        }

        public void fill(final ArrayAdapter<StructureHistory> adapter, final StructureHistory item, final int position) {
            txtWord.setText(item.word);
        }
    }
}
