package com.rs.dhb.me.bean;

import java.io.Serializable;

/**
 * An address picked in CommonMannerAddrActivity: the area names, the detail line and the area ids.
 * The coordinates stay empty when no map gave them.
 */
public class MapContentModel implements Serializable {
    /**
     * merge_address holds the area names joined with spaces, e.g. "广东省 深圳市 南山区"; detailAddr is
     * trimmed.
     */
    public String merge_address;
    public String detailAddr;
    public String cityId;
    public String districtId;
    /**
     * These stay null when the pick came without a map.
     */
    public String longitude2;
    public String latitude2;

    public String getMerge_address() {
        return merge_address;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getLongitude2() {
        return longitude2;
    }

    public String getLatitude2() {
        return latitude2;
    }
}
