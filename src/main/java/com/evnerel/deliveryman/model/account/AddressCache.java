package com.evnerel.deliveryman.model.account;

import android.content.Context;

import com.evnerel.deliveryman.entity.AddressEntity;
import com.evnerel.deliveryman.entity.BaseEntity;
import com.evnerel.deliveryman.storage.SnappyDbStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址缓存
 */

public class AddressCache extends BaseEntity {
    public static final String ADDRESS_KEY = "cache_file_address";

    public List addresses;

    public void save(Context context) {
        SnappyDbStore.putObject(context, ADDRESS_KEY, this);
    }

    public static AddressCache load(Context context) {
        return (AddressCache) SnappyDbStore.getObject(context, ADDRESS_KEY, AddressCache.class);
    }

    public static void addAddress(Context context, AddressEntity address) {
        AddressCache cache = load(context);
        // load gives back whatever was saved under ADDRESS_KEY, or null if nothing was or reading
        // failed; then a new cache, or a new list, starts with this address.
        if (cache == null) {
            cache = new AddressCache();
        }
        if (cache.addresses == null) {
            cache.addresses = new ArrayList();
        }
        cache.addresses.add(address);

        // The whole cache is written back, so the new address is only persisted after this save.
        cache.save(context);
    }
}
