/*
 * Saves one object of type T to a fixed file with Java serialization and reads it back, logging
 * failures through AppStoreLogger instead of throwing them. save and load each wrap a file stream
 * in an object stream and close both in finally, inner stream first. Callers see a failure only as
 * save returning false or load returning null.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileObjectStore<T> {
    private String filePath;

    public FileObjectStore(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The failure logs use this because the object may be null there, and calling getClass on null
     * would throw inside the catch block.
     */
    private String describeType(Object value) {
        return value != null ? value.getClass().toString() : "null";
    }

    /**
     * File.lastModified returns 0 when the file is missing or cannot be read, so 0 also covers the
     * case where nothing has been saved yet.
     */
    public long getLastModified() {
        return new File(this.filePath).lastModified();
    }

    /**
     * Returns true once writeObject completes, and a null object is written as a null reference
     * and still succeeds. For example, a field whose type is not Serializable makes writeObject
     * throw NotSerializableException, which is an IOException, so the result stays false.
     */
    public boolean save(T object) {
        boolean result = false;
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(this.filePath);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(object);
            result = true;
            if (AppStoreLogger.isLoggable() && object != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("write type ");
                sb.append(object.getClass());
                sb.append(" to disk sucessfully.");
                AppStoreLogger.info("SerializedObject", sb.toString());
            }
        } catch (FileNotFoundException e) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("write file FileNotFoundException, ");
            sb2.append(describeType(object));
            AppStoreLogger.warn("SerializedObject", sb2.toString());
        } catch (IllegalArgumentException e) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("write file IllegalArgumentException, ");
            sb3.append(describeType(object));
            AppStoreLogger.warn("SerializedObject", sb3.toString());
        } catch (IOException e) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("write file IOException, ");
            sb4.append(describeType(object));
            AppStoreLogger.warn("SerializedObject", sb4.toString());
        } catch (Exception e) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append("write file Exception, ");
            sb5.append(describeType(object));
            AppStoreLogger.warn("SerializedObject", sb5.toString());
        } finally {
            // Closing the object stream first lets its buffered bytes reach the file stream before
            // that stream closes.
            FileUtils.closeQuietly(objectOutputStream);
            FileUtils.closeQuietly(fileOutputStream);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public T load() {
        T result = null;
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = new FileInputStream(this.filePath);
            objectInputStream = new ObjectInputStream(fileInputStream);
            // Erasure makes this cast unchecked: an object of another type passes here and fails
            // with ClassCastException only where the caller uses it as T.
            result = (T) objectInputStream.readObject();
            if (AppStoreLogger.isLoggable() && result != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("read type ");
                sb.append(result.getClass());
                sb.append(" from disk sucessfully.");
                AppStoreLogger.info("SerializedObject", sb.toString());
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException subclasses IOException, so this catch must stay before the
            // IOException one or the compiler rejects it as unreachable.
            AppStoreLogger.warn("SerializedObject", "read file FileNotFoundException");
        } catch (ClassNotFoundException e) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("read file ClassNotFoundException");
            sb2.append(e.getMessage());
            AppStoreLogger.warn("SerializedObject", sb2.toString());
        } catch (IOException e2) {
            // An empty file lands here too, because ObjectInputStream's constructor reads a stream
            // header and hits EOFException.
            StringBuilder sb3 = new StringBuilder();
            sb3.append("read file IOException");
            sb3.append(e2.getMessage());
            AppStoreLogger.warn("SerializedObject", sb3.toString());
        } catch (IllegalArgumentException e3) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("read file IllegalArgumentException");
            sb4.append(e3.getMessage());
            AppStoreLogger.warn("SerializedObject", sb4.toString());
        } catch (Exception e4) {
            // Only this branch passes the exception itself to the logger, while the other branches
            // log just its message.
            AppStoreLogger.logException("SerializedObject", "read file Exception", e4);
        } finally {
            FileUtils.closeQuietly(objectInputStream);
            FileUtils.closeQuietly(fileInputStream);
        }
        return result;
    }
}
