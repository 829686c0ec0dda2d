/*
 * Keeps Serializable objects in numbered slots, both in a memory map and as one Java-serialized
 * file per slot. init picks a folder per app version and must run first, or getInstance returns
 * null. get loads a slot from disk once and then serves it from memory, put writes to both, and
 * remove clears both, all synchronized on the one instance.
 */
package com.zentero.cn.recruit.commons;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Objects kept across restarts in numbered slots, one file per slot under the given folder. A
 * different app version starts with an empty cache.
 */
public class AppSessionCache {
    private static AppSessionCache instance;
    private final File dir;
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    private AppSessionCache(File dir) {
        this.dir = dir;
    }

    public static void init(File dir, int version) throws IOException {
        File versionDir = new File(dir, "v" + version);
        if (!versionDir.isDirectory() && !versionDir.mkdirs()) {
            throw new IOException("can't create " + versionDir);
        }
        instance = new AppSessionCache(versionDir);
    }

    public static AppSessionCache getInstance() {
        return instance;
    }

    public synchronized Object get(int id) {
        // A miss is cached too: a slot with no file or an unreadable one is stored as null, so
        // later reads skip the disk until put.
        if (!values.containsKey(id)) {
            File file = new File(dir, String.valueOf(id));
            Object value = null;
            if (file.isFile()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    value = in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    file.delete();
                }
            }
            values.put(id, value);
        }
        return values.get(id);
    }

    public synchronized void put(int id, Object value) {
        values.put(id, value);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, String.valueOf(id))))) {
            out.writeObject(value);
        } catch (IOException e) {
            // If writing fails, for example because the value is not Serializable, the partial
            // file is removed but the memory copy stays until restart.
            new File(dir, String.valueOf(id)).delete();
        }
    }

    public synchronized void remove(int id) {
        values.remove(id);
        new File(dir, String.valueOf(id)).delete();
    }
}
