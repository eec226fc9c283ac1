/*
 * Wraps Android SharedPreferences with a lazily created shared instance and typed save and get
 * methods for strings, booleans and ints. Each method has two overloads: one uses the instance's
 * default file name "bo", and the other takes a file name that shadows that field. Every call
 * fetches the preferences by name in MODE_PRIVATE, so the Context only serves to locate the file,
 * and each save commits synchronously and ignores the result.
 */
package bo.framework.module.base.record;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences操作类
 */
public class BoSharedPreferences {

    /**
     * Default preferences file for every overload without a fileName parameter; nothing in this
     * class changes it.
     */
    private String fileName = "bo";

    private static BoSharedPreferences instance;

    /**
     * Creates the instance on the first call, without any locking.
     */
    public static BoSharedPreferences getInstance() {
        if (instance == null) {
            instance = new BoSharedPreferences();
        }
        return instance;
    }

    public void saveString(Context context, String args, String record) {
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // commit writes before returning; its boolean result is discarded, so a failed write goes
        // unreported.
        settings.edit().putString(args, record).commit();
    }

    /**
     * The fileName parameter shadows the field, so this writes to the named file instead of "bo".
     */
    public void saveString(Context context, String args, String record, String fileName) {
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        settings.edit().putString(args, record).commit();
    }

    public void saveBoolean(Context context, String args, boolean b) {
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        settings.edit().putBoolean(args, b).commit();
    }

    public void saveBoolean(Context context, String args, boolean b, String fileName) {
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        settings.edit().putBoolean(args, b).commit();
    }

    public void saveInt(Context context, String args, int i) {
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        settings.edit().putInt(args, i).commit();
    }

    public void saveInt(Context context, String args, int i, String fileName) {
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        settings.edit().putInt(args, i).commit();
    }

    public String getString(Context contxet, String key, String dev) {
        SharedPreferences settings = contxet.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String temp = settings.getString(key, dev);
        // Commits an empty editor after the read; the value returned was read before that commit.
        settings.edit().commit();
        return temp;
    }

    public String getString(Context contxet, String key, String dev, String fileName) {
        SharedPreferences settings = contxet.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String temp = settings.getString(key, dev);
        settings.edit().commit();
        return temp;
    }

    public boolean getBoolean(Context contxet, String key, boolean dev) {
        SharedPreferences settings = contxet.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // As SharedPreferences defines it, a value of another type stored under this key throws
        // ClassCastException instead of returning dev.
        return settings.getBoolean(key, dev);
    }

    public boolean getBoolean(Context contxet, String key, boolean dev, String fileName) {
        SharedPreferences settings = contxet.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return settings.getBoolean(key, dev);
    }

    public int getInt(Context contxet, String key, int dev) {
        SharedPreferences settings = contxet.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return settings.getInt(key, dev);
    }

    public int getInt(Context contxet, String key, int dev, String fileName) {
        SharedPreferences settings = contxet.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return settings.getInt(key, dev);
    }

    public int getSavesize(Context context) {
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Counts every entry in the file, of any type; an empty or new file gives 0.
        int temp = settings.getAll().size();
        settings.edit().commit();
        return temp;
    }

    public int getSavesize(Context context, String fileName) {
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        int temp = settings.getAll().size();
        settings.edit().commit();
        return temp;
    }
}
