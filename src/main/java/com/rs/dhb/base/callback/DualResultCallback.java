/*
 * Callback with separate success and failure methods, each given a code such as CODE_FIRST or
 * CODE_SECOND and a result object.
 */
package com.rs.dhb.base.callback;

/**
 * 双回调
 */
public  interface DualResultCallback {

    public static final int CODE_FIRST = 100;
    public static final int CODE_SECOND = 200;


    public void onSuccess(int code , Object obj);
    public void onFailure(int code , Object obj);



}
