/*
 * Turns emoji codes in chat text into inline image spans and supplies code lists and images for
 * the emoji panel. The single instance is built when the class loads: it reads all codes from
 * EmotionDrawable into huaweiFaceCodeArray and a code map, then compiles one alternation regex
 * over them into the shared static pattern. messageInputFormatTextToFace scans text with that
 * pattern and, per match, gets a sized span from messageInputCreateImageSpan, which reuses an
 * LRU-cached drawable when face type and size still match, or else has getVerticalImageSpan fetch,
 * bound and cache a new one. The panel side pages codes with getOnePageData and fetches images by
 * code or by index.
 */
package com.huawei.onlinecourse.impl.im.ui.face;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.MemoryLruCache;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情管理者
 */
public class FaceManager {

    private static final String TAG = "FaceManager";

    /**
     * 表情分组，每组表情个数
     */
    public static final int PAGE_SIZE = 48;

    /**
     * 表情面板列数
     */
    public static final int FACE_NUM_COLUMNS = 16;

    /**
     * FaceGridAdapter adds 4 to this to get position 52, from which it shifts image lookups by
     * one.
     */
    public static final int FACES_RECENTLY_USED_GRID_NUM = 48;

    public static final String FACES_RECENTLY_USED_SPACER = "-";


    /**
     * 默认缓存数量
     */
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024;

    /**
     * Shared static state, null until buildPattern succeeds; messageInputFormatTextToFace retries
     * initialization while it is null.
     */
    private static Pattern pattern;

    /**
     * Created eagerly at class load, so the constructor and chatListLineSpacingExtra read
     * resources through ApplicationWrapper's context at that moment; that context must already be
     * set.
     */
    private static FaceManager instance = new FaceManager();

    /**
     * Each code maps to itself; a non-null lookup is what marks a regex match as a known face.
     */
    private HashMap<String, String> huaweiFaceCodeImageMap = new HashMap<String, String>();

    private String[] huaweiFaceCodeArray;

    private BitmapDrawable[] huaweiFaceImages = null;

    /**
     * Keyed by KEY_PRE plus the face code, so each code has at most one entry, holding the
     * drawable with the face type and size it was bounded for.
     */
    private MemoryLruCache<String, DrawableCache> mDrawableLruCache = new MemoryLruCache<String, DrawableCache>(
            DEFAULT_MEM_CACHE_SIZE);

    private static final String KEY_PRE = "face_bitmap_";

    /**
     * Extra top padding in pixels for CHAT_MESSAGE spans, scaled by the font scale in
     * messageInputCreateImageSpan.
     */
    private int chatListLineSpacingExtra = ApplicationWrapper.getInstance().getContext().getResources().getDimensionPixelOffset(CourseDimenRes.course_face_chat_spacing);

    private FaceManager() {
        initFaceManager();
    }

    /**
     * Each step catches its own failures, so a failed code load still lets buildPattern run, and a
     * failure in either only logs instead of failing construction.
     */
    private void initFaceManager() {
        try {
            initHuaWeiFace();
        } catch (SecurityException e) {
            CourseLog.LOG.warn(TAG, "FaceManager SecurityException");
        } catch (IllegalArgumentException e) {
            CourseLog.LOG.warn(TAG, "FaceManager IllegalArgumentException");
        } catch (Exception e) {
            CourseLog.LOG.warn(TAG, "FaceManager Exception");
        }
        try {
            setPattern(buildPattern());
        } catch (Exception e) {
            CourseLog.LOG.warn(TAG, "setPattern Exception");
        }
    }

    /**
     * 初始化华为表情 key-value值从EmotionDrawable读取
     */
    private void initHuaWeiFace() {
        // Codes keep EmotionDrawable's order; that array index is what getVerticalImageSpan and
        // getFaceBitmapbyFaceCode pass back to EmotionDrawable to fetch an image.
        huaweiFaceCodeArray = EmotionDrawable.getAllEmotionCn();
        if (huaweiFaceCodeArray.length == 0) {
            return;
        }
        // key-value map 初始化
        for (int i = 0, len = huaweiFaceCodeArray.length; i < len; i++) {
            huaweiFaceCodeImageMap.put(huaweiFaceCodeArray[i],
                    huaweiFaceCodeArray[i]);
        }
    }


    public static FaceManager getInstance() {
        return instance;
    }

