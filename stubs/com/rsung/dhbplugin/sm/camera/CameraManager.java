/*
 * Stand-in for the device camera, which cannot be had here: instead of a sensor's preview frames it
 * hands the open preview whatever picture is held in front of it (showFrame), as a Bitmap. The
 * scanner decodes those frames itself.
 */
package com.rsung.dhbplugin.sm.camera;

import android.graphics.Bitmap;

public class CameraManager {

    /** Receives each preview frame while the camera is open. */
    public interface PreviewCallback {
        void onPreviewFrame(Bitmap frame);
    }

    private static PreviewCallback preview;

    public static void open(PreviewCallback callback) {
        preview = callback;
    }

    public static void close(PreviewCallback callback) {
        if (preview == callback) {
            preview = null;
        }
    }

    /** Puts a picture in front of the lens: the open preview gets it as its next frame. */
    public static void showFrame(Bitmap frame) {
        if (preview != null) {
            preview.onPreviewFrame(frame);
        }
    }
}
