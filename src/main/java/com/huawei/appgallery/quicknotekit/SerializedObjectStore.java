/*
 * Writes one object to a fixed file path with Java serialization and reports success as a boolean
 * instead of throwing. Any Exception is caught and logged with the object's class, leaving the
 * result false, and both streams are closed in finally whatever happened.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class SerializedObjectStore<T> {
    /**
     * Set once at construction; every save writes to this path.
     */
    private String filePath;

    public SerializedObjectStore(String filePath) {
        this.filePath = filePath;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                DataSourceLogger.INSTANCE.error("SerializedObject", "Closeable exception", e);
            }
        }
    }

    /**
     * Gives the class for log lines, or "null" for a null object, so the failure logging itself
     * does not throw.
     */
    private String describeType(Object obj) {
        return obj != null ? obj.getClass().toString() : "null";
    }

    public boolean saveObject(T object) {
        ObjectOutputStream objectOutputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean written = false;
        try {
            // Opening the stream truncates an existing file, so a failed write can leave it empty
            // or partial.
            fileOutputStream = new FileOutputStream(this.filePath);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(object);
            objectOutputStream.flush();
            // Set only after writeObject and flush both return.
            written = true;
            DataSourceLogger.INSTANCE.debug("SerializedObject", "write type " + object.getClass() + " to disk sucessfully.");
        } catch (FileNotFoundException e) {
            DataSourceLogger.INSTANCE.logError("SerializedObject", "write file FileNotFoundException, " + describeType(object));
        } catch (IllegalArgumentException e) {
            DataSourceLogger.INSTANCE.logError("SerializedObject", "write file IllegalArgumentException, " + describeType(object));
        } catch (IOException e) {
            DataSourceLogger.INSTANCE.logError("SerializedObject", "write file IOException, " + describeType(object));
        } catch (Exception e) {
            DataSourceLogger.INSTANCE.logError("SerializedObject", "write file Exception, " + describeType(object));
        } finally {
            // The object stream is closed first, which also closes the file stream; if the object
            // stream was never built, the second call closes the file stream.
            closeQuietly(objectOutputStream);
            closeQuietly(fileOutputStream);
        }
        return written;
    }
}