    /**
     * 根据不同的页建议不同的面板
     *
     * @param index 页码 从0开始
     * @return 某页的数据
     */
    public ArrayList<String> getOnePageData(int index) {
        // Page 0 covers 0..47; page 1 takes 48..96 and drops 52, still 48 codes; page 2 starts one
        // later at 97 and runs to 143, giving 47. A start equal to the array length yields an
        // empty list, beyond it null.
        int startIndex = index * PAGE_SIZE;
        int endIndex = startIndex + PAGE_SIZE;
        if (endIndex > this.huaweiFaceCodeArray.length) {
            endIndex = this.huaweiFaceCodeArray.length;
        }
        // 判断是否下标越界
        if (startIndex > this.huaweiFaceCodeArray.length) {
            return null;
        }
        // 第52个表情不显示，第1页多取一个，第2页从后一个开始
        if (index == 1) {
            endIndex += 1;
        }
        if (index == 2) {
            startIndex += 1;
        }
        // 构造某页的表情数据
        ArrayList<String> onePageStringsList = new ArrayList<String>();
        for (int i = startIndex; i < endIndex; i++) {
            if (i == 52) {
                continue;
            }
            onePageStringsList.add(this.huaweiFaceCodeArray[i]);
        }
        return onePageStringsList;
    }

    public BitmapDrawable[] getFaceImages() {
        return huaweiFaceImages;
    }

    /**
     * Returns nothing: for each code with a cache entry it passes the given face type and the
     * cached size to EmotionDrawable.drawables; an empty cache or unloaded codes make it a no-op.
     */
    public void getDrawable(FaceType faceType) {
        if (mDrawableLruCache != null && mDrawableLruCache.size() > 0) {
            DrawableCache drawableCache;
            if (huaweiFaceCodeArray != null) {
                for (int i = 0; i < huaweiFaceCodeArray.length; i++) {
                    drawableCache = mDrawableLruCache.get(KEY_PRE
                            + huaweiFaceCodeArray[i]);
                    if (drawableCache != null) {
                        EmotionDrawable.drawables(faceType, drawableCache.size);
                    }
                }
            }
        }
    }

    public String[] getHuaweiFaceCode() {
        // A copy, so callers cannot overwrite the codes that the pattern and index lookups depend
        // on.
        return this.cloneHuaweiFaceCode(this.huaweiFaceCodeArray);
    }

