package com.rs.dhb.base.callback;

/**
 * Describe: 事件触发器，通常不带参数和返回值，在特定的时机，触发一个操作
 */
public interface Trigger {

    /**
     * Called with no arguments when the owner decides to fire.
     */
    void onTrigger();
}
