/*
 * Holds the chat emoticon tables: three '|'-separated token lists (short symbol codes, Chinese
 * names, English names), read by the same position, plus images cut once, when the class loads,
 * from a single strip resource. The static initializer decodes the strip and slices it into square
 * tiles. It wraps each tile in three separate BitmapDrawable arrays, so bounds set on one array
 * leave the others alone. drawables() resizes only the main array for a given face type, while the
 * index getters return null outside each array's range.
 */
package com.huawei.onlinecourse.impl.im.ui.face;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * <p>
 * 表情图片的资源包
 * </p>
 */
public class EmotionDrawable {

    /**
     * 猪头表情的索引
     */
    public static final int PIG_POS = 52;

    private static final String EMOTION_STR =
        "\u2060/:D|\u2060/:)|\u2060/:*|\u2060/:8|\u2060/D~|\u2060/CY|\u2060/:$|\u2060/;I|\u2060/$D|\u2060/;)|\u2060/;P|\u2060/;>|\u2060/KI|\u2060/LO|\u2060/ZC|\u2060/:S|\u2060/-O|\u2060/:Z|\u2060/-(|\u2060/:0|\u2060/:!|\u2060/OT|\u2060/:X|\u2060/DR|\u2060/:<|\u2060/NM|\u2060/ZK|\u2060/TY|\u2060/FN|\u2060/0(|\u2060/SX|\u2060/:(|\u2060/LH|\u2060/FD|\u2060/:?|\u2060/SK|\u2060/%S|\u2060/YD|\u2060/:\\|\u2060/88|\u2060/JC|\u2060/ZG|\u2060/ZD|\u2060/:{|\u2060/KB|\u2060/SA|\u2060/GZ|\u2060/NL|\u2060/BO|\u2060/GI|\u2060/ZB|\u2060/BH|\u2060/PI|\u2060/MA|\u2060/GO|\u2060/@@|\u2060/%@|\u2060/DX|\u2060/KF|\u2060/XS|\u2060/YH|\u2060/HL|\u2060/**|\u2060/SU|\u2060/MO|\u2060/XY|\u2060/YS|\u2060/FF|\u2060/KL|\u2060/LW|\u2060/XG|\u2060/GB|\u2060/CF|\u2060/PG|\u2060/SZ|\u2060/DH|\u2060/DS|\u2060/DY|\u2060/MI|\u2060/YY|\u2060/TQ|\u2060/DP|\u2060/OK|\u2060/WS|\u2060/SL|\u2060/JB|\u2060/JJ|\u2060/LP|\u2060/XL|\u2060/BS|\u2060/PT|\u2060/TS|\u2060/LI|\u2060/KJ|\u2060/SW|\u2060/WY|\u2060/HH|\u2060/WL|\u2060/JX|\u2060/JZ|\u2060/ZM|\u2060/YE|\u2060/GH|\u2060/HS|\u2060/QZ|\u2060/QU|\u2060/LU|\u2060/BQ|";

    /**
     * The regex escape is required because a bare "|" splits between every character.
     */
    private static final String[] EMOTION_STRINGS = EMOTION_STR.split("\\|");

