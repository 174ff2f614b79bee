/*
 * Maps split-install data onto a directory tree under the app's files directory. The layout is
 * baseDir/splitcompat/<versionCode>/, which holds verified-splits, unverified-splits, temp, dex
 * and native-libraries/<split>. Every path getter goes through getVersionDir, so each path is
 * scoped to the version code read at construction. cleanOldVersions removes the sibling entries
 * left by other versions. Directory getters pass through CacheLocator.ensureDir, while file
 * getters only build a File object.
 */
package com.huawei.hms.feature.dynamicinstall;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.hms.feature.utils.CacheLocator;
import com.huawei.hms.feature.utils.Logger;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SplitStorage {
    private static final String TAG = "h";
    /**
     * Read once from PackageInfo.versionCode in the constructor; its decimal string names the
     * per-version directory.
     */
    private long appVersionCode = -1;
    private File baseDir;

    /**
     * Throws NameNotFoundException if the package lookup for the app's own package fails; str
     * names the subdirectory of getFilesDir that becomes baseDir.
     */
    public SplitStorage(Context context, String str) throws PackageManager.NameNotFoundException {
        this.baseDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + str);
        this.appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public final File getSplitFile(String str, String str2) throws IOException {
        return new File(getSplitNativeDir(str), str2);
    }

    /**
     * Deletes every entry under splitcompat, files included, whose name differs from the current
     * version code. For example, with version 42, entries 41 and 42-old are removed and 42 is
     * kept. Returns quietly if the directory is null or cannot be listed.
     */
    public final void cleanOldVersions() throws IOException {
        File splitCompatDir = getSplitCompatDir();
        if (splitCompatDir == null) {
            return;
        }
        String[] list = splitCompatDir.list();
        if (list == null) {
            return;
        }
        Logger.i(TAG, "begin clean old  VersionSplits ...");
        for (String str : list) {
            if (!TextUtils.equals(str, String.valueOf(this.appVersionCode))) {
                Logger.i(TAG, "begin clean old  VersionSplits " + str);
                CacheLocator.delete(new File(splitCompatDir, str));
            }
        }
    }

    public void deleteFile(File file) throws IOException {
        CacheLocator.delete(file);
    }

    public final void deleteSplit(String str) throws IOException {
        CacheLocator.delete(getSplitNativeDir(str));
    }

    public final File getVerifiedSplitFile(File file) throws IOException {
        return new File(getVerifiedDir(), file.getName());
    }

    /**
     * Scans verified-splits for regular files ending in .apk and names each split by dropping the
     * last four characters, so base.apk becomes split base. A failed listing yields an empty set.
     */
    public final Set<SplitApk> loadVerifiedSplits() throws IOException {
        File verifiedDir = getVerifiedDir();
        HashSet<SplitApk> hashSet = new HashSet<>();
        File[] listFiles = verifiedDir.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.isFile() && file.getName().endsWith(".apk")) {
                    hashSet.add(new SplitApk(file, SafeString.substring(file.getName(), 0, file.getName().length() - 4)));
                }
            }
        }
        return hashSet;
    }

    public final void deleteVerifiedSplit(String str) throws IOException {
        CacheLocator.delete(getVerifiedApkFile(str));
    }

    public final File getLockFile() throws IOException {
        return new File(getVersionDir(), "lock.tmp");
    }

    public final File getDexOptDir(String str) throws IOException {
        // Ensures that both dex and dex/<str> exist before returning the inner directory.
        return CacheLocator.ensureDir(new File(CacheLocator.ensureDir(new File(getVersionDir(), "dex")), str));
    }

    public File getNativeLibrariesDir() throws IOException {
        return CacheLocator.ensureDir(new File(getVersionDir(), "native-libraries"));
    }

    public File getSplitNativeDir(String str) throws IOException {
        return CacheLocator.ensureDir(new File(getNativeLibrariesDir(), str));
    }

    public File getSplitCompatDir() throws IOException {
        return CacheLocator.ensureDir(new File(this.baseDir, "splitcompat"));
    }

    /**
     * Returns the regular files directly inside the split's native directory. Subdirectories are
     * skipped, and a directory that cannot be listed gives an empty set.
     */
    public final Set<File> listSplitNativeFiles(String str) throws IOException {
        HashSet<File> hashSet = new HashSet<>();
        File[] listFiles = getSplitNativeDir(str).listFiles();
        if (listFiles == null) {
            return hashSet;
        }
        for (File file : listFiles) {
            if (file.isFile()) {
                hashSet.add(file);
            }
        }
        return hashSet;
    }

    /**
     * Appends .apk unless the name already ends with it, so foo and foo.apk resolve to the same
     * file.
     */
    private static String ensureApkSuffix(String str) {
        if (str.endsWith(".apk")) {
            return str;
        }
        return str + ".apk";
    }

    public final File getTempSplitFile(String str) throws IOException {
        return new File(getTempDir(), ensureApkSuffix(str));
    }

    /**
     * Returns each subdirectory name under native-libraries as a split name; plain files are
     * ignored and a failed listing gives an empty list.
     */
    final List<String> listSplitNames() throws IOException {
        ArrayList<String> list = new ArrayList<>();
        File[] listFiles = getNativeLibrariesDir().listFiles();
        if (listFiles == null) {
            return list;
        }
        for (File file : listFiles) {
            if (file.isDirectory()) {
                list.add(file.getName());
            }
        }
        return list;
    }

    public File getTempDir() throws IOException {
        return CacheLocator.ensureDir(new File(getVersionDir(), "temp"));
    }

    public final File getUnverifiedSplitFile(String str) throws IOException {
        return new File(getUnverifiedDir(), ensureApkSuffix(str));
    }

    public File getUnverifiedDir() throws IOException {
        return CacheLocator.ensureDir(new File(getVersionDir(), "unverified-splits"));
    }

    public final File getVerifiedApkFile(String str) throws IOException {
        return new File(getVerifiedDir(), ensureApkSuffix(str));
    }

    public File getVerifiedDir() throws IOException {
        return CacheLocator.ensureDir(new File(getVersionDir(), "verified-splits"));
    }

    public File getVersionDir() throws IOException {
        return CacheLocator.ensureDir(new File(getSplitCompatDir(), Long.toString(this.appVersionCode)));
    }

}
