/* Stand-in for AndCache (not served here), written for this app: a small local store of lists,
 * kept as Gson JSON in SharedPreferences under the element class name (the app keeps its lock
 * list there). */
package com.rairmmd.andcache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public final class AndCache {

    private static final String PREFS = "andcache";

    private static DbCache dbCache;

    private AndCache() {
    }

    /** Must be called (the application does it) before dbCache. */
    public static synchronized void init(Context context) {
        dbCache = new DbCache(context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public static synchronized DbCache dbCache() {
        if (dbCache == null) {
            throw new IllegalStateException("AndCache.init(Context) must be called first");
        }
        return dbCache;
    }

    public static final class DbCache {

        private final SharedPreferences prefs;
        private final Gson gson = new Gson();

        DbCache(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /**
         * Replaces the stored list of the elements' class with list. An empty list names no
         * element class, so it empties the whole store.
         */
        public <T> void save(List<T> list) {
            if (list == null || list.isEmpty()) {
                prefs.edit().clear().apply();
                return;
            }
            String key = list.get(0).getClass().getName();
            prefs.edit().putString(key, gson.toJson(list)).apply();
        }

        /** The stored list of clazz elements; empty when nothing is stored. */
        public <T> ArrayList<T> query(Class<T> clazz) {
            String json = prefs.getString(clazz.getName(), null);
            if (json == null) {
                return new ArrayList<>();
            }
            ArrayList<T> list = gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
            return list == null ? new ArrayList<T>() : list;
        }
    }
}
