// Stand-in for Android's MediaStore provider (authority "media") and its media scanner: the
// images and video tables of the external volume, on SQLite, with the columns the app reads and
// writes. Like a device it derives the name, bucket and type columns from _data on insert, and
// scan() indexes the image and video files already on storage. Tests register it with
// Robolectric.setupContentProvider(MediaProvider.class, "media").
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Every call maps its URI to one of two tables through table(), narrows to one row when the URI
 * ends in an id, and notifies the table URI after any change, as the platform provider does;
 * unlike it, there are no audio, files or downloads tables here.
 */
public class MediaProvider extends ContentProvider {

    public static final String AUTHORITY = "media";
    static final String IMAGES = "images";
    static final String VIDEO = "video";
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
            + " _display_name TEXT, title TEXT, description TEXT, bucket_id TEXT,"
            + " bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER,"
            + " datetaken INTEGER, mime_type TEXT, _size INTEGER)";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + IMAGES + " " + COLUMNS);
                db.execSQL("CREATE TABLE " + VIDEO + " " + COLUMNS);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** content://media/external/images/media and .../video/media, as MediaStore names them. */
    public static Uri tableUri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/external/" + table + "/media");
    }

    /** The table a URI names: {external|external_primary}/{images|video}/media[/ID]. */
    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() >= 3 && s.size() <= 4 && (s.get(0).equals("external") || s.get(0).equals("external_primary"))
                && (s.get(1).equals(IMAGES) || s.get(1).equals(VIDEO)) && s.get(2).equals("media")) {
            return s.get(1);
        }
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    /** A single-row URI adds "_id = ID" to the selection. */
    private static String where(Uri uri, String selection) {
        return uri.getPathSegments().size() == 4 ? DatabaseUtils.concatenateWhere(selection, "_id=?") : selection;
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        return uri.getPathSegments().size() == 4
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()})
                : selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        Cursor cursor = helper.getReadableDatabase().query(table, projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), tableUri(table));
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ContentValues row = new ContentValues(values);
        String data = row.getAsString("_data");
        if (data != null) {
            File file = new File(data);
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            File parent = file.getParentFile();
            putIfAbsent(row, "_display_name", name);
            putIfAbsent(row, "title", dot > 0 ? name.substring(0, dot) : name);
            if (parent != null) {
                putIfAbsent(row, "bucket_id", String.valueOf(parent.getPath().toLowerCase().hashCode()));
                putIfAbsent(row, "bucket_display_name", parent.getName());
            }
            putIfAbsent(row, "mime_type", mimeType(name));
            putIfAbsent(row, "date_modified", file.lastModified() / 1000);
            putIfAbsent(row, "_size", file.length());
        }
        putIfAbsent(row, "date_added", System.currentTimeMillis() / 1000);
        long id = helper.getWritableDatabase().insert(table, null, row);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(tableUri(table), null);
        return ContentUris.withAppendedId(tableUri(table), id);
    }

    private static void putIfAbsent(ContentValues row, String column, Object value) {
        if (row.containsKey(column) || value == null) {
            return;
        }
        if (value instanceof Long) {
            row.put(column, (Long) value);
        } else {
            row.put(column, value.toString());
        }
    }

    /** The MIME type a device gives the file names the scanner indexes; null for others. */
    static String mimeType(String name) {
        int dot = name.lastIndexOf('.');
        switch (dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US)) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "mkv":
                return "video/x-matroska";
            default:
                return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        // Only the rows go; Android's media provider also deletes the media file itself, which
        // stays on storage here.
        int count = helper.getWritableDatabase().delete(table, where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(tableUri(table), null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        int count = helper.getWritableDatabase().update(table, values, where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(tableUri(table), null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Null here, unlike Android's media provider, which gives a MIME type for these URIs.
        return null;
    }

    /**
     * The scanner's part: walks the tree under root (hidden dot folders and files left out) and
     * indexes each image (jpg/jpeg/png/gif) and video (mp4/3gp/mkv) file not indexed yet.
     */
    public static void scan(Context context, File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(context, file);
                continue;
            }
            String type = mimeType(file.getName());
            if (type == null) {
                continue;
            }
            Uri uri = tableUri(type.startsWith("image/") ? IMAGES : VIDEO);
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id"}, "_data=?",
                    new String[]{file.getPath()}, null);
            boolean indexed = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            if (!indexed) {
                // Only _data is given, so datetaken stays empty; a device's scanner also reads it
                // from the file's metadata.
                ContentValues values = new ContentValues();
                values.put("_data", file.getPath());
                context.getContentResolver().insert(uri, values);
            }
        }
    }
}
