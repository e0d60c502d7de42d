/*
 * Callback that receives an index, an int type and an untyped result in one call.
 */
package com.rs.dhb.base.callback;


public  interface IndexedResultCallback {

    /**
     * 方法回调返回的结果值
     */
    void onIndexedResult(int index,int type,Object data);
}
