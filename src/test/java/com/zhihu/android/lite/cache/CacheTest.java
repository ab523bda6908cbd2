/*
 * Checks the HTML and JSON caches. Entries written through the shared HtmlCache instance are read
 * back by fresh instances, whose memory starts empty, so the values must come from disk. Removal
 * by URL, or by URL and local time, clears both memory and disk. Both the memory cache and the
 * disk cache drop their oldest entries once they pass their size. For each test the io scheduler
 * is replaced with a trampoline and reset afterwards.
 */
package com.zhihu.android.lite.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zhihu.android.lite.cache.model.CacheEntry;
import com.zhihu.android.module.AppHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class CacheTest {

    @Before
    public void writeToDiskAtOnce() {
        // Work scheduled on Schedulers.io() now runs at once on the calling thread, so a put
        // scheduled there has finished before the next line reads it back.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        // Restores the default schedulers so the replacement does not carry over to later tests in
        // the same JVM.
        RxJavaPlugins.reset();
    }

    /**
     * Every entry shares the key "k" and one fixed local time, so a round trip can be checked by
     * comparing content, scroll and that time.
     */
    private static CacheEntry entry(String content, int scroll) {
        CacheEntry entry = new CacheEntry();
        entry.key = "k";
        entry.content = content;
        entry.scroll = scroll;
        entry.localTime = 1700000000000L;
        return entry;
    }

    @Test
    public void htmlCacheKeepsEntriesAcrossRestarts() {
        String url = "https://www.example.org/question/1";
        HtmlCache.getInstance().putEntry(entry("<p>kept</p>", 120), url);

        // A new process starts with an empty memory cache and reads the entry back from disk.
        CacheEntry restored = new HtmlCache().getEntry(url);
        assertNotNull(restored);
        assertEquals("<p>kept</p>", restored.content);
        assertEquals(120, restored.scroll);
        assertEquals(1700000000000L, restored.localTime);

        HtmlCache.getInstance().removeEntry(url);
        assertNull(new HtmlCache().getEntry(url));
        // A URL that was never put gives null, not an empty entry.
        assertNull(new HtmlCache().getEntry("https://www.example.org/never-cached"));
    }

    @Test
    public void htmlEntryRemovedByItsUrlAndLocalTimeIsGone() {
        String url = "https://www.example.org/question/2";
        CacheEntry saved = entry("<p>stale</p>", 0);
        HtmlCache.getInstance().putEntry(saved, url);

        HtmlCache.getInstance().removeEntry(url, saved.localTime);
        assertNull(HtmlCache.getInstance().getEntry(url));
        // Checked on the shared instance and on a fresh one, so the entry is gone from memory and
        // from disk alike.
        assertNull(new HtmlCache().getEntry(url));
    }

    /** A JSON cache whose disk holds about two entries. */
    static class SmallCache extends JsonCache<CacheEntry> {
        @Override
        protected File getDirectory() {
            return new File(getCacheDir(), "small");
        }

        @Override
        protected long getMaxDiskSize() {
            return 200;
        }
    }

    @Test
    public void cachesEvictPastTheirSize() throws Exception {
        HtmlCache memoryOnly = new HtmlCache();
        // Eleven puts (i runs from 0 to 10 inclusive) are one more than the memory cache holds, so
        // the first, page0, is pushed out while page10 stays.
        for (int i = 0; i <= 10; i++) {
            memoryOnly.put("page" + i, entry("page " + i, i), false);
        }
        assertNull("the memory cache holds ten entries", memoryOnly.get("page0"));
        assertEquals(10, memoryOnly.get("page10").scroll);

        SmallCache cache = new SmallCache();
        for (int i = 0; i < 3; i++) {
            cache.put("entry" + i, entry("content of entry number " + i, i));
            // puts run on io threads: let each land before the next, so the oldest is entry0
            for (int wait = 0; wait < 500 && cache.diskCache.getString("entry" + i) == null; wait++) {
                // Each key is polled every 10 ms, up to 500 times, so the wait is bounded at about
                // 5 seconds per entry.
                Thread.sleep(10);
            }
        }
        // eviction runs on the cache's own thread; reading entry0 while waiting would make it recent
        for (int i = 0; i < 500 && cache.getDirectory().list((dir, name) -> name.endsWith(".0")).length > 2; i++) {
            Thread.sleep(10);
        }
        // Under the 200-byte limit, three entries of this size settle to at most two files ending
        // in ".0", and the one dropped must be the first written.
        assertNull("the oldest entry leaves the disk", cache.diskCache.getString("entry0"));
        assertNotNull(cache.diskCache.getString("entry2"));
    }
}
