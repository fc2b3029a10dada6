/*
 * All access goes through db(), which creates one SQLiteOpenHelper on first use and returns its
 * writable database. insertBasicInfo writes one row keyed by account_id, and queryBasicInfo reads
 * it back into a new PersonalInfoBean; tags travel as a JSON array string. BaseApplication.context
 * must be set before the first call.
 */
package com.lorriro.mentor.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.model.entity.PersonalInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's basic info (the fields of the personal info form) as last loaded or saved, one row
 * per account, in the app's SQLite database.
 */
public class UserInfoDao {
    private static final String TABLE = "basic_info";
    private static DbHelper helper;

    /**
     * synchronized so two threads on first use cannot create two helpers.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new DbHelper(BaseApplication.context);
        }
        return helper.getWritableDatabase();
    }

    /** Stores the bean's basic info for the account, replacing what was stored. */
    public static void insertBasicInfo(PersonalInfoBean bean, String accountId) {
        ContentValues values = new ContentValues();
        values.put("account_id", accountId);
        values.put("name", bean.name);
        values.put("company", bean.company);
        values.put("job_title", bean.job_title);
        values.put("slogan", bean.slogan);
        values.put("introduce", bean.introduce);
        // A null tag list is stored as [] so the column always holds a JSON array.
        values.put("tag", new Gson().toJson(bean.tag == null ? new ArrayList<String>() : bean.tag));
        // account_id is the primary key, so a second insert for the same account replaces the
        // whole row; null fields are stored as NULL.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The account's stored basic info (missing texts as ""), or null when none is stored. */
    public static PersonalInfoBean queryBasicInfo(String accountId) {
        // try-with-resources closes the cursor on every return path; the primary key allows at
        // most one matching row.
        try (Cursor cursor = db().query(TABLE, null, "account_id = ?", new String[]{accountId},
                null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            PersonalInfoBean bean = new PersonalInfoBean();
            bean.name = text(cursor, "name");
            bean.company = text(cursor, "company");
            bean.job_title = text(cursor, "job_title");
            bean.slogan = text(cursor, "slogan");
            bean.introduce = text(cursor, "introduce");
            bean.tag = new Gson().fromJson(text(cursor, "tag"), new TypeToken<List<String>>() {
            }.getType());
            return bean;
        }
    }

    private static String text(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        // NULL columns, e.g. a field that was null when inserted, read back as an empty string.
        return value == null ? "" : value;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Opening mentor.db the first time runs onCreate, which creates the table.
            super(context, "mentor.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (account_id TEXT PRIMARY KEY, name TEXT, company TEXT,"
                    + " job_title TEXT, slogan TEXT, introduce TEXT, tag TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
