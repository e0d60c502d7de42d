package com.rs.dhb.goods.model;

import java.util.List;

/**
 * The barcode quick search's answer: how many goods carry the barcode, those goods, and for a single
 * goods sold in several units its order choices (multi).
 */
public class BarcodeQuickSearchResult {
    public SearchData data;

    public static class SearchData {
        /**
         * Text as sent; parse it before comparing with the size of list.
         */
        public String count;
        public List<GoodsItem> list;
        public NOptionsResult.NOptionsData multi;
    }
}
