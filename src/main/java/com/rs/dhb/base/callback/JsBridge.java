/*
 * Exposes methods that a web page's scripts can call to close the hosting activity or to report a
 * payment result. toPayResult parses a JSON string and posts an AliPayYZKEvent carrying its
 * trans_id through the default EventBus. It then finishes the activity.
 */
package com.rs.dhb.base.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;
import com.rs.dhb.pay.model.AliPayYZKEvent;
import com.rsung.dhbplugin.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;


/**
 * Page scripts can call the methods marked JavascriptInterface; the activity may be null, and
 * every method that finishes it checks for that.
 */
public class JsBridge {

    private AgentWeb agentWeb;

    private Activity activity;

    public JsBridge (AgentWeb agentWeb, Activity activity) {
        this.agentWeb = agentWeb;
        this.activity = activity;
    }

    @JavascriptInterface
    public void goBack(){
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Overload for pages that pass an argument. The string is ignored, and the behaviour matches
     * goBack().
     */
    @JavascriptInterface
    public void goBack(String params){
        if (activity != null) {
            activity.finish();
        }
    }
    @JavascriptInterface
    public void toPayResult(String result){

        try {
            // Any exception from parsing or reading trans_id lands in the catch below, which shows
            // a data error toast instead of letting the script call fail.
            JSONObject jsonObject=JSON.parseObject(result);
            String trans_id=jsonObject.getString("trans_id");
            // Example: {"trans_id":""} or {} gives an empty or null id, so no event is posted and
            // the page stays open.
            if (!TextUtils.isEmpty(trans_id)){//方法回调，结果不为空的时候，就跳转

                AliPayYZKEvent event=new AliPayYZKEvent();
                event.setTransId(trans_id);
                EventBus.getDefault().post(event);
                if (activity != null) {
                    activity.finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("数据错误");

        }


    }

}
