/*
 * Runs the query off the UI thread, taking the category number as the only argument to execute. On
 * the UI thread it closes the WxActivity progress dialog and installs a new Wxc2Adapter, so the
 * fragment must sit in a WxActivity.
 */
package com.evvozo.expression.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.evvozo.expression.WxActivity;
import com.evvozo.expression.adapter.Wxc2Adapter;
import com.evvozo.expression.model.Wxc2Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one tab of text emoticons (颜文字) from ywz.db, table ywz, the rows whose categry is the page (1 心情, 2 标签,
 * 3 身份), into Wxc2Fragment's grid.
 */
class LoadEmojiTabTask extends AsyncTask<Integer, Void, List<Wxc2Model>> {
	private final Wxc2Fragment fragment;

	LoadEmojiTabTask(Wxc2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<Wxc2Model> doInBackground(Integer... pages) {
		List<Wxc2Model> list = new ArrayList<Wxc2Model>();
		// If openDatabase returns null, the tab is shown empty.
		SQLiteDatabase db = fragment.openDatabase();
		if (db == null) {
			return list;
		}
		// The column order here fixes the indexes 0–5 read below. Changing the SELECT means
		// changing both.
		Cursor c = db.rawQuery("SELECT _id, categry, content, column1, length, favorites FROM ywz WHERE categry = ? ORDER BY _id",
				new String[] { String.valueOf(pages[0]) });
		while (c.moveToNext()) {
			Wxc2Model model = new Wxc2Model();
			model.set_id(c.getInt(0));
			model.setCategry(c.getInt(1));
			model.setContent(c.getString(2));
			model.setColumn1(c.getInt(3));
			model.setLength(c.getInt(4));
			// favorites is stored as an integer; any non-zero value counts as true.
			model.setFavorites(c.getInt(5) != 0);
			list.add(model);
		}
		// Cursor and database are both closed here, so each run opens and releases its own
		// connection.
		c.close();
		db.close();
		return list;
	}

	@Override
	protected void onPostExecute(List<Wxc2Model> list) {
		FragmentActivity activity = fragment.getActivity();
		// If the fragment is detached, nothing happens here, not even closing the dialog.
		if (activity == null) {
			return;
		}
		((WxActivity) activity).closeProgressDialog();
		fragment.adapter = new Wxc2Adapter(activity, list);
		fragment.gridView.setAdapter(fragment.adapter);
	}
}
