/*
 * Stand-in for Android's media provider (com.android.providers.media, the MediaStore behind
 * content://media), which Robolectric does not have: the pictures' table and the thumbnails' table
 * of external storage, in an in-memory SQLite database. A host registers it for the "media"
 * authority (Robolectric.setupContentProvider(MediaProvider.class, "media")); then pictures are
 * added with ContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values with
 * DATA) as the media scanner would, and read back with query, as on a phone.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Both tables live in one SQLite database opened with no file name, so it is held in memory and
 * each onCreate starts empty. table() never reads the volume segment, so internal and external
 * URIs reach the same tables, unlike Android's provider, which keeps each volume in its own
 * database.
 */
public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                        + " title TEXT, _size INTEGER, mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT,"
                        + " picasa_id TEXT)");
                db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, image_id INTEGER,"
                        + " _data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** "images" or "thumbnails" for content://media/external/images/(media|thumbnails)[/id]. */
    private static String table(Uri uri) {
        String kind = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(2) : "";
        if ("media".equals(kind)) return "images";
        if ("thumbnails".equals(kind)) return "thumbnails";
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().size() > 3) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = " + ContentUris.parseId(uri));
        }
        // The returned cursor gets no notification URI, unlike Android's provider, which sets one
        // so that observers of the URI hear of later changes.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Fills the columns the scanner derives from the file: name, title, size, type and folder. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ContentValues row = new ContentValues(values);
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        if ("images".equals(table) && path != null) {
            File file = new File(path);
            String name = file.getName();
            if (!row.containsKey(MediaStore.MediaColumns.DISPLAY_NAME)) row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            if (!row.containsKey(MediaStore.MediaColumns.TITLE)) {
                row.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            }
            if (!row.containsKey(MediaStore.MediaColumns.SIZE)) row.put(MediaStore.MediaColumns.SIZE, file.length());
            if (!row.containsKey(MediaStore.MediaColumns.MIME_TYPE)) {
                row.put(MediaStore.MediaColumns.MIME_TYPE, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
            }
            String parent = file.getParent() == null ? "" : file.getParent();
            if (!row.containsKey("bucket_id")) row.put("bucket_id", String.valueOf(parent.toLowerCase().hashCode()));
            if (!row.containsKey("bucket_display_name")) row.put("bucket_display_name", new File(parent).getName());
        }
        long id = db.insert(table, null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Neither delete nor update calls notifyChange here; only insert does in this stub.
        // Android's provider notifies observers of the URI after these changes too.
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "images".equals(table(uri)) ? "vnd.android.cursor.dir/image" : "vnd.android.cursor.dir/vnd.android.thumbnail";
    }
}
