/*
 * Keeps two charging timestamps as one JSON string in an encrypted key-value store. cacheKey is
 * used both as the store name and as the entry key. saveCache serializes the whole object and
 * loadCache parses it back.
 */
package com.syvetor.yyw.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.utils.EncryptedStore;
import com.syvetor.vipgift.StringDecoder;

public class RechargeStatusCache {
    @JSONField(name = "chargingTime")
    public long chargingTime;
    @JSONField(name = "lastChargingTime")
    public long lastChargingTime;

    public static final String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Returns false without writing when context is null; otherwise it returns the store's encode
     * result.
     */
    static boolean saveCache(Context context, RechargeStatusCache cache) {
        if (context == null) return false;
        return EncryptedStore.getInstance().getStore(cacheKey).encode(cacheKey, JSON.toJSONString(cache));
    }

    public static RechargeStatusCache loadCache(Context context) {
        if (context == null) return null;
        String json = EncryptedStore.getInstance().getStore(cacheKey).getString(cacheKey, null);
        RechargeStatusCache cache = JSON.parseObject(json,RechargeStatusCache.class);
        // When nothing has been stored yet, a new object with both times at 0 is returned, so null
        // only comes back when context is null.
        if (cache == null) {
            cache =  new RechargeStatusCache();
        }
        return cache;
    }
}
