/*
 * Builds the tab list off the UI thread, then closes the WxActivity progress dialog, installs
 * MenuHGridAdapter and shows the first tab. The fragment must sit in a WxActivity.
 */
package com.evvozo.expression.fragment;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.WxActivity;
import com.evvozo.expression.adapter.MenuHGridAdapter;
import com.evvozo.expression.dp.SDCardDBHelper;
import com.evvozo.expression.model.TabModel;

import java.util.List;

/**
 * The WeChat picker's packs, as the collection's tabs: the downloaded ones from the local index, then the built-in
 * asset packs; they are paged into WxMenuFragment1's menu and the first one is shown.
 */
class LoadMenuTabsTask extends AsyncTask<Void, Void, List<TabModel>> {
	private final WxMenuFragment1 fragment;

	LoadMenuTabsTask(WxMenuFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<TabModel> doInBackground(Void... params) {
		// The three built-in tabs are always appended after the downloaded ones. The list
		// therefore has at least three entries, which list.get(0) below depends on.
		List<TabModel> list = new SDCardDBHelper(MyApplication.getApp()).getEmojiList();
		// Each pair is an asset folder id followed by a display name. The id is what the asset
		// loaders put in front of "/index".
		String[][] builtIn = { { "myman", "米娅Boy" }, { "mumugirl", "mumu" }, { "my", "米娅Gile" } };
		for (String[] pack : builtIn) {
			TabModel tab = new TabModel();
			tab.setId(pack[0]);
			tab.setTabName(pack[1]);
			tab.setContentType(TabModel.ASSETSEMOJI);
			list.add(tab);
		}
		return list;
	}

	@Override
	protected void onPostExecute(List<TabModel> list) {
		FragmentActivity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		((WxActivity) activity).closeProgressDialog();
		fragment.adapter = new MenuHGridAdapter(fragment, list);
		fragment.viewFlow.setAdapter(fragment.adapter);
		// The first tab's content is loaded straight away, without waiting for a tap.
		fragment.refreshContent(list.get(0));
	}
}
