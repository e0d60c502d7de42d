/*
 * Plain data holder whose public snake_case fields match the reply keys. Every field has a getter,
 * and all except address_id have a setter, so the id is never changed through a setter. Because it
 * is Serializable, a whole address can go into an Intent extra.
 */
package com.rs.dhb.me.bean;

import java.io.Serializable;

/**
 * One delivery address of a client, as the address list sends it and the address form edits it.
 */
public class AddressModel implements Serializable {
    /**
     * Has no setter, so it keeps the value it was given when the object was filled.
     */
    public String address_id;
    public String consignee;
    public String contact;
    public String phone;
    public String address;
    public String address_detail;
    /**
     * The area id, which matches cityId in the MapContentModel that CommonMannerAddrActivity
     * broadcasts.
     */
    public String city_id;
    public String is_default;
    /**
     * Coordinates are kept as text. They use the same names as in MapContentModel, so a picked
     * address copies across one field to one field.
     */
    public String longitude2;
    public String latitude2;
    /**
     * The only camelCase field here, and named exactly as in MapContentModel.
     */
    public String districtId;

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getLongitude2() {
        return longitude2;
    }

    public void setLongitude2(String longitude2) {
        this.longitude2 = longitude2;
    }

    public String getLatitude2() {
        return latitude2;
    }

    public void setLatitude2(String latitude2) {
        this.latitude2 = latitude2;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }
}
