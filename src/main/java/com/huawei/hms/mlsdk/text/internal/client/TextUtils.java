/*
 * Turns OCR result parcels from the remote recognizer into MLText words, lines and blocks, and
 * packs an MLFrame into a frame parcel for it. textParcelToBlock flattens every block's lines,
 * regroups them by each line's own block id and line number, and passes each group to
 * lineSparseArrayToBlock, which builds lines and words from their parcels. A block's geometry
 * comes in two forms: getCornerPoints gives a box rotated to the first line's angle, using the two
 * compare helpers to move into and out of that line's frame, while pointsToRect gives an
 * axis-aligned box.
 */
package com.huawei.hms.mlsdk.text.internal.client;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;

import com.huawei.hms.ml.common.ocr.ElementParcel;
import com.huawei.hms.ml.common.ocr.LineParcel;
import com.huawei.hms.ml.common.ocr.TextBlockParcel;
import com.huawei.hms.ml.common.ocr.TextDetectorFrameParcel;
import com.huawei.hms.ml.common.ocr.TextParcel;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.text.MLText;
import com.huawei.hms.mlsdk.text.TextLanguage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TextUtils {
    /**
     * Maps a box from the first line's local frame back to image coordinates by rotating by the
     * line's angle and then shifting by its first vertex; corners come out as top-left, top-right,
     * bottom-right, bottom-left in the local frame. Example at 90 degrees with first vertex
     * (10,20): local (0,-5) rotates to (5,0) and shifts to (15,20).
     */
    private static Point[] compare(int left, int top, int right, int bottom, MLText.TextLine first) {
        int firstLeft = first.getVertexes()[0].x;
        int firstTop = first.getVertexes()[0].y;
        double ang = Math.sin(Math.toRadians(first.getRotatingDegree()));
        double col = Math.cos(Math.toRadians(first.getRotatingDegree()));
        Point[] arr = new Point[4];
        arr[0] = new Point(left, top);
        arr[1] = new Point(right, top);
        arr[2] = new Point(right, bottom);
        arr[3] = new Point(left, bottom);
        for (int i = 0; i < arr.length; i++) {
            int nx = (int) (arr[i].x * col - arr[i].y * ang);
            int ny = (int) (arr[i].x * ang + arr[i].y * col);
            arr[i].x = nx;
            arr[i].y = ny;
            arr[i].offset(firstLeft, firstTop);
        }
        return arr;
    }

    /**
     * Inverse of the helper above: shifts each vertex so that the first line's vertex 0 becomes
     * the origin, then rotates by minus the angle. Example at 90 degrees with first vertex
     * (10,20): (15,20) shifts to (5,0) and rotates to (0,-5). The int casts truncate toward zero,
     * so at other angles a round trip can move a point by a pixel. Both helpers need the first
     * line to have at least one vertex.
     */
    private static Point[] compare(MLText.TextLine current, MLText.TextLine first) {
        int movedX = -first.getVertexes()[0].x;
        int movedY = -first.getVertexes()[0].y;
        double ang = Math.sin(Math.toRadians(first.getRotatingDegree()));
        double col = Math.cos(Math.toRadians(first.getRotatingDegree()));
        Point[] points = new Point[current.getVertexes().length];
        for (int v = 0; v < points.length; v++) {
            points[v] = new Point(current.getVertexes()[v].x, current.getVertexes()[v].y);
            points[v].offset(movedX, movedY);
            int nx = (int) (points[v].x * col + points[v].y * ang);
            int ny = (int) (-points[v].x * ang + points[v].y * col);
            points[v].x = nx;
            points[v].y = ny;
        }
        return points;
    }

    public static TextDetectorFrameParcel convert(MLFrame frame) {
        MLFrame.Property property = frame.acquireProperty();
        TextDetectorFrameParcel textDetectorFrameParcel = new TextDetectorFrameParcel();
        textDetectorFrameParcel.width = property.getWidth();
        textDetectorFrameParcel.height = property.getHeight();
        textDetectorFrameParcel.format = property.getFormatType();
        textDetectorFrameParcel.rotation = property.getQuadrant();
        ByteBuffer buffer = frame.getByteBuffer();
        // The byte array is set only when the frame has a buffer, while the bitmap is read in
        // every case, so the parcel may carry both.
        if (buffer != null) {
            textDetectorFrameParcel.bytes = buffer.array();
        }
        textDetectorFrameParcel.bitmap = frame.readBitmap();
        return textDetectorFrameParcel;
    }

    static MLText.Word elementParcelToElement(ElementParcel parcel) {
        List<TextLanguage> languageList = new ArrayList<>();
        // Each word gets exactly one language entry, taken from its parcel.
        languageList.add(new TextLanguage(parcel.getLanguage()));
        Point[] points = pointsToArray(parcel.getCornerPoints());
        return new MLText.Word(parcel.getText(), parcel.getElementRect(), languageList, points, parcel.getConfidence());
    }

    /**
     * Every line's vertexes are moved into the first line's rotated frame, their minimum and
     * maximum there form the box, and its four corners are mapped back. At angle 0 this is the
     * plain bounding box: lines spanning x 10..50 and y 20..40 give (10,20), (50,20), (50,40),
     * (10,40). An empty list gives an empty array.
     */
    static Point[] getCornerPoints(List<MLText.TextLine> lines) {
        if (lines.size() == 0) {
            return new Point[0];
        } else {
            int minimumX = Integer.MAX_VALUE;
            int maximumX = Integer.MIN_VALUE;
            int minimumY = Integer.MAX_VALUE;
            int maximumY = Integer.MIN_VALUE;

            for (int i = 0; i < lines.size(); i++) {
                Point[] vertexes = compare(lines.get(i), lines.get(0));
                for (int j = 0; j < vertexes.length; j++) {
                    minimumX = Math.min(minimumX, vertexes[j].x);
                    maximumX = Math.max(maximumX, vertexes[j].x);
                    minimumY = Math.min(minimumY, vertexes[j].y);
                    maximumY = Math.max(maximumY, vertexes[j].y);
                }
            }

            return compare(minimumX, minimumY, maximumX, maximumY, lines.get(0));
        }
    }

    static MLText.TextLine lineParcelToLine(LineParcel parcel) {
        List<TextLanguage> languageList = new ArrayList<>();
        languageList.add(new TextLanguage(parcel.getLanguage()));

        List<MLText.Word> elements = new ArrayList<>();
        for (ElementParcel elementParcel : parcel.getElements()) {
            elements.add(elementParcelToElement(elementParcel));
        }

        Point[] points = pointsToArray(parcel.getCornerPoints());
        return new MLText.TextLine(parcel.getText(), parcel.getLineRect(), languageList, elements, points,
            parcel.getConfidence());
    }

    /**
     * Lines come out in ascending line-number order because SparseArray's valueAt walks its keys
     * in sorted order. Their texts are joined with newlines and the confidence is the mean, e.g.
     * 0.9 and 0.7 give 0.8. The language list holds one entry per line, repeats included, and null
     * or empty input gives null.
     */
    static MLText.Block lineSparseArrayToBlock(SparseArray<LineParcel> array) {
        if (array == null || array.size() == 0) {
            return null;
        } else {
            float confidence = 0.0F;
            StringBuilder text = new StringBuilder();
            List<TextLanguage> languageList = new ArrayList<>();
            List<MLText.TextLine> lines = new ArrayList<>();
            int size = array.size();

            for (int i = 0; i < size; i++) {
                LineParcel parcel = array.valueAt(i);
                MLText.TextLine line = lineParcelToLine(parcel);
                lines.add(line);
                confidence += parcel.getConfidence();
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(line.getStringValue());
                languageList.add(new TextLanguage(parcel.getLanguage()));
            }

            Point[] points = getCornerPoints(lines);
            Rect rect = pointsToRect(lines);
            return new MLText.Block(text.toString(), rect, languageList, lines, points, confidence / size);
        }
    }

    /**
     * Null or empty lists give a zero-length array rather than null.
     */
    static Point[] pointsToArray(List<Point> points) {
        if (points != null && points.size() > 0) {
            Point[] cornerPoints = new Point[points.size()];

            for (int i = 0; i < points.size(); i++) {
                cornerPoints[i] = points.get(i);
            }

            return cornerPoints;
        } else {
            return new Point[0];
        }
    }

    /**
     * Unlike getCornerPoints, this ignores rotation and takes the axis-aligned extremes of all
     * vertexes in image coordinates. If no line has any vertex, the starting extremes remain and
     * the Rect is inverted, with left Integer.MAX_VALUE and right Integer.MIN_VALUE.
     */
    static Rect pointsToRect(List<MLText.TextLine> lines) {
        int leftX = Integer.MAX_VALUE;
        int rightX = Integer.MIN_VALUE;
        int bottomY = Integer.MIN_VALUE;
        int topY = Integer.MAX_VALUE;
        Iterator iterator = lines.iterator();

        while (iterator.hasNext()) {
            MLText.TextLine line = (MLText.TextLine) iterator.next();
            Point[] vertexes = line.getVertexes();
            Point[] vt = vertexes;
            int length = vertexes.length;

            for (int j = 0; j < length; ++j) {
                Point vertex = vt[j];
                leftX = Math.min(leftX, vertex.x);
                rightX = Math.max(rightX, vertex.x);
                topY = Math.min(topY, vertex.y);
                bottomY = Math.max(bottomY, vertex.y);
            }
        }

        return new Rect(leftX, topY, rightX, bottomY);
    }

    /**
     * Null input, a null block list or an empty block list yields an empty SparseArray, not null.
     */
    static SparseArray<MLText.Block> textParcelToBlock(TextParcel textParcel) {
        if (textParcel != null && textParcel.getBlocks() != null && textParcel.getBlocks().size() != 0) {
            SparseArray<SparseArray<LineParcel>> lineMap = new SparseArray<>();
            List<TextBlockParcel> blockParcels = textParcel.getBlocks();
            List<LineParcel> parcelList = new ArrayList<>();

            List<LineParcel> list;
            // The parcel's own block grouping is dropped here: only each line's getBlockId decides
            // where it lands below, and blocks without lines contribute nothing.
            for (TextBlockParcel blockParcel : blockParcels) {
                list = blockParcel.getLines();
                if (list != null && list.size() != 0) {
                    parcelList.addAll(list);
                }
            }

            int size = parcelList.size();

            for (int i = 0; i < size; i++) {
                LineParcel lineParcel = parcelList.get(i);
                SparseArray<LineParcel> lineParcelSparseArray = lineMap.get(lineParcel.getBlockId());
                if (lineParcelSparseArray == null) {
                    lineParcelSparseArray = new SparseArray<>();
                    lineMap.append(lineParcel.getBlockId(), lineParcelSparseArray);
                }

                // append keeps keys sorted even when line numbers arrive out of order, and a
                // repeated line number in the same block replaces the earlier line.
                lineParcelSparseArray.append(lineParcel.getLineNum(), lineParcel);
            }

            SparseArray<MLText.Block> blockSparseArray = new SparseArray<>(lineMap.size());

            // Every group here holds at least one line, so lineSparseArrayToBlock never receives
            // an empty array and each value is a block; the output keys are block ids in ascending
            // order.
            for (int i = 0; i < lineMap.size(); i++) {
                blockSparseArray.append(lineMap.keyAt(i), lineSparseArrayToBlock(lineMap.valueAt(i)));
            }

            return blockSparseArray;
        } else {
            return new SparseArray<>();
        }
    }
}
