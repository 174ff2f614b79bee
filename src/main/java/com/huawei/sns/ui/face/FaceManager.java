/*
 * Turns face codes inside text into inline image spans and converts them to and from other text
 * forms. An eagerly created singleton loads the code and replacement arrays from
 * EmotionDrawableCache and builds one static alternation Pattern from the codes. Every text method
 * matches against that shared pattern. Most of them first rebuild it through initPattern when the
 * pattern or code map is missing. Spans for edit boxes, message bubbles and chat lists get sizes
 * from dimension resources, and getImageSpan reuses sized drawables kept in a memory cache keyed
 * by code.
 */
package com.huawei.sns.ui.face;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.MemoryCache;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.sns.logic.callback.TextTransformCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.ui.widget.PaddedImageSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Face manager.
 */
public class FaceManager implements TextTransformCallback {
    private static final String TAG = "FaceManager";

    private static final String FACE_BITMAP_KEY_HEADER = "face_bitmap_";

    private static final int CHAT_MESSAGE_DIV_VALUE1 = 1;

    private static final int CHAT_MESSAGE_DIV_VALUE2 = 16;

    private static final int CHAT_MESSAGE_DIV_VALUE3 = 17;

    private static final int CHAT_LIST_DIV_VALUE1 = 1;

    private static final int CHAT_LIST_DIV_VALUE2 = 6;

    private static final int CHAT_LIST_DIV_VALUE3 = 7;

    private static final String SYMBOL_CODE = "=SYM99=";

    private static final String INIT_FAIL = "FaceManager Exception";

    private static final String BUILD_FAIL = "FaceManager SecurityException";

    private static final String MAKE_FAIL = "FaceManager IllegalArgumentException";

    private static final int CHAT_MESSAGE_BOUNDS = 52;

    /**
     * Static and shared by all callers; it stays null if building fails, which the public text
     * methods check before matching.
     */
    private static Pattern pattern;

    private static FaceManager instance = new FaceManager();

    /**
     * Face codes in the order used for drawable lookups; index i here pairs with index i in
     * faceReplacements.
     */
    private String[] faceCodes;

    /**
     * Replacement texts that escapeText substitutes by index; codes at or past its length are left
     * unchanged.
     */
    private String[] faceReplacements;

    /**
     * Maps each code to itself, so lookups double as a membership test, and an empty map marks the
     * faces as not loaded.
     */
    private HashMap<String, String> faceCodeMap = new HashMap<String, String>();

    /**
     * Set only by loadDrawables; it stays null until that runs.
     */
    private BitmapDrawable[] drawables = null;

    /**
     * Line spacing in pixels, read once; it becomes the span padding for message faces after font
     * scaling.
     */
    private int lineSpacingExtra;

    /**
     * Holds one entry per face, keyed by the header plus the code; a later size or type for the
     * same face overwrites it.
     */
    private MemoryCache<String, CachedFace> bitmapCache = new MemoryCache<>(1024);

    /**
     * Chooses the size, padding and vertical offset of a face span.
     */
    public static enum FaceType {
        CHAT_LIST, CHAT_EDIT, CHAT_MESSAGE;
    }

    /**
     * Records the type and pixel size a drawable was bounded for, so getImageSpan can tell whether
     * it can reuse the drawable.
     */
    private static class CachedFace {
        Drawable drawable;

        FaceType type;

        int size;

        public CachedFace(Drawable drawable, FaceType type, int size) {
            this.drawable = drawable;
            this.type = type;
            this.size = size;
        }
    }

    /**
     * Runs when the class loads, so the application context must already be available; failures
     * inside initPattern are logged rather than thrown.
     */
    private FaceManager() {
        lineSpacingExtra = AppContext2.getAppContext().getResources()
                .getDimensionPixelOffset(DimenRes.chatListLineSpacingExtra);
        initPattern();
    }

