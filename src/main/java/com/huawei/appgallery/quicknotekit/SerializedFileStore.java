/*
 * Reads and writes one Java-serialized object at a fixed file path. read returns null on any
 * failure and write returns false on an I/O failure, and both log the error. The streams are
 * closed quietly in finally in every case.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class SerializedFileStore<T> {
    private String path;

    public SerializedFileStore(String path) {
        this.path = path;
    }

    public T read() {
        FileInputStream fis = null;
        CustomObjectInputStream ois = null;
        T result = null;
        try {
            fis = new FileInputStream(path);
            ois = new CustomObjectInputStream(fis);
            // The cast is unchecked, so a stored object of the wrong type shows up as a
            // ClassCastException where the caller uses it.
            result = (T) ois.readObject();
        } catch (Exception e) {
            AccountJsLogger.logError("SerializedObject", "read file error ", true);
        } finally {
            CommonUtils.closeQuietly(fis);
            CommonUtils.closeQuietly(ois);
        }
        return result;
    }

    public boolean write(T obj) {
        FileOutputStream fos = null;
        ObjectOutputStream out = null;
        try {
            // Opening the stream replaces any existing file contents.
            fos = new FileOutputStream(path);
            out = new ObjectOutputStream(fos);
            out.writeObject(obj);
        } catch (IOException e) {
            AccountJsLogger.logError("SerializedObject", "read file error ", true);
            return false;
        } finally {
            CommonUtils.closeQuietly(fos);
            CommonUtils.closeQuietly(out);
        }
        return true;
    }
}
