/*
 * Holds the home page's middle reply: four promotion lists, one per kind, and one package list.
 * All four promotion lists use PromotionListBean.
 */
package com.rs.dhb.home.model;

import java.util.List;

/**
 * The middle of the home page: the running promotions by kind, and the packages.
 */
public class HomeMidBean {
    public PromotionBean data;

    public PromotionBean getData() {
        return data;
    }

    public static class PromotionBean {
        /**
         * Each kind is its own list. A kind the reply does not fill stays null.
         */
        public List<PromotionListBean> promotion_group_list;
        public List<PromotionListBean> promotion_special_list;
        public List<PromotionListBean> promotion_buy_list;
        public List<PromotionListBean> promotion_full_list;
        public List<PackageBean> promotion_package_list;

        public List<PromotionListBean> getPromotion_group_list() {
            return promotion_group_list;
        }

        public List<PromotionListBean> getPromotion_special_list() {
            return promotion_special_list;
        }

        public List<PromotionListBean> getPromotion_buy_list() {
            return promotion_buy_list;
        }

        public List<PromotionListBean> getPromotion_full_list() {
            return promotion_full_list;
        }

        public List<PackageBean> getPromotion_package_list() {
            return promotion_package_list;
        }

        /**
         * All four kinds share this shape, so one class serves every list. promotion_name is the
         * text the home page joins into its promotion line.
         */
        public static class PromotionListBean {
            public String promotion_id;
            public String promotion_type;
            public String promotion_name;
        }

        /** A package of goods sold together at one price. */
        public static class PackageBean {
            public String package_id;
            public String package_name;
            /**
             * The price stays text and is shown as given in the package row, without being parsed.
             */
            public String price;
        }
    }
}
