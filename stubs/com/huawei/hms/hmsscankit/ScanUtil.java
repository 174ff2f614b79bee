// Stand-in for the HMS scan kit's com.huawei.hms.hmsscankit.ScanUtil (not served): reads codes from a
// picture and draws code pictures, both through ZXing.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class ScanUtil {
    private ScanUtil() {
    }

    /**
     * Reads the code in a picture.
     *
     * @param context the context
     * @param bitmap the picture
     * @param options what to look for
     * @return the code found, or no element when the picture holds none
     */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        BarcodeFormat format = toFormat(options == null ? HmsScanBase.ALL_SCAN_TYPE : options.mode);
        if (format != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(format));
        }
        if (options != null && options.photoMode) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            int scanType = result.getBarcodeFormat() == BarcodeFormat.QR_CODE
                    ? HmsScanBase.QRCODE_SCAN_TYPE : HmsScanBase.ALL_SCAN_TYPE;
            return new HmsScan[] {new HmsScan(result.getText(), scanType)};
        } catch (NotFoundException e) {
            return new HmsScan[0];
        }
    }

    /**
     * Draws the picture of a code holding the content.
     *
     * @param content the content
     * @param type the code type, a flag of HmsScanBase
     * @param width the picture's width
     * @param height the picture's height
     * @param option how the code is drawn, may be null
     * @return the picture
     * @throws WriterException when the content does not fit the code
     */
    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption option)
            throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (option != null) {
            hints.put(EncodeHintType.MARGIN, option.margin);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(option.qrErrorCorrection.name()));
        }
        BarcodeFormat format = toFormat(type);
        BitMatrix matrix = new MultiFormatWriter().encode(content, format == null ? BarcodeFormat.QR_CODE : format,
                width, height, hints);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private static BarcodeFormat toFormat(int scanType) {
        return (scanType & HmsScanBase.QRCODE_SCAN_TYPE) != 0 ? BarcodeFormat.QR_CODE : null;
    }
}
