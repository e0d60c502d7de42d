/*
 * Caches a city list response in preferences, keyed by its version, and looks up area names from
 * that response. cacheCityData compares the stored "city_version" with data.city_version in the
 * response. On the first run or when they differ, it stores the new version and the raw text. When
 * they match, it returns the stored text instead. resolveAreaNames works through three levels:
 * data.first_city is an array, while second_city is keyed by the chosen first id and third_city by
 * the chosen second id.
 */
package com.rs.dhb.utils;

import android.content.Context;

import com.rsung.dhbplugin.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDataHelper {
    /*
     * Stores the city data when its version changed; returns the stored data when the version is unchanged.
     */
    public static Object cacheCityData(Context context, Object requestResultData) {
        try {
            // A null here is taken to mean nothing is cached yet, so the first response is stored
            // as is.
            String city_version = PreferenceUtil.getValue(context,
                    "city_version");
            // Parsing and both reads come before any save, so a response that is not an object or
            // lacks data or city_version throws at this point. Nothing is stored, and the argument
            // is returned unchanged.
            JSONObject jsonObject = new JSONObject(requestResultData.toString());
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            String returnVersion = dataJsonObject.getString("city_version");
            if (null == city_version) {
                PreferenceUtil.saveValue(context,
                        "city_version", returnVersion);
                PreferenceUtil.saveValue(context,
                        "city_result", requestResultData.toString());
            } else {
                // The compare ignores case. On a match, for example stored "12" and response "12",
                // the method returns the cached string rather than the object passed in, which is
                // why the return type is Object.
                if (city_version.equalsIgnoreCase(returnVersion)) {
                    requestResultData = PreferenceUtil.getValue(context,
                            "city_result");
                } else {
                    PreferenceUtil.saveValue(context,
                            "city_version", returnVersion);
                    PreferenceUtil.saveValue(context,
                            "city_result", requestResultData.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is either the original argument or, when the versions match, the cached string.
        return requestResultData;
    }

    /*
     * Looks up the area names for the given id parts; each level is resolved only if the previous one was found.
     */
    public static Map<String, String> resolveAreaNames(Object requestResultData,
            String first, String second, String third) {
        try {
            Map<String, String> cityNames = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject(requestResultData.toString());
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");

            // All three keys are required. If any is missing, getJSONArray or getJSONObject
            // throws, and the whole method returns null rather than a partial map.
            JSONArray firstCityJsonArray = dataJsonObject.getJSONArray("first_city");
            JSONObject secondCityObject = dataJsonObject.getJSONObject("second_city");
            JSONObject thirdCityObject = dataJsonObject.getJSONObject("third_city");
            String firstId = null;
            String secondId = null;

            if (null != first) {
                for (int i = 0; i < firstCityJsonArray.length(); i++) {
                    JSONObject firstCityObject = firstCityJsonArray
                            .getJSONObject(i);
                    String id = firstCityObject.optString("area_id");
                    // The first level uses a prefix match and stops at the first hit in array
                    // order. For example, first "11" matches an area_id of "110000".
                    if (id.startsWith(first)) {
                        firstId = id;
                        cityNames.put("first",
                                firstCityObject.optString("area_name"));
                        break;
                    }
                }
            }
            if (null != firstId && null != second) {
                JSONArray secondCityJsonArray = secondCityObject
                        .optJSONArray(firstId);
                if (null != secondCityJsonArray) {
                    for (int i = 0; i < secondCityJsonArray.length(); i++) {
                        JSONObject secondCityItem = secondCityJsonArray
                                .getJSONObject(i);
                        String id = secondCityItem.optString("area_id");
                        // The prefix is the concatenation of both parts, so first "11" and second
                        // "01" look for an id starting with "1101".
                        if (id.startsWith(first + second)) {
                            secondId = id;
                            cityNames.put("second",
                                    secondCityItem.optString("area_name"));
                            break;
                        }
                    }
                }
            }
            if (null != secondId && null != third) {
                JSONArray thirdCityJsonArray = thirdCityObject
                        .optJSONArray(secondId);
                if (null != thirdCityJsonArray) {
                    for (int i = 0; i < thirdCityJsonArray.length(); i++) {
                        JSONObject thirdCityItem = thirdCityJsonArray
                                .getJSONObject(i);
                        String id = thirdCityItem.optString("area_id");
                        // The last level needs an exact match with the three parts joined, unlike
                        // the prefix checks on the upper levels.
                        if (id.equals(first + second + third)) {
                            cityNames.put("third",
                                    thirdCityItem.optString("area_name"));
                            break;
                        }
                    }
                }
            }
            // Only levels that were found get a key. If first is null or nothing matches, the map
            // is empty; null is returned only on a JSON error.
            return cityNames;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
