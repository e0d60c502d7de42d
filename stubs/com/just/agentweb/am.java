/*
 * Stand-in for the AgentWeb library (com.just.agentweb, not served here): the default chrome client, used
 * when the screen gives none.
 */
package com.just.agentweb;

import android.webkit.WebChromeClient;

public abstract class am extends WebChromeClient {
}
