package com.rs.dhb.base.callback;

/**
 * Describe: 用于通知其他模块执行接下来的操作
 */
public interface Notifier {

    /**
     * Tells another module to go on; carries no data.
     */
    void onNotify();
}
