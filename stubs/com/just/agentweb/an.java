/*
 * Stand-in for the AgentWeb library (com.just.agentweb, not served here): the type of a hook on the web view client,
 * which the app names but never supplies.
 */
package com.just.agentweb;

public interface an {
}
