/*
 * Tests the city data cache and area-name lookup on replies built from the data file the local
 * server reads. city_version is overridden so each step controls the version. The cache test makes
 * three calls in order, and they share the app's preferences. The first call stores its reply, the
 * second has the same version and gets the stored text back, and the third stores a new version.
 */
package com.rs.dhb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rsung.dhbplugin.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CityDataHelperTest {

    /** A reply as the API stand-in sends it, built from its data file. */
    private static String reply(String version) throws IOException {
        try (InputStream in = apistub.ApiServer.class.getResourceAsStream("api-data.json")) {
            JSONObject cities = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("cities");
            cities.put("city_version", version);
            JSONObject envelope = new JSONObject();
            envelope.put("code", "200");
            envelope.put("data", cities);
            return envelope.toJSONString();
        }
    }

    @Test
    public void cacheStoresNewOrChangedVersionsAndServesTheStoredTextWhenUnchanged() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        String first = reply("3");
        // assertSame shows that a newly stored version is returned as the same string object that
        // was passed in.
        assertSame(first, CityDataHelper.cacheCityData(app, first));
        assertEquals(first, PreferenceUtil.getValue(app, "city_result"));

        // Same version 3 but different text: the stored first reply comes back, so a change
        // without a version bump is not picked up.
        String again = reply("3").replace("东城区", "x");
        assertEquals(first, CityDataHelper.cacheCityData(app, again));

        String changed = reply("4");
        // Version 4 differs from the stored 3, so the new text is returned and both preference
        // keys are rewritten.
        assertSame(changed, CityDataHelper.cacheCityData(app, changed));
        assertEquals("4", PreferenceUtil.getValue(app, "city_version"));
        assertEquals(changed, PreferenceUtil.getValue(app, "city_result"));
    }

    @Test
    public void resolveAreaNamesWalksTheLevelsAndStopsAtTheFirstMiss() throws IOException {
        String data = reply("3");
        // Codes are given as province, city and district, and 44, 03 and 05 resolve to all three
        // names.
        Map<String, String> names = CityDataHelper.resolveAreaNames(data, "44", "03", "05");
        assertEquals("广东省", names.get("first"));
        assertEquals("深圳市", names.get("second"));
        assertEquals("南山区", names.get("third"));

        // A city code missing under the province stops the walk, so only the first level is in the
        // map.
        names = CityDataHelper.resolveAreaNames(data, "44", "09", "05");
        assertEquals("{first=广东省}", names.toString());

        // Unparseable data yields null rather than an empty map.
        assertNull(CityDataHelper.resolveAreaNames("{not json", "44", "03", "05"));
    }
}
