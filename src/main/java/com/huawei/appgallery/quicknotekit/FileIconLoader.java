/*
 * Fills the views for a file entry: subtitle text for files and directories, and icons for images,
 * videos and APKs. Each method first shows a cached value or a placeholder on the calling thread.
 * It then hands the slow work (file info, directory info, thumbnails, APK icons) to background
 * tasks that receive the target view and the entry's position. Locale flags are computed once when
 * the class loads and are passed to the directory task.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileIconLoader {
    private static final Resources resources = AppContext.getAppContext().getResources();
    /**
     * A pool of four threads, used in this class only for BigThumbnailTask.
     */
    private static final ExecutorService threadPool = Executors.newFixedThreadPool(4);
    private static String language = Locale.getDefault().getLanguage();
    private static String localeName = Locale.getDefault().toString();
    /**
     * Both flags are set in the static block at the end, which runs after language and localeName
     * are initialized. They reflect the locale at class load, not later changes; for example, a
     * default locale that prints as zh_CN makes isSimplifiedChinese true.
     */
    private static boolean isSimplifiedChinese;
    private static boolean isRussian;

    public static void bindFileText(TextView textView, FileCache cacheRequest, String str, boolean z) {
        bindFileText(textView, cacheRequest, str, z, true);
    }

    public static void bindFileText(TextView textView, FileCache cacheRequest, String str, boolean z, String str2) {
        bindFileText(textView, cacheRequest, str, z, str2, true);
    }

    /**
     * Directories go to bindDirectoryText, which uses str2; regular files go to the boolean
     * overload, which uses z2.
     */
    public static void bindFileText(TextView textView, FileCache cacheRequest, String str, boolean z, String str2, boolean z2) {
        if (cacheRequest.isDirectory()) {
            bindDirectoryText(textView, cacheRequest, str, z, str2);
        } else {
            bindFileText(textView, cacheRequest, str, z, z2);
        }
    }

    /**
     * subFileInfo is read before the null check, so cacheRequest must be non-null even when
     * textView is null. Cached text wins. Otherwise str is shown first: for the root entry only
     * when its path is /ui_smb_root, and for other entries only when z2 is true. If z is true, str
     * is set anyway; if z is false, a FileInfoLoader is scheduled. Example: a non-root entry with
     * z2 and z both false keeps its current text while the loader is queued.
     */
    public static void bindFileText(TextView textView, FileCache cacheRequest, String str, boolean z, boolean z2) {
        String subFileInfo = cacheRequest.getSubFileInfo();
        if (textView == null) {
            return;
        }
        if (subFileInfo != null) {
            textView.setText(subFileInfo);
            return;
        }
        if (cacheRequest.isRoot() ? "/ui_smb_root".equals(cacheRequest.getFilePath()) : z2) {
            textView.setText(str);
        }
        if (!z) {
            ThreadPoolUtils.executeCached(new FileInfoLoader(cacheRequest, cacheRequest.getPosition(), textView));
        } else {
            textView.setText(str);
        }
    }

    /**
     * Shows cached info, or str as a placeholder, and unless z is true schedules a
     * FileInfoCalculator that receives the locale flags.
     */
    private static void bindDirectoryText(TextView textView, FileCache cacheRequest, String str, boolean z, String str2) {
        String subFileInfo = cacheRequest.getSubFileInfo();
        if (subFileInfo != null) {
            textView.setText(subFileInfo);
        } else {
            textView.setText(str);
            if (!z) {
                ThreadPoolUtils.executeCached(new FileInfoCalculator(cacheRequest, cacheRequest.getPosition(), textView, str2, isRussian, isSimplifiedChinese));
            }
        }
    }

    /**
     * Uses the cached APK icon if there is one; otherwise it shows the platform default app icon
     * and queues an ApkThumbnailTask on the IO pool.
     */
    public static void bindApkIcon(FileCache cacheRequest, int i, ImageView imageView) {
        Drawable aPKIcon = cacheRequest.getAPKIcon();
        if (aPKIcon != null) {
            imageView.setImageDrawable(aPKIcon);
            return;
        }
        imageView.setImageDrawable(resources.getDrawable(android.R.drawable.sym_def_app_icon));
        ThreadPoolUtils.executeIo(new ApkThumbnailTask(cacheRequest, i, imageView));
    }

    public static void bindFileIcon(String str, ImageView imageView, int i, FileCache cacheRequest) {
        ThumbnailThread imageLoadTask;
        boolean isBig = cacheRequest.isBig();
        byte fileType = cacheRequest.getFileType();
        // Placeholder choice: fileType 0 gets the picture icon, unless it is big and
        // useDecimalUnits is set, in which case the view keeps its current drawable. Other types
        // get the play icon when big and the video icon otherwise.
        if (fileType == 0) {
            if (!isBig || !CommonUtil.useDecimalUnits) {
                imageView.setImageDrawable(resources.getDrawable(DocsKitDrawable.docskit_hidisk_icon_picture));
            }
        } else if (cacheRequest.isBig()) {
            imageView.setImageDrawable(resources.getDrawable(DocsKitDrawable.docskit_hidisk_ic_play_default_new));
        } else {
            imageView.setImageDrawable(resources.getDrawable(DocsKitDrawable.docskit_hidisk_icon_video));
        }
        // Task choice: a small entry uses CachedImageTask on the IO pool, which must be a
        // ThumbnailThread subtype to fit the variable. Big non-zero types use ThumbnailThread on
        // the compute pool. Big type 0 uses BigThumbnailTask on the local pool when
        // useDecimalUnits is set, and ThumbnailThread on the IO pool otherwise.
        if (!isBig) {
            imageLoadTask = new CachedImageTask(fileType, i, cacheRequest, cacheRequest.getFilePath(), imageView);
        } else if (fileType != 0) {
            ThreadPoolUtils.executeCompute(new ThumbnailThread(fileType, i, cacheRequest, cacheRequest.getFilePath(), imageView));
            return;
        } else if (CommonUtil.useDecimalUnits) {
            new BigThumbnailTask(fileType, i, cacheRequest, cacheRequest.getFilePath(), imageView).executeOnExecutor(threadPool, new Void[0]);
            return;
        } else {
            imageLoadTask = new ThumbnailThread(fileType, i, cacheRequest, cacheRequest.getFilePath(), imageView);
        }
        ThreadPoolUtils.executeIo(imageLoadTask);
    }

    static {
        isSimplifiedChinese = localeName.equalsIgnoreCase("zh_CN") || localeName.equalsIgnoreCase("zh_CN_#Hans");
        isRussian = language.equalsIgnoreCase("ru");
    }
}
