/*
 * Shows an array of strings as single-label rows, recycling each row through a StringViewHolder
 * kept in the view's tag.
 */
package com.evvozo.expression.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvozo.expression.R;

public class StringListAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    public StringListAdapter(Activity context, String[] values) {
        super(context, 0, values);

        // The inflater comes from the Activity passed in, which is why the constructor takes an
        // Activity rather than any Context.
        inflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StringViewHolder holder;

        if (null == view) {
            // Inflated once per new row; a recycled row reuses both the view and the holder found
            // through its tag.
            view = inflater.inflate(R.layout.list_item_string, null);

            holder = new StringViewHolder(this);
            holder.label = (TextView) view.findViewById(R.id.item_name);

            view.setTag(holder);
        } else {
            holder = (StringViewHolder) view.getTag();
        }

        // Each row shows the array element at its position, unchanged.
        String value = (String) getItem(position);

        holder.label.setText(value);

        return view;
    }

}
