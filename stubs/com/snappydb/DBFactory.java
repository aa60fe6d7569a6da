/*
 * Stand-in for the SnappyDB library (com.snappydb), written from the app's calls in
 * storage/SnappyDbStore: opens the app's key-value store under <filesDir>/snappydb.
 */
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {

    private DBFactory() {
    }

    public static DB open(Context context) throws SnappydbException {
        File dir = new File(context.getFilesDir(), "snappydb");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Cannot create " + dir);
        }
        return new DB(dir);
    }
}
