/*
 * Singleton that opens an MMKV instance by ID. MMKV.initialize must have run first, as
 * BasisApplication does at start.
 */
package com.syvetor.basis.utils;

import com.tencent.mmkv.MMKV;

public class EncryptedStore {
    private static final EncryptedStore instance = new EncryptedStore();

    public static EncryptedStore getInstance() {
        return instance;
    }

    public MMKV getStore(String id) {
        return MMKV.mmkvWithID(id);
    }
}
