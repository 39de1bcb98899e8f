/*
 * Moves typed settings across processes through ContentResolver calls. The static write helpers
 * pack a type code, a key and a value into ContentValues and call update. The read helpers pack
 * the key and a default the same way and call insert; the returned Uri carries the value as the
 * text after CONTENT_URI and a slash. On the provider side, insert and update unpack these values
 * and hand them to SdkSharePreferences. query, getType and delete return null or 0, so only insert
 * and update carry data.
 */
package com.obsarel.weather.config;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public final class ConfigProvider extends ContentProvider {
    /**
     * Every helper targets this Uri, and insert builds its answer on the same string, so changing
     * it moves both ends together.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.cmcm.provider.locker.config.weather.sdk");

    /**
     * Length of CONTENT_URI's text plus one for the slash that insert places before the value, so
     * a substring from here yields only the value: "<uri>/42" gives "42".
     */
    private static final int PREFIX_LENGTH = CONTENT_URI.toString().length() + 1;

    /**
     * Column names shared by the client helpers and by insert and update; both sides must agree on
     * all three.
     */
    private static String TYPE_COLUMN = "type";
    private static String KEY_COLUMN = "key";
    private static String VALUE_COLUMN = "value";

    /**
     * Guarded by clientLock and set on the first helper call, so the acquire in initClient is
     * attempted at most once per process.
     */
    private static boolean clientAcquired = false;
    private static Object clientLock = new Object();
    private static ContentProviderClient providerClient = null;


    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * Acquires a ContentProviderClient for CONTENT_URI only on API levels 16 through 18 and keeps
     * it in providerClient; on other levels providerClient stays null. The flag is set before the
     * API check, so later calls skip this even when nothing was acquired.
     */
    private static void initClient(Context context) {
        synchronized (clientLock) {
            if (!clientAcquired) {
                clientAcquired = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    providerClient = context.getContentResolver().acquireContentProviderClient(ConfigProvider.CONTENT_URI);
                }
            }
        }
    }

    public static void writeBoolean(Context context, String key, boolean val) {
        ContentValues c = new ContentValues();
        // Type codes used by every helper and by insert and update: 1 boolean, 2 int, 3 long, 4
        // string.
        c.put(TYPE_COLUMN, 1);
        c.put(KEY_COLUMN, key);
        c.put(VALUE_COLUMN, val);
        initClient(context);
        context.getContentResolver().update(ConfigProvider.CONTENT_URI, c, null, null);
    }

    public static void writeLong(Context context, String key, long val) {
        ContentValues c = new ContentValues();
        c.put(TYPE_COLUMN, 3);
        c.put(KEY_COLUMN, key);
        c.put(VALUE_COLUMN, val);
        initClient(context);
        context.getContentResolver().update(ConfigProvider.CONTENT_URI, c, null, null);
    }

    public static void writeInt(Context context, String key, int val) {
        ContentValues c = new ContentValues();
        c.put(TYPE_COLUMN, 2);
        c.put(KEY_COLUMN, key);
        c.put(VALUE_COLUMN, val);
        initClient(context);
        context.getContentResolver().update(ConfigProvider.CONTENT_URI, c, null, null);
    }

    public static void writeString(Context context, String key, String val) {
        ContentValues c = new ContentValues();
        c.put(TYPE_COLUMN, 4);
        c.put(KEY_COLUMN, key);
        c.put(VALUE_COLUMN, val);
        initClient(context);
        context.getContentResolver().update(ConfigProvider.CONTENT_URI, c, null, null);
    }

    // 读取通过insert完成,结果编码在返回的Uri路径中
    public static long readLong(Context context, String key, long defVal) {
        Uri uri;
        initClient(context);
        ContentValues c = new ContentValues();
        c.put(TYPE_COLUMN, 3);
        c.put(KEY_COLUMN, key);
        c.put(VALUE_COLUMN, defVal);
        uri = context.getContentResolver().insert(ConfigProvider.CONTENT_URI, c);
        // A null Uri means the provider gave no answer, and the default is returned. Otherwise the
        // text after the prefix is parsed, e.g. a stored 1700 comes back as "<uri>/1700" and
        // yields 1700.
        return uri != null ? Long.valueOf(uri.toString().substring(PREFIX_LENGTH)).longValue() : defVal;
    }

    public static boolean readBoolean(Context context, String key, boolean defVal) {
        initClient(context);
        ContentValues c = new ContentValues();
        c.put(TYPE_COLUMN, 1);
        c.put(KEY_COLUMN, key);
        c.put(VALUE_COLUMN, defVal);
        Uri uri = context.getContentResolver().insert(ConfigProvider.CONTENT_URI, c);
        if (uri != null) {
            // insert writes the boolean as "true" or "false", and Boolean.valueOf maps any other
            // text to false.
            return Boolean.valueOf(uri.toString().substring(PREFIX_LENGTH)).booleanValue();
        }
        return defVal;
    }

    public static int readInt(Context context, String key, int defVal) {
        initClient(context);
        ContentValues c = new ContentValues();
        c.put(TYPE_COLUMN, 2);
        c.put(KEY_COLUMN, key);
        c.put(VALUE_COLUMN, defVal);
        Uri uri = context.getContentResolver().insert(ConfigProvider.CONTENT_URI, c);
        if (uri != null) {
            // Integer.valueOf parses the decimal text that insert produced from the stored or
            // default int.
            return Integer.valueOf(uri.toString().substring(PREFIX_LENGTH)).intValue();
        }
        return defVal;
    }

    public static String readString(Context context, String key, String defVal) {
        initClient(context);
        ContentValues c = new ContentValues();
        c.put(TYPE_COLUMN, 4);
        c.put(KEY_COLUMN, key);
        c.put(VALUE_COLUMN, defVal);
        Uri uri = context.getContentResolver().insert(ConfigProvider.CONTENT_URI, c);
        // Uri.parse keeps the string as given, so the substring returns the stored text exactly as
        // it follows the slash.
        if (uri != null) {
            // insert answers null for a missing string with a null default, so defVal is returned.
            return String.valueOf(uri.toString().substring(PREFIX_LENGTH));
        }
        return defVal;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String res = "";
        // The type code picks which SdkSharePreferences getter runs; its result, either the stored
        // value or the caller's default, is appended to an empty string to get its text form.
        int type = values.getAsInteger(TYPE_COLUMN);
        if (type == 1) {
            res += SdkSharePreferences.getInstance(getContext()).getBooleanValue(values.getAsString(KEY_COLUMN), values.getAsBoolean(VALUE_COLUMN));
        } else if (type == 4) {
            String value = SdkSharePreferences.getInstance(getContext()).getStringValue(values.getAsString(KEY_COLUMN), values.getAsString(VALUE_COLUMN));
            // A null string cannot be placed in the path, so null is returned and readString falls
            // back to its own default.
            if (value == null) {
                return null;
            }
            res += value;
        } else if (type == 2) {
            res += SdkSharePreferences.getInstance(getContext()).getIntValue(values.getAsString(KEY_COLUMN), values.getAsInteger(VALUE_COLUMN));
        } else if (type == 3) {
            res += SdkSharePreferences.getInstance(getContext()).getLongValue(values.getAsString(KEY_COLUMN), values.getAsLong(VALUE_COLUMN));
        }
        // The answer is CONTENT_URI, a slash, then the value text, which matches PREFIX_LENGTH on
        // the reading side.
        StringBuilder builder = new StringBuilder();
        builder.append(ConfigProvider.CONTENT_URI.toString());
        builder.append("/").append(res);
        return Uri.parse(builder.toString());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Log.e("ConfigProvider write", "" + values.toString());
        // Same type codes as insert; each branch calls the matching SdkSharePreferences setter
        // with the key and value.
        int type = values.getAsInteger(TYPE_COLUMN);
        if (type == 1) {
            SdkSharePreferences.getInstance(getContext()).setBooleanValue(values.getAsString(KEY_COLUMN), values.getAsBoolean(VALUE_COLUMN));
        } else if (type == 4) {
            SdkSharePreferences.getInstance(getContext()).setStringValue(values.getAsString(KEY_COLUMN), values.getAsString(VALUE_COLUMN));
        } else if (type == 2) {
            SdkSharePreferences.getInstance(getContext()).setIntValue(values.getAsString(KEY_COLUMN), values.getAsInteger(VALUE_COLUMN));
        } else if (type == 3) {
            SdkSharePreferences.getInstance(getContext()).setLongValue(values.getAsString(KEY_COLUMN), values.getAsLong(VALUE_COLUMN));
        }
        // Returns 1 whatever the type code, including codes that no branch handles.
        return 1;
    }
}
