/*
 * Robolectric tests of ImageCache covering key lookup on the shared default instance,
 * least-recently-used eviction beyond thirty entries, and bitmap recycling on eviction and on
 * clear.
 */
package cn.jalvivo.gsv2.utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    /**
     * A 1x1 bitmap is enough because only identity and recycled state are checked.
     */
    private static Bitmap bitmap() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void cachesByUrl() {
        Bitmap a = bitmap();
        ImageCache.defaultCache().cache("a", a);
        assertSame(a, ImageCache.defaultCache().get("a"));
        assertNull(ImageCache.defaultCache().get("b"));
    }

    @Test
    public void evictsLeastRecentlyUsedBeyondThirty() {
        ImageCache cache = new ImageCache();
        Bitmap first = bitmap(), second = bitmap(), third = bitmap();
        cache.cache("0", first);
        cache.cache("1", second);
        cache.cache("2", third);
        // Keys "0" to "29" now fill the cache to exactly thirty entries.
        for (int i = 3; i < 30; i++) cache.cache("" + i, bitmap());
        // Reading "0" and re-caching "1" make both recent, so "2" becomes the least recently used.
        cache.get("0");
        cache.cache("1", second);
        // The 31st entry pushes the cache past thirty, so "2" is evicted and its bitmap is
        // recycled.
        cache.cache("30", bitmap());
        assertNull(cache.get("2"));
        assertTrue(third.isRecycled());
        assertSame(first, cache.get("0"));
        assertSame(second, cache.get("1"));
        assertFalse(first.isRecycled() || second.isRecycled());
    }

    @Test
    public void clearRecyclesAll() {
        ImageCache cache = new ImageCache();
        Bitmap a = bitmap();
        cache.cache("a", a);
        cache.clear();
        assertTrue(a.isRecycled());
        assertNull(cache.get("a"));
    }
}
