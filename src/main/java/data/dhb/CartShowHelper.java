package data.dhb;

import com.alibaba.fastjson.JSON;
import com.rs.dhb.goods.model.CartShowResult;
import com.rs.dhb.shoppingcar.model.NewCartResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cart's row messages from the last cart reply and finds a row's own; keeps the cart data
 * web pages send, for the pages that sync to it when they show again.
 */
public class CartShowHelper {

    /**
     * Static state shared across screens; replaced whole on each cart reply and never null.
     */
    private static List<CartShowResult.CartShowBean> cartShowList = new ArrayList<>();
    private static String jsData;
    private static boolean cartChanged;

    public static void setCartShowList(List<CartShowResult.CartShowBean> list) {
        // A null list becomes empty, so lookups find nothing instead of failing.
        cartShowList = list != null ? list : new ArrayList<CartShowResult.CartShowBean>();
    }

    /** The message of the row's price id, or null. */
    public static CartShowResult.CartShowBean getCartShowBean(NewCartResult.DataBean.ListBean bean) {
        for (CartShowResult.CartShowBean show : cartShowList) {
            // The first row with an equal price id wins; rows with no price id are skipped.
            if (show.price_id != null && show.price_id.equals(bean.getPrice_id())) {
                return show;
            }
        }
        return null;
    }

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
        // The flag clears even when nothing is kept, so one call acknowledges the change.
        cartChanged = false;
        // Empty text counts as no data, like null.
        return jsData == null || jsData.isEmpty() ? null : JSON.parse(jsData);
    }
}
