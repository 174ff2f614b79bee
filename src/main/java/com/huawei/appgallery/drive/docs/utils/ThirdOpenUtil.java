package com.huawei.appgallery.drive.docs.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.huawei.appgallery.drive.docs.model.OperationState;
import com.huawei.appgallery.quicknotekit.ChecksumHelper;
import com.huawei.appgallery.quicknotekit.DeviceUtils;
import com.huawei.appgallery.quicknotekit.FileDescriptorFactory;
import com.huawei.appgallery.quicknotekit.FileUriBuilder;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.ToastUtils;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.util.Locale;

public class ThirdOpenUtil {

    private static Intent buildIntent(String mime, File file, Intent intent) {
        if (mime == null) {
            return new SafeIntent(intent);
        }
        boolean compressType = mime.contains("zip") || mime.contains("rar") || mime.contains("7z");
        if (compressType && intent != null) {
            intent.putExtra("fileUri", Uri.fromFile(file));
        }
        return new SafeIntent(intent);
    }

    /**
     * Keeps a uri already built by FileUriBuilder; otherwise it asks FileProvider for a content
     * uri under this app's authority.
     */
    private static Uri resolveUri(Uri uri, Activity activity, File file) {
        if (null == uri) {
            uri = FileProvider.getUriForFile(activity, "com.huawei.appgallery.drive.docs.fileprovider", file);
        }
        return uri;
    }

    /**
     * Returns badged only when it is non-null and differs, ignoring case, from the file's
     * extension; otherwise mime is kept. For "a.pdf", a badged "PDF" keeps mime, while a badged
     * "txt" replaces it.
     */
    private static String resolveMimeType(String badged, File file, String mime) {
        boolean badgedNotEqualsFileType = null != badged
                && !badged.equalsIgnoreCase(HiDiskCommonUtil.getFileExtension(file));
        return !badgedNotEqualsFileType ? mime : badged;
    }

