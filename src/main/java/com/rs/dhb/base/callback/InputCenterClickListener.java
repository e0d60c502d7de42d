package com.rs.dhb.base.callback;

/**
 * A tap on the number in the middle of an InputView.
 */
public interface InputCenterClickListener {

    /**
     * Takes no arguments, so each listener must know which InputView it serves.
     */
    void onCenterClick();
}
