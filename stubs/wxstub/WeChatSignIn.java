/*
 * Stand-in for the WeChat app and its sign-in service, which cannot be had here. Asked for a sign-in,
 * it answers as WeChat does once the user agrees: it starts the app's WeChat entry activity with an
 * auth code in the extra "code". The WeChat user signed in on this device is `user`, an openid that
 * the API stand-in knows (the system property "wechat.user" sets it). A code names that user and the
 * request: "<openid>:<n>"; the API stand-in reads the openid back from it.
 */
package wxstub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeChatSignIn {

    public static String user = System.getProperty("wechat.user", "o_zhangsan");

    private static int requests;

    private final Context context;

    public WeChatSignIn(Context context) {
        this.context = context;
    }

    /** Signs `user` in and hands the auth code to the app's entry activity. */
    public void requestCode(Class<? extends Activity> entry) {
        Intent intent = new Intent(context, entry);
        intent.putExtra("code", user + ":" + (++requests));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
