/*
 * Handles the garden data request for GardenActivity. Picking is disabled while the request runs.
 * A successful body is parsed into BaseModel<GardenBean>. The seed count becomes the stored and
 * displayed score, the plant pager is rebuilt when plants are present, and the bean-bag icon
 * animation plays, with GardenAnimationListener hiding the icon when it ends. Server errors and
 * parse failures end as toasts.
 */
package com.evvozo.expression.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.evvozo.expression.R;
import com.evvozo.expression.adapter.GardenAdapter;
import com.evvozo.expression.exception.ServiceException;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.GardenBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class GardenResponseHandler extends AsyncHttpResponseHandler {

    final GardenActivity activity;

    GardenResponseHandler(GardenActivity gardenActivity) {
        this.activity = gardenActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Picking is re-enabled in onFinish, which the library calls after both success and
        // failure.
        activity.setPickEnabled(false);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.setPickEnabled(true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        // Falls back to an empty string when the error carries no message.
        activity.showToast(TextUtils.isEmpty(error.getMessage()) ? "" : error.getMessage());

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        try {
            String content = new String(responseBody);

            Log.d("", content);

            // GardenTypeToken supplies the full generic type, so String2Bean can build the nested
            // GardenBean.
            BaseModel<GardenBean> bean = BaseModel.String2Bean(content, new GardenTypeToken(this).getType());

            // Only the code "1000" counts as success. Any other code throws ServiceException with
            // the server message, which is shown as a toast below.
            if (!"1000".equals(bean.getCode())) {
                throw new ServiceException(bean.getMsg());
            }

            activity.score = bean.getResult().getSeed();

            activity.showScore(activity.score);

            // An empty plant list leaves the current adapter and pages untouched.
            if (bean.getResult().getPlants().size() != 0) {
                // On a reload, the fragments from the previous adapter are removed first so the
                // FragmentManager does not keep stale pages under the new adapter.
                if (activity.pager.getAdapter() != null) {
                    FragmentManager fm = activity.getSupportFragmentManager();

                    FragmentTransaction fragmentTransaction = fm
                            .beginTransaction();

                    // 移除所有的fragment
                    List<Fragment> fragments = fm.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        for (int i = 0; i < fragments.size(); i++) {
                            fragmentTransaction.remove(fragments.get(i));
                        }
                    }
                    fragmentTransaction.commit();
                    // Runs the removal at once, before the new adapter is attached.
                    fm.executePendingTransactions();

                }

                activity.adapter = new GardenAdapter(activity.getSupportFragmentManager(), bean.getResult());

                activity.pager.setAdapter(activity.adapter);

            }

            activity.iconView.setVisibility(View.VISIBLE);
            // The animation is loaded once and reused on later loads.
            if (activity.animation == null) {
                activity.animation = AnimationUtils.loadAnimation(activity, R.anim.garden_beanbag);
            }

            // A new listener is attached each time, replacing the previous one on the shared
            // animation.
            activity.animation.setAnimationListener(new GardenAnimationListener(this));
            activity.iconView.startAnimation(activity.animation);


        } catch (ServiceException e) {
            // A non-"1000" code from the server shows its message here.
            activity.showToast(e.getMessage());

        } catch (Exception e) {
            // Any other exception, such as a null result or an unreadable body, shows an empty
            // toast.
            activity.showToast("");
        }
    }
}
