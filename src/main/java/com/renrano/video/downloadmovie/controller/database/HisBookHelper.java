/*
 * Stores browser history and bookmarks in one SQLite table, where each row holds a title, a URL
 * and a 0/1 bookmark flag. The table is keyed by URL plus flag, so one URL can be saved once as
 * history and once as a bookmark. Callers share one helper from getInstance. The two readers
 * filter by flag and build URLItem lists, insert first looks for a row of the same URL and kind,
 * and the deletes remove by URL and kind or clear every history row. A schema upgrade drops the
 * table and recreates it, discarding all saved rows.
 */
package com.renrano.video.downloadmovie.controller.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renrano.video.downloadmovie.model.URLItem;

import java.util.ArrayList;

public class HisBookHelper extends SQLiteOpenHelper {

    private static final int SCHEMA_VERSION = 1;
    private static final String DATABASE_NAME = "HisBook.db";
    private static final String TABLE_NAME = "tbl_hisbook";
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String BOOKMARK = "bookmark";

    /**
     * Shared helper; getInstance is synchronized so two threads calling it first still create only
     * one, and the context passed on that first call is the one kept.
     */
    private static HisBookHelper instance;

    private HisBookHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    public static synchronized HisBookHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HisBookHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key allows the same URL in two rows with different flags, while a second
        // row with the same URL and flag breaks the key.
        String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME + " (" +
                TITLE + " TEXT, " +
                URL + " TEXT NOT NULL, " +
                BOOKMARK +" INTEGER NOT NULL, " +
                "PRIMARY KEY (" + URL + ", " + BOOKMARK + ")" +
                ");";
        db.execSQL(SQL_CREATE_TABLE);
    }

    public ArrayList<URLItem> getBookmarks() {
        SQLiteDatabase db = this.getReadableDatabase();
        // SELECT * returns columns in creation order, so index 0 is the title and index 1 is the
        // URL in the loop below.
        Cursor results = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + BOOKMARK + "=1", null);

        ArrayList<URLItem> bookmarks = new ArrayList<>();
        // On an empty result isAfterLast is already true, so the loop is skipped and an empty list
        // is returned.
        results.moveToFirst();
        while (!results.isAfterLast()) {
            String title = results.getString(0);
            String url = results.getString(1);
            URLItem item = new URLItem(title, url, 1);
            bookmarks.add(item);
            results.moveToNext();
        }
        results.close();
        return bookmarks;
    }

    public ArrayList<URLItem> getHistory() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor results = db.rawQuery("SELECT * FROM " + TABLE_NAME +" WHERE " + BOOKMARK + "=0", null);

        ArrayList<URLItem> history = new ArrayList<>();

        results.moveToFirst();
        while (!results.isAfterLast()) {
            String title = results.getString(0);
            String url = results.getString(1);
            URLItem item = new URLItem(title, url, 0);
            history.add(item);
            results.moveToNext();
        }
        results.close();
        return history;

    }

    /**
     * Returns -1 without writing when a row with this URL and the item's kind already exists;
     * otherwise returns the row id from SQLiteDatabase.insert, which is also -1 if the insert
     * fails.
     */
    public long insert(URLItem item) {

        String queryCheck;
        if (item.isBookmark()) {
            queryCheck = "SELECT * " + " FROM " + TABLE_NAME + " WHERE " +

                    URL + "=?" + " and " + BOOKMARK + "='" + 1 + "'";
        } else {
            queryCheck = "SELECT * " + " FROM " + TABLE_NAME + " WHERE " +

                    URL + "=?" + " and " + BOOKMARK + "='" + 0 + "'";
        }
        SQLiteDatabase dbCheck = getReadableDatabase();
        Cursor cursor = dbCheck.rawQuery(queryCheck, new String[]{String.valueOf(item.getUrl())});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (exists) return -1;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TITLE, item.getTitle());
        contentValues.put(URL, item.getUrl());
        if (item.isBookmark()) contentValues.put(BOOKMARK, 1);
        else contentValues.put(BOOKMARK, 0);

         return db.insert(TABLE_NAME, null, contentValues);

    }

    /**
     * Removes the row of this URL and of the item's own kind; the other kind's row stays.
     */
    public boolean delete(URLItem item) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(
                TABLE_NAME,
                URL + "=? and " + BOOKMARK + "=?",
                new String[]{item.getUrl(), item.isBookmark() ? "1" : "0"}) > 0;
    }

    /**
     * Returns the number of rows removed; bookmark rows (flag 1) stay.
     */
    public int deleteAllHistory() {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(
                TABLE_NAME,
                BOOKMARK + "=?",
                new String[]{"0"});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table loses every history entry and bookmark before onCreate builds an
        // empty one.
        String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(SQL_DROP_TABLE);
        onCreate(db);
    }
}
