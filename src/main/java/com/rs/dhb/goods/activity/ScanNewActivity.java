/*
 * Camera scan screen built on CaptureActivity that places a ScanGoodsListFragment for each decoded
 * barcode in a bottom container. The fragment's callbacks drive the screen. A not-found message
 * resumes scanning after two seconds, and a dismissed dialog resumes it at once. A multi-item
 * result slides up the bottom panel and sets panelShown, so handleDecode ignores decodes until
 * back, the shade or the close button removes the fragment and restarts scanning.
 */
package com.rs.dhb.goods.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.zxing.Result;
import com.rs.ipc.R;
import com.rsung.dhbplugin.log.LogUtils;
import com.rsung.dhbplugin.sm.CaptureActivity;
import com.rsung.dhbplugin.sm.camera.CaptureHelper;

public class ScanNewActivity extends CaptureActivity implements View.OnClickListener{

    private static final String TAG="ScanNewActivity";
    /**
     * Looked up after super.onCreate, which has to have set the content view.
     */
    private View fatherView, shadeView, closeView;
    /**
     * Non-null while a result fragment is attached. onKeyDown uses it to decide whether back
     * closes the result or the screen.
     */
    private ScanGoodsListFragment scanFragment;
    /**
     * Posts the delayed resume that follows a not-found message.
     */
    private Handler handler = new Handler();
    /**
     * Set by showBottomPanel and cleared by hideScanFragment. While true, decodes are dropped.
     */
    private boolean panelShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fatherView = findViewById(R.id.id_fragment_dialog_scan_bottom_view_father);
        shadeView = findViewById(R.id.id_fragment_dialog_scan_bottom_view_shade);
        closeView = findViewById(R.id.id_fragment_dialog_scan_bottom_view_close);

        shadeView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void setupScanMode() {
        /**
         * 扫描连续扫描处理
         */

        CaptureHelper.setCapturing(false,true);
    }

    @Override
    public void handleDecode(Result result, Bitmap bitmap) {
        // While the list panel is open, new scans are ignored.
        if (panelShown) {
            return;
        }
            /* 扫一扫效果*/
        playScanEffect();
        String info = result.getText();
        LogUtils.d(TAG,"--->>>info:"+info);

        showScanFragment(info);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only when a result fragment exists. Otherwise it falls through to
            // the default handling.
            if (scanFragment != null) {
                hideScanFragment();
                resumeScanning();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showScanFragment(String barcode) {
        // Each decode creates a fresh fragment, and replace swaps out any earlier one in the
        // container.
        scanFragment = new ScanGoodsListFragment();
        scanFragment.setBarcode(barcode);
        scanFragment.setCallback(new ScanGoodsListFragment.ScanListCallback() {
            @Override
            public void onClose() {
                hideScanFragment();
            }

            @Override
            public void onDialogDismissed() {
                resumeScanning();
            }

            @Override
            public void onShowPanel() {
                showBottomPanel();
            }

            @Override
            public void onMessage(String str) {
                showMessage(str);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resumeScanning();
                    }
                }, 2000);
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_fragment_dialog_scan_bottom_view, scanFragment)
                .commit();
    }

    private void showBottomPanel() {
        panelShown = true;
        // Slides the panel from one of its own heights below its place up to its place, over 300
        // ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        fatherView.startAnimation(animation);
        fatherView.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void hideScanFragment() {
        // Cleared even when there is no fragment, so decoding is never left blocked.
        panelShown = false;
        if (scanFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(scanFragment).commit();
            scanFragment = null;
            // The panel is hidden only when a fragment was actually removed.
            fatherView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_fragment_dialog_scan_bottom_view_shade:
            case R.id.id_fragment_dialog_scan_bottom_view_close:
                hideScanFragment();
                resumeScanning();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // A resume still waiting after a not-found message must not outlive the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Delegates to restartScan from CaptureActivity. All of the fragment's resume paths end here.
     */
    private void resumeScanning() {
        restartScan();
    }

}
