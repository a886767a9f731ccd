/*
 * Backs a 3x3 grid of cells and runs a moving highlight over it that stops on a chosen cell.
 * startSpin posts SpinTicker on the shared Handler, which steps the highlight around cycleOrder
 * every 130 ms. SpinTicker then hands over to SettleTicker, which steps every 260 ms until it
 * reaches the cell whose id equals keyword. SettleTicker then posts ResultTicker, which clears
 * busy and shows that cell in a dialog. The tickers share cycleIndex and the beans' checked flags
 * with getView, which draws the highlight after each notifyDataSetChanged.
 */
package com.evvozo.expression.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.model.McGridBean;
import com.evvozo.expression.util.DensityUtil;

import java.util.List;

public class McGridAdapter extends ArrayAdapter<McGridBean> {
	private LayoutInflater inflater;
	private int itemSize;
		
	public McGridAdapter(Context context, List<McGridBean> list) {
		super(context, 0, list);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		itemSize = wm.getDefaultDisplay().getWidth();
		// Each cell is square, a third of the screen width left after a 120 dp margin.
		int padding = DensityUtil.dip2px(context, 120.0F);
		itemSize = (itemSize - padding) / 3;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		McGridViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mc_grid_item, parent, false);
			holder = new McGridViewHolder();
			
			holder.container = (FrameLayout) convertView.findViewById(R.id.container);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);

			ViewGroup.LayoutParams iconParams = holder.container.getLayoutParams();
			iconParams.width = itemSize;
			iconParams.height = itemSize + 0;

			holder.container.setLayoutParams(iconParams);
		} else {
			holder = (McGridViewHolder) convertView.getTag();
		}
		
		McGridBean bean = getItem(position);
		// A cell whose id is "-1" shows only the metal background, with no title or icon.
		if ("-1".equals(bean.getId())) {
			holder.title.setVisibility(View.GONE);
			holder.icon.setVisibility(View.GONE);
			holder.container.setBackgroundResource(R.drawable.mc_game_metal);
		} else {
			holder.title.setText(bean.getGoodsName());
			holder.title.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.VISIBLE);
			
			Glide.with(getContext())
				.load(bean.getIcon())
				.centerCrop()
				.placeholder(R.drawable.default_portrait)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder.icon);
			
			if (bean.isChecked()) {
				holder.container.setBackgroundResource(R.drawable.mc_game_cell_selected);
			} else {
				holder.container.setBackgroundResource(R.drawable.mc_game_cell);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Set by startSpin and cleared only by ResultTicker, so a second spin cannot start until the
	 * result dialog has opened.
	 */
	public boolean busy = false;
	// clockwise walk over the outer cells of the 3x3 grid
	int cycleOrder[] = {0,1,2,5,8,7,6,3};
	/**
	 * Index into cycleOrder of the lit cell. It is never reset between spins, so the first tick of
	 * a new spin unlights the cell where the last spin stopped.
	 */
	int cycleIndex = 0;
	String keyword;
	ResultTicker resultTask = new ResultTicker(this);
	/**
	 * Builds the dialog and looks up its views on the first call only; later calls just show it
	 * again and refill the title and icon.
	 */
	void showResultDialog(McGridBean bean) {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(getContext()).create();
			dialog.show();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);

			Window window = dialog.getWindow();
			window.setContentView(R.layout.result_dialog);

			dialogIcon = (ImageView) window.findViewById(R.id.dialog_icon);
			dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
			window.findViewById(R.id.btn_cancel).setOnClickListener(new DialogCancelListener(this));
		} else {
			dialog.show();
		}
		
		dialogTitle.setText(bean.getGoodsName());
		Glide.with(getContext())
		.load(bean.getIcon())
			.centerCrop()
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.into(dialogIcon);
	}
	AlertDialog dialog;
	ImageView dialogIcon;
	TextView dialogTitle;
	Handler handler = new Handler();
	
	SpinTicker firstPhase = new SpinTicker(this);
	SettleTicker secondPhase = new SettleTicker(this);
	
	/**
	 * The keyword is stored even while busy, so a call during a spin changes the cell SettleTicker
	 * will stop on.
	 */
	public void startSpin(String keyword) {
		this.keyword = keyword;
		if(!busy) {
			busy = true;
			firstPhase.reset();
			handler.postDelayed(firstPhase, 130);
		}
	}
}
