/*
 * Opens a local file in whatever external app can view it. openFile checks the path, requests
 * storage permission, and builds an ACTION_VIEW intent. setFileDataAndType then attaches a content
 * URI from FileProvider on Android 7.0 and later, or a plain file URI on older releases. If no app
 * handles the file's MIME type, it falls back to any type, and on newer releases it grants URI
 * access to every app that can handle the intent.
 */
package com.huawei.appgallery.quicknotekit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.ui.base.SNSBaseActivity;

import java.io.File;
import java.util.List;

/**
 * FileOpenUtil
 *
 */
public class FileOpenUtil {
    /**
     * grantUriPermissionsForIntent
     *
     * @param context
     * @param uri
     * @param intent
     */
    private static void grantUriPermissionsForIntent(Context context, Uri uri, Intent intent) {
        // Only activities matching MATCH_DEFAULT_ONLY are listed, which are the ones an implicit
        // startActivity can reach.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Each handler package gets both read and write access to the content URI, in addition
            // to the grant flags openFile puts on the intent.
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * setFileDataAndType
     *
     * @param context
     * @param file
     * @param intent
     * @param type
     */
    private static void setFileDataAndType(Context context, File file, Intent intent, String type) {
        // On N and above a file URI cannot be shared, so a content URI is used. Its authority is
        // the package name plus ".sns.fileprovider", which must match a declared FileProvider
        // whose paths include the file, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // android 7.0以上
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".sns.fileprovider", file);
            intent.setDataAndType(uri, type);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setDataAndType(uri, "*/*");
            }
            grantUriPermissionsForIntent(context, uri, intent);
        } else {
            // Older releases accept file URIs directly, so no permission grant is needed here.
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, type);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setDataAndType(uri, "*/*");
            }
        }

    }

    /**
     * open File
     *
     * @param context
     * @param filePath
     * @return boolean
     */
    public static boolean openFile(SNSBaseActivity context, String filePath) {
        // An empty path or a missing file returns false before any permission request or intent is
        // made.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        HwsnsLogger.warn("FileOpenUtil", " openFile ");
        String permission[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtil2.requestPermissionsWithDialog(context, permission);
        // When the strict check returns false, the method returns true without building or
        // starting the intent.
        if (!PermissionsUtil2.requestMissingPermissionsStrict(context, permission, 17)) {
            return true;
        }
        Intent intent = new Intent();

        String type = MediaFileUtil.getMimeType(file.getName());
        // NEW_TASK is set so the viewer starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        setFileDataAndType(context, file, intent, type);
        // These flags are added after the data is set, so the handler receives read and write
        // access to the URI along with the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(intent);

        return true;
    }
}
