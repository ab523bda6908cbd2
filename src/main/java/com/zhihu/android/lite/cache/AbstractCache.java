/*
 * Provides a two-level key/value cache: objects live in a size-limited in-memory LRU map backed by
 * a disk cache, and subclasses choose the directory, the limits and the string form of T. put
 * stores the object in memory at once and, when persisting, writes its serialized form to disk on
 * an io-scheduler thread. get falls back to disk on a memory miss and promotes what it reads, and
 * remove clears both levels. Each keyed operation, including the background disk write,
 * synchronizes on the interned key string, so work on equal keys runs one at a time.
 */
package com.zhihu.android.lite.cache;

import android.util.LruCache;

import com.zhihu.android.app.util.ObserverAdapter;
import com.zhihu.android.module.AppHolder;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

abstract class AbstractCache<T> {

    LruCache<String, T> memoryCache;

    DiskCache diskCache;

    public AbstractCache() {
        // Calls the subclass hooks from the base constructor, before subclass field initializers
        // have run. getDirectory, getMaxDiskSize, getMemoryCapacity and getAppVersion must
        // therefore not depend on subclass fields.
        diskCache = DiskCache.open(getDirectory(), getMaxDiskSize(), getAppVersion());
        // sizeOf is not overridden, so LruCache counts entries and the capacity is a number of
        // objects.
        memoryCache = new LruCache<>(getMemoryCapacity());
    }

    protected abstract File getDirectory();

    protected abstract int getMemoryCapacity();

    public abstract T deserialize(String content);

    public abstract String serialize(T object);

    public void put(final String key, final T object) {
        put(key, object, true);
    }

    public void put(final String key, final T object, boolean persist) {
        // The memory copy is visible as soon as this returns; the disk copy appears later, when
        // saveAsync's task runs.
        synchronized (lockFor(key)) {
            memoryCache.put(key, object);
            if (persist) {
                saveAsync(key, object);
            }
        }
    }

    public void remove(String key) {
        synchronized (lockFor(key)) {
            diskCache.remove(key);
            memoryCache.remove(key);
        }
    }

    public T get(String key) {
        synchronized (lockFor(key)) {
            T object = memoryCache.get(key);
            if (object == null) {
                // On a memory miss the disk string is deserialized. If deserialize returns null,
                // nothing is put in memory, so the next get tries the disk again.
                object = deserialize(diskCache.getString(key));
                if (object != null) {
                    memoryCache.put(key, object);
                }
            }
            return object;
        }
    }

    // Writes the serialized object to disk on the io scheduler
    private void saveAsync(final String tag, final T object) {
        Observable.just(1).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) throws Exception {
                synchronized (lockFor(tag)) {
                    // Runs on an io thread under the same key lock as get, put and remove.
                    // Serialization also happens here, so it captures the object's state at write
                    // time rather than at put time.
                    diskCache.putString(tag, serialize(object));
                }
                return 1;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter());
    }


    protected abstract long getMaxDiskSize();

    protected File getCacheDir() {
        // Subclasses place their directories under a "fusion" folder in the app's external cache
        // directory.
        return new File(AppHolder.instance.getExternalCacheDir(), "fusion");
    }

    public int getAppVersion() {
        return -1;
    }

    private String lockFor(String key) {
        // Interning maps equal keys to one String instance, so two threads that use equal keys
        // lock the same monitor.
        return key.intern();
    }

    public boolean isClosed() {
        return diskCache.isClosed();
    }

}
