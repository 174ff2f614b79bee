/*
 * Lazily created singleton that queues a ThumbnailLoadTask on the upload pool for each thumbnail
 * request, logging rather than throwing any exception raised while doing so; canDisplay accepts
 * every source.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

import com.huawei.appgallery.drive.docs.model.cloud.FileModel;

public final class ImageDisplayer
{
    private static ImageDisplayer instance;

    private ImageDisplayer() {
    }

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized ImageDisplayer getInstance() {
        ImageDisplayer created;
        ImageDisplayer current;
        current = instance;
        if (current == null) {
            created = new ImageDisplayer();
            instance = created;
            current = instance;
        }
        return current;
    }

    public boolean canDisplay(String source, ImageView imageView) {
        return true;
    }

    public void displayThumbnail(FileModel model, String source, ImageView imageView, String extra) {
        final String tag = "ImageDisplayer";
        final String message = "getThumbnail Exception";
        // Failures are only logged with a fixed message, and the method returns void, so the
        // caller cannot tell a request was not queued.
        try
        {
            ThreadPoolUtils.executeUpload(new ThumbnailLoadTask(model, source, imageView, extra));
        }
        catch (RuntimeException e) {
            AppLog.error(tag, "getThumbnail RuntimeException : ");
        }
        catch (Exception e) {
            AppLog.error(tag, message);
        }
    }

}
