package com.rsung.dhbplugin.network;

/**
 * Receives a request's reply on the main thread, with the request code the caller gave.
 */
public interface NetworkCallback {
    /**
     * action is the request code given with the request; obj is the reply.
     */
    void networkSuccess(int action, Object obj);

    void networkFailure(int action, Object obj);
}
