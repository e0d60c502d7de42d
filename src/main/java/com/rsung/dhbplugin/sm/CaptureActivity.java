/*
 * Subclasses pick the scan mode in setupScanMode and receive results in handleDecode. The camera
 * opens in onResume and closes in onPause. onPreviewFrame displays every frame and decodes it only
 * while CaptureHelper reports capturing. After a hit, capturing is switched off first, so later
 * frames are not decoded during handleDecode. In continuous mode the screen stays open for
 * restartScan; otherwise it finishes.
 */
package com.rsung.dhbplugin.sm;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.rs.ipc.R;
import com.rsung.dhbplugin.sm.camera.CameraManager;
import com.rsung.dhbplugin.sm.camera.CaptureHelper;
import com.rsung.dhbplugin.util.ToastUtils;

/**
 * Barcode scanner screen: shows the camera's frames and, while capturing, decodes each one with
 * zxing. A decode pauses capturing and goes to handleDecode; restartScan captures again.
 */
public abstract class CaptureActivity extends FragmentActivity implements CameraManager.PreviewCallback {

    private final MultiFormatReader reader = new MultiFormatReader();
    private ImageView previewView;
    private ToneGenerator tone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        previewView = findViewById(R.id.capture_preview);
        // Notification stream at volume 80 on ToneGenerator's 0–100 scale; released in onDestroy.
        tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
        // Runs after the layout and tone exist and before onResume opens the camera.
        setupScanMode();
    }

    /** Sets the capture mode through CaptureHelper before the camera starts. */
    public abstract void setupScanMode();

    public abstract void handleDecode(Result result, Bitmap bitmap);

    @Override
    protected void onResume() {
        super.onResume();
        CameraManager.open(this);
        // Every resume switches capturing back on, so a scan paused before leaving decodes again
        // on return.
        restartScan();
    }

    @Override
    protected void onPause() {
        CameraManager.close(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        tone.release();
        super.onDestroy();
    }

    @Override
    public void onPreviewFrame(Bitmap frame) {
        previewView.setImageBitmap(frame);
        if (!CaptureHelper.isCapturing()) {
            return;
        }
        Result result = decode(frame);
        if (result == null) {
            return;
        }
        // Clears only capturing and keeps the current continuous flag.
        CaptureHelper.setCapturing(false, CaptureHelper.isContinuous());
        handleDecode(result, frame);
        // The flag is read after handleDecode, so a subclass that changes the mode there decides
        // whether the screen finishes.
        if (!CaptureHelper.isContinuous()) {
            finish();
        }
    }

    private Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel of the whole frame; RGBLuminanceSource turns these into luminance
        // for zxing.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        } finally {
            // Clears the reader's state after each attempt, whether it succeeded or not.
            reader.reset();
        }
    }

    /** A short beep when a code was read. */
    public void playScanEffect() {
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    /** Decodes the coming frames again. */
    public void restartScan() {
        // Keeps the mode's continuous flag and only turns capturing on.
        CaptureHelper.setCapturing(true, CaptureHelper.isContinuous());
    }
}
