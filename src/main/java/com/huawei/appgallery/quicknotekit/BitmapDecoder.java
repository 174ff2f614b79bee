package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Bitmap helpers of the chat and notification screens: decoding, drawable conversion, rounding,
 * scaling and tinting, and reading encoded image text from streams.
 */
public final class BitmapDecoder {
    private static final String TAG = "BitmapDecoder";

    private BitmapDecoder() {
    }

    /**
     * Null when the path is empty or the file is no image.
     */
    public static Bitmap decodeFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            HwsnsLogger.error(TAG, "decodeFile OutOfMemoryError");
            return null;
        }
    }

    /**
     * A bitmap drawable gives its own bitmap; any other drawable is drawn at its intrinsic size
     * (1 x 1 when it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    public static Bitmap decode(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /**
     * The bitmap with its corners rounded by the given radius in pixels.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        return toRoundedBitmap(bitmap, radius);
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, float radius) {
        return toRoundedBitmap(bitmap, radius);
    }

    /**
     * The centred square of the bitmap cut to a circle.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        return toCircleBitmap(bitmap);
    }

    /**
     * The bitmap's shape filled white, as the small icon of a notification needs it.
     */
    public static Bitmap toTintedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * The bitmap scaled to fit inside width x height, keeping its aspect ratio; null for a size
     * of zero.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int scaledWidth = Math.max(Math.round(bitmap.getWidth() * scale), 1);
        int scaledHeight = Math.max(Math.round(bitmap.getHeight() * scale), 1);
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * The bitmap scaled to the given height; the width follows the aspect ratio, held between
     * minWidth and maxWidth.
     */
    public static Bitmap decodeScaled(Bitmap bitmap, int height, int minWidth, int maxWidth) {
        if (height <= 0 || bitmap.getHeight() <= 0) {
            throw new IllegalArgumentException("height must be positive");
        }
        int width = Math.round(bitmap.getWidth() * ((float) height / bitmap.getHeight()));
        width = Math.max(minWidth, Math.min(width, maxWidth));
        return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), height, true);
    }

    /**
     * The whole stream as text (an encoded image). The stream is not closed.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    public static String readToString(InputStream inputStream) throws IOException {
        return readStream(inputStream);
    }

    /**
     * A file name derived from the image data: the hex SHA-256 of the text, so equal data gives
     * the same file.
     */
    public static String toFileName(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder(digest.length * 2);
            for (byte value : digest) {
                name.append(String.format("%02x", value & 0xff));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            HwsnsLogger.error(TAG, "no SHA-256");
            return String.valueOf(data.hashCode());
        }
    }
}
