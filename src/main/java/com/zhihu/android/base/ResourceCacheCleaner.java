/*
 * Empties the cached drawables, color state lists and tint lists that the framework Resources
 * object and several AppCompat helpers keep in private fields, so that later lookups load them
 * again. It reaches each field by reflection, and each field gets its own try block. A missing
 * field, a failed access or an unexpected type is therefore passed to ThemeManager.reportError,
 * and the remaining fields are still cleared. clearResourceCaches is the one entry point: it picks
 * a Resources layout by API level and then always clears the AppCompat caches.
 */
package com.zhihu.android.base;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.TintContextWrapper;
import android.util.LongSparseArray;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

@SuppressLint("RestrictedApi")
class ResourceCacheCleaner {
    /**
     * Two of the four fields are static and two belong to the AppCompatDrawableManager singleton.
     * A null value is skipped rather than treated as an error.
     */
    private static void clearReflectionCaches() {
        try {
            Field cache1 = AppCompatResources.class.getDeclaredField("sColorStateCaches");
            cache1.setAccessible(true);
            // For a static field, Field.get ignores its argument, so passing the class works the
            // same as passing null.
            Map cache = (Map) cache1.get(AppCompatResources.class);
            if (cache != null) {
                cache.clear();
            }
        } catch (Exception ex) {
            ThemeManager.reportError(ex);
        }

        try {
            Field cache2 = AppCompatDrawableManager.class.getDeclaredField("mDrawableCaches");
            cache2.setAccessible(true);
            // The field is an instance field, so it is read from the object that AppCompatDrawableManager.get() returns,
            // not from the class.
            Map cache = (Map) cache2.get(AppCompatDrawableManager.get());
            if (cache != null) {
                cache.clear();
            }
        } catch (Exception ex) {
            ThemeManager.reportError(ex);
        }

        try {
            Field cache3 = AppCompatDrawableManager.class.getDeclaredField("mTintLists");
            cache3.setAccessible(true);
            Map cache = (Map) cache3.get(AppCompatDrawableManager.get());
            if (cache != null) {
                cache.clear();
            }
        } catch (Exception ex) {
            ThemeManager.reportError(ex);
        }

        try {
            Field cache4 = TintContextWrapper.class.getDeclaredField("sCache");
            cache4.setAccessible(true);
            // Only the ArrayList type is checked at runtime. An element that is not a
            // WeakReference throws ClassCastException inside the loop, which the catch below
            // reports, leaving the list only partly cleared.
            ArrayList<WeakReference<Drawable.ConstantState>> cache = (ArrayList<WeakReference<Drawable.ConstantState>>) cache4
                    .get(TintContextWrapper.class);
            if (cache != null) {
                for (WeakReference<Drawable.ConstantState> item : cache) {
                    if (item != null) {
                        // Clearing each reference before emptying the list means a WeakReference
                        // already handed out from this list also returns null afterwards.
                        item.clear();
                    }
                }
                cache.clear();
            }
        } catch (Exception ex) {
            ThemeManager.reportError(ex);
        }
    }

    /**
     * For example, on API 19 the legacy cleaner runs and on API 22 the V21 cleaner runs. On 23 and
     * above no Resources field is touched, but the AppCompat caches are still cleared.
     */
    static void clearResourceCaches(Resources resources) {
        if (Build.VERSION.SDK_INT < 21) {
            clearLegacyResourceCaches(resources);
        } else if (Build.VERSION.SDK_INT < 23) {
            clearResourceCachesV21(resources);
        }

        clearReflectionCaches();
    }

    /**
     * In this layout all three fields are expected to be LongSparseArray; any other type fails the
     * cast and is reported.
     */
    private static void clearLegacyResourceCaches(Resources resources) {
        try {
            Field cache1 = Resources.class.getDeclaredField("mDrawableCache");
            cache1.setAccessible(true);
            LongSparseArray cache = (LongSparseArray) cache1.get(resources);
            if (cache != null) {
                cache.clear();
            }
        } catch (Exception ex) {
            ThemeManager.reportError(ex);
        }

        try {
            Field cache2 = Resources.class.getDeclaredField("mColorStateListCache");
            cache2.setAccessible(true);
            LongSparseArray cache = (LongSparseArray) cache2.get(resources);
            if (cache != null) {
                cache.clear();
            }
        } catch (Exception ex) {
            ThemeManager.reportError(ex);
        }

        try {
            Field cache3 = Resources.class.getDeclaredField("mColorDrawableCache");
            cache3.setAccessible(true);
            LongSparseArray cache = (LongSparseArray) cache3.get(resources);
            if (cache != null) {
                cache.clear();
            }
        } catch (Exception ex) {
            ThemeManager.reportError(ex);
        }
    }

    /**
     * Here mDrawableCache and mColorDrawableCache are cast to Map while mColorStateListCache stays
     * a LongSparseArray. A type mismatch on any one of them ends only that block.
     */
    private static void clearResourceCachesV21(Resources resources) {
        try {
            Field cache1 = Resources.class.getDeclaredField("mDrawableCache");
            cache1.setAccessible(true);
            Map cache = (Map) cache1.get(resources);
            if (cache != null) {
                cache.clear();
            }
        } catch (Exception ex) {
            ThemeManager.reportError(ex);
        }

        try {
            Field cache2 = Resources.class.getDeclaredField("mColorStateListCache");
            cache2.setAccessible(true);
            LongSparseArray cache = (LongSparseArray) cache2.get(resources);
            if (cache != null) {
                cache.clear();
            }
        } catch (Exception ex) {
            ThemeManager.reportError(ex);
        }

        try {
            Field cache3 = Resources.class.getDeclaredField("mColorDrawableCache");
            cache3.setAccessible(true);
            final Map cache = (Map) cache3.get(resources);
            if (cache != null) {
                cache.clear();
            }
        } catch (Exception ex) {
            ThemeManager.reportError(ex);
        }
    }
}
