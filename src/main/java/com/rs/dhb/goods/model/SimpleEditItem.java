/*
 * Serializable record of public fields for one goods line being edited: its ids, ordering units
 * and unit list, several price tiers and quantity-tiered prices, order minimum, stock and sale
 * limits, gift-unit fields, a promotion id and a message. It has no methods, so callers set and
 * read the fields directly.
 */
package com.rs.dhb.goods.model;

import java.io.Serializable;
import java.util.List;

import rs.dhb.manager.placeod.model.MCartOfflineOptionsModel;

public class SimpleEditItem implements Serializable {
    public String goodsId;

    public String priceId;
    public String orderUnit;
    public String inputNumber;
    public double middlePrice;
    public double bigPrice;
    public double dfPrice;
    public double oldPrice;
    public String offerPrice;
    public List<MCartOfflineOptionsModel.NumberPrice> numberPrice;
    public List<MultiUnitsBean> units_list;

    public double minOrder;
    public double goodsCount;
    public String chosenUnit;
    public String containerUnit;
    public double limitNumber;
    public boolean isSaleLimit;
    public double maxStock;
    public String is_double_sell;

    /**
     * The three special prices start at -1 rather than the double default of 0.
     */
    public double specialPrice = -1;
    public double specialMiddlePrice = -1;
    public double specialBigPrice = -1;

    public double cvsNumber;
    public String unit;
    public String baseUnit;
    public String info;

    public String zsUnit;
    public String zsNumber;
    public boolean isMultiple = false;
    public String promotion_id;

    public String toastMsg;

    public int translation;
}
