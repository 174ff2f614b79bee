/*
 * Installs split APKs, delivered as content URIs in broadcast intents, by emulating their install
 * locally. intercept requires SplitCompat mode and hands the work to InterceptTask on a shared
 * executor; that task calls back into resetSessionStateIntents, deleteTempFiles, emulatedInstall
 * and copyEmulatedInstall. Files move through splitFileStore in stages: a randomly named temp
 * copy, verified and renamed to its session id, then renamed to an unverified file and verified as
 * a whole before emulation. Results reach InstallCallback as onSplitsVerified, onInstalled, or an
 * error code: -13 for copy or lock failure, -11 for verification failure, -12 for emulation
 * failure.
 */
package com.huawei.hms.feature.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.huawei.hms.feature.dynamicinstall.SplitCompatEmulator;
import com.huawei.hms.feature.dynamicinstall.SplitStorage;
import com.huawei.hms.feature.dynamicinstall.TaskExecutor;
import com.huawei.hms.feature.utils.FileUtils;
import com.huawei.hms.feature.utils.Logger;
import com.huawei.hms.feature.utils.SplitFileUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.List;

public class SplitInstallInterceptor implements BroadcastInterceptor {

    private static final String TAG = "LocalApk-FeatureCompat";

    private final Context context;
    /**
     * Package-private so InterceptTask can pass it to SplitVerifier.
     */
    final SplitStorage splitFileStore;
    private final SplitCompatEmulator splitEmulator;

    /**
     * Constructor of SplitInstallInterceptor.
     *
     * @param context context
     * @param splitFileStore splitFileStore
     */
    public SplitInstallInterceptor(Context context, SplitStorage splitFileStore) {
        this.context = context;
        this.splitFileStore = splitFileStore;
        this.splitEmulator = new SplitCompatEmulator();
    }

    /**
     * Ignores null and only logs an IOException, so cleanup in finally blocks does not throw from
     * here.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Logger.d(TAG, "close exception");
        }
    }

    /**
     * Null files are ignored and delete failures are logged, letting callers continue their own
     * error path.
     */
    private void deleteFileQuietly(File file) {
        try {
            if (file != null) {
                FileUtils.deleteFile(file);
            }
        } catch (IOException e) {
            Logger.w(TAG, "delete file error: " + file.getName() + " ");
        }
    }

    /**
     * Two stages with distinct codes: any exception while renaming temp files gives -13. An
     * exception or a false result from verifying the store gives -11. A return of 0 means both
     * stages passed.
     */
    private int copySplitsAndVerify(List<Intent> list) {
        try {
            renameTempToUnverified(list);
            Logger.i(TAG, "BroadcastInterceptorImpl Splits copied.");
        } catch (Exception exception) {
            Logger.e(TAG, "Copying splits failed .", exception);
            return -13;
        }
        boolean verified;
        try {
            verified = SplitVerifier.verifySplits(context, splitFileStore);
        } catch (Exception exception) {
            Logger.e(TAG, "Verifying splits failed.", exception);
            return -11;
        }
        if (!verified) {
            Logger.e(TAG, "BroadcastInterceptorImpl Split verification failed.");
            return -11;
        }
        Logger.i(TAG, "BroadcastInterceptorImpl Splits verified.");
        return 0;
    }

    final void emulatedInstall(InstallCallback callback) {
        Logger.i(TAG, "BroadcastInterceptorImpl emulatedInstall");
        boolean isSuccess;
        try {
            // 安装
            isSuccess = splitEmulator.emulateSplits(context.getApplicationContext());
        } catch (Exception exception) {
            Logger.e(TAG, "Error emulating splits.", exception);
            callback.onError(-12);
            return;
        }

        if (!isSuccess) {
            Logger.e(TAG, "BroadcastInterceptorImpl Emulating splits failed.");
            callback.onError(-12);
            return;
        }
        Logger.i(TAG, "BroadcastInterceptorImpl Splits installed.");
        callback.onInstalled();
    }