    private static final String EMOTION_CN_STR =
        "\u2060[\u5927\u7b11]|\u2060[\u5fae\u7b11]|\u2060[\u4eb2\u4eb2]|\u2060[\u62b1\u62b1]|\u2060[\u597d\u7fa1\u6155\u5440]|\u2060[\u5472\u7259]|\u2060[\u597d\u5bb3\u7f9e]|\u2060[\u7a83\u7b11]|\u2060[\u89c1\u94b1\u773c\u5f00]|\u2060[\u7728\u773c]|\u2060[\u8c03\u76ae]|\u2060[\u53ef\u7231]|\u2060[\u70ed\u543b]|\u2060[\u597d\u597d\u7231\u4f60\u5466]|\u2060[\u5634\u998b]|\u2060[\u56f0\u60d1]|\u2060[\u597d\u56f0\u5440]|\u2060[\u7761\u89c9\u53bb\u4e86]|\u2060[\u53f9\u6c14]|\u2060[\u5403\u60ca]|\u2060[\u5c0f\u58f0\u70b9]|\u2060[\u5410\u4f60\u4e00\u8eab]|\u2060[\u95ed\u5634]|\u2060[\u6253\u4f60]|\u2060[\u6211\u771f\u751f\u6c14\u4e86]|\u2060[\u6012\u9a82]|\u2060[\u6293\u72c2]|\u2060[\u4f60\u597d\u8ba8\u538c]|\u2060[\u6124\u6012]|\u2060[\u6d41\u9f3b\u6d95]|\u2060[\u4f24\u5fc3\u6b7b\u4e86]|\u2060[\u60b2\u4f24]|\u2060[\u6d41\u6c57]|\u2060[\u975e\u5178]|\u2060[\uff1f]|\u2060[\u601d\u8003]|\u2060[\u8f6c\u5411]|\u2060[\u6655\u5012\u4e86]|\u2060[\u7ffb\u767d\u773c]|\u2060[\u518d\u89c1\u4e86]|\u2060[\u8b66\u5bdf]|\u2060[\u6574\u86ca]|\u2060[\u4e66\u5446\u5b50]|\u2060[\u5c0f\u4e11]|\u2060[\u62a0\u9f3b]|\u2060[\u8870]|\u2060[\u9f13\u638c]|\u2060[\u52aa\u529b]|\u2060[\u7537\u5b69]|\u2060[\u5973\u5b69]|\u2060[\u771f\u68d2]|\u2060[\u4e0d\u600e\u4e48\u6837]|\u2060[\u732a\u5934]|\u2060[\u732b\u732b]|\u2060[\u72d7\u72d7]|\u2060[\u5c0f\u7cbe\u7075]|\u2060[\u9ab7\u9ac5]|\u2060[\u73ab\u7470\u51cb\u8c22\u4e86]|\u2060[\u73ab\u7470\u5f00\u653e\u4e86]|\u2060[\u6211\u5fc3\u788e\u4e86]|\u2060[\u6211\u5fc3\u6c38\u6052]|\u2060[\u6d3b\u529b\u56db\u5c04]|\u2060[\u5c0f\u661f\u661f]|\u2060[\u592a\u9633]|\u2060[\u6708\u4eae]|\u2060[\u4e0b\u96e8\u4e86]|\u2060[\u96e8\u4f1e]|\u2060[\u5403\u996d]|\u2060[\u751f\u65e5\u5feb\u4e50]|\u2060[\u9001\u4f60\u793c\u7269]|\u2060[\u5403\u4e2a\u897f\u74dc]|\u2060[\u5e72\u676f]|\u2060[\u6765\u676f\u5496\u5561]|\u2060[\u5403\u4e2a\u82f9\u679c]|\u2060[\u65f6\u949f]|\u2060[\u7535\u8bdd]|\u2060[\u7535\u89c6]|\u2060[\u7535\u5f71]|\u2060[\u90ae\u4ef6]|\u2060[\u97f3\u4e50]|\u2060[\u8e22\u7403\u53bb]|\u2060[\u706f\u6ce1]|\u2060[OK]|\u2060[\u63e1\u624b]|\u2060[\u80dc\u5229]|\u2060[\u5956\u676f]|\u2060[\u5956\u91d1]|\u2060[\u793c\u70ae]|\u2060[\u7b11\u8138]|\u2060[\u751f\u75c5]|\u2060[\u7834\u6d95\u4e3a\u7b11]|\u2060[\u5410\u820c]|\u2060[\u8138\u7ea2]|\u2060[\u6050\u60e7]|\u2060[\u5931\u671b]|\u2060[\u65e0\u8bed]|\u2060[\u563f\u54c8]|\u2060[\u6342\u8138]|\u2060[\u5978\u7b11]|\u2060[\u673a\u667a]|\u2060[\u76b1\u7709]|\u2060[\u8036]|\u2060[\u9b3c\u9b42]|\u2060[\u5408\u5341]|\u2060[\u5f3a\u58ee]|\u2060[\u5e86\u795d]|\u2060[\u793c\u7269]|\u2060[\u62b1\u62f3]|";

    private static final String[] EMOTION_CN_STRINGS = EMOTION_CN_STR.split("\\|");

