/*
 * Shows a progress bar built from the shared user info's blood counts and runs a radar sweep on
 * RadarScanView when the scan button is tapped. refreshProgress fills the bar at creation and
 * again after a successful return from request 1000. Each scan disables the button and runs an 800
 * ms sweep two or three times in a row.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.ui.cview.RadarScanView;
import com.evvozo.expression.ui.cview.RandomImageView;
import com.evvozo.expression.ui.widget.PropsTextProgressBar;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Random;

/**
 * Screen that runs a radar sweep on RadarScanView and shows a progress bar filled from
 * application-level counts; onClick must be wired from the layout.
 */
public class RadarScanActivity extends BaseActivity {
    Button scanButton;
    RandomImageView randomImageView;
    PropsTextProgressBar progressBar;
    RadarScanView radarScanView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radar_scan2);
        radarScanView = (RadarScanView) findViewById(R.id.scan_radar);
        progressBar = (PropsTextProgressBar) findViewById(R.id.pb_progress);
        scanButton = (Button) findViewById(R.id.scan_radar_btn);
        randomImageView = (RandomImageView) findViewById(R.id.randomImageView);
        // The ripple view's clicks go to RippleClickHandler, which is given this activity.
        randomImageView.setOnRippleViewClickListener(new RippleClickHandler(RadarScanActivity.this));
        refreshProgress();
    }

    /**
     * Sets max before progress so the new value is not clamped against an old, smaller max.
     */
    final void refreshProgress() {
        // With blood 100 and surplus blood 40, the bar shows 40% full.
        maxProgress = McApplication.getInstance().getUserSharedInfo().getBlood();
        currentProgress = McApplication.getInstance().getUserSharedInfo().getSurplusBlood();
        progressBar.setMax(maxProgress);
        progressBar.setProgress(currentProgress);
    }

    /**
     * Dispatches by view id: the nav button closes, the scan button starts a sweep, and other ids
     * are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_nav_btn:
                finish();
                break;
            case R.id.scan_radar_btn:
                startScan();
                break;
            default:
                break;
        }
    }

    /**
     * Back only finishes, the same as the title's nav button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Both are filled by refreshProgress from the shared user info.
     */
    int currentProgress;
    int maxProgress;

    private void startScan() {
        // random value of 1 or 2
        int que = new Random().nextInt(2) + 1;
        // Disabled so a second tap cannot start an overlapping sweep while one runs.
        scanButton.setEnabled(false);
        // Animates the view's "percent" property from 0 to 100, so RadarScanView needs a matching
        // setter for the sweep to show.
        animator = ObjectAnimator.ofFloat(radarScanView, "percent", new float[]{0f, 100f});
        // Repeats follow the first run, so 1 gives two sweeps (1.6 s) and 2 gives three (2.4 s).
        animator.setRepeatCount(que);
        // Linear timing keeps the sweep at a constant speed.
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(800L);
        animator.start();//开始动画
        // The end listener is attached after the start call; a sweep ending at once could finish
        // before it is registered.
        animator.addListener(new ScanEndListener(this));
    }

    /**
     * Each scan replaces this with a new animator.
     */
    ObjectAnimator animator;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request 1000 re-reads the counts; other results leave the
        // bar as it was.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            refreshProgress();
        }
    }


}
