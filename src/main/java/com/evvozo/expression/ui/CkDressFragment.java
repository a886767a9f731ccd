/*
 * Fragment listing the user's dress items in a grid: loadData requests the list with the session
 * token and version, DressListCallback handles the reply, and DressItemClickListener handles taps.
 * The dialog's dress button sends a useprop request for the item at selectedPosition, and
 * returnToMainWithDress goes back to MainActivity with that item's id and thumb.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.PropGridAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.PropBean;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.ui.fragment.BaseFragment;
import com.loopj.android.http.RequestParams;

public class CkDressFragment extends BaseFragment implements View.OnClickListener {

    GridView gridView;
    PropGridAdapter adapter;
    ProgressBar progressBar;
    LinearLayout emptyLayout;

    AlertDialog dialog;
    ImageView icon;
    TextView titleView;
    TextView descView;
    TextView priceView;
    TextView countView;
    TextView statusView;
    /**
     * onClick's dress button reads the adapter item at this index, so it has to match the item
     * shown in the dialog.
     */
    int selectedPosition;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_gv, container, false);
        return convertView;
    }

    @Override
    protected void initViews() {
        // getView() is used, so initViews only works once onCreateView has returned the inflated
        // layout.
        gridView = (GridView) getView().findViewById(R.id.grid_view);
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        emptyLayout = (LinearLayout) getView().findViewById(R.id.empty_layout);

        gridView.setOnItemClickListener(new DressItemClickListener(this));
    }

    @Override
    protected void loadData() {
        loadDressList();
    }

    void showToast(String msg){
        // Uses the fragment's activity as context and, unlike the activity helper, does not skip
        // empty text.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 查看服装点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                McApplication.getInstance().playSound(1, 0);
                // Every button cancels the dialog first; the sell button only plays sound 2 and
                // closes it.
                dialog.cancel();
                break;
            case R.id.dress_btn:
                McApplication.getInstance().playSound(1, 0);
                dialog.cancel();
                useDress(adapter.getItem(selectedPosition));
                break;
            case R.id.sell_btn:
                McApplication.getInstance().playSound(2, 0);
                dialog.cancel();
                break;
            default:
                break;
        }
    }

    private void loadDressList() {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(getContext()).getToken());
        params.put("version", getVersion());
        GameHttpClient.get("/warehouse/user/curruid/ground", params, new DressListCallback(this));
    }

    private void useDress(final PropBean bean) {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(activity).getToken());
        params.put("version", getVersion());
        // propId names the item on the server; the bean also goes to UseDressCallback so the reply
        // can act on the same item.
        params.put("propId", bean.getId());
        GameHttpClient.get("/warehouse/user/curruid/useprop", params, new UseDressCallback(this, bean));
    }

    final void returnToMainWithDress(PropBean bean) {
        Intent i = new Intent(activity, MainActivity.class);
        // CLEAR_TOP brings back an existing MainActivity and drops activities above it; the
        // action, dressId and dressPath extras carry the choice, and the host activity is then
        // finished.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("action", "ck_dress");
        i.putExtra("dressId", bean.getId());
        i.putExtra("dressPath", bean.getThumb());
        activity.startActivity(i);
        activity.finish();
    }
}
