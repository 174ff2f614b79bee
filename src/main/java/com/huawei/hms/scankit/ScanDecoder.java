/*
 * Runs the barcode decoding passes for one frame: a global and a hybrid binarized bitmap are built
 * once over the source, and the public methods detect candidate patterns, crop a region around one
 * and then try a chain of decodes on the full frame or that region at several scales and
 * binarizations. Static ScanConfig flags choose which passes run, and some methods set flags
 * around a call so that nested helpers such as decodeRotated and decodeFallback skip or change
 * their own passes. The intended order is detectPatterns, then locateRegion to fill lastBitmap,
 * then the decode methods; decodeAtPoint returns null without a region and decodeMultiScale falls
 * back to the full frame. Points found without decoded text become a zoom ratio in ratioA, ratioB
 * or ratioC and set the found flag, which callers read through the getters. Coordinates from
 * downscaled or rectified images are mapped back with scaleResult, PatternFinder.mapPoints or
 * PerspectiveHelper.restorePoints.
 */
package com.huawei.hms.scankit;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;
import com.huawei.hms.scankit.aiscan.common.Result;
import com.huawei.hms.scankit.core.PatternResult;
import com.huawei.hms.scankit.core.PatternFinder;
import com.huawei.hms.scankit.core.ScanState;
import com.huawei.hms.scankit.core.ScanConfig;
import com.huawei.hms.scankit.util.LoadOpencvJNIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes barcodes from a luminance source with several binarization, cropping and scaling passes.
 */
public class ScanDecoder {

    /**
     * Full-frame source given to the constructor; its width and height are the reference frame for
     * brightness, zoom ratios and point mapping.
     */
    private com.huawei.hms.scankit.aiscan.common.LuminanceSource sourceImage;

    /**
     * Global-binarizer bitmap over the whole source, built once and reused by the pattern search
     * and most full-frame decodes.
     */
    private com.huawei.hms.scankit.core.BinaryBitmap binarizer;

    /**
     * Hybrid-binarizer bitmap over the same source, used only by decodeWithBinarizersList and as
     * the retry in decodeMultiScale.
     */
    private com.huawei.hms.scankit.core.BinaryBitmap hybridBinarizer;

    /**
     * Region bitmap copied from the pattern by locateRegion; it stays null until that call
     * succeeds and keeps its old value when a later crop fails.
     */
    private com.huawei.hms.scankit.core.BinaryBitmap lastBitmap;

    /**
     * Set to true when a zoom ratio differing from 1 is stored; no method here sets it back to
     * false, so it stays true for the life of this decoder.
     */
    private boolean found = false;

    /**
     * Zoom ratio written by decodeWithHints and decodeAtPoint from points that did not decode to
     * text.
     */
    private float ratioA = 0.0f;

    /**
     * Zoom ratio written by checkPatterns; only values above 1.001 are stored.
     */
    private float ratioB = 0.0f;

    /**
     * Zoom ratio written by decodeWithBinarizersList when a decode returns at least three points
     * but no text.
     */
    private float ratioC = 0.0f;

    /**
     * Aspect ratio limit used by decodeWithHints in photo mode: a frame whose long side exceeds
     * this multiple of its short side is scaled by its short side instead.
     */
    private float aspectLimit = 1.778f;

    /**
     * Shift of the searched bitmap relative to the source, written by cropAspect, cropCenter and
     * detectPatterns and read by adjustPoints to map pattern coordinates back; both offsets are
     * fields, so a pass that does not set them reuses the previous values.
     */
    private int offsetX = 0;

    private int offsetY = 0;

    /**
     * Scaler shared by all decode methods for resize, resample, scale-down and the reset before
     * the full-frame retry in decodeWithRegion.
     */
    public com.huawei.hms.scankit.aiscan.common.ImageScaler detector;

    /**
     * Both binarized bitmaps wrap the same source, so every pass in this class sees the same
     * pixels without copying them per call.
     */
    ScanDecoder(com.huawei.hms.scankit.aiscan.common.LuminanceSource source) {
        this.sourceImage = source;
        com.huawei.hms.scankit.core.GlobalBinarizer gb = new com.huawei.hms.scankit.core.GlobalBinarizer(sourceImage);
        binarizer = new com.huawei.hms.scankit.core.BinaryBitmap(gb);
        com.huawei.hms.scankit.core.HybridBinarizer hb = new com.huawei.hms.scankit.core.HybridBinarizer(sourceImage);
        hybridBinarizer = new com.huawei.hms.scankit.core.BinaryBitmap(hb);
        detector = new com.huawei.hms.scankit.aiscan.common.ImageScaler();
    }

    /**
     * Decodes the source with the global binarizer, then retries with the located points
     * and the fallback passes.
     */
    private Result decodeRotated(com.huawei.hms.scankit.aiscan.common.MultiFormatReader reader,
                                 com.huawei.hms.scankit.aiscan.common.LuminanceSource source,
                                 Result hint,
                                 Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints,
                                 float scale, int offX, int offY) {
        // Without AI detection no pass here runs and the caller keeps its own hint.
        if (!ScanConfig.aiEnabled) {
            return null;
        }
        // Declared outside the try so the fallback and the point pass still get the bitmap when
        // decode throws; it is assigned before decode runs.
        com.huawei.hms.scankit.core.BinaryBitmap ghBmp = null;
        try {
            com.huawei.hms.scankit.core.GlobalBinarizer gh = new com.huawei.hms.scankit.core.GlobalBinarizer(source);
            ghBmp = new com.huawei.hms.scankit.core.BinaryBitmap(gh);
            // A result with text is mapped back by scale and offset; a result with only three or
            // more points hands them to the hint for the point-based pass below.
            Result r = reader.decode(ghBmp, hints);
            if (r != null && r.getText() != null) {
                return scaleResult(r, scale, offX, offY);
            }
            if (r != null && r.getResultPoints() != null && r.getResultPoints().length >= 3) {
                hint.setResultPoints(r.getResultPoints());
            }
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
        }
        try {
            // The point pass needs at least three located points and is skipped while
            // decodeWithRetries has retryPassOne set.
            if (hint != null && hint.getResultPoints() != null && hint.getResultPoints().length >= 3 && !ScanConfig.retryPassOne) {
                Result r = decodeWithPoints(ghBmp, hints, hint, new double[]{});
                if (r != null && r.getText() != null) {
                    return scaleResult(r, scale, offX, offY);
                }
            }
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
        }
        // Reached when neither pass produced text; the fallback may return a result without text
        // or null.
        Result result = decodeFallback(ghBmp, reader, source, hint, hints, scale);
        return result;
    }