    final void copyEmulatedInstall(List<Intent> list, InstallCallback callback) {
        Logger.i(TAG, "BroadcastInterceptorImpl copyEmulatedInstall");
        // A null flag means the lock was not taken or the lock file was missing; in that case this
        // method returns without calling the callback.
        Integer installFlag = copyFromMarket(list);
        if (installFlag == null) {
            return;
        }
        Logger.i(TAG, "BroadcastInterceptorImpl copyEmulatedInstall installFlag : " + installFlag);
        if (installFlag == 0) {
            callback.onSplitsVerified();
        } else {
            callback.onError(installFlag);
        }
    }

    @Override
    public void intercept(List<Intent> intents, InstallCallback callback) {
        // Checked on the caller's thread, so the exception reaches the caller rather than the
        // executor.
        if (!splitEmulator.isSplitCompatMode()) {
            throw new IllegalStateException("App not in SplitCompat mode.");
        }
        Logger.i(TAG, "BroadcastInterceptorImpl isInSplitMode");
        TaskExecutor.getExecutor().execute(new InterceptTask(this, callback, intents));
    }

    private Integer copyFromMarket(List<Intent> intents) {
        Logger.i(TAG, "BroadcastInterceptorImpl copyFromMarket");
        Integer installFlag = null;

        // A lock file keeps concurrent copies apart; the copy is skipped when the lock is held.
        FileChannel channel = null;
        try {
            try {
                // The lock file comes from splitFileStore, so copies into the same store are
                // serialized across processes.
                channel = new RandomAccessFile(splitFileStore.getLockFile(), "rw").getChannel();
                FileLock lock = null;
                try {
                    lock = channel.tryLock(); // Returns null if another process holds the lock.
                } catch (OverlappingFileLockException exception) {
                    // The lock is already held within this process; skip the copy.
                }
                // Only the lock holder copies and verifies; the lock is released in finally even
                // if copySplitsAndVerify throws, and the channel is closed afterwards.
                if (lock != null) {
                    try {
                        installFlag = copySplitsAndVerify(intents);
                    } finally {
                        lock.release();
                    }
                }
            } catch (FileNotFoundException exception) {
                Logger.e(TAG, "copy-from-market file not found.");
            } finally {
                if (channel != null) {
                    channel.close();
                }
            }
        } catch (Exception exception) {
            // Any other failure, including an IOException from tryLock or close, is reported as
            // -13.
            Logger.e(TAG, "Locking files failed", exception);
            return -13;
        }
        return installFlag;
    }

    private File copyIntentToTempFile(Intent intent) throws IOException {
        Logger.i(TAG, "begin reset :  ");
        // The copy first lands under a random ten-character name, because the session id is read
        // from the downloaded file only after the download finishes.
        String tempFileName = FileUtils.randomString(10);
        Logger.i(TAG, "temp file name :  " + tempFileName);
        File tempSplitFile = splitFileStore.getTempSplitFile(tempFileName);
        if (tempSplitFile.exists()) {
            Logger.d(TAG, "begin delete old file :  " + tempSplitFile.getAbsolutePath());
            FileUtils.deleteFile(tempSplitFile);
        }
        Logger.i(TAG, "begin get  data from market   ");
        ParcelFileDescriptor pfd = null;
        BufferedInputStream bufferedInputStream = null;

        try {
            if (intent.getData() == null) {
                Logger.w(TAG, "get intent data error.");
                return null;
            }
            // The intent's data URI is opened read-only through the content resolver; any failure
            // here, or a null descriptor, leaves the stream null and leads to returning null after
            // closing the descriptor.
            pfd = context.getContentResolver().openFileDescriptor(intent.getData(), "r");
            if (pfd != null) {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(pfd.getFileDescriptor()));
            }
        } catch (Exception exception) {
            Logger.e(TAG, "remote file is not found", exception);
            bufferedInputStream = null;
        }

