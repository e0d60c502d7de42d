package com.rsung.dhbplugin.sm.camera;

/**
 * The scanner's mode: whether frames are decoded now, and whether the screen stays open after a
 * decode to scan again (continuous) or closes once it handed over its result.
 */
public class CaptureHelper {

    /**
     * These are static, so the mode is shared by every scanner screen and outlives each one.
     */
    private static boolean capturing;
    private static boolean continuous;

    /**
     * Both flags are always set together; callers pass isContinuous() to keep the current mode.
     */
    public static void setCapturing(boolean capturing, boolean continuous) {
        CaptureHelper.capturing = capturing;
        CaptureHelper.continuous = continuous;
    }

    public static boolean isCapturing() {
        return capturing;
    }

    public static boolean isContinuous() {
        return continuous;
    }
}
