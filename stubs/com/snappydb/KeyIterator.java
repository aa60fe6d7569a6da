/*
 * Stand-in for the SnappyDB library (com.snappydb), written from the app's calls in
 * storage/SnappyDbStore: walks a snapshot of the store's keys in batches.
 */
package com.snappydb;

import java.util.ArrayList;
import java.util.List;

public class KeyIterator {

    private final List<String> keys;

    KeyIterator(List<String> keys) {
        this.keys = keys;
    }

    /**
     * The keys in arrays of at most size keys each.
     */
    public Iterable<String[]> byBatch(int size) {
        List<String[]> batches = new ArrayList<String[]>();
        for (int from = 0; from < keys.size(); from += size) {
            List<String> batch = keys.subList(from, Math.min(from + size, keys.size()));
            batches.add(batch.toArray(new String[batch.size()]));
        }
        return batches;
    }

    public void close() {
    }
}
