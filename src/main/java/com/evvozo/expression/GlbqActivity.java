/*
 * Lets the user reorder and remove emoji tabs in a drag-sort list loaded from SDCardDBHelper, and
 * writes the resulting order back to the database when the screen pauses.
 */
package com.evvozo.expression;

import android.os.Bundle;
import android.view.View;

import com.evvozo.expression.adapter.BqglAdapter;
import com.evvozo.expression.dp.SDCardDBHelper;
import com.evvozo.expression.model.TabModel;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public class GlbqActivity extends BaseActivity {

	
	public List<TabModel> listFortabs;
	BqglAdapter adapter;
	SDCardDBHelper dbHelper;
	DragSortListView listView;
	
	public void onBack(View v){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glbq_activity);
		listView = (DragSortListView) findViewById(R.id.bqglDslv);
		dbHelper = new SDCardDBHelper(this);
		listFortabs = dbHelper.getEmojiList();
		adapter = new BqglAdapter(this, listFortabs);
		listView.setAdapter(adapter);
		listView.setDropListener(onDrop);
		listView.setRemoveListener(onRemove);
	}
	
	 /**
	  * Field initializers run before onCreate, so both listeners already exist when onCreate
	  * attaches them to the list.
	  */
	 private DragSortListView.DropListener onDrop = new GlbqDropListener(this);
			
		 private DragSortListView.RemoveListener onRemove = new GlbqRemoveListener(this);
		@Override
		public void onPause(){
			super.onPause();
			if(adapter != null && adapter.getCount() != 0){
				if(dbHelper == null) dbHelper = new SDCardDBHelper(this);
				// Sort values count down from the item count: with 3 items, positions 0, 1 and 2
				// get sort 3, 2 and 1, so the top item has the highest value.
				int x = adapter.getCount();
				int nsort = x;
				for(int j=0;j<x;j++){
					TabModel tabModel = adapter.getItem(j);
					tabModel.setSort(nsort-j);
					dbHelper.updateEmoji(tabModel);
				}
			}
		}
	
}
