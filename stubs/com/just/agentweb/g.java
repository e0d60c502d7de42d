/*
 * Stand-in for the AgentWeb library (com.just.agentweb, not served here): the type of the web settings object,
 * which the app names but never supplies.
 */
package com.just.agentweb;

public interface g {
}
