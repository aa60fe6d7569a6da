/*
 * Stand-in for the SnappyDB library (com.snappydb), written from the app's calls in
 * storage/SnappyDbStore: a persistent key-value store, one file per key in the store's
 * directory (the file name is the key's UTF-8 bytes in hex), each value written and read back
 * by Java serialization. A missing key throws SnappydbException.
 */
package com.snappydb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DB {

    /** Guards the files of every open DB: callers open the store from several threads. */
    static final Object LOCK = new Object();

    private final File dir;

    DB(File dir) {
        this.dir = dir;
    }

    public void put(String key, Object value) throws SnappydbException {
        checkKey(key);
        if (value == null) {
            throw new SnappydbException("Value must not be empty");
        }
        synchronized (LOCK) {
            File file = fileOf(key);
            File tmp = new File(dir, file.getName() + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                // Java serialization needs Serializable values, unlike SnappyDB's Kryo; others
                // fail here as SnappydbException.
                out.writeObject(value);
            } catch (IOException e) {
                tmp.delete();
                throw new SnappydbException("Failed to put " + key + ": " + e, e);
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                throw new SnappydbException("Failed to put " + key);
            }
        }
    }

    public <T> T getObject(String key, Class<T> className) throws SnappydbException {
        Object value = read(key);
        if (!className.isInstance(value)) {
            throw new SnappydbException("Value of " + key + " is not a " + className.getName());
        }
        return className.cast(value);
    }

    public boolean getBoolean(String key) throws SnappydbException {
        return getObject(key, Boolean.class);
    }

    public void del(String key) throws SnappydbException {
        checkKey(key);
        synchronized (LOCK) {
            File file = fileOf(key);
            if (file.exists() && !file.delete()) {
                throw new SnappydbException("Failed to delete " + key);
            }
        }
    }

    /**
     * Iterates over the keys present now, in key order.
     */
    public KeyIterator allKeysIterator() throws SnappydbException {
        List<String> keys = new ArrayList<String>();
        synchronized (LOCK) {
            String[] names = dir.list();
            if (names != null) {
                for (String name : names) {
                    if (!name.endsWith(".tmp")) {
                        keys.add(decodeKey(name));
                    }
                }
            }
        }
        Collections.sort(keys);
        return new KeyIterator(keys);
    }

    /**
     * Every write is on disk when put returns, so closing has nothing left to do.
     */
    public void close() throws SnappydbException {
    }

    private Object read(String key) throws SnappydbException {
        checkKey(key);
        synchronized (LOCK) {
            File file = fileOf(key);
            if (!file.isFile()) {
                throw new SnappydbException("Failed to get " + key + ": NotFound");
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new SnappydbException("Failed to get " + key + ": " + e, e);
            }
        }
    }

    private static void checkKey(String key) throws SnappydbException {
        if (key == null || key.length() == 0) {
            throw new SnappydbException("Key must not be empty");
        }
    }

    private File fileOf(String key) {
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            name.append(String.format("%02x", b & 0xff));
        }
        return new File(dir, name.toString());
    }

    private static String decodeKey(String name) {
        byte[] bytes = new byte[name.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(name.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