    /**
     * Routes the intent to the resolver component chosen by the vendor check, adding task flags,
     * read and write uri grant flags, and the "isNeedClearPreferredActivityAsUser" extra.
     * grantUriPermission also gives the resolver's package read and write access to the uri
     * directly. Any exception is logged and swallowed.
     */
    private static void openWithChooser(Activity activity, Intent intent, Uri uri) {
        try {
            ComponentName resolverComponentName;
            if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                resolverComponentName = new ComponentName("com.hihonor.android.internal.app",
                        "com.hihonor.android.internal.app.HwResolverActivity");
            } else {
                resolverComponentName = new ComponentName("com.huawei.android.internal.app",
                        "com.huawei.android.internal.app.HwResolverActivity");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT
                    | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setComponent(resolverComponentName);
            intent.putExtra("isNeedClearPreferredActivityAsUser", true);
            activity.grantUriPermission(resolverComponentName.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            IntentUtils.safeStartActivity(activity, new SafeIntent(intent));
        } catch (Exception e) {
            DriveDocsLogger.error("ThirdOpenUtil", "open file with menu error msg is : " + "Exception");
        }
    }

    /**
     * Overload for files that are not encoded; isEncodeFile is false.
     */
    public static void viewFile(Activity activity, File normalFile, DialogInterface.OnKeyListener keyListener
            , ToastUtils toastUtils, int action, Fragment fragment) {
        viewFile(activity, normalFile, keyListener, toastUtils, action, false, fragment);
    }

    public static void viewFile(Activity activity, File normalFile,
                                DialogInterface.OnKeyListener keyListener, ToastUtils toastUtils, int action, boolean isEncodeFile, Fragment fragment) {
        if (null == activity) {
            DriveDocsLogger.error("ThirdOpenUtil", "viewSelectedSingleNormalFile activity is null");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        FileUriBuilder.FileUriResult fileUriResult = FileUriBuilder.build(normalFile, true);
        Uri data = fileUriResult.getUri();
        OperationState badgedType;
        // Encoded files are typed from their content descriptor, and other files only from their
        // name; both calls pass false.
        if (isEncodeFile) {
            badgedType = ChecksumHelper.fromDescriptor(FileDescriptorFactory.create(normalFile), false);
        } else {
            badgedType = ChecksumHelper.getFileTypeInfo(normalFile.getName(), false);
        }

        String mime = badgedType.getLabel();
        if (null == mime) {
            // The extension is lower-cased before the MimeTypeMap lookup, so "PDF" finds the same
            // entry as "pdf".
            String extension = HiDiskCommonUtil.getFileExtension(normalFile);
            // Fall back to the mime type registered for the file extension.
            mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.getDefault()));
        }
        // The archive extra is decided from the type before the FileUriBuilder override, so a
        // replaced type does not change it.
        intent = buildIntent(mime, normalFile, intent);
        // isActive decides whether the type reported with the built uri may replace the one found
        // so far.
        if (badgedType.isActive()) {
            mime = resolveMimeType(fileUriResult.getMimeType(), normalFile, mime);
        }
        data = resolveUri(data, activity, normalFile);
        DriveDocsLogger.debug("ThirdOpenUtil", "viewSelectedSingleNormalFile data= " + data + ", type= " + mime);
        String errorMsg;
        if (null != mime) {
            intent.setDataAndType(data, mime);
            // Action 1, when DeviceUtils reports a magic API level of at least 21, goes through
            // the resolver; every other case starts the intent directly.
            if (DeviceUtils.getMagicApiLevel() >= 21 && action == 1) {
                DriveDocsLogger.info("ThirdOpenUtil", "open file with menu");
                openWithChooser(activity, intent, data);
            } else {
                // errorMsg is set before each attempt, so the log names the attempt that failed.
                errorMsg = "start activity error Exception";
                try {
                    openFile(normalFile, activity, intent, fragment);
                } catch (ActivityNotFoundException e) {
                    // Open the file if there's no matched type, and open all type files.
                    DriveDocsLogger.error("ThirdOpenUtil", "open file and activity not found " + "ActivityNotFoundException");
                    errorMsg = "open all type file error Exception";
                    try {
                        // The retry sends the wildcard type, so any app that accepts generic
                        // content can take the file.
                        intent.setDataAndType(data, "*/*");
                        IntentUtils.safeStartActivity(activity, new SafeIntent(intent));
                    } catch (Exception error) {
                        DriveDocsLogger.error("ThirdOpenUtil", errorMsg);
                    }
                } catch (Exception error) {
                    DriveDocsLogger.error("ThirdOpenUtil", errorMsg);
                }
            }
        } else {
            errorMsg = "open no type file error Exception";
            try {
                // Open the file if there's no matched type, and open all type files.
                intent.setDataAndType(data, "*/*");
                IntentUtils.safeStartActivity(activity, new SafeIntent(intent));
            } catch (Exception e) {
                DriveDocsLogger.error("ThirdOpenUtil", errorMsg);
            }
        }
    }

    /**
     * Files whose extension is "apk", ignoring case, start for a result with request code 4
     * through the fragment via CommonUtil; other files start from the activity. This method
     * catches nothing, so exceptions reach viewFile's handlers.
     */
    public static void openFile(File normalFile, Activity activity, Intent intent, Fragment fragment) {
        String extension = HiDiskCommonUtil.getFileExtension(normalFile);
        boolean isApk = !TextUtils.isEmpty(extension) && extension.equalsIgnoreCase("apk");

        SafeIntent safeIntent = new SafeIntent(intent);
        if (isApk) {
            DriveDocsLogger.info("ThirdOpenUtil", "open apk after emui10");
            CommonUtil.safeStartActivityForResult(fragment, safeIntent, 4, "");
        } else {
            IntentUtils.safeStartActivity(activity, safeIntent);
        }
    }

}
