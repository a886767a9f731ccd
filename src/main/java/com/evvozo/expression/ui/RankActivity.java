/*
 * Hosts MrtFragment in R.id.rank_container; any click routed to onClick closes the screen.
 */
package com.evvozo.expression.ui;

import android.os.Bundle;
import android.view.View;

import com.evvozo.expression.R;
import com.evvozo.expression.ui.fragment.MrtFragment;

/**
 * 排行: the hall-of-fame billboard (MrtFragment) under a back button.
 */
public class RankActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.rank_container, new MrtFragment()).commit();
		}
	}

	public void onClick(View v) {
		finish();
	}
}
