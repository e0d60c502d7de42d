/*
 * Reports screen on and off to one listener. startListening stores the listener and registers a
 * receiver for ACTION_SCREEN_ON and ACTION_SCREEN_OFF. It then reports the current state right
 * away by reflectively calling PowerManager.isScreenOn. stopListening unregisters the receiver, so
 * it must follow a startListening call; Android throws IllegalArgumentException for a receiver
 * that is not registered.
 */
package com.rs.dhb.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.lang.reflect.Method;

public class ScreenObserver {
	private static String TAG = "ScreenObserver";
	private ScreenStateListener listener;
	private Context context;
	private ScreenReceiver receiver;
	
	
	public ScreenObserver(Context context) {
		this.context = context;
	    receiver = new ScreenReceiver();
	    
	    try {
            // The lookup is stored in a static field shared by all instances. If it fails, the
            // field stays null, and isScreenOn then reports off.
            isScreenOnMethod = PowerManager.class.getMethod("isScreenOn");
            
        } catch (NoSuchMethodException e) {
           
        }
	}
	
	
	public void startListening(ScreenStateListener listener) {
	    this.listener = listener;
	    // The receiver is registered before the first report, so a change right after that report
	    // is still delivered.
	    registerScreenReceiver();
	    notifyScreenState();
	}
	
	/*
	 * 通知屏幕的状态
	 */
	private void notifyScreenState() {
	    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    if(isScreenOn(powerManager)) {
	        if(listener != null) {
	            listener.onScreenOn();
	        }
	    }else {
	        if(listener != null) {
	            listener.onScreenOff();
	        }
	    }
	}
	
	/*
	 * 停止监听屏幕状态
	 */
	public void stopListening() {
	    context.unregisterReceiver(receiver);
	}
	
	
	
	/*
	 * 用于注册广播接收器，监听屏幕的状态
	 */
	private void registerScreenReceiver() {
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(Intent.ACTION_SCREEN_ON);
	    filter.addAction(Intent.ACTION_SCREEN_OFF);
	    context.registerReceiver(receiver, filter);
	}
	
	
	/*
	 * 广播接收器，接收屏幕的状态
	 */
	private class ScreenReceiver extends BroadcastReceiver {
	    private String lastAction = null;
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        lastAction = intent.getAction();
	        if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
	            // This calls the listener passed to the most recent startListening.
	            listener.onScreenOn();
	        }else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
	            listener.onScreenOff();
	        }
	    }
	}
	
	

	
	public interface ScreenStateListener {
	    public void onScreenOn();
	    public void onScreenOff();
	}
	
	
	
	

	private static boolean isScreenOn(PowerManager powerManager){
        boolean screenState = false;
        try {
            // Any failure, including a null method or an invocation error, is swallowed and leaves
            // false, so the listener gets onScreenOff.
            screenState = (Boolean)isScreenOnMethod.invoke(powerManager);
            
        } catch (Exception e) {
           
        }
        return screenState;
    }
    
    
    private static Method isScreenOnMethod;
}
