package data.dhb;

import com.alibaba.fastjson.JSON;

/**
 * The cart data web pages send, kept for the pages that sync to it when they show again.
 */
public class CartShowHelper {

    private static String jsData;
    private static boolean cartChanged;

    /** A page sent its cart data (JSON text): the cart changed. */
    public static void setJsData(String data) {
        jsData = data;
        cartChanged = true;
    }

    public static boolean isCartChanged() {
        return cartChanged;
    }

    /** The kept data as JSON values, or null when there is none; handing it out clears the change. */
    public static Object getCartData() {
        cartChanged = false;
        return jsData == null || jsData.isEmpty() ? null : JSON.parse(jsData);
    }
}
