/*
 * Stand-in for the AgentWeb library (com.just.agentweb, not served here): only the type of the
 * "open other pages" choice, which the app names but never supplies.
 */
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
    }
}
