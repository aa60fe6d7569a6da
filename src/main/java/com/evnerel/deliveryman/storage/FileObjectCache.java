/*
 * Stores Serializable objects in the app's private files and reads them back, one file per string
 * key. Keys become file names by hashing, and write overwrites the file. read returns null on any
 * miss or failure, and getIfFresh adds an age check based on the file's last-modified time. A
 * single shared instance keeps the Context it was first created with and uses it for every file
 * operation.
 */
package com.evnerel.deliveryman.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化工具，用于将数据写入手机内存
 */
public class FileObjectCache {

    private static FileObjectCache instance;
    private Context context;

    /**
     * Only the first call's context is kept; later callers get the same instance whatever context
     * they pass.
     */
    public static FileObjectCache getInstance(Context context) {
        if (instance == null) {
            instance = new FileObjectCache(context);
        }
        return instance;
    }

    private FileObjectCache(Context context) {
        super();
        this.context = context;
    }

    /**
     * freshTime is in seconds. With freshTime 60, a file last written 59 s ago is read, while one
     * written 61 s ago gives null without opening the file.
     */
    public Serializable getIfFresh(final String name, final int freshTime) {
        if (!isFresh(name, freshTime))
            return null;
        return read(name);
    }

    public Serializable read(final String name) {
        Serializable serializable = null;
        String fileName = fileName(name);
        // A missing file returns null at once, so callers can't tell a miss from a read failure.
        if (!exists(fileName))
            return serializable;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            serializable = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件.
        	if(e instanceof InvalidClassException){
        		File file = context.getFileStreamPath(fileName);
        		file.delete();
        	}
        } finally {
            // The streams may still be null if opening failed; the empty catches swallow that
            // along with any close error.
            try {
                ois.close();
            } catch (Exception e) {}
            try {
                fis.close();
            } catch (Exception e) {}
        }
        return serializable;
    }

    public boolean write(Serializable data, final String name) {
        String fileName = fileName(name);

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean result = false;
        try {
            // MODE_PRIVATE replaces any earlier file with the same name.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(data);
            oos.flush();
            // result turns true only after writeObject and flush have both returned, so false
            // means one of the steps threw.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (Exception e) {}
            try {
                fos.close();
            } catch (Exception e) {}
        }
        return result;
    }

    private boolean isFresh(final String name, final int freshTime) {
        // lastModified is in milliseconds, hence freshTime times 1000.
        File data = context.getFileStreamPath(fileName(name));
        return data.exists()
                && System.currentTimeMillis() - data.lastModified() <= freshTime * 1000;
    }

    // == private
    @SuppressWarnings("static-access")
    private boolean exists(String fileName) {
        return context.getFileStreamPath(fileName).exists();
    }

    private String fileName(String name) {
        // Keys with equal hash codes share a file. A negative hash code keeps its minus sign,
        // giving a name of "cache-" followed by digits.
        return "cache" + name.hashCode();
    }
}
