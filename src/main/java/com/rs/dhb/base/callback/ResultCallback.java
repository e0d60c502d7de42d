package com.rs.dhb.base.callback;


/**
 * Single-result callback; what code means is agreed per caller.
 */
public  interface  ResultCallback {

    /**
     * 方法回调返回的结果值
     * @param code 是一个特别指定的 code 值
     */
    void  onResult(int code ,Object data);
}
