/*
 * Hosts five fragments in one container, with five tab buttons choosing which one is visible.
 * onCreate adds all five and hides all but the first. onTabClicked maps the tapped tab's id to an
 * index, hides the current fragment, shows the chosen one and moves the selected state between
 * buttons. The index order must be the same in tabButtons, in fragments and in the switch.
 * currentIndex is the shared state and starts at 0, matching the first fragment shown.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;

/**
 * 标签页：道具、罐子、宠物、时装、碎片
 */
public class PetMenuInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Index of the visible fragment and the selected tab; its default of 0 matches onCreate
	 * showing propFragment.
	 */
	private int currentIndex;
	/**
	 * An unknown view id leaves this at its last value, so such a click changes nothing.
	 */
	private int selectedIndex;
	private Button[] tabButtons;
	private Fragment[] fragments;
	private CkMyPropFragment propFragment;
	private CkMyPotFragment potFragment;
	private CkMyPetFragment petFragment;
	private CkDressFragment dressFragment;
	private CkPieceFragment pieceFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet_menu_info);
		initTabButtons();
		propFragment = new CkMyPropFragment();
		potFragment = new CkMyPotFragment();
		petFragment = new CkMyPetFragment();
		dressFragment = new CkDressFragment();
		pieceFragment = new CkPieceFragment();
		fragments = new Fragment[] {propFragment, potFragment, petFragment, dressFragment, pieceFragment};
		// All fragments are added in one transaction, so later switches only hide and show them
		// and each keeps its view.
		getSupportFragmentManager().beginTransaction().add(R.id.content_container, propFragment)
				.add(R.id.content_container, potFragment).add(R.id.content_container, petFragment)
				.add(R.id.content_container, dressFragment).add(R.id.content_container, pieceFragment)
				.hide(potFragment).hide(petFragment).hide(dressFragment).hide(pieceFragment).show(propFragment).commit();
	}
	
	/**
	 * 初始化标签
	 */
	private void initTabButtons() {
		tabButtons = new Button[5];
		tabButtons[0] = (Button)findViewById(R.id.tab_my_prop);
		tabButtons[1] = (Button)findViewById(R.id.tab_my_pot);
		tabButtons[2] = (Button)findViewById(R.id.tab_my_pet);
		tabButtons[3] = (Button)findViewById(R.id.tab_my_dress);
		tabButtons[4] = (Button)findViewById(R.id.tab_my_piece);
		// The first tab is marked selected to agree with propFragment being shown and currentIndex
		// being 0.
		tabButtons[0].setSelected(true);
	}

	/**
	 * 标签点击事件
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
		case R.id.tab_my_prop:
			McApplication.getInstance().playSound(1, 0);
			selectedIndex = 0;
			break;
		case R.id.tab_my_pot:
			McApplication.getInstance().playSound(1, 0);
			selectedIndex = 1;
			break;
		case R.id.tab_my_pet:
			McApplication.getInstance().playSound(1, 0);
			selectedIndex = 2;
			break;
		case R.id.tab_my_dress://时装
			McApplication.getInstance().playSound(1, 0);
			selectedIndex = 3;
			break;
		case R.id.tab_my_piece:
			McApplication.getInstance().playSound(1, 0);
			selectedIndex = 4;
			break;
		}

		//如果切换了标签则更换Fragment
		if (currentIndex != selectedIndex) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.hide(fragments[currentIndex]);
			// The fragment is added only when not yet attached, because adding an already added
			// fragment throws IllegalStateException.
			if (!fragments[selectedIndex].isAdded()) {
				ft.add(R.id.content_container, fragments[selectedIndex]);
			}
			ft.show(fragments[selectedIndex]).commit();
		}
		
		//切换标签选中状态
		tabButtons[currentIndex].setSelected(false);
		// Example: from prop (0), tapping pet gives selectedIndex 2, so fragment 0 is hidden,
		// fragment 2 shown, button 0 deselected, button 2 selected and currentIndex becomes 2.
		// Tapping the same tab again skips the transaction, and the button stays selected.
		tabButtons[selectedIndex].setSelected(true);
		
		//保存当前索引
		currentIndex = selectedIndex;
	}

	// 不调用 super，不保存任何状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {}
	
	/**
	 * 刷新宠物页面
	 */
	public void refreshPetFragment() {
		// Relies on onCreate having created petFragment; an earlier call throws
		// NullPointerException.
		petFragment.refresh();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_back:
			McApplication.getInstance().playSound(1, 0);
			finish();
			break;
		case R.id.ib_flowershop:
			McApplication.getInstance().playSound(1, 0);
			// Request code 100; the result arrives in onActivityResult below.
			startActivityForResult(new Intent(this, FlowerShopActivity.class), 100);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing is done here for request 100; only the superclass's handling runs.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
