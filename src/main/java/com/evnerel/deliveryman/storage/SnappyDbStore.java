/*
 * Provides static helpers over the app's SnappyDB database: store and read objects by key, read a
 * boolean, and delete every key. Each helper opens the database, does its one operation and closes
 * it in a finally block, so no handle stays open between calls. A SnappydbException is logged and
 * swallowed, so callers see null, a default value or no result instead of an exception.
 */
package com.evnerel.deliveryman.storage;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.KeyIterator;
import com.snappydb.SnappydbException;
import com.evnerel.deliveryman.log.Logger;

/**
 * 数据存储(数据库)帮助类
 */
public class SnappyDbStore {

    private static final String TAG = SnappyDbStore.class.getSimpleName();

    /**
     * Each call opens and closes the database, also when reading fails. On a SnappydbException it
     * logs and returns null.
     */
    public static Object getObject(Context context, String dbKey, Class t) {
        Object object = null;
        try {
            DB snappydb = DBFactory.open(context);
            try {
                object = snappydb.getObject(dbKey, t);
            } finally {
                snappydb.close();
            }
        } catch (SnappydbException e) {
            Logger.error(TAG, e.getMessage());
        }

        return object;
    }

    /**
     * A failed put is only logged and the caller gets no signal; a later getObject then returns
     * the earlier value or null.
     */
    public static void putObject(Context context, String key, Object value) {
        try {
            DB snappyDB = DBFactory.open(context);
            try {
                snappyDB.put(key, value);
            } finally {
                snappyDB.close();
            }
        } catch (SnappydbException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    public static void deleteAll(Context context) {
        try {
            DB snappyDB = DBFactory.open(context);
            try {
                KeyIterator iterator = snappyDB.allKeysIterator();
                try {
                    // Keys are fetched 100 at a time and deleted one by one. The iterator is
                    // closed before the database, so it never outlives the handle.
                    for (String[] keys : iterator.byBatch(100)) {
                        for (String key : keys) {
                            snappyDB.del(key);
                        }
                    }
                } finally {
                    iterator.close();
                }
            } finally {
                snappyDB.close();
            }
        } catch (SnappydbException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    public static boolean getBoolean(Context context, String key) {
        // The default is true: if the key cannot be read, the caller gets true, not false.
        boolean val = true;
        try {
            DB snappydb = DBFactory.open(context);
            try {
                val = snappydb.getBoolean(key);
            } finally {
                snappydb.close();
            }
        } catch (SnappydbException e) {
            Logger.error(TAG, e.getMessage());
        }

        return val;
    }
}
