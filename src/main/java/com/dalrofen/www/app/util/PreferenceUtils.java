/*
 * Wraps SharedPreferences reads and writes, using a private file named "hpz" unless a file name is
 * passed. Objects are stored as strings by Java serialization followed by Base64 and read back the
 * same way, and getAppInit checks the type of what comes back. It also keeps a short
 * most-recent-first list of phone numbers in one "mobiles" string. The add and remove methods for
 * that list are synchronized so their read-modify-write steps do not interleave.
 */
package com.dalrofen.www.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dalrofen.www.app.model.AppInit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PreferenceUtils {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("hpz", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key) {
        return getString(context, "hpz", key);
    }

    public static void putString(Context context, String key, String value) {
        putString(context, "hpz", key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, "hpz", key, value);
    }

    public static Object getObject(Context context, String key) {
        String json = getStringValue(context, key);
        return deserialize(json);
    }

    public static void putObject(Context context, String key, Object object) {
        // A null object clears the key instead of storing anything.
        if (object == null) {
            remove(context, key);
            return;
        }
        try {
            String json = serialize(object);
            // serialize returns null on failure, for example with a non-Serializable object, so
            // nothing is written and any earlier value stays.
            if (!StringUtils.isEmpty(json)) {
                putString(context, key, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String serialize(Object object) {
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            byte[] data = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks; deserialize decodes with the same flag, so the
            // round trip matches.
            return new String(Base64.encode(data, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return null;
    }

    private static Object deserialize(String json) {
        // Missing keys read as "" through getString, so an absent value gives null, as does any
        // decoding or class error.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        ObjectInputStream objectInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            byte[] data = Base64.decode(json.getBytes("UTF-8"), Base64.DEFAULT);
            byteArrayInputStream = new ByteArrayInputStream(data);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            return objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return null;
    }

    public static void putString(Context context, String name, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context, name).edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the file is saved.
        editor.commit();
    }

    public static synchronized void addMobile(Context context, String mobile) {
        String mobiles = getStringValue(context, "mobiles");
        if (StringUtils.isEmpty(mobiles)) {
            putString(context, "mobiles", "_" + mobile);
        } else {
            // The stored form is "_newest_..._oldest". Re-adding an existing number first removes
            // its old segment. The lookahead matches only a whole segment, so removing "12" from
            // "_123_12" leaves "_123".
            String newValue = "_" + mobile + (mobiles.contains(mobile) ? mobiles.replaceAll("_" + Pattern.quote(mobile) + "(?=_|$)", "") : mobiles);
            int length = newValue.split("_").length;
            // The split has a leading empty entry, so 7 parts means six numbers, and the oldest is
            // cut to keep five. For example, "_1_2_3_4_5" plus "6" becomes "_6_1_2_3_4".
            if (length > 6) {
                newValue = newValue.substring(0, newValue.lastIndexOf("_"));
            }
            putString(context, "mobiles", newValue);
        }
    }

    public static synchronized void removeMobile(Context context, String mobile) {
        String mobiles = getStringValue(context, "mobiles");
        // contains is a plain substring test, but the regex removes only an exact segment, so a
        // partial hit writes back the same string.
        if (StringUtils.isNotEmpty(mobiles) && mobiles.contains(mobile)) {
            putString(context, "mobiles", mobiles.replaceAll("_" + Pattern.quote(mobile) + "(?=_|$)", ""));
        }
    }

    public static List<String> getMobiles(Context context) {
        String mobiles = getStringValue(context, "mobiles");
        // An empty stored value splits into one empty entry, which the loop skips, giving an empty
        // list.
        String[] mobileArray = mobiles.split("_");
        List<String> mobileList = new ArrayList<>();
        for (String aMobileArray : mobileArray) {
            if (StringUtils.isNotEmpty(aMobileArray)) {
                mobileList.add(aMobileArray);
            }
        }
        return mobileList;
    }

    /**
     * 判断SharedPreferences是否包含特定key的数据
     *
     * @param context 上下文
     * @param key     特定key
     * @return boolean
     */
    public static boolean contains(Context context, String key) {
        // Checks only the default file, as remove below also does.
        return getPreferences(context).contains(key);
    }

    public static String getString(Context context, String name, String key) {
        return getPreferences(context, name).getString(key, "");
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context, name).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean(context, "hpz", key, defaultValue);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
        return getPreferences(context, name).getBoolean(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }

    public static AppInit getAppInit(Context context) {
        Object object = getObject(context, "app_init");
        // Returns null when nothing is stored, when decoding fails, or when the stored object is
        // another type.
        if (object != null && object instanceof AppInit) {
            return (AppInit) object;
        } else {
            return null;
        }
    }
}