    /**
     * Builds a span from the large drawable on every call, without the cache, and returns null
     * when the code is unknown or any error occurs.
     */
    private PaddedImageSpan createImageSpan(String face, FaceType type) {
        float fontScale = AppContext2.getAppContext().getResources().getConfiguration().fontScale;
        int size;
        int padding = 0;
        // Edit and message sizes follow the system font scale, and list faces keep a fixed size.
        // For example, a 40px message size at font scale 1.5 gives 60px with padding of
        // lineSpacingExtra times 1.5.
        if (FaceType.CHAT_EDIT == type) {
            size = (int) (getChatEditSize() * fontScale);
        } else if (FaceType.CHAT_MESSAGE == type) {
            size = (int) (getChatMessageSize() * fontScale);
            padding = (int) (lineSpacingExtra * fontScale);
        } else {
            size = getChatListSize();
        }

        try {
            BitmapDrawable drawable = null;
            for (int i = 0; i < faceCodes.length; i++) {
                // Uses equals, so only the exact code is chosen.
                if (faceCodes[i].equals(face)) {
                    drawable = EmotionDrawableCache.getLargeDrawable(i);
                    break;
                }
            }

            if (drawable != null) {
                // Shifts the image down while keeping its height. For a message at size 32, the
                // bounds run from 2 to 34 (32/16 and 32*17/16). For a list face at size 36, they
                // run from 6 to 42.
                if (FaceType.CHAT_MESSAGE == type) {
                    drawable.setBounds(0, size * CHAT_MESSAGE_DIV_VALUE1 / CHAT_MESSAGE_DIV_VALUE2, size,
                            size * CHAT_MESSAGE_DIV_VALUE3 / CHAT_MESSAGE_DIV_VALUE2);
                } else if (FaceType.CHAT_LIST == type) {
                    drawable.setBounds(0, size * CHAT_LIST_DIV_VALUE1 / CHAT_LIST_DIV_VALUE2, size,
                            size * CHAT_LIST_DIV_VALUE3 / CHAT_LIST_DIV_VALUE2);
                } else {
                    drawable.setBounds(0, 0, size, size);
                }
                return new PaddedImageSpan(drawable, padding);
            }
        } catch (RuntimeException e) {
            HwsnsLogger.warn(TAG, "createImageSpan, RuntimeException");
        } catch (Throwable e) {
            HwsnsLogger.warn(TAG, "createImageSpan, Exception");
        }
        return null;
    }

    /**
     * Same bounds rules as createImageSpan but with the small drawable, and the bounded result is
     * stored in bitmapCache for reuse; exceptions propagate to getImageSpan.
     */
    private PaddedImageSpan createCachedImageSpan(String face, FaceType type, int size,
                                          int padding) {
        BitmapDrawable drawable = null;
        for (int i = 0; i < faceCodes.length; i++) {
            if (faceCodes[i].equals(face)) {
                drawable = EmotionDrawableCache.getSmallDrawable(i);
                break;
            }
        }
        if (drawable != null) {
            if (FaceType.CHAT_MESSAGE == type) {
                drawable.setBounds(0, size * CHAT_MESSAGE_DIV_VALUE1
                        / CHAT_MESSAGE_DIV_VALUE2, size, size
                        * CHAT_MESSAGE_DIV_VALUE3 / CHAT_MESSAGE_DIV_VALUE2);
            } else if (FaceType.CHAT_LIST == type) {
                drawable.setBounds(0, size * CHAT_LIST_DIV_VALUE1
                        / CHAT_LIST_DIV_VALUE2, size, size * CHAT_LIST_DIV_VALUE3
                        / CHAT_LIST_DIV_VALUE2);
            } else {
                drawable.setBounds(0, 0, size, size);
            }
            // Stores the size after font scaling, so a font scale change causes a cache miss and a
            // rebuild.
            CachedFace temp = new CachedFace(drawable, type, size);
            bitmapCache.put(FACE_BITMAP_KEY_HEADER + face, temp);
            return new PaddedImageSpan(drawable, padding);
        }
        return null;
    }

    private static void setPattern(Pattern pattern) {
        FaceManager.pattern = pattern;
    }

    /**
     * System.arraycopy checks each element against BitmapDrawable, so any other Drawable type
     * throws ArrayStoreException.
     */
    private BitmapDrawable[] copyDrawables(Drawable[] drawables) {
        if (drawables == null) {
            return new BitmapDrawable[0];
        }
        BitmapDrawable[] bmpDrawables = new BitmapDrawable[drawables.length];
        System.arraycopy(drawables, 0, bmpDrawables, 0, drawables.length);
        return bmpDrawables;
    }

    private String[] copyStrings(String[] strings) {
        if (strings == null) {
            return new String[0];
        }
        String[] copy = new String[strings.length];
        System.arraycopy(strings, 0, copy, 0, strings.length);
        return copy;
    }