    /** Full-frame retry in photo mode, then a hybrid binarizer retry for aspect ratios near 1.271. */
    private Result decodeFallback(com.huawei.hms.scankit.core.BinaryBitmap ghBmp,
                                   com.huawei.hms.scankit.aiscan.common.MultiFormatReader reader,
                                   com.huawei.hms.scankit.aiscan.common.LuminanceSource source,
                                   Result hint,
                                   Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints,
                                   float scale) {
        Result result = null;

        // Retry on the full-frame bitmap when photo mode and the pattern flag allow it
        try {
            // Updates the shared scan state from the full source and the current hint before the
            // retries.
            ScanState.update(sourceImage, hint);
            if (ScanConfig.photoMode) {
                if (ScanConfig.patternFlags[1]) {
                    // inRetry is true only for the duration of this decode and is cleared in the
                    // catch as well, so a thrown NotFoundException does not leave it set for later
                    // frames.
                    ScanConfig.inRetry = true;
                    result = reader.decode(binarizer, hints);
                    ScanConfig.inRetry = false;
                    if (result != null && result.getText() != null) {
                        return scaleResult(result, scale, 0, 0);
                    }
                }
            }
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
            ScanConfig.inRetry = false;
        }

        // Hybrid binarizer retry for images with an aspect ratio between 1.27 and 1.272
        float checkRatio = (float) ghBmp.getWidth() / ghBmp.getHeight();
        // Folds portrait sizes onto landscape so one range covers both: 1000x1271 gives 0.787,
        // inverted to 1.271.
        if (checkRatio < 1) {
            checkRatio = 1 / checkRatio;
        }
        // Only a narrow band passes, for example 1271x1000 gives 1.271 and qualifies while
        // 1280x1000 gives 1.28 and does not; either retry flag from decodeWithRetries disables
        // this pass.
        boolean isReal = !ScanConfig.retryPassOne
            && !ScanConfig.retryPassTwo
            && (double) checkRatio > 1.27
            && (double) checkRatio < 1.272;
        if (isReal) {
            // rectPass is set only around this decode; it is cleared after a normal return and
            // again below when decode throws.
            ScanConfig.rectPass = true;
            try {
                com.huawei.hms.scankit.core.HybridBinarizer hb = new com.huawei.hms.scankit.core.HybridBinarizer(source);
                com.huawei.hms.scankit.core.BinaryBitmap bb = new com.huawei.hms.scankit.core.BinaryBitmap(hb);
                result = reader.decode(bb, hints);
                ScanConfig.rectPass = false;
                if (result != null && result.getText() != null) {
                    return scaleResult(result, scale, 0, 0);
                }
            } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
            }
            ScanConfig.rectPass = false;
        }
        // May be null or a result without text from either retry; the caller then falls back to
        // its points-only hint.
        return result;
    }

    /** Rectifies the area around the located points and decodes it with several binarizations. */
    private Result decodeWithPoints(com.huawei.hms.scankit.core.BinaryBitmap ghBmp,
                                    Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints,
                                    Result hint, double[] angles) throws com.huawei.hms.scankit.aiscan.common.NotFoundException {
        // Returns null when decodeRotated could not build its bitmap.
        if (ghBmp == null) {
            return null;
        }
        com.huawei.hms.scankit.aiscan.common.MultiFormatReader reader = new com.huawei.hms.scankit.aiscan.common.MultiFormatReader();

        Result result = hint;
        // rectify writes the width and height of the rectified image into this array, which then
        // sizes the ByteSource.
        int[] positions = {0, 0};
        byte[] perspData = com.huawei.hms.scankit.aiscan.common.PerspectiveHelper.rectify(ghBmp, hints, hint, positions, angles);
        // The rectified bytes are wrapped as a full-size source with no offset, so the decoders
        // see only the warped code area.
        com.huawei.hms.scankit.aiscan.common.ByteSource perspSrc = new com.huawei.hms.scankit.aiscan.common.ByteSource(perspData, positions[0], positions[1], 0, 0, positions[0], positions[1], false);
        com.huawei.hms.scankit.core.BinaryBitmap perspBmp = new com.huawei.hms.scankit.core.BinaryBitmap(new com.huawei.hms.scankit.core.GlobalBinarizer(perspSrc));
        try {
            result = reader.decode(perspBmp, hints);
            // A result without text is turned into an exception so all three attempts share one
            // failure path.
            if (result == null || result.getText() == null) {
                throw com.huawei.hms.scankit.aiscan.common.NotFoundException.getNotFoundInstance();
            }
            // Decoded points are in rectified coordinates; restorePoints maps them back into the
            // size of ghBmp using the same angles before they replace the old points.
            com.huawei.hms.scankit.aiscan.common.ResultPoint[] refinedPoints = com.huawei.hms.scankit.aiscan.common.PerspectiveHelper.restorePoints(result.getResultPoints(), ghBmp.getWidth(), ghBmp.getHeight(), angles);
            result.clearResultPoints();
            result.setResultPoints(refinedPoints);
            return result;
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
        }
        // Also try HybridBinarizer on ByteSource
        com.huawei.hms.scankit.core.HybridBinarizer hb = new com.huawei.hms.scankit.core.HybridBinarizer(perspSrc);
        com.huawei.hms.scankit.core.BinaryBitmap perspHb = new com.huawei.hms.scankit.core.BinaryBitmap(hb);
        try {
            result = reader.decode(perspHb, hints);
            if (result == null || result.getText() == null) {
                throw com.huawei.hms.scankit.aiscan.common.NotFoundException.getNotFoundInstance();
            }
            com.huawei.hms.scankit.aiscan.common.ResultPoint[] refinedPoints = com.huawei.hms.scankit.aiscan.common.PerspectiveHelper.restorePoints(result.getResultPoints(), ghBmp.getWidth(), ghBmp.getHeight(), angles);
            result.clearResultPoints();
            result.setResultPoints(refinedPoints);
            return result;
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException e) {
        }
        // Binary fallback: adaptive threshold of the ByteSource pixels as black matrix
        byte[] bff1 = perspSrc.getMatrix();
        int w1 = perspSrc.getWidth();
        int h1 = perspSrc.getHeight();
        com.huawei.hms.scankit.core.BitMatrix binMatrix = binarize(bff1, w1, h1);
        perspHb.setBlackMatrix(binMatrix);
        try {
            result = reader.decode(perspHb, hints);
            if (result == null || result.getText() == null) {
                throw com.huawei.hms.scankit.aiscan.common.NotFoundException.getNotFoundInstance();
            }
            com.huawei.hms.scankit.aiscan.common.ResultPoint[] refinedPoints = com.huawei.hms.scankit.aiscan.common.PerspectiveHelper.restorePoints(result.getResultPoints(), ghBmp.getWidth(), ghBmp.getHeight(), angles);
            result.clearResultPoints();
            result.setResultPoints(refinedPoints);
            return result;
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ex2) {
            // Returns the last result that did not throw, which has no text, or the incoming hint
            // when every decode threw.
            return result;
        }
    }

    /** Returns a result for the first confident pattern whose center lies in the middle third of the image. */
    static com.huawei.hms.scankit.aiscan.common.Result findCentralPoint(
            List<com.huawei.hms.scankit.core.PatternResult> patternResults,
            ScanDecoder decoder) {
        for (com.huawei.hms.scankit.core.PatternResult pr : patternResults) {
            // In lite mode any score is accepted; otherwise a score above 0.4 is needed.
            if (ScanConfig.liteMode || pr.getScore() > 0.4) {
                int cx = (int) pr.getCenterX();
                int cy = (int) pr.getCenterY();
                // The center must lie strictly inside the middle third on both axes: for a 900
                // pixel wide source cx must be between 300 and 600, exclusive.
                boolean inCenter = cx > decoder.sourceImage.getWidth() / 3
                    && cx < decoder.sourceImage.getWidth() * 2 / 3
                    && cy > decoder.sourceImage.getHeight() / 3
                    && cy < decoder.sourceImage.getHeight() * 2 / 3;
                if (inCenter) {
                    // Brightness is measured on the region bitmap and is 1.0 when no region has
                    // been cropped yet.
                    float brightness = decoder.computeBrightnessRatio(decoder.lastBitmap);
                    com.huawei.hms.scankit.aiscan.common.Result result = new com.huawei.hms.scankit.aiscan.common.Result(1f);
                    result.setRegionBrightness(brightness);
                    result.setRegionPattern(pr);
                    return result;
                }
            }
        }
        return null;
    }

    /** Builds a result covering the whole frame with the frame's brightness. */
    static com.huawei.hms.scankit.aiscan.common.Result buildFrameResult(ScanDecoder decoder) {
        // Brightness of the middle half of the full frame, see computeBrightnessRatio.
        float brightness = decoder.computeBrightnessRatio(decoder.binarizer);
        com.huawei.hms.scankit.aiscan.common.Result result = new com.huawei.hms.scankit.aiscan.common.Result(1.0f);
        result.setFrameBrightness(brightness);
        result.setFramePattern(new com.huawei.hms.scankit.core.PatternResult(false, 0.0f, 0.0f,
                decoder.binarizer.getWidth(), decoder.binarizer.getWidth(), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        return result;
    }

    /**
     * Binarizes the grey data with the native adaptive threshold and sets every pixel that comes out as 0.
     */
    public static com.huawei.hms.scankit.core.BitMatrix binarize(byte[] source, int width, int height) throws com.huawei.hms.scankit.aiscan.common.NotFoundException {
        // The native call takes height before width; the constant 45 is passed unchanged, and a
        // null return counts as not found.
        byte[] adaptiveBinary = LoadOpencvJNIUtil.adaptivebinary(source, height, width, 45);
        if (adaptiveBinary == null) {
            throw com.huawei.hms.scankit.aiscan.common.NotFoundException.getNotFoundInstance();
        }
        com.huawei.hms.scankit.core.BitMatrix result = new com.huawei.hms.scankit.core.BitMatrix(width, height);
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < width; c++) {
                // The output is read row-major, so pixel (c, r) is at r * width + c; only bytes
                // equal to 0 become set bits.
                if (adaptiveBinary[r * width + c] == 0) {
                    result.set(c, r);
                }
            }
        }
        return result;
    }

    /**
     * Runs pattern detection again on the enlarged pattern area. Returns true when a matching
     * pattern is found there, when the area is too large to check or when detection is off.
     */
    private static boolean hasDecodablePattern(com.huawei.hms.scankit.core.BinaryBitmap bitmap, com.huawei.hms.scankit.core.PatternResult pattern) {
        // With detection off or in lite mode every pattern counts as decodable, so checkPatterns
        // never skips it.
        if (!ScanConfig.aiEnabled || ScanConfig.liteMode) {
            return true;
        }

        float regionLeft = pattern.getLeft();
        float regionTop = pattern.getTop();
        float regionW = pattern.getWidth();
        float regionH = pattern.getHeight();

        // Grows the region by 20 percent about its top-left margin and clamps it to the bitmap:
        // left 100, top 50, size 200x100 on a 1000x800 bitmap gives 80, 40 to 320, 160, a 240x120
        // crop.
        float l = regionLeft - regionW * 0.2f / 2;
        if (l < 0) l = 0;
        float t = regionTop - regionH * 0.2f / 2;
        if (t < 0) t = 0;
        float r = l + regionW * 1.2f;
        if (r > bitmap.getWidth()) r = bitmap.getWidth();
        float b = t + regionH * 1.2f;
        if (b > bitmap.getHeight()) b = bitmap.getHeight();

        float w = r - l;
        float h = b - t;
        // An enlarged region at least half the bitmap on either side is accepted without a second
        // search.
        if (w >= bitmap.getWidth() / 2f || h >= bitmap.getHeight() / 2f) {
            return true;
        }

        com.huawei.hms.scankit.core.BinaryBitmap cropped = bitmap.crop(
            (int) l, (int) t, (int) w, (int) h);
        // Searches only the crop, with barcode type 0 and the rect flag true.
        List<com.huawei.hms.scankit.core.PatternResult> subPatterns = PatternFinder.find(ScanConfig.liteMode, cropped, 0, true);
        for (com.huawei.hms.scankit.core.PatternResult sp : subPatterns) {
            // A type 1 sub-pattern above 0.5 confirms any outer type, while types 2 and 3 must
            // match the outer type and score above 0.7.
            boolean qualityNormal = sp.getType() == 1f && sp.getScore() > 0.5;
            boolean qualityQr = pattern.getType() == 2f && sp.getType() == 2f && sp.getScore() > 0.7;
            boolean qualityCode = pattern.getType() == 3f && sp.getType() == 3f && sp.getScore() > 0.7;
            if (qualityNormal || qualityQr || qualityCode) {
                return true;
            }
        }
        return false;
    }

    /** Crop to the center 75%. */
    private com.huawei.hms.scankit.core.BinaryBitmap cropCenter(com.huawei.hms.scankit.core.BinaryBitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        // Keeps 75 percent of each side, centered: a 720x600 input gives a 540x450 crop starting
        // at 90, 75.
        int w = (int) (0.75 * width);
        int h = (int) (0.75 * height);
        // Adds to the offsets rather than replacing them, so a crop taken after cropAspect
        // composes: 1000x600 becomes 720x600 at offsetX 140, then 540x450 at offsetX 230 and
        // offsetY 75.
        offsetX += (width - w) / 2;
        offsetY += (height - h) / 2;
        return src.crop((width - w) / 2, (height - h) / 2, w, h);
    }

    /** Adjust pattern results to original coordinate system. */
    private void adjustPoints(List<com.huawei.hms.scankit.core.PatternResult> patterns) {
        for (com.huawei.hms.scankit.core.PatternResult pattern : patterns) {
            // Shifts each pattern by the offsets of the bitmap it was found in, back into source
            // coordinates.
            pattern.mapToSource(sourceImage.getWidth(), sourceImage.getHeight(), offsetX, offsetY);

            float angle = pattern.getAngle();
            // Distance of the angle from the nearest axis: 93 gives 3 and -178 gives 2, since Java
            // keeps the sign of the dividend in the remainder.
            float angleFromAxis = Math.min(Math.abs(angle % 90), 90 - Math.abs(angle % 90));
            // A near axis-aligned pattern covering more than 90 percent of the frame area is
            // fitted to the whole frame.
            if (pattern.getHeight() * pattern.getWidth() > sourceImage.getHeight() * 0.9f * sourceImage.getWidth() && angleFromAxis < 5) {
                pattern.fitTo(sourceImage.getWidth(), sourceImage.getHeight());
            }
        }
    }

    /** Crops the long side to 1.2 times the short side. */
    private com.huawei.hms.scankit.core.BinaryBitmap cropAspect(com.huawei.hms.scankit.core.BinaryBitmap srcBitmap) {
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        // Portrait case: a 600x1000 bitmap has ratio 1.667, so the height is cut to 720 rows
        // starting at offsetY 140; ratios up to 1.2 are returned unchanged.
        if (width < height) {
            float ratio = (float) height / width;
            if ((double) ratio > 1.2) {
                int newLen = (int) (1.2 * width);
                // Only the cropped axis offset is assigned; the other offset keeps whatever value
                // it had.
                offsetY = (height - newLen) / 2;
                return srcBitmap.crop(0, offsetY, width, newLen);
            }
        } else {
            // Landscape and square case: 1000x600 is cut to 720 columns starting at offsetX 140.
            float ratio = (float) width / height;
            if ((double) ratio > 1.2) {
                int newLen = (int) (1.2 * height);
                offsetX = (width - newLen) / 2;
                return srcBitmap.crop(offsetX, 0, newLen, height);
            }
        }
        return srcBitmap;
    }

    /**
     * Returns 1.0 when the bitmap or its source gives no pixel data, otherwise the average
     * brightness of the middle half of the image.
     */
    public float computeBrightnessRatio(com.huawei.hms.scankit.core.BinaryBitmap bmp) {
        byte[] data = null;
        if (bmp == null || bmp.getBinarizer() == null || bmp.getBinarizer().getLuminanceSource() == null) {
            data = null;
        } else {
            data = bmp.getBinarizer().getLuminanceSource().getMatrix();
        }
        if (data == null) {
            return 1.0f;
        }
        long totalBrightness = 0;
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Sums the central rectangle from one quarter to three quarters of each side, a quarter of
        // the pixels, reading bytes as unsigned.
        for (int y = height / 4; y < height * 3 / 4; y++) {
            for (int x = width / 4; x < width * 3 / 4; x++) {
                totalBrightness += (data[y * width + x] & 0xFF);
            }
        }
        // Divides by the whole buffer length and multiplies by 4, so the result is the central
        // mean when the buffer holds exactly width times height bytes; the long division truncates
        // before the multiply, for example 100x100 at value 200 gives 500000 / 10000 * 4 = 200.
        return (float) (totalBrightness / data.length * 4);
    }

    public List<com.huawei.hms.scankit.core.PatternResult> detectPatterns(int barcodeType, boolean isRect) {
        List<com.huawei.hms.scankit.core.PatternResult> patternResults = new ArrayList<>();
        // With detection off, an empty list is returned and no offsets change.
        if (ScanConfig.aiEnabled) {
            if (!ScanConfig.liteMode) {
                byte[] upperModel = ModelLoader.getFirstModel();
                float[] floatUpperModel = ModelLoader.getFirstModelParams();
                int outChannels = ModelLoader.getChannelCount();
                byte[] secondModel = ModelLoader.getSecondModel();
                // The two models and their parameters are handed to the native layer on every
                // call, before the search that needs them.
                LoadOpencvJNIUtil.setModel(upperModel, upperModel.length, floatUpperModel, outChannels, secondModel, secondModel.length);
                com.huawei.hms.scankit.core.BinaryBitmap currentBitmap = binarizer;
                // The last decimal digit of the clock picks the crop, so consecutive frames get
                // different crops.
                long millis = System.currentTimeMillis() % 10;
                // Digits 0, 2, 4, 6 and 8 choose the aspect crop; 3 and 9 reach the
                // aspect-and-center crop, since 0 and 6 are taken by the first branch; 1, 5 and 7
                // fall through.
                boolean shouldAspect = millis % 2 == 0;
                boolean shouldCenter = millis % 3 == 0;

                // The time-based crops apply only to barcode type 0 outside photo mode; every
                // other case takes the extension branch below.
                if (barcodeType == 0 && !ScanConfig.photoMode && shouldAspect) {
                    currentBitmap = cropAspect(binarizer);
                } else if (barcodeType == 0 && !ScanConfig.photoMode && shouldCenter) {
                    currentBitmap = cropAspect(binarizer);
                    currentBitmap = cropCenter(currentBitmap);
                } else {
                    // Tall or wide frames with a side ratio above 1.35 are extended to a 1.3
                    // ratio; frames closer to square are searched on the full binarizer with the
                    // offsets left unchanged.
                    float value = (float) sourceImage.getHeight() / sourceImage.getWidth();
                    if (value > 1.35) {
                        // For 720x1280, 1280 / 1.3 gives 984 columns and offsetX becomes -(984 -
                        // 720) / 2 = -132, so the source is extended by that amount and mapped
                        // back with a negative offset.
                        int newLen = (int) (sourceImage.getHeight() / (0.0f + 1.3f));
                        offsetY = 0;
                        offsetX = -(newLen - sourceImage.getWidth()) / 2;
                        com.huawei.hms.scankit.aiscan.common.LuminanceSource originalSource = sourceImage.extend(newLen, sourceImage.getHeight(), -offsetX, -offsetY);
                        currentBitmap = new com.huawei.hms.scankit.core.BinaryBitmap(new com.huawei.hms.scankit.core.GlobalBinarizer(originalSource));
                    } else if (1 / value > 1.35) {
                        int newLen = (int) (sourceImage.getWidth() / (0.0f + 1.3f));
                        offsetY = -(newLen - sourceImage.getHeight()) / 2;
                        offsetX = 0;
                        com.huawei.hms.scankit.aiscan.common.LuminanceSource originalSource = sourceImage.extend(sourceImage.getWidth(), newLen, -offsetX, -offsetY);
                        currentBitmap = new com.huawei.hms.scankit.core.BinaryBitmap(new com.huawei.hms.scankit.core.GlobalBinarizer(originalSource));
                    }
                }

                // ok, find the pattern!
                patternResults = PatternFinder.find(ScanConfig.liteMode, currentBitmap, barcodeType, isRect);
            } else {
                // Lite mode always searches the full binarizer without cropping, so adjustPoints
                // applies whatever offsets the fields still hold.
                patternResults = PatternFinder.find(ScanConfig.liteMode, binarizer, barcodeType, isRect);
            }
            adjustPoints(patternResults);
        }
        return patternResults;
    }

    public com.huawei.hms.scankit.aiscan.common.Result decodeWithRegion(List<BarcodeFormat> formatList,
        com.huawei.hms.scankit.core.PatternResult pattern) {
        // A fresh reader and hints map per call keep passes from sharing hint state.
        com.huawei.hms.scankit.aiscan.common.MultiFormatReader reader = new com.huawei.hms.scankit.aiscan.common.MultiFormatReader();
        Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints = new HashMap<>();
        hints.put(com.huawei.hms.scankit.aiscan.common.DecodeHintType.POSSIBLE_FORMATS, formatList);
        // The photo mode hint is added only when it is on.
        if (ScanConfig.photoMode) {
            hints.put(com.huawei.hms.scankit.aiscan.common.DecodeHintType.PHOTO_MODE, ScanConfig.photoMode);
        }
        com.huawei.hms.scankit.aiscan.common.Result result = null;
        try {
            if (pattern != null) {
                // Needs lastBitmap from locateRegion; with a null pattern the full frame is
                // decoded without a region.
                result = reader.decodeRegion(binarizer, lastBitmap, hints, detector, pattern);
            } else {
                result = reader.decodeRegion(binarizer, null, hints, detector, null);
            }
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
        }
        // The full-frame retry is limited to photo mode, non-lite, a given pattern and a score
        // below 0.8.
        if (result == null && !ScanConfig.liteMode && pattern != null && ScanConfig.photoMode && pattern.getScore() < 0.8) {
            // The remainder keeps the sign, so the angle lies between -180 and 180 and both ends
            // are tested below.
            float angle = pattern.getAngle() % 180.0f;
            // A pattern spanning almost the whole frame along an axis is retried on the whole frame
            boolean fullHeight = pattern.getHeight() > binarizer.getHeight() * 0.97
                    && (angle < 5.0f && angle > -5.0f || angle < -175.0f || angle > 175.0f);
            // Uses the box width against 97 percent of the frame width, with the angle within 5
            // degrees of 90 or -90.
            boolean fullWidth = pattern.getBoxWidth() > binarizer.getWidth() * 0.97
                    && (angle < 95.0f && angle > 85.0f || angle < -85.0f && angle > -95.0f);
            if (fullHeight || fullWidth) {
                // The scaler is reset before reusing it for an unrelated full-frame decode.
                detector.reset();
                try {
                    result = reader.decodeRegion(binarizer, null, hints, detector, null);
                } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Fills pattern.regionBitmap and keeps it as lastBitmap for the region-based decodes; on
     * NotFoundException or with detection off the previous region stays in place.
     */
    public void locateRegion(com.huawei.hms.scankit.core.PatternResult pattern) {
        try {
            if (ScanConfig.aiEnabled) {
                PatternFinder.cropRegion(ScanConfig.liteMode, binarizer, pattern);
                lastBitmap = pattern.regionBitmap;
            }
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
        }
    }

    /**
     * Reports whether any of checkPatterns, decodeWithHints, decodeAtPoint or
     * decodeWithBinarizersList stored a zoom ratio.
     */
    public boolean isFound() {
        return found;
    }

    /**
     * Walks every pattern rather than stopping at the first, so ratioB ends up holding the ratio
     * of the last accepted pattern that needs zoom.
     */
    public boolean checkPatterns(List<com.huawei.hms.scankit.core.PatternResult> patternResults) {
        for (com.huawei.hms.scankit.core.PatternResult pattern : patternResults) {
            // A type 1 pattern above 0.7 is trusted outright and never skipped.
            boolean card1 = pattern.getType() == 1 && pattern.getScore() > 0.7;
            boolean pp1 = pattern.getType() == 1 && pattern.getScore() > 0.4;
            boolean pp2 = pattern.getType() == 2 && pattern.getScore() > 0.7;
            boolean pp3 = pattern.getType() == 3 && pattern.getScore() > 0.7;

            if (pp1 || pp2 || pp3) {
                // A weaker pattern that fails the second search is skipped while skipCount is at
                // most 4; with steps of 2 that allows three consecutive skips, 0 to 2 to 4 to 6,
                // after which the next one is accepted and the count resets.
                if (!card1 && !hasDecodablePattern(binarizer, pattern) && ScanConfig.skipCount <= 4) {
                    ScanConfig.skipCount += 2;
                } else {
                    ScanConfig.skipCount = 0;
                    // Builds top-left, top-right and bottom-left corners from the pattern box, the
                    // three points zoomForRegion takes.
                    com.huawei.hms.scankit.aiscan.common.ResultPoint[] points = new com.huawei.hms.scankit.aiscan.common.ResultPoint[3];
                    points[0] = new com.huawei.hms.scankit.aiscan.common.ResultPoint(pattern.getLeft(), pattern.getTop());
                    points[1] = new com.huawei.hms.scankit.aiscan.common.ResultPoint(pattern.getLeft() + pattern.getWidth(), pattern.getTop());
                    points[2] = new com.huawei.hms.scankit.aiscan.common.ResultPoint(pattern.getLeft(), pattern.getTop() + pattern.getHeight());
                    float ratio = PointGeometry.zoomForRegion(sourceImage.getWidth(), sourceImage.getHeight(), points);
                    // Only a ratio above 1.001, a zoom in, is stored.
                    if (ratio > 1.001f) {
                        ratioB = ratio;
                        found = true;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Ratio set from undecoded points in decodeWithHints or decodeAtPoint; 0 until then.
     */
    public float getRatioA() {
        return ratioA;
    }

    /**
     * Tries both full-frame binarizers and the region bitmap together through
     * decodeMultiBinarizer.
     */
    public com.huawei.hms.scankit.aiscan.common.Result decodeWithBinarizersList(List<BarcodeFormat> formatList,
        com.huawei.hms.scankit.core.PatternResult pattern) {
        com.huawei.hms.scankit.aiscan.common.MultiFormatReader reader = new com.huawei.hms.scankit.aiscan.common.MultiFormatReader();
        Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints = new HashMap<>();
        hints.put(com.huawei.hms.scankit.aiscan.common.DecodeHintType.POSSIBLE_FORMATS, formatList);
        com.huawei.hms.scankit.aiscan.common.Result result = null;
        try {
            if (pattern != null) {
                result = reader.decodeMultiBinarizer(binarizer, hybridBinarizer, lastBitmap, hints, detector, pattern);
            } else {
                result = reader.decodeMultiBinarizer(binarizer, hybridBinarizer, null, hints, detector, null);
            }
            // Outside photo mode, three or more points without text give a zoom ratio; unlike
            // checkPatterns, ratios below 1 are stored too, as long as they differ from 1 by more
            // than 0.001.
            if (!ScanConfig.photoMode && result != null && result.getText() == null && result.getResultPoints() != null
                    && result.getResultPoints().length >= 3) {
                float ratio = PointGeometry.zoomForRegion(sourceImage.getWidth(), sourceImage.getHeight(), result.getResultPoints());
                if (Math.abs(1 - ratio) > 0.001) {
                    ratioC = ratio;
                    found = true;
                }
            }
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
        }
        return result;
    }

    /**
     * Ratio set by decodeWithBinarizersList; 0 until then.
     */
    public float getRatioC() {
        return ratioC;
    }

    /**
     * Decodes the frame or region after shrinking it towards a standard size, then maps points
     * back.
     */
    public com.huawei.hms.scankit.aiscan.common.Result decodeMultiScale(List<BarcodeFormat> formatList, com.huawei.hms.scankit.core.PatternResult pattern) {
        com.huawei.hms.scankit.aiscan.common.MultiFormatReader reader = new com.huawei.hms.scankit.aiscan.common.MultiFormatReader();
        com.huawei.hms.scankit.aiscan.common.Result result = null;
        Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints = new HashMap<>();
        hints.put(com.huawei.hms.scankit.aiscan.common.DecodeHintType.POSSIBLE_FORMATS, formatList);
        float factor = 1.0f;
        try {
            if (pattern == null) {
                // Full-frame path: the short side is compared with 1080, so 1440 gives factor
                // 1.333 while 1280 gives 1.185, which is reset to 1.
                int length = Math.min(binarizer.getWidth(), binarizer.getHeight());
                int standard = 1080;
                if (length > standard) {
                    factor = length / (float) standard;
                    if (factor < 1.25) {
                        factor = 1;
                    }
                }
                try {
                    // Global bitmap first; only a NotFoundException moves to the hybrid bitmap at
                    // the same factor, and a failure there leaves result null through the outer
                    // catch.
                    com.huawei.hms.scankit.core.BinaryBitmap resizedBinarizer = detector.scale(binarizer, factor);
                    result = reader.decode(resizedBinarizer, hints);
                } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException e) {
                    com.huawei.hms.scankit.core.BinaryBitmap resizedHybridBinarizer = detector.scaleHybrid(hybridBinarizer, factor);
                    result = reader.decode(resizedHybridBinarizer, hints);

                }
                // Scales the four corner points by the factor; a factor of 1 leaves them as they
                // are.
                return scaleResult(result, factor, 0, 0);
            } else if (lastBitmap == null) {
                // Pattern given but no region: the full frame is decoded unscaled, so the factor
                // stays 1 and the final scaleResult is a no-op.
                result = reader.decode(binarizer, hints);
                if (result != null) {
                    PatternFinder.mapPoints(result.getResultPoints(), factor, pattern);
                }
                return scaleResult(result, factor, 0, 0);
            } else {
                // Region path: the short side is compared with 800, and factors below 1.25 are
                // reset to 1.
                int length = Math.min(lastBitmap.getWidth(), lastBitmap.getHeight());
                int standard = 800;
                factor = length / (float) standard;
                if (factor < 1.25) {
                    factor = 1;
                }
                try {
                    com.huawei.hms.scankit.core.BinaryBitmap resizedLastBitmap = detector.resample(lastBitmap, factor);
                    try {
                        result = reader.decode(resizedLastBitmap, hints);
                    } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException e) {
                        try {
                            // This scale-down pass runs only with altPassFive; its failure is
                            // ignored and the angle pass below runs either way.
                            if (ScanConfig.altPassFive) {
                                result = reader.decode(detector.scaleDown(lastBitmap, factor), hints);
                            }
                        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
                        }
                        // Folds the angle into 0 to 90 for angles from -180 up: -178 gives 2 and
                        // 88 gives 88, both within 3 degrees of an axis.
                        float angle = (pattern.getAngle() + 180) % 90;
                        // The rotation pass needs photo mode and a pattern score above 0.8, and
                        // its decode replaces any result from the scale-down pass.
                        boolean barAngle = ScanConfig.photoMode && pattern.getScore() > 0.8 && (angle < 3 || angle > 87);
                        if (barAngle) {
                            com.huawei.hms.scankit.aiscan.common.LuminanceSource lbmp = resizedLastBitmap.getBinarizer().getLuminanceSource();
                            float barAngleResult = 0;
                            // The correction is twice the deviation, with opposite signs near 0
                            // and near 90: 2 gives -4 and 88 gives 4.
                            if (angle < 3) {
                                barAngleResult = -2 * angle;
                            } else if (angle > 87) {
                                barAngleResult = 2 * (90 - angle);
                            }
                            // Rotates the resampled region bytes by that angle at scale 1.0 into a
                            // buffer of the same size, which is then decoded with the hybrid
                            // binarizer.
                            byte[] enhancedData = LoadOpencvJNIUtil.imageRotate(lbmp.getMatrix(), lbmp.getHeight(), lbmp.getWidth(), lbmp.getHeight(), lbmp.getWidth(),
                                    barAngleResult, 1.0);
                            com.huawei.hms.scankit.aiscan.common.ByteSource enhanceSource = new com.huawei.hms.scankit.aiscan.common.ByteSource(
                                    enhancedData, lbmp.getWidth(), lbmp.getHeight(), 0, 0, lbmp.getWidth(), lbmp.getHeight(), false);
                            com.huawei.hms.scankit.core.BinaryBitmap enhanceBinarizer = new com.huawei.hms.scankit.core.BinaryBitmap(
                                    new com.huawei.hms.scankit.core.HybridBinarizer(enhanceSource));
                            result = reader.decode(enhanceBinarizer, hints);
                        }
                    }

                    // Region results are mapped back with mapPoints only; scaleResult is not
                    // applied on this path.
                    if (result != null) {
                        PatternFinder.mapPoints(result.getResultPoints(), factor, pattern);
                        return result;
                    }
                } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException e) {

                }
                // Reached when the resample or decode threw; result may still be null.
                return scaleResult(result, factor, 0, 0);
            }
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
        }
        return scaleResult(result, factor, 0, 0);
    }

    /**
     * Ratio set by checkPatterns; 0 until then.
     */
    public float getRatioB() {
        return ratioB;
    }

    /**
     * Chains retries while a result has no text, with ScanConfig flags set only for the length of
     * each retry so the nested passes can tell which retry they are in.
     */
    public com.huawei.hms.scankit.aiscan.common.Result decodeWithRetries(List<BarcodeFormat> formatList, com.huawei.hms.scankit.core.PatternResult point) {
        Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints = new HashMap<>();
        hints.put(com.huawei.hms.scankit.aiscan.common.DecodeHintType.POSSIBLE_FORMATS, formatList);
        com.huawei.hms.scankit.aiscan.common.Result result = null;
        // Region path: starts from the cropped region, so locateRegion must have run or
        // decodeAtPoint returns null.
        if (point != null) {
            result = decodeAtPoint(hints, point);
            // The scaled retry runs only for a points-only result; if it returns null, the
            // altPassFive retry below is skipped because it needs a non-null result.
            if (result != null && result.getText() == null && ScanConfig.scaledPassEnabled) {
                ScanConfig.retryPassOne = true;
                result = decodeScaled(formatList, point);
                ScanConfig.retryPassOne = false;
            }
            // Repeats the region decode with retryPassTwo set.
            if (result != null && result.getText() == null && ScanConfig.altPassFive) {
                ScanConfig.retryPassTwo = true;
                result = decodeAtPoint(hints, point);
                ScanConfig.retryPassTwo = false;
            }
            // The conversion pass also runs on a null result, unlike the two retries above.
            if (result == null || result.getText() == null) {
                if (ScanConfig.convertPassEnabled) {
                    ScanConfig.convertPass = true;
                    result = decodeAtPoint(hints, point);
                    ScanConfig.convertPass = false;
                }
            }
        } else {
            // Full-frame path: decodeWithHints reaches decodeRotated and decodeFallback, which
            // read these flags.
            result = decodeWithHints(hints);
            // retryPassOne turns off both the point pass in decodeRotated and the aspect ratio
            // pass in decodeFallback.
            if (result != null && result.getText() == null && ScanConfig.altPassFive) {
                ScanConfig.retryPassOne = true;
                result = decodeWithHints(hints);
                ScanConfig.retryPassOne = false;
            }
            // retryPassTwo turns off only the aspect ratio pass in decodeFallback.
            if (result != null && result.getText() == null && ScanConfig.convertPassEnabled) {
                ScanConfig.retryPassTwo = true;
                result = decodeWithHints(hints);
                ScanConfig.retryPassTwo = false;
            }
        }
        return result;
    }

    /**
     * Decodes on the native adaptive threshold first, then on the global and hybrid binarizers
     * through decodeInternal; failures of the threshold itself return null.
     */
    public com.huawei.hms.scankit.aiscan.common.Result decodeWithDetector(List<BarcodeFormat> formatList, com.huawei.hms.scankit.core.PatternResult point) {
        Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints = new HashMap<>();
        hints.put(com.huawei.hms.scankit.aiscan.common.DecodeHintType.POSSIBLE_FORMATS, formatList);
        com.huawei.hms.scankit.aiscan.common.Result result = null;
        try {
            com.huawei.hms.scankit.aiscan.common.LuminanceSource currentSource = sourceImage;
            if (point != null) {
                // With a point the region bitmap from locateRegion is used, so lastBitmap must be
                // set.
                currentSource = lastBitmap.getBinarizer().getLuminanceSource();
            }
            float factor = 1.0f;
            com.huawei.hms.scankit.core.BinaryBitmap currentBitmap;
            if (ScanConfig.aiEnabled) {
                // The size test and factor use the full-frame binarizer even when the source is
                // the region: a 1920 pixel long side gives factor 2.4.
                if (binarizer.getWidth() > 800 || binarizer.getHeight() > 800) {
                    int length = binarizer.getWidth() > binarizer.getHeight()? binarizer.getWidth() : binarizer.getHeight();
                    int standard = 800;
                    factor = length / (float) standard;
                    com.huawei.hms.scankit.core.GlobalBinarizer gb = new com.huawei.hms.scankit.core.GlobalBinarizer(currentSource);
                    com.huawei.hms.scankit.core.BinaryBitmap bb = new com.huawei.hms.scankit.core.BinaryBitmap(gb);
                    com.huawei.hms.scankit.core.BinaryBitmap resizedBinarizer = detector.resample(bb, factor);
                    currentSource = resizedBinarizer.getBinarizer().getLuminanceSource();
                }
            }
            if (currentSource == null) {
                throw com.huawei.hms.scankit.aiscan.common.NotFoundException.getNotFoundInstance();
            }

            // In full AI mode the native threshold replaces the global black matrix; a null native
            // result throws and ends the method with a null result.
            if (ScanConfig.aiEnabled && !ScanConfig.liteMode) {
                com.huawei.hms.scankit.core.BitMatrix binMatrix = binarize(currentSource.getMatrix(), currentSource.getWidth(), currentSource.getHeight());
                com.huawei.hms.scankit.core.GlobalBinarizer df = new com.huawei.hms.scankit.core.GlobalBinarizer(currentSource);
                currentBitmap = new com.huawei.hms.scankit.core.BinaryBitmap(df);
                currentBitmap.setBlackMatrix(binMatrix);
            } else {
                com.huawei.hms.scankit.core.GlobalBinarizer df = new com.huawei.hms.scankit.core.GlobalBinarizer(currentSource);
                currentBitmap = new com.huawei.hms.scankit.core.BinaryBitmap(df);
            }

            com.huawei.hms.scankit.aiscan.common.MultiFormatReader reader = new com.huawei.hms.scankit.aiscan.common.MultiFormatReader();
            try {
                // A decode without text is turned into an exception so it falls through to
                // decodeInternal.
                result = reader.decode(currentBitmap, hints);
                if (result != null && result.getText() != null) {
                    PatternFinder.mapPoints(result.getResultPoints(), factor, point);
                    return result;
                }
                throw com.huawei.hms.scankit.aiscan.common.NotFoundException.getNotFoundInstance();
            } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException e) {
                // Fall through to decodeInternal
            }
            // decodeInternal can itself throw; result then keeps the textless result of the decode
            // above.
            result = decodeInternal(reader, currentSource, currentBitmap, hints, factor, point);
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException e) {

        }
        return result;
    }

    /**
     * Decodes the whole image, downscaled to about 800 pixels, on the adaptive binary matrix;
     * in photo mode the further passes follow.
     */
    public com.huawei.hms.scankit.aiscan.common.Result decodeWithHints(Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints) {
        // Long side above 800 sets the factor to long side over 800, for example 1920x1080 gives
        // 2.4.
        com.huawei.hms.scankit.aiscan.common.MultiFormatReader reader = new com.huawei.hms.scankit.aiscan.common.MultiFormatReader();
        float factor = 1.0f;
        com.huawei.hms.scankit.aiscan.common.LuminanceSource currentSource = sourceImage;
        if (ScanConfig.aiEnabled) {
            int thresh = 800;
            if (binarizer.getWidth() > thresh || binarizer.getHeight() > thresh) {
                factor = Math.max(binarizer.getWidth(), binarizer.getHeight()) / 800.0f;
                // In photo mode a frame longer than 1.778 times its short side is scaled by the
                // short side against 860 instead: 2400x1080 gives 1.256, so less detail is lost
                // along the long side.
                if (ScanConfig.photoMode && (binarizer.getWidth() > binarizer.getHeight() * aspectLimit
                        || binarizer.getHeight() > binarizer.getWidth() * aspectLimit)) {
                    factor = Math.min(binarizer.getWidth(), binarizer.getHeight()) / 860.0f;
                }
                // The resized source is what the later passes decode, so every result is scaled
                // back by factor.
                com.huawei.hms.scankit.core.BinaryBitmap resizedBinarizer = detector.resize(binarizer, factor);
                currentSource = resizedBinarizer.getBinarizer().getLuminanceSource();
            }
        }
        if (currentSource == null) {
            return null;
        }
        com.huawei.hms.scankit.core.GlobalBinarizer globalBinarizer = new com.huawei.hms.scankit.core.GlobalBinarizer(currentSource);
        com.huawei.hms.scankit.core.BinaryBitmap bitmap = new com.huawei.hms.scankit.core.BinaryBitmap(globalBinarizer);
        // Prepares the shared scan state from the full source before any pass runs.
        ScanState.prepare(sourceImage);
        Result pointsHint = null;
        try {
            if (ScanConfig.aiEnabled) {
                byte[] bff = currentSource.getMatrix();
                int width = currentSource.getWidth();
                int height = currentSource.getHeight();
                // A null native result throws here and skips the decode, leaving no points hint.
                com.huawei.hms.scankit.core.BitMatrix binMatrix = binarize(bff, width, height);
                bitmap.setBlackMatrix(binMatrix);
            }
            Result result = reader.decode(bitmap, hints);
            if (result != null && result.getText() != null) {
                return scaleResult(result, factor, 0, 0);
            }
            // Points without text are kept as a QR_CODE result with no text so they survive the
            // later passes.
            if (result != null && result.getResultPoints() != null && result.getResultPoints().length >= 3) {
                pointsHint = new com.huawei.hms.scankit.aiscan.common.Result(null, null, result.getResultPoints(),
                        BarcodeFormat.QR_CODE);
            }
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException e) {
        }
        Result r = pointsHint;
        if (r == null) {
            // An empty placeholder keeps decodeRotated from receiving null.
            r = new com.huawei.hms.scankit.aiscan.common.Result(null, null, null, BarcodeFormat.QR_CODE);
        }
        if (ScanConfig.photoMode) {
            // Only photo mode runs the rotated and fallback passes; these can fill the placeholder
            // with points.
            r = decodeRotated(reader, currentSource, r, hints, factor, 0, 0);
        }
        if (r != null && r.getText() != null) {
            return r;
        }
        // When those passes return nothing or no points, the earlier points hint is restored.
        if (r == null || r.getResultPoints() == null) {
            r = pointsHint;
        }
        // Photo mode returns here without a zoom ratio, as does any result with fewer than three
        // points.
        if (ScanConfig.photoMode || r == null || r.getResultPoints() == null || r.getResultPoints().length < 3) {
            return r;
        }
        // Scales four-point results back to source coordinates in place before the ratio is
        // computed; other point counts are left unscaled.
        scaleResult(r, factor, 0, 0);
        // A ratio differing from 1 by more than 0.001 is stored in ratioA and sets found.
        float ratio = PointGeometry.zoomForCode(sourceImage.getWidth(), sourceImage.getHeight(), r.getResultPoints());
        if (Math.abs(1 - ratio) > 0.001) {
            ratioA = ratio;
            found = true;
        }
        return r;
    }

    /**
     * Decodes the cropped region, shrunk to at most 500 pixels on the long side, and maps points
     * back with the factor and the point.
     */
    public com.huawei.hms.scankit.aiscan.common.Result decodeAtPoint(Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints, com.huawei.hms.scankit.core.PatternResult point) {
        com.huawei.hms.scankit.aiscan.common.MultiFormatReader reader = new com.huawei.hms.scankit.aiscan.common.MultiFormatReader();
        float factor = 1.0f;
        com.huawei.hms.scankit.aiscan.common.Result result = null;
        com.huawei.hms.scankit.aiscan.common.Result lhResult = null;
        // Needs locateRegion to have run.
        if (lastBitmap == null) {
            return null;
        }
        // regionMode is set here and not cleared in this class.
        ScanConfig.regionMode = true;
        int length = lastBitmap.getWidth() > lastBitmap.getHeight() ? lastBitmap.getWidth() : lastBitmap.getHeight();
        com.huawei.hms.scankit.core.BinaryBitmap resizedLastBitmap;
        if (ScanConfig.aiEnabled) {
            int max = 500;
            if (length > max) {
                // For a 1200 pixel long side the factor is 2.4, giving a 500 pixel region.
                factor = length / (float) max;
                if (factor < 1.00000f) {
                    factor = 1.0f;
                }
                // Without a resize, the working bitmap is lastBitmap itself, so later changes to
                // its black matrix in decodeAndRefine apply to the stored region.
                resizedLastBitmap = detector.scaleDown(lastBitmap, factor);
            } else {
                resizedLastBitmap = lastBitmap;
            }
        } else {
            resizedLastBitmap = lastBitmap;
        }

        com.huawei.hms.scankit.core.BinaryBitmap activeLastBitmap = resizedLastBitmap;
        try {
            // The conversion pass decodes a converted copy of the source
            if (ScanConfig.convertPass) {
                // In the conversion pass a converted copy of the region source is decoded instead
                // of the region bitmap.
                com.huawei.hms.scankit.aiscan.common.LuminanceSource tempLhSource = com.huawei.hms.scankit.aiscan.common.SourceFactory.convert(resizedLastBitmap.getBinarizer().getLuminanceSource());
                com.huawei.hms.scankit.core.GlobalBinarizer lhgb = new com.huawei.hms.scankit.core.GlobalBinarizer(tempLhSource);
                activeLastBitmap = new com.huawei.hms.scankit.core.BinaryBitmap(lhgb);
            }
            result = reader.decode(activeLastBitmap, hints);
            if (result != null) {
                // Points without text are kept in lhResult before the point pass, so
                // decodeAndRefine can still return them.
                if (result.getText() == null && result.getResultPoints() != null && result.getResultPoints().length >= 3) {
                    lhResult = new com.huawei.hms.scankit.aiscan.common.Result(null, null, result.getResultPoints(),
                            BarcodeFormat.QR_CODE);
                    result = decodeWithPoints(activeLastBitmap, hints, result, new double[]{});
                }
                if (result != null && result.getText() != null) {
                    PatternFinder.mapPoints(result.getResultPoints(), factor, point);
                    return result;
                }
            }
            // A missing text result is turned into an exception so one catch leads to the
            // refinement below.
            throw com.huawei.hms.scankit.aiscan.common.NotFoundException.getNotFoundInstance();
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException e) {
        }
        // Receives the last result that did not throw, possibly null, plus the kept points.
        result = decodeAndRefine(activeLastBitmap, result, lhResult, reader, hints, factor, point);
        if (result != null && result.getText() != null) {
            return result;
        }
        // Outside photo mode, three or more points without text are mapped back and turned into
        // ratioA.
        if (!ScanConfig.photoMode && result != null && result.getResultPoints() != null && result.getResultPoints().length >= 3) {
            PatternFinder.mapPoints(result.getResultPoints(), factor, point);
            float ratio = PointGeometry.zoomForCode(sourceImage.getWidth(), sourceImage.getHeight(), result.getResultPoints());
            if (Math.abs(1 - ratio) > 0.001) {
                this.ratioA = ratio;
                this.found = true;
            }
        }
        return result;
    }

    /**
     * Retries on the adaptive binary matrix and with the located points, then on a copy of the
     * black matrix; returns the point-only hint when nothing decodes.
     */
    private com.huawei.hms.scankit.aiscan.common.Result decodeAndRefine(
            com.huawei.hms.scankit.core.BinaryBitmap activeLastBitmap,
            com.huawei.hms.scankit.aiscan.common.Result result,
            com.huawei.hms.scankit.aiscan.common.Result lhResult,
            com.huawei.hms.scankit.aiscan.common.MultiFormatReader reader,
            Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints,
            float factor,
            com.huawei.hms.scankit.core.PatternResult point) {
        try {
            if (ScanConfig.aiEnabled) {
                // Applies the native adaptive threshold to the grey data of the working bitmap and
                // replaces its black matrix in place.
                com.huawei.hms.scankit.core.BitMatrix adaptiveMat = binarize(activeLastBitmap.getGrayData(), activeLastBitmap.getWidth(),
                        activeLastBitmap.getHeight());
                activeLastBitmap.setBlackMatrix(adaptiveMat);
                result = reader.decode(activeLastBitmap, hints);
                if (result != null && result.getText() == null && result.getResultPoints() != null && result.getResultPoints().length >= 3) {
                    lhResult = new com.huawei.hms.scankit.aiscan.common.Result(null, null, result.getResultPoints(),
                            BarcodeFormat.QR_CODE);
                    result = decodeWithPoints(activeLastBitmap, hints, result, new double[]{});
                }
                if (result != null && result.getText() != null) {
                    PatternFinder.mapPoints(result.getResultPoints(), factor, point);
                    return result;
                }
            }
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException e2) {
        }
        // The copied-matrix retry runs only when no decode produced any result, and then only
        // under forceFallback or outside photo mode with altPassFive.
        if (result == null && (ScanConfig.forceFallback || (!ScanConfig.photoMode && ScanConfig.altPassFive))) {
            try {
                // Sets the bitmap's black matrix to a copy of itself before decoding again.
                activeLastBitmap.setBlackMatrix(activeLastBitmap.getBlackMatrix().copy());
                result = reader.decode(activeLastBitmap, hints);
                if (result != null && result.getText() != null) {
                    PatternFinder.mapPoints(result.getResultPoints(), factor, point);
                    return result;
                }
            } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
            }
        }
        // Returns the points-only hint from either method, or null when none was found.
        return lhResult;
    }

    /**
     * Retries the source with the global binarizer and then the hybrid binarizer, each followed
     * by a decode around the located points.
     */
    private com.huawei.hms.scankit.aiscan.common.Result decodeInternal(
            com.huawei.hms.scankit.aiscan.common.MultiFormatReader reader,
            com.huawei.hms.scankit.aiscan.common.LuminanceSource source,
            com.huawei.hms.scankit.core.BinaryBitmap bitmap,
            Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints,
            float factor,
            com.huawei.hms.scankit.core.PatternResult point) throws com.huawei.hms.scankit.aiscan.common.NotFoundException {
        // Only in full AI mode is the global binarizer tried first; lite mode and no AI start with
        // the hybrid binarizer.
        com.huawei.hms.scankit.aiscan.common.Result result = null;
        if (ScanConfig.aiEnabled && !ScanConfig.liteMode) {
            com.huawei.hms.scankit.core.GlobalBinarizer gb = new com.huawei.hms.scankit.core.GlobalBinarizer(source);
            com.huawei.hms.scankit.core.BinaryBitmap globalBitmap = new com.huawei.hms.scankit.core.BinaryBitmap(gb);
            try {
                result = reader.decode(globalBitmap, hints);
                if (result != null && result.getText() != null) {
                    PatternFinder.mapPoints(result.getResultPoints(), factor, point);
                    return result;
                }
            } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
            }
            // Points from the global pass go to the point-based decode; its failure is ignored.
            if (result != null && result.getResultPoints() != null && result.getResultPoints().length >= 3) {
                try {
                    result = decodeWithPoints(globalBitmap, hints, result, new double[]{});
                    if (result != null && result.getText() != null) {
                        PatternFinder.mapPoints(result.getResultPoints(), factor, point);
                        return result;
                    }
                } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException ignored) {
                }
            }
        }
        // The hybrid pass replaces result, so a points-only result from the global pass is lost
        // when this decode throws.
        com.huawei.hms.scankit.core.HybridBinarizer hb = new com.huawei.hms.scankit.core.HybridBinarizer(source);
        com.huawei.hms.scankit.core.BinaryBitmap hybridBitmap = new com.huawei.hms.scankit.core.BinaryBitmap(hb);
        try {
            result = reader.decode(hybridBitmap, hints);
            if (result == null || result.getText() == null) {
                throw com.huawei.hms.scankit.aiscan.common.NotFoundException.getNotFoundInstance();
            }
            PatternFinder.mapPoints(result.getResultPoints(), factor, point);
            return result;
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException e) {
            // A NotFoundException from this second point pass leaves the method and goes to the
            // caller.
            if (ScanConfig.aiEnabled && !ScanConfig.liteMode && result != null && result.getResultPoints() != null
                    && result.getResultPoints().length >= 3) {
                result = decodeWithPoints(hybridBitmap, hints, result, new double[]{});
                if (result != null && result.getText() != null) {
                    PatternFinder.mapPoints(result.getResultPoints(), factor, point);
                }
            }
            // Returns a textless result or null when nothing decoded.
            return result;
        }
    }

    /** Scale barcode points from resized coords back to original. */
    private Result scaleResult(Result result, float scale, int offX, int offY) {
        // Only results with exactly four points are rescaled; a scale of 1 with zero offsets
        // leaves the result as is.
        if (result == null || result.getResultPoints().length != 4
                || (scale == 1.0f && offX == 0 && offY == 0)) {
            return result;
        }
        // Each point becomes x * scale + offX: factor 2.4 maps (100, 200) to (240, 480).
        com.huawei.hms.scankit.aiscan.common.ResultPoint[] pts = new com.huawei.hms.scankit.aiscan.common.ResultPoint[4];
        for (int i = 0; i < 4; i++) {
            pts[i] = new com.huawei.hms.scankit.aiscan.common.ResultPoint(
                    result.getResultPoints()[i].getX() * scale + offX,
                    result.getResultPoints()[i].getY() * scale + offY);
        }
        // The new points replace the old ones on the same result object, which is also returned.
        result.clearResultPoints();
        result.addResultPoints(pts);
        return result;
    }

    /**
     * Decodes the full frame or the region shrunk to a 500 pixel long side, with one decode and no
     * retry.
     */
    public com.huawei.hms.scankit.aiscan.common.Result decodeScaled(List<BarcodeFormat> formatList, com.huawei.hms.scankit.core.PatternResult point) {
        com.huawei.hms.scankit.aiscan.common.MultiFormatReader reader = new com.huawei.hms.scankit.aiscan.common.MultiFormatReader();
        Map<com.huawei.hms.scankit.aiscan.common.DecodeHintType, Object> hints = new HashMap<>();
        hints.put(com.huawei.hms.scankit.aiscan.common.DecodeHintType.POSSIBLE_FORMATS, formatList);
        float factor = 1.0f;
        com.huawei.hms.scankit.aiscan.common.Result result = null;

        com.huawei.hms.scankit.core.BinaryBitmap currentBitmap = binarizer;
        if (ScanConfig.aiEnabled) {
            if (point == null) {
                // Full frame above 500 on either side: 1920 gives factor 3.84 and a shrunk copy of
                // the binarizer.
                if (binarizer.getWidth() > 500 || binarizer.getHeight() > 500) {
                    int length = binarizer.getWidth() > binarizer.getHeight() ? binarizer.getWidth() : binarizer.getHeight();
                    int standard = 500;
                    factor = length / (float) standard;
                    currentBitmap = detector.shrink(binarizer, factor);
                }
            } else if (lastBitmap != null && (lastBitmap.getWidth() > 500 || lastBitmap.getHeight() > 500)) {
                int length = lastBitmap.getWidth() > lastBitmap.getHeight() ? lastBitmap.getWidth() : lastBitmap.getHeight();
                int standard = 500;
                factor = length / (float) standard;
                currentBitmap = detector.scaleDown(lastBitmap, factor);
            } else {
                // Without detection, a point still selects the region bitmap, unscaled.
                currentBitmap = lastBitmap;
            }
        } else {
            if (point != null) {
                currentBitmap = lastBitmap;
            }
        }

        try {
            // Only a text result gets its points mapped back with the factor and point.
            result = reader.decode(currentBitmap, hints);
            if (result != null && result.getText() != null) {
                PatternFinder.mapPoints(result.getResultPoints(), factor, point);
                return result;
            }
        } catch (com.huawei.hms.scankit.aiscan.common.NotFoundException e) {

        }
        // A textless result is returned with its points still in the shrunk coordinates.
        return result;
    }
}
