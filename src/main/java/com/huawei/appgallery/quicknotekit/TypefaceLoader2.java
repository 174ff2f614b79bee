/*
 * Creates Typeface objects from a font resource, from font-provider results, or from a parsed font
 * family, choosing the entry closest to the requested style. Resource and stream loads go through
 * a temporary file that is deleted once the Typeface is created. Typefaces built from a family are
 * cached under their native handle, read by reflection, so findFontEntry can map a Typeface back
 * to its family.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.core.provider.FontsContractCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

class TypefaceLoader2 {

    /**
     * Keyed by the native_instance value; entries are added only for non-zero handles, and the
     * concurrent map allows lookups from several threads.
     */
    private ConcurrentHashMap<Long, FontResourceParser.FontFamilyFiles> typefaceCache = new ConcurrentHashMap<>();

    /**
     * Lets findBestMatch score both FontFile and FontInfo by weight and italic flag.
     */
    private interface FontMatcher<T> {
        int weightOf(T t);

        boolean matchesItalic(T t);
    }

    private FontResourceParser.FontFile pickFontEntry(FontResourceParser.FontFamilyFiles family, int style) {
        return findBestMatch(family.getFonts(), style, new FontMatcher<FontResourceParser.FontFile>() {
            @Override
            public int weightOf(FontResourceParser.FontFile font) {
                return font.getWeight();
            }

            @Override
            public boolean matchesItalic(FontResourceParser.FontFile font) {
                return font.isItalic();
            }
        });
    }

    /**
     * Style bit 1 selects weight 700 over 400, and bit 2 asks for italic. Score is twice the
     * weight gap plus 1 for an italic mismatch; the lowest wins and ties keep the earlier entry.
     * For style 3, a 700 upright font scores 1 and beats a 600 italic one at 200. An empty array
     * gives null.
     */
    private static <T> T findBestMatch(T[] list, int style, FontMatcher<T> matcher) {
        int targetWeight = ((style & 1) == 0) ? 400 : 700;
        boolean wantItalic = (style & 2) != 0;
        T best = null;
        int bestScore = Integer.MAX_VALUE;
        for (T item : list) {
            int score = Math.abs(matcher.weightOf(item) - targetWeight) * 2
                    + (matcher.matchesItalic(item) == wantItalic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = item;
                bestScore = score;
            }
        }
        return best;
    }

    private void cacheTypeface(Typeface typeface, FontResourceParser.FontFamilyFiles entry) {
        long nativePtr = getNativeInstance(typeface);
        if (nativePtr != 0L) {
            typefaceCache.put(nativePtr, entry);
        }
    }

    /**
     * Reads the private native_instance field reflectively; a null typeface or a reflection
     * failure gives 0, which callers treat as no key.
     */
    private static long getNativeInstance(Typeface typeface) {
        if (typeface == null) {
            return 0L;
        }
        try {
            Field field = Typeface.class.getDeclaredField("native_instance");
            field.setAccessible(true);
            return ((Number) field.get(typeface)).longValue();
        } catch (NoSuchFieldException e) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            return 0L;
        } catch (IllegalAccessException e2) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e2);
            return 0L;
        }
    }

    /**
     * Copies the resource into a temporary file and builds the Typeface from it; a failed write or
     * a RuntimeException gives null.
     */
    public Typeface loadFromResources(Context context, Resources resources, int resId, String path, int style) {
        File file = TypefaceCompatUtil.createTempFile(context);
        if (file == null) {
            // 创建临时文件失败
            return null;
        }
        Typeface typeface = null;
        try {
            if (TypefaceCompatUtil.writeResourceToFile(file, resources, resId)) {
                typeface = Typeface.createFromFile(file.getPath());
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The file is removed on every path, including after a successful createFromFile.
            file.delete();
        }
        return typeface;
    }

    /**
     * Returns null for an empty array or when the chosen font's URI cannot be opened; the stream
     * is closed in every case.
     */
    public Typeface loadFromProvider(Context context, CancellationSignal signal, FontsContractCompat.FontInfo[] fonts, int style) {
        if (fonts.length < 1) {
            // 无可用的字体文件，匹配失败
            return null;
        }
        FontsContractCompat.FontInfo bestFont = findBestFontInfo(fonts, style);
        InputStream fs = null;
        try {
            fs = context.getContentResolver().openInputStream(bestFont.getUri());
            return createFromStream(context, fs);
        } catch (IOException e) {
            return null;
        } finally {
            TypefaceCompatUtil.closeQuietly(fs);
        }
    }

    /**
     * Builds the best-matching entry through TypefaceCompat, then records the result under its
     * family for findFontEntry.
     */
    public Typeface createFromFontEntry(Context context, FontResourceParser.FontFamilyFiles family, Resources resources, int style) {
        FontResourceParser.FontFile entry = pickFontEntry(family, style);
        if (entry == null) {
            // 无可用的字体文件，匹配失败
            return null;
        }
        Typeface typeface = androidx.core.graphics.TypefaceCompat.createFromResourcesFontFile(context, resources, entry.getResourceId(), entry.getPath(), style);
        cacheTypeface(typeface, family);
        return typeface;
    }

    /**
     * Same temporary-file path as loadFromResources, but fed from a stream; null when the file
     * cannot be created or written.
     */
    protected Typeface createFromStream(Context context, InputStream stream) {
        File file = TypefaceCompatUtil.createTempFile(context);
        if (file == null) {
            // 创建临时文件失败
            return null;
        }
        Typeface typeface = null;
        try {
            if (TypefaceCompatUtil.writeStreamToFile(file, stream)) {
                typeface = Typeface.createFromFile(file.getPath());
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
        return typeface;
    }

    protected FontsContractCompat.FontInfo findBestFontInfo(FontsContractCompat.FontInfo[] fonts, int style) {
        return findBestMatch(fonts, style, new FontMatcher<FontsContractCompat.FontInfo>() {
            @Override
            public int weightOf(FontsContractCompat.FontInfo font) {
                return font.getWeight();
            }

            @Override
            public boolean matchesItalic(FontsContractCompat.FontInfo font) {
                return font.isItalic();
            }
        });
    }

    /**
     * Null when the typeface is null, its handle is unreadable, or it was not created through
     * createFromFontEntry.
     */
    FontResourceParser.FontFamilyFiles findFontEntry(Typeface typeface) {
        long j = getNativeInstance(typeface);
        if (j == 0) {
            return null;
        }
        return typefaceCache.get(j);
    }
}
