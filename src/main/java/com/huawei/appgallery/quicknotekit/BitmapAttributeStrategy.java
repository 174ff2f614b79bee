/*
 * Caches Bitmaps keyed by exact width, height and Config, so a request is served only when all
 * three match. Keys for lookups and inserts come from a BitmapKeyPool instead of new allocations.
 * Entries are held in a GroupedLinkedMap, which also supplies the bitmap that takeBitmap removes.
 * The string helpers produce the same key text for a size request and for a bitmap, so the two can
 * be compared in logs.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;

class BitmapAttributeStrategy implements BitmapCache {

    private final BitmapKeyPool keyPool = new BitmapKeyPool();
    private final GroupedLinkedMap<BitmapKey, Bitmap> cache = new GroupedLinkedMap<BitmapKey, Bitmap>();

    @Override
    public Bitmap takeBitmap() {
        // Hands back whichever entry GroupedLinkedMap.removeLast selects. Which entry that is
        // depends on that map's ordering.
        final Bitmap removed = cache.removeLast();
        return removed;
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        // The pooled key is filled with the requested values and compared by value. It therefore
        // matches a stored key built from any bitmap with the same width, height and config.
        BitmapKey key = keyPool.obtain(width, height, config);
        return cache.get(key);
    }


    @Override
    public void putBitmap(Bitmap bitmap) {
        // The key is built from the bitmap's own dimensions and config. For example, a 100x100
        // ARGB_8888 bitmap put here is found later by getBitmap(100, 100, ARGB_8888).
        BitmapKey key = keyPool.obtain(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        cache.put(key, bitmap);
    }

    @Override
    public String createKey(int width, int height, Bitmap.Config config) {
        return formatKey(width, height, config);
    }

    @Override
    public String getKey(Bitmap bitmap) {
        return formatBitmap(bitmap);
    }

    @Override
    public int getSizeOf(Bitmap bitmap) {
        return com.bumptech.glide.util.Util.getBitmapByteSize(bitmap);
    }

    @Override
    public String toString() {
        return "AttributeStrategy:\n  " + cache;
    }

    static String formatKey(int width, int height, Bitmap.Config config) {
        // Example: 100, 50 and ARGB_8888 give "[100x50], ARGB_8888".
        return "[" + width + "x" + height + "], " + config;
    }

    private static String formatBitmap(Bitmap bitmap) {
        return formatKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    /**
     * Reuses BitmapKey objects: the inherited obtain() hands out an instance, and each key returns
     * itself to the pool through execute().
     */
    static class BitmapKeyPool extends ObjectPool2<BitmapKey> {
        @Override
        protected BitmapKey createInstance() {
            return new BitmapKey(this);
        }

        /**
         * Overwrites all three fields, so a reused key carries no stale values.
         */
        BitmapKey obtain(int width, int height, Bitmap.Config config) {
            BitmapKey result = obtain();
            result.setValues(width, height, config);
            return result;
        }
    }

    /**
     * A mutable key. It must not be changed while it sits in the map, because equals and hashCode
     * read the current fields.
     */
    static class BitmapKey implements Action {

        private final BitmapKeyPool pool;
        private int width;
        private int height;
        private Bitmap.Config config;

        public BitmapKey(BitmapKeyPool pool) {
            this.pool = pool;
        }


        public void setValues(int width, int height, Bitmap.Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public void execute() {
            // Returns this key to the pool that created it. After this it may be reused with other
            // values, so holders must drop it.
            pool.recycle(this);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof BitmapKey) {
                BitmapKey other = (BitmapKey) o;
                // Config is compared by reference, which is enough because Bitmap.Config is an
                // enum. A null config equals only another null.
                return width == other.width && height == other.height && config == other.config;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = width;
            result = 31 * result + height;
            // Mixes the same fields that equals compares, so equal keys hash alike. A null config
            // contributes 0.
            result = 31 * result + (config != null ? config.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return BitmapAttributeStrategy.formatKey(width, height, config);
        }

    }
}