    /**
     * 通过表情的属性获取Span
     * <div color="red">只用于：输入框中的表情，聊天记录列表中的表情</div> <br/>
     * <pre>
     * 如果是用在表情面板中的表情，调用 {@link #getFaceBitmapbyFaceCode(String)}方法
     * 如果是用在表情替换中，调用 {@link #getVerticalImageSpan(String, FaceType, int, int)} 方法
     * </pre>
     *
     * @param chatMsgStr 聊天文本
     * @param faceType   用在什么地方。 只用于：输入框中的表情，聊天记录列表中的表情。 不能用于 表情面板中的表情。
     * @return 替换表情后的文本
     */
    public CharSequence messageInputFormatTextToFace(CharSequence chatMsgStr,
                                                     FaceType faceType) {

        CourseLog.LOG.info(TAG, "buildPattern inputFormatTextToFace");
        // Null text becomes empty so the builder and matcher get a non-null value.
        if (chatMsgStr == null) {
            chatMsgStr = "";
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(
                chatMsgStr);
        // Lazy retry: if construction failed, initialize again on this call and return the text
        // unstyled when it still fails.
        if (pattern == null || huaweiFaceCodeImageMap.isEmpty()) {
            CourseLog.LOG.error(TAG, "pattern or  huawei_face_code_image_map is null.");
            initFaceManager();
            if (pattern == null || huaweiFaceCodeImageMap.isEmpty()) {
                return spannableString;
            }
        }
        try {
            Matcher matcher = pattern.matcher(chatMsgStr);
            String faceId;
            String groupName = "";
            while (matcher.find()) {
                // 得到匹配的字符串
                groupName = matcher.group();
                // A match with no image keeps the matched String itself as the span object, so the
                // text is marked but still drawn as plain characters.
                Object span = groupName;
                faceId = huaweiFaceCodeImageMap.get(groupName);
                if (faceId != null) {
                    // 判断是不是华为表情
                    final VerticalImageSpan newSpan = messageInputCreateImageSpan(faceId, faceType);
                    if (newSpan != null) {
                        span = newSpan;
                    }
                }
                // Exclusive on both ends, so text typed right before or after the face is not
                // absorbed into its span.
                spannableString.setSpan(span, matcher.start(),
                        matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // A failure mid-scan returns the text with the spans set so far.
            CourseLog.LOG.warn(TAG, "formatTextToFace Exception.");
        }
        return spannableString;
    }

    private VerticalImageSpan messageInputCreateImageSpan(String faceCode, FaceType faceType) {
        VerticalImageSpan imageSpan = null;
        // Despite the name this is the user font scale, so faces grow with the text size setting.
        float density = ApplicationWrapper.getInstance().getContext().getResources()
                .getConfiguration().fontScale;// 获得当前字体缩放比例
        int size = 0;
        int addPaddingTop = 0;
        // Example: a face item size of 60 px at font scale 1.15 gives (int) 69 px for CHAT_EDIT
        // and CHAT_MESSAGE; CHAT_LIST uses course_face_face_chat_size unscaled.
        if (FaceType.CHAT_EDIT == faceType) {
            int faceSize = getChatEditSize();
            size = (int) (faceSize * density);// 提前计算好合适的大小。加快之后的绘制。
        } else if (FaceType.CHAT_MESSAGE == faceType) {
            size = (int) (getChatMessageSize() * density);
            addPaddingTop = (int) (chatListLineSpacingExtra * density);
        } else {
            size = getFaceChatSize();
        }
        DrawableCache drawableCache = mDrawableLruCache.get(KEY_PRE
                + faceCode);
        if (drawableCache != null) {
            BitmapDrawable drawable = (BitmapDrawable) drawableCache.drawable;
            // Reused only when both type and size match; a different type or a font scale change
            // falls through and rebuilds, replacing this code's cache entry.
            if (drawable != null && drawableCache.faceType == faceType && drawableCache.size == size) {
                imageSpan = new VerticalImageSpan(drawable, addPaddingTop);
                return imageSpan;
            }
        }
        try {
            imageSpan = getVerticalImageSpan(faceCode, faceType, size,
                    addPaddingTop);
            if (imageSpan == null) {
                return null;
            }
        } catch (RuntimeException e) {
            CourseLog.LOG.warn(TAG, "createImageSpan, RuntimeException");
        } catch (Throwable t) {
            CourseLog.LOG.warn(TAG, "createImageSpan, Exception");
        }
        return imageSpan;
    }

    /**
     * 获得ImageSpan
     */
    private VerticalImageSpan getVerticalImageSpan(String faceCode,
                                                   FaceType faceType, int size, int padding) {
        Drawable chatListDrawable = null;
        VerticalImageSpan imageSpan = null;
        for (int i = 0, len = huaweiFaceCodeArray.length; i < len; i++) {
            // Matches by substring, so the first code whose text contains faceCode wins, and its
            // index selects the image.
            if (huaweiFaceCodeArray[i].contains(faceCode)) {
                chatListDrawable = EmotionDrawable.getEmotionDrawable(i);
                break;
            }
        }
        if (chatListDrawable == null) {
            return imageSpan;
        } else {
            int top = 0;
            int bottom = 0;
            // Bounds push the image down in its box: CHAT_MESSAGE at size 64 gives top 64 / 16 =
            // 4, bottom 68; CHAT_LIST at size 60 gives top 10, bottom 70; CHAT_EDIT gets 0..size.
            if (FaceType.CHAT_MESSAGE == faceType) {
                top = size / 16;
                bottom = size + top;
                chatListDrawable
                        .setBounds(0, top, size, bottom);
            } else if (FaceType.CHAT_LIST != faceType) {
                chatListDrawable.setBounds(0, 0, size, size);
            } else {
                top = size / 6;
                bottom = size + top;
                chatListDrawable
                        .setBounds(0, top, size, bottom);
            }
        }
        // The same drawable object goes into the cache and the span, so spans built for this code
        // share it and its bounds.
        DrawableCache drawableCache = new DrawableCache(chatListDrawable,
                faceType, size);
        mDrawableLruCache.put(KEY_PRE + faceCode, drawableCache);
        imageSpan = new VerticalImageSpan(chatListDrawable, padding);
        return imageSpan;
    }

    /**
     * 根据表情Code获取表情BitmapDrawable
     *
     * @param faceCode 表情Code
     */
    public BitmapDrawable getFaceBitmapbyFaceCode(String faceCode) {
        if (faceCode == null) {
            return null;
        }
        // Exact equality here, unlike the substring test in getVerticalImageSpan; a null or
        // unknown code returns null.
        for (int i = 0, len = huaweiFaceCodeArray.length; i < len; i++) {
            if (faceCode.equals(huaweiFaceCodeArray[i])) {
                return EmotionDrawable.getEmotionCloneDrawable(i);
            }
        }
        return null;
    }

    /**
     * 用聊天编辑框表情大小来计算表情大小。
     */
    protected static int getChatEditSize() {
        int faceSize = 0;
        Resources r = ApplicationWrapper.getInstance().getContext().getResources();
        if (null != r) {
            faceSize = r
                    .getDimensionPixelOffset(CourseDimenRes.course_face_item_size);
        }
        return faceSize;
    }

    /**
     * 获取 course_face_face_chat_size 对应的表情大小。
     */
    protected static int getFaceChatSize() {
        int faceSize = 0;
        Resources r = ApplicationWrapper.getInstance().getContext().getResources();
        if (null != r) {
            faceSize = r
                    .getDimensionPixelOffset(CourseDimenRes.course_face_face_chat_size);
        }
        return faceSize;
    }

    /**
     * Reads the same dimension as getChatEditSize, so edit-box and message faces share one base
     * size before scaling.
     */
    protected static int getChatMessageSize() {
        int faceSize = 0;
        Resources r = ApplicationWrapper.getInstance().getContext().getResources();
        if (null != r) {
            faceSize = r
                    .getDimensionPixelOffset(CourseDimenRes.course_face_item_size);
        }
        return faceSize;
    }

    private String[] cloneHuaweiFaceCode(String[] faceCodeArray) {
        String[] cloneHuaweiFaceCodeArray = new String[0];
        if (faceCodeArray == null) {
            return cloneHuaweiFaceCodeArray;
        }
        cloneHuaweiFaceCodeArray = new String[faceCodeArray.length];
        System.arraycopy(faceCodeArray, 0, cloneHuaweiFaceCodeArray, 0,
                faceCodeArray.length);
        return cloneHuaweiFaceCodeArray;
    }

    /**
     * System.arraycopy checks element types at run time, so every element must be a BitmapDrawable
     * or it throws ArrayStoreException.
     */
    private BitmapDrawable[] cloneHuaweiFaceImages(Drawable[] faceDrawables) {
        BitmapDrawable[] cloneHuaweiFaceImages = new BitmapDrawable[0];
        if (faceDrawables == null) {
            return cloneHuaweiFaceImages;
        }
        cloneHuaweiFaceImages = new BitmapDrawable[faceDrawables.length];
        System.arraycopy(faceDrawables, 0, cloneHuaweiFaceImages, 0,
                faceDrawables.length);
        return cloneHuaweiFaceImages;
    }

    public BitmapDrawable[] getHuaweiFaceImages() {
        int len = huaweiFaceCodeArray.length;
        // Reloads from EmotionDrawable when nothing is held or the image count differs from the
        // code count, then hands out a copy; when the counts agree it returns the held array
        // itself, not a copy.
        if ((huaweiFaceImages == null)
                || (len != huaweiFaceImages.length)) {
            huaweiFaceImages = EmotionDrawable.getDrawableClone();
            return cloneHuaweiFaceImages(huaweiFaceImages);
        } else {
            return getFaceImages();
        }
    }

    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder();
        try {
            // With codes a and b this builds (\Qa\E|\Qb\E): each code is quoted to match
            // literally, and the trailing bar is replaced by the closing parenthesis. Alternatives
            // are tried in array order, so when one code is a prefix of another the earlier one
            // wins.
            patternString.append('(');
            for (String str : huaweiFaceCodeArray) {
                patternString.append(Pattern.quote(str)).append('|');
            }
            patternString.replace(patternString.length() - 1,
                    patternString.length(), ")");
        } catch (StringIndexOutOfBoundsException e) {
            CourseLog.LOG.warn(TAG, "buildPattern StringIndexOutOfBoundsException");
        }
        return Pattern.compile(patternString.toString());
    }

    private static void setPattern(Pattern pattern) {
        FaceManager.pattern = pattern;
    }

    /**
     * Records which face type and size a cached drawable's bounds were set for, so a reuse can
     * check both.
     */
    private static class DrawableCache {
        Drawable drawable;
        FaceType faceType;
        int size;

        public DrawableCache(Drawable drawable, FaceType faceType, int size) {
            this.drawable = drawable;
            this.faceType = faceType;
            this.size = size;
        }
    }

    /**
     * Only reloads the codes and map; the pattern is not rebuilt, and codes already in the map are
     * overwritten with the same value.
     */
    public void loadFace() throws SecurityException, IllegalArgumentException {
        initHuaWeiFace();
    }

    /**
     * 表情展示的范围。
     */
    public enum FaceType {
        /**
         * 用于聊天列表。
         */
        CHAT_LIST,

        /**
         * 用于用户输入的消息编辑框
         */
        CHAT_EDIT,

        /**
         * 用于聊天消息
         */
        CHAT_MESSAGE
    }
}