    private static final String EMOTION_EN_STR =
        "\u2060[laugh]|\u2060[smile]|\u2060[kiss]|\u2060[hug]|\u2060[envy]|\u2060[bares teeth]|\u2060[shy]|\u2060[snicker]|\u2060[open your eyes at money]|\u2060[blink]|\u2060[mischievous]|\u2060[lovely]|\u2060[kiss]|\u2060[love you well]|\u2060[greedy]|\u2060[confused]|\u2060[sleepy]|\u2060[went to bed]|\u2060[sighed]|\u2060[surprised]|\u2060[keep your voice down]|\u2060[vomit you all]|\u2060[shut up]|\u2060[hit you]|\u2060[I'm really angry]|\u2060[curse]|\u2060[frenzy]|\u2060[you hate]|\u2060[anger]|\u2060[runny nose]|\u2060[sad to death]|\u2060[sad]|\u2060[perspiration]|\u2060[SARS]|\u2060[?]|\u2060[thinking]|\u2060[turn]|\u2060[faint]|\u2060[roll your eyes]|\u2060[goodbye]|\u2060[police]|\u2060[trick]|\u2060[nerd]|\u2060[clown]|\u2060[pick your nose]|\u2060[fail]|\u2060[clap]|\u2060[try]|\u2060[boy]|\u2060[girl]|\u2060[awesome]|\u2060[not so good]|\u2060[pig head]|\u2060[cat]|\u2060[dog]|\u2060[elf]|\u2060[skeleton]|\u2060[rose withers]|\u2060[rose opens]|\u2060[my heart is broken]|\u2060[my heart is eternal]|\u2060[energy is everywhere]|\u2060[little star]|\u2060[sun]|\u2060[moon]|\u2060[it's raining]|\u2060[umbrella]|\u2060[have a meal]|\u2060[happy birthday]|\u2060[give you a gift]|\u2060[have a watermelon]|\u2060[cheers]|\u2060[have a cup of coffee]|\u2060[have an apple]|\u2060[clock]|\u2060[phone]|\u2060[TV]|\u2060[movie]|\u2060[email]|\u2060[music]|\u2060[play football]|\u2060[light bulb]|\u2060[OK]|\u2060[handshake]|\u2060[victory]|\u2060[trophy]|\u2060[bonus]|\u2060[salute]|\u2060[smiley face]|\u2060[sick]|\u2060[tears for laughter]|\u2060[tongue]|\u2060[blush]|\u2060[fear]|\u2060[disappointment]|\u2060[silent]|\u2060[hey HA]|\u2060[cover your face]|\u2060[smile]|\u2060[wit]|\u2060[frown]|\u2060[ye]|\u2060[ghost]|\u2060[union]|\u2060[strong]|\u2060[celebration]|\u2060[gift]|\u2060[boxing]|";

    private static final String[] EMOTION_EN_STRINGS = EMOTION_EN_STR.split("\\|");

    /**
     * Main drawable set, the only one whose bounds drawables() changes.
     */
    private static BitmapDrawable[] drawables = null;

    /**
     * Second set over the same tile bitmaps; its bounds stay at whatever callers set.
     */
    private static BitmapDrawable[] cLoneDrawables = null;

    /**
     * Third set over the same tile bitmaps, returned by getConversationDrawable.
     */
    private static BitmapDrawable[] cLoneConversationListDrawables = null;
    static {
        // With scaling off, the strip decodes at its stored pixel size, so the height-based
        // slicing below matches the real tiles on any screen density.
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inDensity = 0;
        bfo.inTargetDensity = 0;
        bfo.inScaled = false;

        // All three arrays are sized from the Chinese name list, so getCount() and every drawable
        // lookup follow that length, even when decoding fails.
        drawables = new BitmapDrawable[EMOTION_CN_STRINGS.length];
        cLoneDrawables = new BitmapDrawable[EMOTION_CN_STRINGS.length];
        cLoneConversationListDrawables = new BitmapDrawable[EMOTION_CN_STRINGS.length];

        Resources resources = ApplicationWrapper.getInstance().getContext().getResources();

        // An OutOfMemoryError is caught and logged, leaving icon null; the arrays then keep null
        // elements and the getters return null drawables.
        Bitmap icon = null;
        try {
            icon = BitmapFactory.decodeResource(resources, DrawableRes.sns_im_emotions, bfo);
        } catch (OutOfMemoryError e) {
            Log.w("EmotionDrawable", "decodeResource OutOfMemoryError");
        }

        // 表情图为横向排列的正方形图块，按高度切分
        if (icon != null) {
            // Tile i begins at x = i * height; with a 64 px tall strip, tile 3 is the square from
            // x = 192 to 256. The strip must be at least length * height wide, or createBitmap
            // throws.
            int height = icon.getHeight();
            for (int i = 0; i < drawables.length; i++) {
                Bitmap bmp = Bitmap.createBitmap(icon, i * height, 0, height, height);
                drawables[i] = new BitmapDrawable(null, bmp);
                // The three drawables share one Bitmap but are separate Drawable objects, each
                // with its own bounds.
                cLoneConversationListDrawables[i] = new BitmapDrawable(null, bmp);
                cLoneDrawables[i] = new BitmapDrawable(null, bmp);
            }
        }
    }