    /**
     * Get image span, reusing a cached drawable when type and size match.
     *
     * @param face face
     * @param type face type
     * @return the image span, or null
     */
    private PaddedImageSpan getImageSpan(String face, FaceType type) {
        float fontScale = AppContext2.getAppContext().getResources().getConfiguration().fontScale;
        int size;
        int padding = 0;
        if (FaceType.CHAT_EDIT == type) {
            size = (int) (getChatEditSize() * fontScale);
        } else if (FaceType.CHAT_MESSAGE == type) {
            size = (int) (getChatMessageSize() * fontScale);
            padding = (int) (lineSpacingExtra * fontScale);
        } else {
            size = getChatListSize();
        }
        // A cached drawable is reused only if it was bounded for the same type and size. Otherwise
        // a new small drawable replaces the entry, so alternating types for one face rebuild each
        // time.
        CachedFace temp = bitmapCache.get(FACE_BITMAP_KEY_HEADER + face);
        if (temp != null) {
            Drawable drawable = temp.drawable;
            if (drawable != null && temp.type == type && temp.size == size) {
                return new PaddedImageSpan((BitmapDrawable) temp.drawable, padding);
            }
        }
        try {
            PaddedImageSpan span = createCachedImageSpan(face, type, size, padding);
            if (span != null) {
                return span;
            }
        } catch (RuntimeException e) {
            HwsnsLogger.warn(TAG, "createImageSpan, RuntimeException");
        } catch (Throwable e) {
            HwsnsLogger.warn(TAG, "createImageSpan, Exception");
        }
        return null;
    }

    /**
     * Joins the quoted codes into one group. For example, codes a and b give (\Qa\E|\Qb\E).
     * Alternatives are tried in array order, so when one code is a prefix of another, the earlier
     * one wins at that position.
     */
    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder();
        try {
            patternString.append('(');
            for (String face : faceCodes) {
                patternString.append(Pattern.quote(face));
                patternString.append('|');
            }

            // Swaps the trailing separator for the closing parenthesis. With no codes the builder
            // holds only "(", which becomes ")" and fails to compile; initPattern catches that and
            // leaves the pattern as it was.
            patternString.replace(patternString.length() - 1, patternString.length(), ")");
        } catch (StringIndexOutOfBoundsException ex) {
            HwsnsLogger.warn(TAG, "buildPattern StringIndexOutOfBoundsException");
        }

