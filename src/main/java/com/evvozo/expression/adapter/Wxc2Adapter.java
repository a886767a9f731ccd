/*
 * Lists Wxc2Model entries as text rows showing each model's content, recycling rows through a
 * holder kept in the view tag.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.evvozo.expression.model.Wxc2Model;

import java.util.List;

public class Wxc2Adapter extends ArrayAdapter<Wxc2Model> {

	private LayoutInflater inflater;

	public Wxc2Adapter(Context context, List<Wxc2Model> Wxc2s) {
		super(context, 0, Wxc2s);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Wxc2ViewHolder holder;
		if (convertView == null) {
			// The inflater is created lazily from the parent's context on the first new row,
			// because the constructor does not set one.
			if (inflater == null) {
				inflater = LayoutInflater.from(parent.getContext());
			}
			convertView = inflater.inflate(R.layout.wxc2_item, null);
			holder = new Wxc2ViewHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.wxc2_text);
			convertView.setTag(holder);
		} else {
			holder = (Wxc2ViewHolder) convertView.getTag();
		}

		// getItem reads from the list given to the ArrayAdapter constructor.
		Wxc2Model wxc2Model = getItem(position);
		holder.text.setText(wxc2Model.getContent());
		return convertView;
	}
}
