// Stand-in for the HMS scan kit's com.huawei.hms.scankit.aiscan.common.MultiFormatReader (not served): reads the
// codes of the wanted formats in a picture through ZXing; a QR code it can locate but not read comes back as
// its finder points without text.
package com.huawei.hms.scankit.aiscan.common;

import com.google.zxing.FormatException;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.detector.Detector;
import com.huawei.hms.scankit.core.BinaryBitmap;
import com.huawei.hms.scankit.core.HybridBinarizer;
import com.huawei.hms.scankit.core.PatternFinder;
import com.huawei.hms.scankit.core.PatternResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MultiFormatReader {
    /** Longest side a whole picture is scaled down to before the first try. */
    private static final int STANDARD_SIDE = 800;

    private final com.google.zxing.MultiFormatReader reader = new com.google.zxing.MultiFormatReader();

    /**
     * Reads the code in the picture.
     *
     * @return the code read, or only the three finder points of a QR code that could not be read
     * @throws NotFoundException when no code of the wanted formats is found
     */
    public Result decode(BinaryBitmap bitmap, Map<DecodeHintType, Object> hints) throws NotFoundException {
        Map<com.google.zxing.DecodeHintType, Object> zxingHints = toZxing(hints);
        com.google.zxing.BinaryBitmap image = bitmap.toZxing();
        try {
            com.google.zxing.Result found = reader.decode(image, zxingHints);
            return new Result(found.getText(), found.getRawBytes(), toPoints(found.getResultPoints()),
                    BarcodeFormat.valueOf(found.getBarcodeFormat().name()));
        } catch (com.google.zxing.NotFoundException e) {
            return locateQrCode(image, zxingHints);
        }
    }

    /**
     * Reads the code in the detected area's picture (region, cut around pattern), or in the whole frame when
     * there is no area; a large picture is first tried scaled down by the scaler.
     */
    public Result decodeRegion(BinaryBitmap frame, BinaryBitmap region, Map<DecodeHintType, Object> hints,
            ImageScaler scaler, PatternResult pattern) throws NotFoundException {
        BinaryBitmap target = region != null ? region : frame;
        PatternResult area = region != null ? pattern : null;
        int longSide = Math.max(target.getWidth(), target.getHeight());
        if (longSide > STANDARD_SIDE) {
            float factor = longSide / (float) STANDARD_SIDE;
            try {
                Result result = decode(scaler.scale(target, factor), hints);
                if (result.getText() != null) {
                    PatternFinder.mapPoints(result.getResultPoints(), factor, area);
                    return result;
                }
            } catch (NotFoundException ignored) {
                // tried again at full size below
            }
        }
        Result result = decode(target, hints);
        PatternFinder.mapPoints(result.getResultPoints(), 1.0f, area);
        return result;
    }

    /**
     * Like decodeRegion with the global binarizer, then with the hybrid one; a code read wins over located
     * points.
     */
    public Result decodeMultiBinarizer(BinaryBitmap globalFrame, BinaryBitmap hybridFrame, BinaryBitmap region,
            Map<DecodeHintType, Object> hints, ImageScaler scaler, PatternResult pattern) throws NotFoundException {
        Result first = null;
        try {
            first = decodeRegion(globalFrame, region, hints, scaler, pattern);
            if (first.getText() != null) {
                return first;
            }
        } catch (NotFoundException ignored) {
            // the hybrid binarizer is tried next
        }
        BinaryBitmap hybridRegion = region == null ? null
                : new BinaryBitmap(new HybridBinarizer(region.getBinarizer().getLuminanceSource()));
        try {
            Result second = decodeRegion(hybridFrame, hybridRegion, hints, scaler, pattern);
            if (second.getText() != null || first == null) {
                return second;
            }
        } catch (NotFoundException e) {
            if (first == null) {
                throw e;
            }
        }
        return first;
    }

    private static Result locateQrCode(com.google.zxing.BinaryBitmap image,
            Map<com.google.zxing.DecodeHintType, Object> zxingHints) throws NotFoundException {
        Object formats = zxingHints.get(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS);
        if (!(formats instanceof List) || !((List<?>) formats).contains(com.google.zxing.BarcodeFormat.QR_CODE)) {
            throw NotFoundException.getNotFoundInstance();
        }
        try {
            DetectorResult located = new Detector(image.getBlackMatrix()).detect(zxingHints);
            ResultPoint[] points = toPoints(Arrays.copyOf(located.getPoints(), 3));
            return new Result(null, null, points, BarcodeFormat.QR_CODE);
        } catch (com.google.zxing.NotFoundException | FormatException e) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    private static Map<com.google.zxing.DecodeHintType, Object> toZxing(Map<DecodeHintType, Object> hints) {
        Map<com.google.zxing.DecodeHintType, Object> zxingHints = new EnumMap<>(com.google.zxing.DecodeHintType.class);
        List<com.google.zxing.BarcodeFormat> formats = new ArrayList<>();
        Object wanted = hints == null ? null : hints.get(DecodeHintType.POSSIBLE_FORMATS);
        for (BarcodeFormat format : wanted instanceof List && !((List<?>) wanted).isEmpty()
                ? formatsOf((List<?>) wanted) : Arrays.asList(BarcodeFormat.values())) {
            formats.add(com.google.zxing.BarcodeFormat.valueOf(format.name()));
        }
        zxingHints.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, formats);
        if (hints != null && Boolean.TRUE.equals(hints.get(DecodeHintType.PHOTO_MODE))) {
            zxingHints.put(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        return zxingHints;
    }

    private static List<BarcodeFormat> formatsOf(List<?> wanted) {
        List<BarcodeFormat> formats = new ArrayList<>();
        for (Object format : wanted) {
            if (format instanceof BarcodeFormat) {
                formats.add((BarcodeFormat) format);
            }
        }
        return formats;
    }

    private static ResultPoint[] toPoints(com.google.zxing.ResultPoint[] found) {
        if (found == null) {
            return new ResultPoint[0];
        }
        ResultPoint[] points = new ResultPoint[found.length];
        for (int i = 0; i < found.length; i++) {
            points[i] = found[i] == null ? null : new ResultPoint(found[i].getX(), found[i].getY());
        }
        return points;
    }
}
