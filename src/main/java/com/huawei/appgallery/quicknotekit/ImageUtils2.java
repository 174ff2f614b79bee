/*
 * Decodes image files into bitmaps, either scaled to a size bound or at full size, and turns them
 * upright using the EXIF orientation tag; the full-size path also rewrites a rotated image back to
 * its file as JPEG. readExifRotation maps the tag to 90, 180 or 270 degrees, and rotateBitmap
 * applies that angle; both loaders rely on this pair. A header-only decode tells whether a file is
 * GIF, BMP or WebP. A separate check decides from a message's fields whether it counts as sent by
 * another party. In the decoding methods, out-of-memory and I/O errors are logged and turned into
 * a null or partial result instead of being thrown.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.media.util.BitmapDecoder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 图片工具类
 *
 */
public class ImageUtils2 {
    /**
     * 旋转指定角度的位图
     *

     * @param angle int 旋转角度
     * @param sourceBitmap Bitmap 源图
     * @return Bitmap 旋转之后的图片
     */
    private static Bitmap rotateBitmap(int angle, Bitmap sourceBitmap) {
        // A zero angle or a null source returns the same object, so callers can't assume they get
        // a new bitmap.
        if (angle == 0 || sourceBitmap == null) {
            return sourceBitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Rotates using the full source rectangle, and createBitmap sizes the result to the
        // rotated bounds, so a 90 or 270 degree turn swaps the sides (400x300 becomes 300x400).
        // The final true turns on filtering.
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix,
                true);
    }

    /**
     * 创建bitmap
     *

     * @param picPath String 图片路径
     * @param maxWidth int 图片最大宽度
     * @param maxHeight int 图片最大高度
     * @return Bitmap 缩放之后的位图
     */
    public static Bitmap loadScaledBitmap(String picPath, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(picPath)) {
            return null;
        }

        try {
            // Decodes with subsampling toward the bounds, then scales, then rotates. Rotation
            // therefore works on the smaller bitmap, and the bounds apply to the unrotated image.
            bitmap = BitmapDecoder.decodeSampledFile(picPath, maxWidth, maxHeight);
            bitmap = com.huawei.appgallery.quicknotekit.BitmapDecoder.scaleBitmap(bitmap, maxWidth, maxHeight);
            int angle = readExifRotation(picPath);
            if (angle != 0) {
                bitmap = rotateBitmap(angle, bitmap);
            }
        } catch (OutOfMemoryError error) {
            // An out-of-memory error at any step drops the partial result: the last bitmap reached
            // is recycled and null is returned.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            HwsnsLogger.error("ImageUtils", "MediaUtils createBitmap OutOfMemoryError");
        }
        return bitmap;
    }

    /**
     * 写jpg
     *

     * @param bitmap Bitmap 待写入的位图
     * @param fos FileOutputStream 写入文件流
     * @throws IOException IOException
     */
    private static void writeJpeg(Bitmap bitmap, FileOutputStream fos) throws IOException {
        // Quality 95 on the 0 to 100 scale. The stream is flushed here but closing it is left to
        // the caller.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
        fos.flush();
    }

    /**
     * isSentByOther
     *

     * @param messageItem MessageItem
     * @return boolean
     */
    public static boolean isSentByOther(MessageItem messageItem) {
        // Either test alone makes the result true. The first needs extra info on a message whose
        // timestamp isn't an encrypted conversation. The second compares the current region code,
        // as text, with the audio length turned into a string. messageItem must not be null.
        if (!TextUtils.isEmpty(messageItem.getExtraInfo())
            && !EncryptionMessageManager.getInstance().isEncryptConversation(messageItem.getMessageTimestamp())) {
            return true;
        }
        if (!RegionUtils.getCurrentRegionCode().equals(String.valueOf(messageItem.getAudioLength()))) {
            return true;
        }
        return false;
    }

    /**
     * 是否gif,bmp或webp格式
     *

     * @param filePath String
     * @return boolean
     */
    public static boolean isGifBmpOrWebp(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads just the header, so outMimeType is filled without allocating
        // pixels. If the file can't be decoded, outMimeType stays null and the method returns
        // false.
        options.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError error) {
            HwsnsLogger.warn("MediaUtils", "decodeFile OutOfMemoryError");
        }
        String mimType = null;
        if (options.outMimeType != null) {
            // Lowercasing with a fixed locale keeps the comparison independent of the device
            // language.
            mimType = options.outMimeType.toLowerCase(Locale.US);
        }
        HwsnsLogger.debug("ImageUtils", "mimType=" + mimType);
        return "image/gif".equals(mimType) || "image/bmp".equals(mimType) || "image/webp".equals(mimType);
    }

    /**
     * readExifRotation
     *

     * @param picPath String
     * @return int
     */
    private static int readExifRotation(String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            return 0;
        }
        int angle = 0;
        try {
            ExifInterface exif = new ExifInterface(picPath);
            // A missing tag reads as normal. Flipped and transposed orientations fall to the
            // default branch and give 0, so only pure rotations are undone.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // An unreadable file leaves the angle at 0, so callers skip rotation.
            HwsnsLogger.warn("ImageUtils", "getPictureDegree IOException");
        }
        return angle;
    }

    /**
     * decodeAndFixRotation
     *

     * @param filePath String
     * @return Bitmap
     */
    public static Bitmap decodeAndFixRotation(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError error) {
            HwsnsLogger.warn("MediaUtils", "decodeFile OutOfMemoryError");
        }

        // outWidth and outHeight stay -1 when the header can't be parsed, for example for a
        // missing or non-image file. In that case the method returns null before opening the file.
        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            return null;
        }

        options.inJustDecodeBounds = false;
        options.inDither = false;
        // A null preferred config lets the decoder choose the pixel format from the image.
        options.inPreferredConfig = null;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        Bitmap bitmap = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
            int angle = readExifRotation(filePath);
            if (angle != 0 && bitmap != null) {
                bitmap = rotateBitmap(angle, bitmap);
                // Only a rotated image is written back. It overwrites the source file as JPEG
                // whatever the original format was, and a compressed bitmap carries no EXIF tag,
                // so a later call finds no rotation to apply.
                fileOutputStream = new FileOutputStream(filePath);
                writeJpeg(bitmap, fileOutputStream);
            }
        } catch (OutOfMemoryError error) {
            // After a caught failure the method still returns whatever bitmap it reached. That is
            // the unrotated decode if rotating ran out of memory, or the rotated bitmap if writing
            // the file failed.
            HwsnsLogger.warn("ImageUtils", "readBitmapFromStream OutOfMemoryError: " + error.getMessage());
        } catch (FileNotFoundException notFoundException) {
            HwsnsLogger.warn("ImageUtils", "readBitmapFromStream FileNotFoundException: " + notFoundException
                .getMessage());
        } catch (IOException e) {
            HwsnsLogger.warn("ImageUtils", "readBitmapFromStream IOException: " + e.getMessage());
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                HwsnsLogger.warn("ImageUtils", "IOException");
            }
        }
        return bitmap;
    }
}
