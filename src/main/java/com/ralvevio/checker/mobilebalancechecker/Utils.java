/*
 * Static helpers that read and write typed values in named SharedPreferences files, store a
 * DataModel list as Gson JSON under one string key, and convert dp to pixels. Each writer uses
 * apply, so a read in the same process sees the new value at once while the disk write happens in
 * the background. Each reader returns its own default for a missing key.
 */
package com.ralvevio.checker.mobilebalancechecker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ralvevio.checker.mobilebalancechecker.model.DataModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Utils {

    /*
     * Static helpers for saving and reading values in Shared Preferences
     * and converting dp units to pixels.
     */

    static public void addIntToSP(Context context, String sharedpref_Key, String Key, int val) {
        // sharedpref_Key names the preferences file and Key the entry inside it; the same pair
        // must be passed to the matching getter.
        SharedPreferences preference = context.getSharedPreferences(sharedpref_Key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(Key, val);
        editor.apply();
    }

    static public int getIntFromSP(Context context, String sharedpref_Key, String Key) {
        SharedPreferences preference = context.getSharedPreferences(sharedpref_Key, Context.MODE_PRIVATE);
        // A missing key yields -1, so a stored -1 cannot be told apart from no value.
        return preference.getInt(Key, -1);
    }

    static public void addBoolToSP(Context context, String sharedpref_Key, String Key, boolean val) {
        SharedPreferences preference = context.getSharedPreferences(sharedpref_Key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(Key, val);
        editor.apply();
    }

    static public boolean getBoolFromSP(Context context, String sharedpref_Key, String Key) {
        SharedPreferences preference = context.getSharedPreferences(sharedpref_Key, Context.MODE_PRIVATE);
        // A missing key yields true.
        return preference.getBoolean(Key, true);
    }

    static public void addLongToSP(Context context, String sharedpref_Key, String Key, long val) {
        SharedPreferences preference = context.getSharedPreferences(sharedpref_Key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(Key, val);
        editor.apply();
    }

    static public long getlongFromSP(Context context, String sharedpref_Key, String Key) {
        SharedPreferences preference = context.getSharedPreferences(sharedpref_Key, Context.MODE_PRIVATE);
        // The default is computed at each call as eight days before now: called on the 20th at
        // 10:00 it returns the 12th at 10:00, and Calendar.add rolls back across month and year
        // bounds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DAY_OF_MONTH, -8);
        return preference.getLong(Key, calendar.getTimeInMillis());
    }


    public static float convertDpToPixel(float dp, Context context) {
        /*
         * This method converts dp unit to equivalent pixels, depending on device density.
         */

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The float cast keeps the ratio fractional: at 240 dpi integer division would give
        // 240/160 = 1 instead of 1.5. At 480 dpi, 10 dp gives 10 × 3 = 30 px.
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static void saveSharedPreferencesFragmentList(
            Context context,
            String sharedpref_Key,
            String Key,
            List<DataModel> fragmentDataList) {
        SharedPreferences mPrefs = context.getSharedPreferences(sharedpref_Key, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        // The whole list becomes one JSON string, replacing any earlier list under Key.
        String json = gson.toJson(fragmentDataList);
        prefsEditor.putString(Key, json);
        prefsEditor.apply();
    }

    public static List<DataModel> loadSharedPreferencesFragmentList(Context context, String sharedpref_Key, String Key) {
        SharedPreferences mPrefs = context.getSharedPreferences(sharedpref_Key, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString(Key, "");
        List<DataModel> fragmentDataList;
        // A missing key reads as the empty string, so the caller gets an empty list instead of
        // null.
        if (json.isEmpty()) {
            fragmentDataList = new ArrayList<>();
        } else {
            // The TypeToken subclass keeps the generic element type that erasure would drop, so
            // Gson builds DataModel objects rather than generic maps.
            Type type = new TypeToken<List<DataModel>>() {
            }.getType();
            fragmentDataList = gson.fromJson(json, type);
        }

        return fragmentDataList;
    }


}
