package com.rsung.dhbplugin.util;

import com.rsung.dhbplugin.log.LogUtils;

/**
 * Logs the pages the user is taken to.
 */
public class PageRecorder {

    public static void recordPage(String page) {
        // Only a debug log entry under the tag PageRecorder; nothing is stored.
        LogUtils.d("PageRecorder", page);
    }
}