        return Pattern.compile(patternString.toString());
    }

    protected static int getChatEditSize() {
        int size = 0;
        Resources resources = AppContext2.getAppContext().getResources();
        if (resources != null) {
            size = resources.getDimensionPixelOffset(DimenRes.face_chat_edit_size);
        }
        return size;
    }

    protected static int getChatMessageSize() {
        int size = 0;
        Resources resources = AppContext2.getAppContext().getResources();
        if (resources != null) {
            size = resources.getDimensionPixelOffset(DimenRes.face_chat_message_size);
        }
        return size;
    }

    protected static int getChatListSize() {
        int size = 0;
        Resources resources = AppContext2.getAppContext().getResources();
        if (resources != null) {
            size = resources.getDimensionPixelOffset(DimenRes.face_chat_list_size);
        }
        return size;
    }

    public static FaceManager getInstance() {
        return instance;
    }

    /**
     * Loading and pattern building are guarded separately, so a load failure is logged and the
     * build still runs with whatever faceCodes holds.
     */
    private void initPattern() {
        try {
            loadFaces();
        } catch (SecurityException e) {
            HwsnsLogger.warn(TAG, BUILD_FAIL);
        } catch (IllegalArgumentException e) {
            HwsnsLogger.warn(TAG, MAKE_FAIL);
        } catch (Exception e) {
            HwsnsLogger.warn(TAG, INIT_FAIL);
        }
        try {
            setPattern(buildPattern());
        } catch (Exception e) {
            HwsnsLogger.warn(TAG, "setPattern Exception");
        }

    }

    /**
     * If the cache returns no codes, the map stays as it was, and the emptiness checks in the text
     * methods keep treating faces as unloaded.
     */
    private void loadFaces() {
        faceCodes = EmotionDrawableCache.getChineseTexts();
        faceReplacements = EmotionDrawableCache.getEnglishTexts();
        if (faceCodes.length == 0) {
            return;
        }
        for (int i = 0, n = faceCodes.length; i < n; i++) {
            faceCodeMap.put(faceCodes[i], faceCodes[i]);
        }
    }

    /**
     * Returns the start offset of the first face code in the text, or -1 for empty text, an
     * unavailable pattern, no match or an error.
     */
    public int indexOfFace(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        if (pattern == null || faceCodeMap.isEmpty()) {
            initPattern();
            if (pattern == null || faceCodeMap.isEmpty()) {
                return -1;
            }
        }
        int index = -1;
        try {
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                index = matcher.start();
            }
        } catch (Exception e) {
            HwsnsLogger.warn(TAG, "formatTextToFace Exception.");
        }
        return index;
    }

    /**
     * Scans matches from the beginning and returns the start of the one that ends exactly at the
     * cursor, or -1 if none does. Unlike indexOfFace, it does not call initPattern first.
     */
    public int findFaceStart(CharSequence source, int cursor) {
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            if (matcher.end() == cursor) {
                return matcher.start();
            }
        }
        return -1;
    }

    /**
     * Format text to face.
     *
     * @param text the text which contains expression, modify to find the expression
     * @param type the type of the text to display
     * @return the converted character sequence
     */
    public CharSequence formatTextToFace(CharSequence text, FaceType type) {
        HwsnsLogger.info(TAG, "buildPattern formatTextToFace");
        if (text == null) {
            text = "";
        }

        // The builder copies the text, and on any failure the spans set so far are kept and
        // returned.
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(text);
        if (pattern == null || faceCodeMap.isEmpty()) {
            HwsnsLogger.error(TAG, "pattern or  huawei_face_code_image_map is null.");

            initPattern();
            if (pattern == null || faceCodeMap.isEmpty()) {
                return mBuilder;
            }
        }

        try {
            Matcher matcher = pattern.matcher(text);
            PaddedImageSpan span;
            String imgeCode;
            Object string;
            // Every match gets a span. If no image span can be made, the matched String itself is
            // attached as a marker object over the same range.
            while (matcher.find()) {
                string = matcher.group();
                imgeCode = faceCodeMap.get(string);
                span = null;
                if (imgeCode != null) {
                    span = createImageSpan(imgeCode, type);
                }

                if (span != null) {
                    string = span;
                }

                mBuilder.setSpan(string, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            HwsnsLogger.warn(TAG, "formatTextToFace Exception.");
        }
        return mBuilder;
    }

    /**
     * Hides faces by replacing every occurrence of each matched code with the same number of
     * U+2060 word joiner characters, so text length and offsets are unchanged. Empty input returns
     * an empty string.
     */
    @Override
    public String translateText(String strText) {
        if (TextUtils.isEmpty(strText)) {
            return "";
        }

        if (pattern == null || faceCodeMap.isEmpty()) {
            HwsnsLogger.error(TAG, "pattern or  huawei_face_code_image_map is null.");

            initPattern();
            if (pattern == null || faceCodeMap.isEmpty()) {
                return strText;
            }
        }

        try {
            Matcher matcher = pattern.matcher(strText);
            while (matcher.find()) {
                String temp = matcher.group();
                char[] chs = new char[temp.length()];
                Arrays.fill(chs, '\u2060');
                String replaceStr = new String(chs);
                // replaceAll takes the code as a regular expression, which is why square brackets
                // are escaped first.
                strText = strText.replaceAll(temp.replace("[", "\\[").replace("]", "\\]"), replaceStr);
            }
        } catch (Exception e) {
            HwsnsLogger.warn(TAG, "formatTextToFace Exception.");
        }
        return strText;
    }

    /**
     * Replaces each code found by SYMBOL_CODE and appends the code to expressionLists in order of
     * appearance. A null list returns the content unchanged.
     */
    @Override
    public String formatText(String content, ArrayList<String> expressionLists) {
        if (expressionLists == null) {
            HwsnsLogger.warn(TAG, "hashMap is null");
            return content;
        }

        try {
            // Matches come from the original content, while each replacement hits the first
            // remaining occurrence in the updated string. Codes without a replacement entry at the
            // same index are skipped.
            Matcher matcher = pattern.matcher(content);
            String str;
            int expressionsLength = faceReplacements.length;
            while (matcher.find()) {
                str = matcher.group();
                if (content.contains(str)) {
                    for (int i = 0; i < faceCodes.length; i++) {
                        if (faceCodes[i].equals(str) && i < expressionsLength) {
                            int index = content.indexOf(str);
                            content = content.substring(0, index) + SYMBOL_CODE
                                    + content.substring(index + str.length());
                            expressionLists.add(str);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            HwsnsLogger.warn(TAG, "formatTextToFace Exception.");
        }
        return content;
    }

    /**
     * Returns one page of codes laid out seven per row.
     */
    public ArrayList<String> getFacePage(int facePage, int rows) {
        int columns = 7;
        // For example, page 1 with 3 rows covers indexes 21 to 41 after the removal below. The end
        // is clamped to the list size, start equal to size yields an empty list, and start beyond
        // size returns null.
        int start = facePage * columns * rows;
        int count = start + columns * rows;
        List<String> result = new ArrayList<>(Arrays.asList(faceCodes));
        // Drops the entry at index 52 before paging, which throws IndexOutOfBoundsException when
        // there are 52 codes or fewer.
        result.remove(CHAT_MESSAGE_BOUNDS);
        if (count > result.size()) {
            count = result.size();
        }
        if (start > result.size()) {
            return null;
        } else {
            result = result.subList(start, count);
        }
        return new ArrayList<>(result);
    }

    /**
     * For every code that has a cached entry, asks EmotionDrawableCache to resize drawables of the
     * given type to that entry's size. Nothing happens when the cache is empty.
     */
    public void recycleBitmaps(FaceType type) {
        if (bitmapCache != null && bitmapCache.size() > 0) {
            for (int j = 0; j < faceCodes.length; j++) {
                CachedFace cachedFace = bitmapCache.get(FACE_BITMAP_KEY_HEADER
                        + faceCodes[j]);
                if (cachedFace != null) {
                    EmotionDrawableCache.resizeDrawables(type, cachedFace.size);
                }
            }
        }
    }

    public BitmapDrawable[] getDrawables() {
        return drawables;
    }

    /**
     * Input format text to face.
     *
     * @param text the text which contains expression, modify to find the expression
     * @param type the type of the text to display
     * @return the converted character sequence
     */
    public CharSequence formatInputFaces(CharSequence text, FaceType type) {
        HwsnsLogger.info(TAG, "buildPattern inputFormatTextToFace");
        if (text == null) {
            text = "";
        }

        SpannableStringBuilder mBuilder = new SpannableStringBuilder(text);
        if (pattern == null || faceCodeMap.isEmpty()) {
            HwsnsLogger.error(TAG, "pattern or  huawei_face_code_image_map is null.");

            initPattern();
            if (pattern == null || faceCodeMap.isEmpty()) {
                return mBuilder;
            }
        }

        try {
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                Object string = matcher.group();
                String imgeCode = faceCodeMap.get(string);
                Object span = null;
                if (imgeCode != null) {
                    span = getImageSpan(imgeCode, type);
                }

                if (span != null) {
                    string = span;
                }
                mBuilder.setSpan(string, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            HwsnsLogger.warn(TAG, "formatTextToFace Exception.");
        }
        return mBuilder;
    }

    /**
     * Rewrites each matched code to its replacement text at the same index, applied to the first
     * remaining occurrence, in the same way as formatText.
     */
    @Override
    public String escapeText(String content) {
        try {
            Matcher matcher = pattern.matcher(content);
            String str;
            int expressionsLength = faceReplacements.length;
            while (matcher.find()) {
                str = matcher.group();
                if (content.contains(str)) {
                    for (int i = 0; i < faceCodes.length; i++) {
                        if (faceCodes[i].equals(str) && i < expressionsLength) {
                            int index = content.indexOf(str);
                            content = content.substring(0, index) + faceReplacements[i]
                                    + content.substring(index + str.length(), content.length());
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            HwsnsLogger.warn(TAG, "formatTextToFace Exception.");

        }
        return content;
    }

    /**
     * Returns a copy so callers cannot alter the shared code array; an array that was never loaded
     * yields an empty array.
     */
    public String[] getFaceNames() {
        return copyStrings(faceCodes);
    }

    /**
     * Looks the drawable up by code text, not by index; null code returns null.
     */
    public BitmapDrawable getFaceDrawable(String code) {
        if (code == null) {
            return null;
        }

        return EmotionDrawableCache.getDrawableByText(code);
    }

    /**
     * Fetches the medium drawables only when none are stored or their count differs from the
     * number of codes. A fresh fetch returns a copy, while a matching count returns the stored
     * array itself.
     */
    public BitmapDrawable[] loadDrawables() {
        int length = faceCodes.length;

        if (drawables != null && length == drawables.length) {
            return getDrawables();
        }

        drawables = EmotionDrawableCache.getMediumDrawables();
        return copyDrawables(drawables);
    }

    /**
     * Register callback.
     */
    public void registerCallback() {
        // Registers this instance with CallbackRegistry as its login callback.
        CallbackRegistry.getInstance().setLoginCallback(this);
    }

    /**
     * Reloads the code and replacement arrays and adds the codes to faceCodeMap without clearing
     * it; the static pattern is not rebuilt.
     */
    public void reload() throws SecurityException, IllegalArgumentException {
        loadFaces();
    }
}
