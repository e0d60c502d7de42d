/*
 * Single-method callback receiving an int index and an Object, plus a shared 300 ms timeout
 * constant.
 */
package com.rs.dhb.base.callback;

public interface CallBack {

    int TIMEOUT_MS = 300;

    /**
     * 方法回调返回的结果值
     */
    public abstract void callBack(int index, Object type);

}
