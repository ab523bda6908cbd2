/*
 * Wraps the app's default SharedPreferences in a process-wide singleton with typed getters and
 * putters, each available by string key or by string resource id, and republishes preference
 * changes as an RxJava stream. register must run first, because it sets the preferences and
 * resources every other method reads and adds the singleton as change listener. Each change
 * callback pushes the key into a subject, and onPreferenceChanged turns those keys into
 * key-and-value pairs read back from the store. String lists are stored as JSON array text under a
 * string key.
 */
package com.zhihu.android.base.util.rx;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public enum PreferenceHelper implements SharedPreferences.OnSharedPreferenceChangeListener {
    INSTANCE;

    /**
     * Pairs a changed key with the value read from the store when the change is handled; the value
     * is null if the key was removed.
     */
    public static class PreferenceChange<T> {
        private String key;
        private T value;

        public PreferenceChange(String key, T value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public T getValue() {
            return value;
        }
    }

    private SharedPreferences mPreferences;
    private Resources mResources;
    /**
     * Carries the key of each change. It is created once in the constructor and never replaced.
     */
    private Subject<String> mSubject;

    PreferenceHelper() {
        mSubject = PublishSubject.create();
    }

    /**
     * Like every write here, clearing uses apply, so the change reaches memory at once and is
     * written to disk in the background.
     */
    public final void clear() {
        mPreferences.edit().clear().apply();
    }

    /**
     * Each resource-id overload resolves the id to its string through mResources and then calls
     * the string-key overload, so register must have run first.
     */
    public final boolean contains(int resId) {
        return contains(mResources.getString(resId));
    }

    public final boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public final Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    public final boolean getBoolean(int resId, boolean defValue) {
        return getBoolean(mResources.getString(resId), defValue);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public final float getFloat(int resId, float defValue) {
        return getFloat(mResources.getString(resId), defValue);
    }

    public final float getFloat(String key, float defValue) {
        return mPreferences.getFloat(key, defValue);
    }

    public final int getInt(int resId, int defValue) {
        return getInt(mResources.getString(resId), defValue);
    }

    public final int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public final long getLong(int resId, long defValue) {
        return getLong(mResources.getString(resId), defValue);
    }

    public final long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public final String getString(int resId, String defValue) {
        return getString(mResources.getString(resId), defValue);
    }

    public final String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public final List<String> getStringList(int resId, List<String> defValue) {
        return getStringList(mResources.getString(resId), defValue);
    }

    /**
     * Parses the JSON array text written by putStringList; for example, a stored ["a","b"] yields
     * the list a, b. A missing key, an empty string, text that does not parse as an array, or an
     * empty array all return defValue.
     */
    public final List<String> getStringList(String key, List<String> defValue) {
        String json = getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            List<String> list = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String str = jsonArray.optString(i);
                    list.add(str);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!list.isEmpty()) {
                return list;
            }
        }
        return defValue;
    }

    public final Set<String> getStringSet(int resId, Set<String> defValue) {
        return getStringSet(mResources.getString(resId), defValue);
    }

    public final Set<String> getStringSet(String key, Set<String> defValue) {
        return mPreferences.getStringSet(key, defValue);
    }

    /**
     * Each subscriber gets its own observer over the shared subject, so the store is read once per
     * subscriber for each change. T is chosen by the caller and is not checked against the stored
     * type.
     */
    public final <T> Observable<PreferenceChange<T>> onPreferenceChanged() {
        // Maps each changed key to the key and its current stored value
        return mSubject.lift((ObservableOperator<PreferenceChange<T>, String>) observer -> {
            return new Observer<String>() {
                @Override
                public void onComplete() {
                    observer.onComplete();
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    observer.onSubscribe(disposable);
                }

                private void emitChange(String key) {
                    try {
                        // Reads through getAll rather than a typed getter so that a value of any
                        // stored type can be returned; a removed key yields null.
                        T value = (T) mPreferences.getAll().get(key);
                        PreferenceChange<T> t = new PreferenceChange<>(key, value);
                        observer.onNext(t);
                    } catch (ClassCastException e) {
                        observer.onError(e);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    observer.onError(error);
                }

                @Override
                public void onNext(String key) {
                    emitChange(key);
                }
            };
        });
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // SharedPreferences calls this for each changed key once register has added this instance
        // as listener. Only the key is pushed; each subscriber reads the value later.
        mSubject.onNext(key);
    }

    public final void putBoolean(int resId, boolean value) {
        putBoolean(mResources.getString(resId), value);
    }

    public final void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public final void putFloat(int resId, float value) {
        putFloat(mResources.getString(resId), value);
    }

    public final void putFloat(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    public final void putInt(int resId, int value) {
        putInt(mResources.getString(resId), value);
    }

    public final void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public final void putLong(int resId, long value) {
        putLong(mResources.getString(resId), value);
    }

    public final void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public final void putString(int resId, String value) {
        putString(mResources.getString(resId), value);
    }

    public final void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public final void putStringList(int resId, List<String> value) {
        putStringList(mResources.getString(resId), value);
    }

    public final void putStringList(String key, List<String> value) {
        // A null or empty list stores a null string, which the Android editor treats as removing
        // the key, so getStringList then returns its default.
        if (value == null || value.isEmpty()) {
            putString(key, null);
        } else {
            JSONArray jsonArray = new JSONArray();
            for (String str : value) {
                jsonArray.put(str);
            }
            putString(key, jsonArray.toString());
        }
    }

    public final void putStringSet(int resId, Set<String> value) {
        putStringSet(mResources.getString(resId), value);
    }

    public final void putStringSet(String key, Set<String> value) {
        mPreferences.edit().putStringSet(key, value).apply();
    }

    /**
     * The preferences and resources both come from this context, so resource-id keys resolve
     * against the same app.
     */
    public final void register(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mPreferences.registerOnSharedPreferenceChangeListener(this);
        mResources = context.getResources();
    }

    public final void remove(int resId) {
        remove(mResources.getString(resId));
    }

    public final void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public final void unregister() {
        // Completing the subject ends every onPreferenceChanged stream. Because the subject is
        // never recreated, a later register restores reads and writes, but no change stream emits
        // again.
        mSubject.onComplete();
        mPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
