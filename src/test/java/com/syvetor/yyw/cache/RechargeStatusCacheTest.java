/*
 * Checks that RechargeStatusCache saves and loads its two times through the app's storage. Loading
 * before any save gives a new cache with zero times, and a null context gives null from loadCache
 * and false from saveCache.
 */
package com.syvetor.yyw.cache;

import static com.syvetor.TestHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeStatusCacheTest {

    @Test
    public void loadGivesANewCacheThenTheSavedTimes() {
        // Before any save, loadCache returns a new cache rather than null, with chargingTime 0.
        assertEquals(0, RechargeStatusCache.loadCache(app()).chargingTime);
        RechargeStatusCache cache = new RechargeStatusCache();
        cache.chargingTime = 1200;
        cache.lastChargingTime = 3400;
        // saveCache reports success as true.
        assertTrue(RechargeStatusCache.saveCache(app(), cache));
        RechargeStatusCache loaded = RechargeStatusCache.loadCache(app());
        assertEquals(1200, loaded.chargingTime);
        assertEquals(3400, loaded.lastChargingTime);
    }

    @Test
    public void noContextGivesNothing() {
        // A null context is answered with null and false rather than an exception.
        assertNull(RechargeStatusCache.loadCache(null));
        assertFalse(RechargeStatusCache.saveCache(null, new RechargeStatusCache()));
    }
}
