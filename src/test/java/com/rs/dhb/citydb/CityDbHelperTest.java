/*
 * Checks the city table through two ways of getting CityDbHelper: one built directly with a
 * database name and version, and the shared instance from getInstance. The first test inserts two
 * districts under one parent code, looks them up by code, and deletes one. A lookup for a code
 * that was never inserted must return an empty list. The second test checks that the shared
 * database is still open after queries and a delete, then closes it through the static
 * closeDatabase.
 */
package com.rs.dhb.citydb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityDbHelperTest {

    @Test
    public void insertQueryAndDeleteWorkOnTheCityTable() {
        CityDbHelper helper = new CityDbHelper(RuntimeEnvironment.getApplication(), "CityDb", null, 1);
        helper.insertCity("110101", "110100", "东城区", helper.getWritableDatabase());
        helper.insertCity("110105", "110100", "朝阳区", helper.getWritableDatabase());

        assertTrue(helper.hasCity("110101"));
        assertEquals(1, helper.queryCities("110105").size());
        assertEquals(0, helper.queryCities("999999").size());

        helper.deleteCity("110101");
        assertFalse(helper.hasCity("110101"));
        assertTrue(helper.hasCity("110105"));
    }

    @Test
    public void queriesLeaveTheSharedConnectionOpen() {
        CityDbHelper helper = CityDbHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.insertCity("110101", "110100", "东城区", helper.getDatabase());
        assertEquals(1, helper.queryCities("110101").size());
        assertTrue(helper.hasCity("110101"));
        // Deletes a code this test never inserted; the connection must still stay open afterwards.
        helper.deleteCity("110105");
        assertTrue(helper.getDatabase().isOpen());
        CityDbHelper.closeDatabase();
    }
}
