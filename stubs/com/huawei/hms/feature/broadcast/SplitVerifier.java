// Stand-in for the HMS dynamic-feature SDK's SplitVerifier: a split APK is accepted only when it belongs to this app
// and is signed exactly as the app is.
package com.huawei.hms.feature.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.huawei.hms.feature.dynamicinstall.SplitStorage;
import com.huawei.hms.feature.utils.FileUtils;
import com.huawei.hms.feature.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

final class SplitVerifier {
    private static final String TAG = "SplitVerifier";

    private SplitVerifier() {
    }

    /**
     * Checks every unverified split of the store: an accepted one moves to the verified splits, a
     * rejected one is deleted.
     *
     * @return whether all of them were accepted
     */
    static boolean verifySplits(Context context, SplitStorage store) throws IOException {
        File[] files = store.getUnverifiedDir().listFiles();
        boolean allVerified = true;
        if (files == null) {
            return true;
        }
        for (File file : files) {
            if (!file.isFile() || !file.getName().endsWith(".apk")) {
                continue;
            }
            if (verifyFile(context, file) && file.renameTo(store.getVerifiedSplitFile(file))) {
                continue;
            }
            Logger.w(TAG, "split rejected: " + file.getName());
            FileUtils.deleteFile(file);
            allVerified = false;
        }
        return allVerified;
    }

    /**
     * Whether the APK is of this app's package and carries exactly the app's signatures.
     */
    static boolean verifyFile(Context context, File apk) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo archive = packageManager.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !TextUtils.equals(archive.packageName, context.getPackageName())) {
            return false;
        }
        try {
            PackageInfo app = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return signaturesMatch(app.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether every intent names a split ("split_id") whose verified APK is already in the store
     * (false for no intents).
     */
    static boolean hasVerifiedFiles(SplitStorage store, List<Intent> intents) throws IOException {
        if (intents == null || intents.isEmpty()) {
            return false;
        }
        for (Intent intent : intents) {
            String splitId = intent.getStringExtra("split_id");
            if (TextUtils.isEmpty(splitId) || !store.getVerifiedApkFile(splitId).exists()) {
                return false;
            }
        }
        return true;
    }

    private static boolean signaturesMatch(Signature[] expected, Signature[] actual) {
        if (expected == null || actual == null || expected.length == 0) {
            return false;
        }
        return new HashSet<>(Arrays.asList(expected)).equals(new HashSet<>(Arrays.asList(actual)));
    }
}
