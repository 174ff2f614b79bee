package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.welinklite.framework.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Copies an image from the ImageLoader cache into saveDir and asks the media scanner to index it.
 * The listener gets the result on the UI thread.
 */
public class DownloadPicTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private String url;
    private String saveDir;
    private DownloadListener listener;

    public DownloadPicTask(Context context, String url, String saveDir) {
        this.context = context;
        this.url = url;
        this.saveDir = saveDir;
    }

    /**
     * Returns the text after the last '/', for example "a/b/c.jpg" gives "c.jpg". Null input, a
     * path without '/', or a path ending in '/' gives "".
     */
    private String getFileName(String path) {
        String fileName = "";
        try {
            if (null != path && path.contains("/")) {
                fileName = SafeString.substring(path, path.lastIndexOf("/") + 1, path.length());
            }
        } catch (Exception e) {
            LogHelper.LOG.warn("DownloadPicTask", "getFileName Exception = " + e.toString());
        }

        return fileName;
    }

    /**
     * Returns false on null arguments or any exception. Both streams are closed either way, and an
     * existing desc is overwritten.
     */
    private boolean copyFile(File src, File desc) {
        if (null == src || null == desc) {
            return false;
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        boolean ret = false;
        try {
            input = new FileInputStream(src);
            output = new FileOutputStream(desc);
            byte[] buffer = new byte[8192];
            int readSize;

            while ((readSize = input.read(buffer)) != -1) {
                output.write(buffer, 0, readSize);
            }

            output.flush();
            ret = true;
        } catch (Exception e) {
            LogHelper.LOG.warn("DownloadPicTask", "DownloadPicTask copyToFile fail" + e.toString());
        } finally {
            FileUtils.closeQuietly(input);
            FileUtils.closeQuietly(output);
        }
        return ret;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean retVal = false;
        String fileName = getFileName(url);
        File rootDir = FileUtil.newFile(saveDir);
        // Creates saveDir if it is missing and stops early if that fails.
        if (!rootDir.exists() && !rootDir.mkdirs()) {
            LogHelper.LOG.error("DownloadPicTask", "create saveImg dir failed.");
            return retVal;
        }

        // srcFile may be null. When the URL already gave a name, a null srcFile reaches copyFile,
        // which returns false.
        File srcFile = ImageLoader.getCachedFile(context, url);
        if (fileName.equals("")) {
            if (null == srcFile) {
                LogHelper.LOG.error("DownloadPicTask", "picture file is null");
                return retVal;
            }
            // Falls back to the cached file's own name when the URL ends without a name.
            fileName = getFileName(srcFile.getPath());
        }

        File destFile = new File(saveDir, fileName);
        if (copyFile(srcFile, destFile)) {
            String targetFile = saveDir + "/" + fileName;
            MediaScannerConnection.scanFile(context, new String[]{targetFile}, null, null);
            retVal = true;
        }

        return retVal;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (listener != null) {
            listener.onDownloadFinished(this, url, result);
        }
    }

    public interface DownloadListener {

        void onDownloadFinished(DownloadPicTask downloadPicTask, String url, boolean result);
    }
}
