/*
 * Starts the camera app to capture a photo into the app's external pictures directory, and opens a
 * list of images in a media photo pager. takePhoto returns the target File so the caller can read
 * it once request code 101 comes back in the fragment's onActivityResult.
 */
package com.huawei.onlinecourse.impl.homework.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.huawei.appgallery.common.media.api.IMediaPhotoPagerActivityProtocol;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.hmf.services.ui.Launcher;
import com.huawei.hmf.services.ui.UIModule;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PictureUtil {

    /**
     * 获取拍照的对象
     *
     * @param fragment fragment
     * @return File
     */
    public static File takePhoto(Fragment fragment) {
        // Returns null only when the fragment, its activity or the pictures directory is missing.
        // Once the File object is created, it is returned even if starting the camera throws.
        if (fragment == null) {
            return null;
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return null;
        }
        File imageFile = null;
        try {
            File imageSaveDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (imageSaveDir == null) {
                AppLogs.LOG.info("PictureUtil", "newFile Parameters error");
                return null;
            }
            // mkdirs returns false when the directory already exists, so isDirectory is checked
            // too. The outcome only affects logging.
            if (imageSaveDir.mkdirs() || imageSaveDir.isDirectory()) {
                AppLogs.LOG.info("PictureUtil", "doTakePhoto create dir success");
            }
            imageFile = new File(imageSaveDir, createImageFileName());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String authority = "com.huawei.onlinecourse.fileprovider";
            // The camera app receives this content Uri as EXTRA_OUTPUT and writes the image there.
            Uri imageUri = FileProvider.getUriForFile(activity, authority, imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            fragment.startActivityForResult(new SafeIntent(intent), 101);
        } catch (ActivityNotFoundException e) {
            AppLogs.LOG.error("PictureUtil", "doTakePhoto ActivityNotFoundException fail.");
        } catch (SecurityException e) {
            AppLogs.LOG.error("PictureUtil", "doTakePhoto SecurityException Permission Denial!");
        } catch (Exception e) {
            AppLogs.LOG.error("PictureUtil", "doTakePhoto Exception!");
        }
        return imageFile;
    }

    private static String createImageFileName() {
        long currentTimeMillis = System.currentTimeMillis();
        Date dateTaken = new Date(currentTimeMillis);
        // The quotes make IMG a literal in the SimpleDateFormat pattern, giving names of the form
        // IMG_yyyyMMdd_HHmmss.jpg in the default locale and time zone. Two captures within the
        // same second get the same name.
        String imageFileName = "'IMG'_" + "yyyyMMdd_HHmmss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(imageFileName);
        return dateFormat.format(dateTaken) + ".jpg";
    }

    public static void showImagePager(Context context, List<String> imgList, int position) {
        UIModule interactive = ServiceManager.getManager().lookup("Media")
                .createUIModule("MediaPhotoPagerActivity");
        IMediaPhotoPagerActivityProtocol photoPagerProtocol =
                (IMediaPhotoPagerActivityProtocol) interactive.createProtocol();
        photoPagerProtocol.setOpenByThirdParty(true);
        photoPagerProtocol.setImageList(imgList);
        // position selects the image shown first, and no bounds check against imgList is made
        // here.
        photoPagerProtocol.setPosition(position);
        Launcher.getInstance().startActivity(context, interactive);
    }
}