        if (bufferedInputStream == null) {
            Logger.w(TAG, "get file error,  bufferedInputStream is null  ");
            closeQuietly(pfd);
            return null;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempSplitFile);
            byte[] bytes = new byte[4096];
            int byteCount;
            // Copies in 4096-byte chunks until read reports end of stream; a 10,000-byte file
            // takes three reads of 4096, 4096 and 1808 bytes.
            while ((byteCount = bufferedInputStream.read(bytes)) > 0) {
                fos.write(bytes, 0, byteCount);
            }
            // Each file is verified on its own before it gets its final name; a copy that fails
            // verification is deleted and yields null.
            boolean verified = SplitVerifier.verifyFile(context, tempSplitFile);
            if (!verified) {
                deleteFileQuietly(tempSplitFile);
                return null;
            }
            // The file is renamed to its session id, and that name becomes the intent's split_id
            // in resetSessionStateIntents.
            String sesionID = SplitFileUtils.getSessionId(tempSplitFile);
            File sesionFile = splitFileStore.getTempSplitFile(sesionID);
            Logger.i(TAG, "end get  data from market");
            Logger.i(TAG, tempSplitFile.getName() + " rename to  " + sesionFile.getName());
            tempSplitFile.renameTo(sesionFile);
            return sesionFile;
        } catch (Exception exception) {
            deleteFileQuietly(tempSplitFile);
            Logger.w(TAG, "copy exception");
        } finally {
            closeQuietly(bufferedInputStream);
            closeQuietly(fos);
            closeQuietly(pfd);
        }
        return null;
    }

    private void renameTempToUnverified(List<Intent> intents) throws IOException {
        Logger.i(TAG, "begin  rename  temp file to UnVerified file");

        for (Object aSessionStateIntents : intents) {
            Intent intent = (Intent) aSessionStateIntents;
            String splitID = intent.getStringExtra("split_id");
            // Intents whose copy failed carry an empty split_id and are skipped.
            if (TextUtils.isEmpty(splitID)) {
                continue;
            }
            File tempFile = splitFileStore.getTempSplitFile(splitID);
            Logger.d(TAG, "begin  rename temp file  " + splitID);
            // 删除之前的文件
            if (tempFile.exists() && splitFileStore.getUnverifiedSplitFile(splitID).exists()) {
                FileUtils.deleteFile(splitFileStore.getUnverifiedSplitFile(splitID));
            }
            if (tempFile.exists() && splitFileStore.getVerifiedApkFile(splitID).exists()) {
                FileUtils.deleteFile(splitFileStore.getVerifiedApkFile(splitID));
            }
            // If there is no temp file and an older file exists, nothing is renamed. If neither
            // older file exists and the temp file is also absent, renameTo returns false and that
            // result is logged.
            if (!splitFileStore.getUnverifiedSplitFile(splitID).exists() && !splitFileStore
                    .getVerifiedApkFile(splitID).exists()) {
                Logger.i("RemoteFeatureCompat", "copy split_id " + splitID);
                boolean result = tempFile.renameTo(splitFileStore.getUnverifiedSplitFile(splitID));
                Logger.i(TAG, "end  rename temp file ,reuslt: " + result);
            }
        }
        Logger.i(TAG, "end  rename  temp file to UnVerified file");
    }

    final void deleteTempFiles(List<Intent> intents) {
        Logger.i(TAG, "begin  delete  temp file before install ");
        for (Object aSessionStateIntents : intents) {
            Intent intent = (Intent) aSessionStateIntents;
            String splitID = intent.getStringExtra("split_id");
            // Empty ids from failed copies are skipped; a failed delete is logged and the loop
            // goes on with the next intent.
            if (TextUtils.isEmpty(splitID)) {
                continue;
            }
            try {
                // 删除之前的文件
                if (splitFileStore.getTempSplitFile(splitID).exists()) {
                    FileUtils.deleteFile(splitFileStore.getTempSplitFile(splitID));
                }
            } catch (IOException exception) {
                Logger.w(TAG, " delete  temp file encoutor error ");
            }
        }
        Logger.i(TAG, "end  delete  temp file before install ");
    }

    /**
     * Rewrites every intent in place: split_id becomes the copied file's session-id name, or an
     * empty string when copying failed or threw, so later loops can skip it.
     */
    final void resetSessionStateIntents(List<Intent> intents) {
        Logger.i(TAG, "begin reset  SessionStateIntents");
        for (Object aSessionStateIntents : intents) {
            Intent intent = (Intent) aSessionStateIntents;
            File tempFile = null;
            try {
                tempFile = copyIntentToTempFile(intent);
            } catch (IOException exception) {
                Logger.e(TAG, "Error hapened: ", exception);
            }
            intent.putExtra("split_id", (tempFile != null) ? tempFile.getName() : "");
        }
    }
}