    /**
     * 按表情类型和字体缩放调整表情图片的边界<BR>
     */
    public static void drawables(FaceManager.FaceType faceType, int emoticonSize) {
        // The configured font scale multiplies the edit and message base sizes; other face types
        // use getFaceChatSize() unscaled.
        float fontSize = ApplicationWrapper.getInstance().getContext().getResources().getConfiguration().fontScale;
        int defSize;
        if (FaceManager.FaceType.CHAT_EDIT == faceType) {
            defSize = (int) (fontSize * FaceManager.getChatEditSize());
        } else if (FaceManager.FaceType.CHAT_MESSAGE == faceType) {
            defSize = (int) (fontSize * FaceManager.getChatMessageSize());
        } else {
            defSize = FaceManager.getFaceChatSize();
        }

        // When the caller's current size already equals the computed size, the bounds are left as
        // they are.
        if (emoticonSize == defSize) {
            return;
        }

        // Only the main array is changed here; the conversation and second sets keep their own
        // bounds.
        for (int i = 0; i < drawables.length; i++) {
            if (FaceManager.FaceType.CHAT_MESSAGE == faceType) {
                // Message icons move down by 1/16 of their size; e.g. scale 1.5 on a 32 base gives
                // 48 and bounds (0, 3, 48, 51), using integer division.
                drawables[i].setBounds(0, defSize / 16, defSize, defSize * 17 / 16);
            } else if (FaceManager.FaceType.CHAT_LIST == faceType) {
                // List icons move down by a sixth; a size of 36 gives bounds (0, 6, 36, 42).
                drawables[i].setBounds(0, defSize / 6, defSize, defSize * 7 / 6);
            } else {
                // Edit and any other type sit at the top-left with no offset.
                drawables[i].setBounds(0, 0, defSize, defSize);
            }
        }
    }

    /**
     * 
     * 获取所有的表情字符串<BR>
     * 注意，该方法的时间复杂度为O(n)
     * 
     * @return String[]
     */
    public static String[] getAllEmotion() {
        // Returns a copy of the array, so callers cannot reorder the shared table; the strings
        // themselves are shared.
        return EMOTION_STRINGS.clone();
    }

    /**
     * 
     * 获取所有的中文表情字符串<BR>
     */
    public static String[] getAllEmotionCn() {
        // Also a copy; position i here names the same emoticon slot as position i in the other
        // tables.
        return EMOTION_CN_STRINGS.clone();
    }

    /**
     * 
     * 获取表情图片个数<BR>
     * 
     * @return 表情图片个数
     */
    public static int getCount() {
        // Equals the Chinese name count, because every drawable array was sized from it.
        return drawables.length;
    }

    /**
     * 
     * 获得所有表情<BR>
     */
    protected static BitmapDrawable[] getDrawableClone() {
        // Returns the internal array itself, so element changes by the caller are seen by
        // getEmotionCloneDrawable.
        return cLoneDrawables;
    }

    /**
     * 
     * 通过索引获取表情<BR>
     * 
     * @return Drawable
     */
    public static BitmapDrawable getEmotionCloneDrawable(int position) {
        // A negative or too-large position gives null; an in-range slot may also be null if
        // decoding failed.
        if (position >= 0 && position < cLoneDrawables.length) {
            return cLoneDrawables[position];
        }

        return null;
    }

    /**
     * 通过索引获取中文表情字符串
     */
    public static String getEmotionCnStr(int position) {
        // Same range check as the drawable getters, so a caller can use one position for both text
        // and image.
        if (position >= 0 && position < EMOTION_CN_STRINGS.length) {
            return EMOTION_CN_STRINGS[position];
        }

        return null;
    }

    /**
     * 
     * 通过索引获取会话表情<BR>
     * 
     * @return {@link BitmapDrawable}
     */
    public static BitmapDrawable getConversationDrawable(int position) {
        // Reads the third set, whose bounds drawables() never changes.
        if (position >= 0 && position < cLoneConversationListDrawables.length) {
            return cLoneConversationListDrawables[position];
        }

        return null;
    }

    /**
     * 
     * 通过索引获取表情<BR>
     * 
     * @return Drawable
     */
    public static BitmapDrawable getEmotionDrawable(int position) {
        // Reads the main set, whose bounds reflect the latest drawables() call.
        if (position >= 0 && position < drawables.length) {
            return drawables[position];
        }

        return null;
    }

    /**
     * 获取表情英文字符串
     */
    public static String getEmotionEnStrString(int postition){
        // There is no range check here: a position outside the array throws
        // ArrayIndexOutOfBoundsException instead of returning null.
        return EMOTION_EN_STRINGS[postition];
    }

    /**
     * 获取所有英文表情字符串数组
     */
    public static String[] getEmotionEnStrings(){
        // Returns a copy of the English name table; positions line up with the other tables.
        return EMOTION_EN_STRINGS.clone();
    }
}
