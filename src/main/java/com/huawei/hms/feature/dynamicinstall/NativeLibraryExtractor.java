/*
 * Extracts the native .so libraries of verified split APKs into per-split directories supplied by
 * SplitStorage. Each APK is scanned for lib/<abi>/<name>.so entries, which are grouped by ABI. The
 * groups are then reduced to one entry per library name by walking Build.SUPPORTED_ABIS in device
 * preference order. extractNativeLibraries deletes native directories that have no verified APK,
 * copies missing or size-mismatched libraries, and removes stray files. extractForSplit copies
 * nothing; it only checks whether a split's libraries are already present and returns null if any
 * is not.
 */
package com.huawei.hms.feature.dynamicinstall;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.feature.utils.Logger;
import com.huawei.hms.feature.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibraryExtractor {
    /**
     * The whole entry name must match. Group 1 is the ABI directory and group 2 is the file name.
     * For example, lib/arm64-v8a/libfoo.so gives ABI arm64-v8a and name libfoo.so. By contrast,
     * lib/x86/sub/libbar.so and assets/lib/x86/a.so do not match.
     */
    private static final Pattern NATIVE_LIB_PATTERN = Pattern.compile("lib/([^/]+)/([^/\\r\\n]*\\.so)$");
    private static final String PARENT_DIR_PREFIX = "../";
    private static final String TAG = "g";
    /**
     * Supplies every directory and file path used here and carries out all deletions.
     */
    private SplitStorage splitStorage;

    public NativeLibraryExtractor(SplitStorage splitStorage) {
        this.splitStorage = splitStorage;
    }

    // Only checks whether the split's native libraries are already extracted; clears the flag if one is missing.
    private HashSet<File> extractSplitLibraries(SplitApk split, AtomicBoolean atomicBoolean) {
        // Collects the expected file of every selected library, whether or not it is up to date.
        HashSet<File> hashSet = new HashSet<>();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(split.getFile());
            Map<String, Set<NativeLibraryEntry>> collectNativeLibraries = collectNativeLibraries(zipFile, split);
            Logger.i(TAG, "native codes size: " + collectNativeLibraries.size());
            Logger.d(TAG, "mNatvieCodes " + collectNativeLibraries.toString());
            Map<String, NativeLibraryEntry> selectAbiLibraries = selectAbiLibraries(collectNativeLibraries);
            Logger.i(TAG, "install codes value size: " + selectAbiLibraries.values().size());
            for (NativeLibraryEntry nativeLibraryEntry : selectAbiLibraries.values()) {
                File splitFile = this.splitStorage.getSplitFile(split.getName(), nativeLibraryEntry.name);
                // A file counts as present only if it exists and its length equals the entry's
                // uncompressed size. A 0-byte leftover of a 12000-byte library clears the flag. If
                // the zip records no size, getSize returns -1 and no file can match.
                boolean upToDate = splitFile.exists() && splitFile.length() == nativeLibraryEntry.entry.getSize();
                if (!upToDate) {
                    String shortPath = PathUtils.shortenPath(splitFile.getAbsolutePath(), File.separator, 2);
                    Logger.i(TAG, "Split '%s' native library does not exist", split.getName());
                    Logger.d(TAG, "native library '%s' does not exist, extracting to '%s'", nativeLibraryEntry.name, shortPath);
                    atomicBoolean.set(false);
                }
                hashSet.add(splitFile);
            }
        } catch (IOException e) {
            Logger.w(TAG, "extract failed", e);
            atomicBoolean.set(false);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    Logger.w(TAG, "extract failed\uff0cclose file failed", e);
                }
            }
        }
        return hashSet;
    }

    /**
     * Build.SUPPORTED_ABIS lists ABIs in device preference order, so the first ABI that provides a
     * library name wins. For example, with arm64-v8a listed before armeabi-v7a, a libfoo.so
     * present under both is taken from arm64-v8a. A libbar.so present only under armeabi-v7a is
     * taken from there. ABIs the device does not support are never chosen.
     */
    private static Map<String, NativeLibraryEntry> selectAbiLibraries(Map<String, Set<NativeLibraryEntry>> map) {
        HashMap<String, NativeLibraryEntry> hashMap = new HashMap<>();
        for (String supported : Build.SUPPORTED_ABIS) {
            if (map.containsKey(supported)) {
                Logger.d(TAG, "Use this ABI: there are native libraries for supported ABI %s; " + supported);
                for (NativeLibraryEntry nativeLibraryEntry : map.get(supported)) {
                    if (hashMap.containsKey(nativeLibraryEntry.name)) {
                        Logger.d(TAG, "Already present for a better ABI: skipping library %s for ABI %s.", nativeLibraryEntry.name, supported);
                    } else {
                        hashMap.put(nativeLibraryEntry.name, nativeLibraryEntry);
                        Logger.d(TAG, "using library %s for ABI %s", nativeLibraryEntry.name, supported);
                    }
                }
            } else {
                Logger.d(TAG, " there are no native libraries for supported ABI %s", supported);
            }
        }
        return hashMap;
    }

    private static Map<String, Set<NativeLibraryEntry>> collectNativeLibraries(ZipFile zipFile, SplitApk split) {
        HashMap<String, Set<NativeLibraryEntry>> hashMap = new HashMap<>();
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            // On the first entry name containing the parent-directory prefix, the loop ends. Only
            // libraries enumerated before that entry are returned.
            if (zipEntry.getName().contains(PARENT_DIR_PREFIX)) {
                Logger.w(TAG, "Insecure zip path.");
                break;
            }
            Matcher matcher = NATIVE_LIB_PATTERN.matcher(zipEntry.getName());
            if (matcher.matches()) {
                String abi = matcher.group(1);
                String libraryName = matcher.group(2);
                Logger.d(TAG, " Split '%s' has native library '%s' for ABI '%s'", split.getName(), libraryName, abi);
                Set<NativeLibraryEntry> set = hashMap.get(abi);
                if (set == null) {
                    set = new HashSet<>();
                    hashMap.put(abi, set);
                }
                // Pairs the zip entry, used for its size and data, with the bare file name, which
                // serves as both the map key and the output file name.
                set.add(new NativeLibraryEntry(zipEntry, libraryName));
            }
        }
        return hashMap;
    }

    /**
     * Streams one zip entry into the target file in 4096-byte chunks. I/O errors are logged and
     * not rethrown to the caller.
     */
    private static void copyZipEntry(ZipFile zipFile, ZipEntry zipEntry, File file) {
        byte[] buffer = new byte[4096];
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = zipFile.getInputStream(zipEntry);
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at the end of the stream; a return of 0 also ends the copy.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Logger.w(TAG, "write entry failed", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.w(TAG, "write entry failed, close input stream failed", e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger.w(TAG, "write entry failed, close output stream failed", e);
                }
            }
        }
    }

    /**
     * Performs the same scan and ABI selection as extractSplitLibraries, but copies missing or
     * size-mismatched libraries out of the APK. Returns every selected library file, or null if
     * opening or reading the APK throws.
     */
    private HashSet<File> extractLibrariesForSplit(SplitApk split) {
        HashSet<File> hashSet = new HashSet<>();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(split.getFile());
            Map<String, Set<NativeLibraryEntry>> collectNativeLibraries = collectNativeLibraries(zipFile, split);
            Logger.i(TAG, "native codes size: " + collectNativeLibraries.size());
            Logger.d(TAG, "mNatvieCodes " + collectNativeLibraries.toString());
            Map<String, NativeLibraryEntry> selectAbiLibraries = selectAbiLibraries(collectNativeLibraries);
            Logger.i(TAG, "install codes value size: " + selectAbiLibraries.values().size());
            for (NativeLibraryEntry nativeLibraryEntry : selectAbiLibraries.values()) {
                File splitFile = this.splitStorage.getSplitFile(split.getName(), nativeLibraryEntry.name);
                // Files whose length already equals the entry size are left untouched, so repeated
                // runs copy only what is missing or different.
                if (!(splitFile.exists() && splitFile.length() == nativeLibraryEntry.entry.getSize())) {
                    Logger.i(TAG, "Split '%s' native library does not exist", split.getName());
                    Logger.d(TAG, "native library '%s' does not exist, extracting to '%s'", nativeLibraryEntry.name, splitFile.getAbsoluteFile());
                    copyZipEntry(zipFile, nativeLibraryEntry.entry, splitFile.getAbsoluteFile());
                }
                // Added whether or not a copy happened, so the set lists every file that belongs
                // to the split.
                hashSet.add(splitFile);
            }
        } catch (IOException e) {
            Logger.w(TAG, "extract failed", e);
            return null;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    Logger.w(TAG, "extract failed\uff0cclose file failed", e);
                }
            }
        }
        return hashSet;
    }

    /**
     * Runs in three steps. First, it removes native directories whose split has no verified APK.
     * Second, it extracts libraries for each verified split. Third, it deletes files the APK did
     * not produce. Returns the union of the kept files. IOException from storage lookups
     * propagates, while a zip error only skips that split.
     */
    public Set<File> extractNativeLibraries() throws IOException {
        Logger.i(TAG, "begin extract native libraries");
        // Verified split names are APK file names with .apk removed; the matching below compares
        // them with native directory names.
        Set<SplitApk> loadVerifiedSplits = this.splitStorage.loadVerifiedSplits();
        Iterator<String> it = this.splitStorage.listSplitNames().iterator();
        while (it.hasNext()) {
            String str = it.next();
            boolean hasVerifiedSplit = false;
            for (SplitApk splitApk : loadVerifiedSplits) {
                if (TextUtils.equals(splitApk.getName(), str)) {
                    hasVerifiedSplit = true;
                    break;
                }
            }
            if (!hasVerifiedSplit) {
                Logger.d(TAG, "FeatureNativeLibraryExtractor: extracted split" + str + "is rootless; deleting");
                this.splitStorage.deleteSplit(str);
            }
        }
        HashSet<File> hashSet = new HashSet<>();
        for (SplitApk splitApk : loadVerifiedSplits) {
            HashSet<File> extractedFiles = extractLibrariesForSplit(splitApk);
            // Null means the APK could not be read, so the split's existing files are neither
            // deleted nor returned.
            if (extractedFiles == null) {
                continue;
            }
            for (File nativeFile : this.splitStorage.listSplitNativeFiles(splitApk.getName())) {
                // File.equals compares path names, so a file survives only if its path equals one
                // built by getSplitFile.
                if (!extractedFiles.contains(nativeFile)) {
                    Logger.i(TAG, "file '%s' found in split '%s' that is not in the split  apk file '%s'.removing: ", nativeFile.getName(), splitApk.getName(), splitApk.getFile().getName());
                    this.splitStorage.deleteFile(nativeFile);
                }
            }
            hashSet.addAll(extractedFiles);
        }
        return hashSet;
    }

    /**
     * The AtomicBoolean acts as an out-flag that starts true. Any missing or wrong-sized file, or
     * any I/O error, clears it, and the method then returns null.
     */
    public final Set<File> extractForSplit(SplitApk split) {
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        Set<File> extractSplitLibraries = extractSplitLibraries(split, atomicBoolean);
        return atomicBoolean.get() ? extractSplitLibraries : null;
    }

}
