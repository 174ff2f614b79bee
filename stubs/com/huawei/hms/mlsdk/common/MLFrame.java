// Stand-in for the HMS ML kit's com.huawei.hms.mlsdk.common.MLFrame (not served): an image handed to the
// analyzers, as a bitmap or as NV21 camera bytes, with its size, rotation quadrant and frame number.
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class MLFrame {
    private static final int JPEG_QUALITY = 100;

    private Bitmap bitmap;

    private final ByteBuffer byteBuffer;

    private final Property property;

    private MLFrame(Bitmap bitmap, ByteBuffer byteBuffer, Property property) {
        this.bitmap = bitmap;
        this.byteBuffer = byteBuffer;
        this.property = property;
    }

    public Property acquireProperty() {
        return property;
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    /** The image as a bitmap, decoded from the NV21 bytes the first time it is asked for. */
    public Bitmap readBitmap() {
        if (bitmap == null && byteBuffer != null && property.formatType == ImageFormat.NV21) {
            YuvImage image = new YuvImage(byteBuffer.array(), ImageFormat.NV21, property.width, property.height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, property.width, property.height), JPEG_QUALITY, out);
            byte[] jpeg = out.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }
        return bitmap;
    }

    /** Makes the bitmap ready for the analyzers. */
    public void initialize() {
        readBitmap();
    }

    /**
     * The frame as the analyzers take it.
     *
     * @param keepBytes whether the NV21 bytes are handed on as they are
     * @param upright whether the image is turned upright by its quadrant
     * @return the frame
     */
    public MLFrame getFrame(boolean keepBytes, boolean upright) {
        if (keepBytes && byteBuffer != null) {
            return this;
        }
        Bitmap source = readBitmap();
        if (source == null) {
            return this;
        }
        if (upright && property.quadrant != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(property.quadrant * 90f);
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        return new MLFrame(source, null, new Property(source.getWidth(), source.getHeight(), ImageFormat.UNKNOWN, 0,
                property.itemIdentity, property.timestamp, property.ext));
    }

    /**
     * Size, format and place of a frame.
     */
    public static class Property {
        private final int width;

        private final int height;

        private final int formatType;

        private final int quadrant;

        private final int itemIdentity;

        private final long timestamp;

        private final Ext ext;

        Property(int width, int height, int formatType, int quadrant, int itemIdentity, long timestamp, Ext ext) {
            this.width = width;
            this.height = height;
            this.formatType = formatType;
            this.quadrant = quadrant;
            this.itemIdentity = itemIdentity;
            this.timestamp = timestamp;
            this.ext = ext;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFormatType() {
            return formatType;
        }

        /** The image's rotation, in quarter turns. */
        public int getQuadrant() {
            return quadrant;
        }

        public int getItemIdentity() {
            return itemIdentity;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public Ext getExt() {
            return ext;
        }

        /**
         * The camera's zoom when the frame was taken.
         */
        public static class Ext {
            private final int zoom;

            private final int maxZoom;

            Ext(int zoom, int maxZoom) {
                this.zoom = zoom;
                this.maxZoom = maxZoom;
            }

            public int getZoom() {
                return zoom;
            }

            public int getMaxZoom() {
                return maxZoom;
            }

            /**
             * Builder of the camera's zoom.
             */
            public static class Creator {
                private int zoom;

                private int maxZoom;

                public Creator setZoom(int zoom) {
                    this.zoom = zoom;
                    return this;
                }

                public Creator setMaxZoom(int maxZoom) {
                    this.maxZoom = maxZoom;
                    return this;
                }

                public Ext build() {
                    return new Ext(zoom, maxZoom);
                }
            }
        }
    }

    /**
     * Builder of a frame.
     */
    public static class Creator {
        private ByteBuffer byteBuffer;

        private int width;

        private int height;

        private int formatType = ImageFormat.UNKNOWN;

        private int quadrant;

        private int itemIdentity;

        private long timestamp;

        private Property.Ext ext;

        public Creator writeByteBufferData(ByteBuffer data, int width, int height, int formatType) {
            byteBuffer = data;
            this.width = width;
            this.height = height;
            this.formatType = formatType;
            return this;
        }

        public Creator setItemIdentity(int itemIdentity) {
            this.itemIdentity = itemIdentity;
            return this;
        }

        public Creator setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Creator setQuadrant(int quadrant) {
            this.quadrant = quadrant;
            return this;
        }

        public Creator setFramePropertyExt(Property.Ext ext) {
            this.ext = ext;
            return this;
        }

        public MLFrame create() {
            return new MLFrame(null, byteBuffer,
                    new Property(width, height, formatType, quadrant, itemIdentity, timestamp, ext));
        }
    }
}
