/*
 * SQLite helper for a CityInfo table keyed by area_id, with one shared helper and one cached
 * writable connection held in static fields. getInstance must run before getDatabase, which reads
 * the static instance rather than this. Inserts use the caller's database handle, while the query,
 * existence and delete methods get their own through the helper. closeDatabase expects getDatabase
 * to have run first.
 */
package com.rs.dhb.citydb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rs.dhb.db.model.City;

import java.util.ArrayList;
import java.util.List;

public class CityDbHelper extends SQLiteOpenHelper {

    private static SQLiteDatabase cachedDatabase;
    private static CityDbHelper instance;

    private static final String createTableSql = "CREATE TABLE CityInfo(area_id varchar(50),parent_id varchar(50),"
            + "level_num varchar(50),pinyin varchar(50),area_name varchar(50))";

    private CityDbHelper(Context context) {
        // The database file is CityDb at version 1; raising the version makes SQLiteOpenHelper
        // call onUpgrade.
        super(context, "CityDb", null, 1);
    }

    public static CityDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CityDbHelper(context);
        }
        return instance;
    }

    /**
     * synchronized so that concurrent first calls open a single connection; later calls return the
     * cached one.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (cachedDatabase == null) {
            cachedDatabase = instance.getWritableDatabase();
        }
        return cachedDatabase;
    }

    public CityDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        onCreate(sqLiteDatabase);
    }

    public void insertCity(String areaId, String parentId, String areaName, SQLiteDatabase db) {
        // Only area_id, parent_id and area_name are written, so level_num and pinyin stay null in
        // the new row.
        ContentValues values = new ContentValues();
        values.put("area_id", areaId);
        values.put("parent_id", parentId);
        values.put("area_name", areaName);

        db.insert("CityInfo", null, values);
        System.out.println("insert success");
    }

    /**
     * Returns one City per matching row, built with the no-argument constructor, so no column
     * values are copied. An id with no rows gives an empty list, and a null id becomes the text
     * "null" through String.valueOf.
     */
    public List<City> queryCities(String id) {
        List<City> info = new ArrayList<City>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from CityInfo where area_id = ?",
                new String[]{String.valueOf(id)});
        while (cursor.moveToNext()) {
            info.add(new City());
        }
        // 关闭游标；连接由 getDatabase 共用，留待 closeDatabase 关闭
        cursor.close();
        return info;
    }

    public Boolean hasCity(String id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from CityInfo where area_id = ?",
                new String[]{String.valueOf(id)});
        // Only the first row is needed to answer, and the cursor is closed on both return paths.
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        // 关闭游标
        cursor.close();
        return false;
    }

    public void deleteCity(String cityId) {
        SQLiteDatabase db = getWritableDatabase();
        if (db.isOpen()) {
            // The bound argument keeps cityId out of the SQL text; an id with no rows deletes
            // nothing.
            db.execSQL("delete from CityInfo where area_id=?", new String[]{cityId});
        }
    }

    public static void closeDatabase() {
        // cachedDatabase is null until getDatabase runs, so calling this first throws a
        // NullPointerException.
        cachedDatabase.close();

    }
}
