package data.dhb;

import com.rs.dhb.goods.model.CartShowResult;
import com.rs.dhb.shoppingcar.model.NewCartResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cart's row messages from the last cart reply and finds a row's own.
 */
public class CartShowHelper {

    private static List<CartShowResult.CartShowBean> cartShowList = new ArrayList<>();

    public static void setCartShowList(List<CartShowResult.CartShowBean> list) {
        cartShowList = list != null ? list : new ArrayList<CartShowResult.CartShowBean>();
    }

    /** The message of the row's price id, or null. */
    public static CartShowResult.CartShowBean getCartShowBean(NewCartResult.DataBean.ListBean bean) {
        for (CartShowResult.CartShowBean show : cartShowList) {
            if (show.price_id != null && show.price_id.equals(bean.getPrice_id())) {
                return show;
            }
        }
        return null;
    }
}
