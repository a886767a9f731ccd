/*
 * Lists recharge packages. Each row shows a thumbnail, name, description and price, a rank badge
 * on the first three rows, and a grid of gift goods when the package has any. Tapping a grid cell
 * goes through GiftGoodClickListener to showGoodDialog, which fills one shared dialog with that
 * good's icon, name and description. The dialog and its child views are created on the first call
 * and kept in fields; later calls only reshow it and swap the content. The screen width, read once
 * in the constructor, sets the dialog's size.
 */
package com.evvozo.expression.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.model.GiftGood;
import com.evvozo.expression.model.RechargeBean;
import com.evvozo.expression.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeAdapter2 extends ArrayAdapter<RechargeBean> {

    private LayoutInflater inflater;

    /**
     * Built on the first showGoodDialog call and reused; the four view fields below are assigned
     * only at that time, so they are null until then.
     */
    AlertDialog dialog;
    ImageView goodsIcon;
    ImageView closeButton;
    TextView goodsName;
    TextView description;

    private int screenWidth;

    public RechargeAdapter2(Context context, List<RechargeBean> beans) {
        super(context, 0, beans);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Captured once here; showGoodDialog sizes the dialog from this stored value.
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public View getView(int position, View view, ViewGroup parent) {
        RechargeViewHolder holder;

        if (null == view) {
            // Inflating against the parent with attachToRoot false keeps the row's XML layout
            // params without adding it to the list.
            view = inflater.inflate(R.layout.list_item_reacharge2, parent,
                    false);

            holder = new RechargeViewHolder();

            holder.name = (TextView) view.findViewById(R.id.item_name);
            holder.description = (TextView) view
                    .findViewById(R.id.item_description);
            holder.price = (TextView) view.findViewById(R.id.item_price);
            holder.image = (ImageView) view.findViewById(R.id.item_thumb);
            holder.rankIcon = (ImageView) view.findViewById(R.id.item_rank);
            holder.goodsLayout = view.findViewById(R.id.goodsLayout2);

            holder.goodsGrid = (GridView) view.findViewById(R.id.gridview);
            // Attached once per inflated row; the listener reads the grid's current adapter at tap
            // time, so it still works after later binds call setAdapter.
            holder.goodsGrid.setOnItemClickListener(new GiftGoodClickListener(this));

            view.setTag(holder);
        } else {
            holder = (RechargeViewHolder) view.getTag();
        }

        RechargeBean bean = (RechargeBean) getItem(position);

        // Only positions 0 to 2 set a rank icon; a row at a later position has its icon cleared.
        switch (position) {
            case 0:
                holder.rankIcon.setImageResource(R.drawable.list_icon_nun1);
                break;
            case 1:
                holder.rankIcon.setImageResource(R.drawable.list_icon_nun2);
                break;
            case 2:
                holder.rankIcon.setImageResource(R.drawable.list_icon_nun3);
                break;
            default:
                holder.rankIcon.setImageDrawable(null);
                break;
        }

        Glide.with(getContext()).load(bean.getThumb())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);

        holder.name.setText(bean.getName());
        holder.description.setText(bean.getDescription());
        // Prints at most two decimals with no trailing zeros, rounding half-even; for example 6.0
        // shows as "6" and 3.456 as "3.46".
        DecimalFormat df = new DecimalFormat("########.##");

        holder.price.setText("¥" + df.format(Double.valueOf(bean.getPrice())));

        List<GiftGood> list = bean.getGoods();
        // A null or empty goods list hides the goods area; both branches set visibility because
        // rows are recycled.
        if (list == null || list.size() == 0) {
            holder.goodsLayout.setVisibility(View.GONE);
        } else {
            holder.goodsLayout.setVisibility(View.VISIBLE);
            // A new GiftGoodAdapter is created on every bind and is given the row position as well
            // as the goods.
            GiftGoodAdapter adapter = new GiftGoodAdapter(getContext(),
                    bean.getGoods(), position);
            holder.goodsGrid.setAdapter(adapter);
            int size = bean.getGoods().size();
            // There is one column per good, so all goods sit on a single line; for example, three
            // goods give three columns.
            holder.goodsGrid.setNumColumns(size);
        }

        return view;
    }

    /**
     * Called by GiftGoodClickListener when a gift cell in any row is tapped.
     */
    final void showGoodDialog(GiftGood goodBean) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext()).create();
            // show() must run before the window's setContentView, because the AlertDialog builds
            // its own content when first shown and would replace a layout set earlier.
            dialog.show();

            Window window = dialog.getWindow();
            window.setContentView(R.layout.layout_dialog_gift_good);

            goodsIcon = (ImageView) window.findViewById(R.id.dialog_icon);
            closeButton = (ImageView) window.findViewById(R.id.dialog_button);
            goodsName = (TextView) window.findViewById(R.id.dialog_title);
            description = (TextView) window.findViewById(R.id.item_description);
            description.setMovementMethod(ScrollingMovementMethod.getInstance());

            WindowManager.LayoutParams params = window.getAttributes();
            // Width is the screen width minus 60 dp, and height is width / 0.85; for example, 1080
            // px with 60 dp = 180 px gives 900 px wide and (int) 1058.8 = 1058 px high.
            params.width = screenWidth
                    - DensityUtil.dip2px(getContext(), 60.0F);
            params.height = (int) (params.width / 0.85);
            window.setAttributes(params);
        } else {
            // Later calls only reshow the same dialog, keeping the size and views from the first
            // call.
            dialog.show();
        }

        Glide.with(getContext()).load(goodBean.getGoodsIcon())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(goodsIcon);
        goodsName.setText(goodBean.getGoodsName());
        description.setText(goodBean.getDescription());
        // The reused description view would otherwise keep the scroll offset left by the previous
        // good.
        description.scrollTo(0, 0);
    }

}
