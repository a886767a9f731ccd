/*
 * List of subscriptions loaded from the server on creation, where a long press offers a single
 * delete item. Deleting sends a DELETE request for the entry's publisher and removes the entry
 * from the adapter right away, without waiting for the response callback. Item taps go to a
 * separate listener built with this activity.
 */
package com.evvozo.expression.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.MarkAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.MarkBean;
import com.evvozo.expression.user.UserSession;
import com.loopj.android.http.RequestParams;

public class MarkActivity extends BaseActivity {

	ListView listView;
	MarkAdapter adapter;

	/**
	 * Position of the chosen row; it is -1 while none is chosen.
	 */
	int selectedPosition = -1;
	CountDownTimer countDownTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		loadData();
	}

	private void initView() {
		setContentView(R.layout.activity_mark);
		listView = (ListView) findViewById(R.id.mark_list_view);
		adapter = new MarkAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MarkItemClickListener(this));
		registerForContextMenu(listView);
	}

	private void loadData() {
		loadSubscribes();
	}

	private void loadSubscribes() {
		RequestParams params = new RequestParams();
		String token = UserSession.getInstance(this).getToken();
		params.put("token", token);
		params.put("version", getVersionCode());
		GameHttpClient.get("/subscrib", params, new LoadSubscribeCallback(this));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The menu holds one item, so onContextItemSelected does not check which item was picked.
		int groupId = 0;
		int menuId = 1;
		int order = Menu.NONE;
		String title = "删除";
		menu.add(groupId, menuId, order, title);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The row position comes from the long-pressed list item's menu info and is used to look
		// up the mark in the adapter.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int position = menuInfo.position;
		MarkBean mark = adapter.getMark(position);
		String publisher = mark.getPublisher();
		deleteSubscribe(publisher);
		// The local list changes before the server replies; if the request fails, the entry stays
		// gone here until the next load.
		adapter.removeMark(mark);
		adapter.notifyDataSetChanged();
		return super.onContextItemSelected(item);
	}

	private void deleteSubscribe(String publisher) {
		RequestParams params = new RequestParams();
		String token = UserSession.getInstance(this).getToken();
		params.put("token", token);
		params.put("version", getVersionCode());
		params.put("publisher", publisher);
		GameHttpClient.delete("/subscrib", params, new DeleteSubscribeCallback(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mark_return_button:
			McApplication.getInstance().playSound(1, 0);
			finish();
			break;
		}
	}
}
