/*
 * Decodes one emotion strip image once, when the class is first loaded, and slices it into square
 * tiles held in static arrays and in a map keyed by text. Tile i belongs to entry i of the Chinese
 * and English text lists, so every index-based getter uses the same position. Each tile backs
 * three separate BitmapDrawable objects over one Bitmap, so the three sets can have different
 * bounds while the pixels are held once. resizeDrawables changes only the bounds of the small set
 * to fit the chat edit box, message bubbles or chat list. It returns early when the passed size
 * already equals the size it computes.
 */
package com.huawei.sns.ui.face;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.sns.ui.face.FaceManager.FaceType;

import java.util.HashMap;

/**
 * 表情内存共享缓存
 *
 */
public class EmotionDrawableCache {
   // 缓存时记录表情的中文文字使用
   private static final String[] chineseTexts =
       "\u2060[\u5927\u7b11]|\u2060[\u5fae\u7b11]|\u2060[\u4eb2\u4eb2]|\u2060[\u62b1\u62b1]|\u2060[\u597d\u7fa1\u6155\u5440]|\u2060[\u5472\u7259]|\u2060[\u597d\u5bb3\u7f9e]|\u2060[\u7a83\u7b11]|\u2060[\u89c1\u94b1\u773c\u5f00]|\u2060[\u7728\u773c]|\u2060[\u8c03\u76ae]|\u2060[\u53ef\u7231]|\u2060[\u70ed\u543b]|\u2060[\u597d\u597d\u7231\u4f60\u5466]|\u2060[\u5634\u998b]|\u2060[\u56f0\u60d1]|\u2060[\u597d\u56f0\u5440]|\u2060[\u7761\u89c9\u53bb\u4e86]|\u2060[\u53f9\u6c14]|\u2060[\u5403\u60ca]|\u2060[\u5c0f\u58f0\u70b9]|\u2060[\u5410\u4f60\u4e00\u8eab]|\u2060[\u95ed\u5634]|\u2060[\u6253\u4f60]|\u2060[\u6211\u771f\u751f\u6c14\u4e86]|\u2060[\u6012\u9a82]|\u2060[\u6293\u72c2]|\u2060[\u4f60\u597d\u8ba8\u538c]|\u2060[\u6124\u6012]|\u2060[\u6d41\u9f3b\u6d95]|\u2060[\u4f24\u5fc3\u6b7b\u4e86]|\u2060[\u60b2\u4f24]|\u2060[\u6d41\u6c57]|\u2060[\u975e\u5178]|\u2060[\uff1f]|\u2060[\u601d\u8003]|\u2060[\u8f6c\u5411]|\u2060[\u6655\u5012\u4e86]|\u2060[\u7ffb\u767d\u773c]|\u2060[\u518d\u89c1\u4e86]|\u2060[\u8b66\u5bdf]|\u2060[\u6574\u86ca]|\u2060[\u4e66\u5446\u5b50]|\u2060[\u5c0f\u4e11]|\u2060[\u62a0\u9f3b]|\u2060[\u8870]|\u2060[\u9f13\u638c]|\u2060[\u52aa\u529b]|\u2060[\u7537\u5b69]|\u2060[\u5973\u5b69]|\u2060[\u771f\u68d2]|\u2060[\u4e0d\u600e\u4e48\u6837]|\u2060[\u732a\u5934]|\u2060[\u732b\u732b]|\u2060[\u72d7\u72d7]|\u2060[\u5c0f\u7cbe\u7075]|\u2060[\u9ab7\u9ac5]|\u2060[\u73ab\u7470\u51cb\u8c22\u4e86]|\u2060[\u73ab\u7470\u5f00\u653e\u4e86]|\u2060[\u6211\u5fc3\u788e\u4e86]|\u2060[\u6211\u5fc3\u6c38\u6052]|\u2060[\u6d3b\u529b\u56db\u5c04]|\u2060[\u5c0f\u661f\u661f]|\u2060[\u592a\u9633]|\u2060[\u6708\u4eae]|\u2060[\u4e0b\u96e8\u4e86]|\u2060[\u96e8\u4f1e]|\u2060[\u5403\u996d]|\u2060[\u751f\u65e5\u5feb\u4e50]|\u2060[\u9001\u4f60\u793c\u7269]|\u2060[\u5403\u4e2a\u897f\u74dc]|\u2060[\u5e72\u676f]|\u2060[\u6765\u676f\u5496\u5561]|\u2060[\u5403\u4e2a\u82f9\u679c]|\u2060[\u65f6\u949f]|\u2060[\u7535\u8bdd]|\u2060[\u7535\u89c6]|\u2060[\u7535\u5f71]|\u2060[\u90ae\u4ef6]|\u2060[\u97f3\u4e50]|\u2060[\u8e22\u7403\u53bb]|\u2060[\u706f\u6ce1]|\u2060[OK]|\u2060[\u63e1\u624b]|\u2060[\u80dc\u5229]|\u2060[\u5956\u676f]|\u2060[\u5956\u91d1]|\u2060[\u793c\u70ae]|\u2060[\u7b11\u8138]|\u2060[\u751f\u75c5]|\u2060[\u7834\u6d95\u4e3a\u7b11]|\u2060[\u5410\u820c]|\u2060[\u8138\u7ea2]|\u2060[\u6050\u60e7]|\u2060[\u5931\u671b]|\u2060[\u65e0\u8bed]|\u2060[\u563f\u54c8]|\u2060[\u6342\u8138]|\u2060[\u5978\u7b11]|\u2060[\u673a\u667a]|\u2060[\u76b1\u7709]|\u2060[\u8036]|\u2060[\u9b3c\u9b42]|\u2060[\u5408\u5341]|\u2060[\u5f3a\u58ee]|\u2060[\u5e86\u795d]|\u2060[\u793c\u7269]|\u2060[\u62b1\u62f3]|".split("\\|");

   // 缓存时记录表情的英文文字使用
   private static final String[] englishTexts =
        "\u2060[laugh]|\u2060[smile]|\u2060[kiss]|\u2060[hug]|\u2060[envy]|\u2060[bares teeth]|\u2060[shy]|\u2060[snicker]|\u2060[open your eyes at money]|\u2060[blink]|\u2060[mischievous]|\u2060[lovely]|\u2060[kiss]|\u2060[love you well]|\u2060[greedy]|\u2060[confused]|\u2060[sleepy]|\u2060[went to bed]|\u2060[sighed]|\u2060[surprised]|\u2060[keep your voice down]|\u2060[vomit you all]|\u2060[shut up]|\u2060[hit you]|\u2060[I'm really angry]|\u2060[curse]|\u2060[frenzy]|\u2060[you hate]|\u2060[anger]|\u2060[runny nose]|\u2060[sad to death]|\u2060[sad]|\u2060[perspiration]|\u2060[SARS]|\u2060[?]|\u2060[thinking]|\u2060[turn]|\u2060[faint]|\u2060[roll your eyes]|\u2060[goodbye]|\u2060[police]|\u2060[trick]|\u2060[nerd]|\u2060[clown]|\u2060[pick your nose]|\u2060[fail]|\u2060[clap]|\u2060[try]|\u2060[boy]|\u2060[girl]|\u2060[awesome]|\u2060[not so good]|\u2060[pig head]|\u2060[cat]|\u2060[dog]|\u2060[elf]|\u2060[skeleton]|\u2060[rose withers]|\u2060[rose opens]|\u2060[my heart is broken]|\u2060[my heart is eternal]|\u2060[energy is everywhere]|\u2060[little star]|\u2060[sun]|\u2060[moon]|\u2060[it's raining]|\u2060[umbrella]|\u2060[have a meal]|\u2060[happy birthday]|\u2060[give you a gift]|\u2060[have a watermelon]|\u2060[cheers]|\u2060[have a cup of coffee]|\u2060[have an apple]|\u2060[clock]|\u2060[phone]|\u2060[TV]|\u2060[movie]|\u2060[email]|\u2060[music]|\u2060[play football]|\u2060[light bulb]|\u2060[OK]|\u2060[handshake]|\u2060[victory]|\u2060[trophy]|\u2060[bonus]|\u2060[salute]|\u2060[smiley face]|\u2060[sick]|\u2060[tears for laughter]|\u2060[tongue]|\u2060[blush]|\u2060[fear]|\u2060[disappointment]|\u2060[silent]|\u2060[hey HA]|\u2060[cover your face]|\u2060[smile]|\u2060[wit]|\u2060[frown]|\u2060[ye]|\u2060[ghost]|\u2060[union]|\u2060[strong]|\u2060[celebration]|\u2060[gift]|\u2060[boxing]|".split("\\|");

   // 按表情类型调整尺寸的表情图
   private static BitmapDrawable[] mediumDrawables = null;

   // 中文文字到图片的索引
   private static HashMap<String, BitmapDrawable> drawableMap = new HashMap<>();

   /**
    * Third drawable set over the same tiles. It is handed out only by getLargeDrawable, and no
    * bounds are ever set on it in this class.
    */
   private static BitmapDrawable[] largeDrawables;

   // 按表情类型调整尺寸的表情图
   private static BitmapDrawable[] smallDrawables = null;

   // 生成表情缓存
   static {
      // 符号形式的表情文字，结果未保存
      "\u2060/:D|\u2060/:)|\u2060/:*|\u2060/:8|\u2060/D~|\u2060/CY|\u2060/:$|\u2060/;I|\u2060/$D|\u2060/;)|\u2060/;P|\u2060/;>|\u2060/KI|\u2060/LO|\u2060/ZC|\u2060/:S|\u2060/-O|\u2060/:Z|\u2060/-(|\u2060/:0|\u2060/:!|\u2060/OT|\u2060/:X|\u2060/DR|\u2060/:<|\u2060/NM|\u2060/ZK|\u2060/TY|\u2060/FN|\u2060/0(|\u2060/SX|\u2060/:(|\u2060/LH|\u2060/FD|\u2060/:?|\u2060/SK|\u2060/%S|\u2060/YD|\u2060/:\\|\u2060/88|\u2060/JC|\u2060/ZG|\u2060/ZD|\u2060/:{|\u2060/KB|\u2060/SA|\u2060/GZ|\u2060/NL|\u2060/BO|\u2060/GI|\u2060/ZB|\u2060/BH|\u2060/PI|\u2060/MA|\u2060/GO|\u2060/@@|\u2060/%@|\u2060/DX|\u2060/KF|\u2060/XS|\u2060/YH|\u2060/HL|\u2060/**|\u2060/SU|\u2060/MO|\u2060/XY|\u2060/YS|\u2060/FF|\u2060/KL|\u2060/LW|\u2060/XG|\u2060/GB|\u2060/CF|\u2060/PG|\u2060/SZ|\u2060/DH|\u2060/DS|\u2060/DY|\u2060/MI|\u2060/YY|\u2060/TQ|\u2060/DP|\u2060/OK|\u2060/WS|\u2060/SL|\u2060/JB|\u2060/JJ|\u2060/LP|\u2060/XL|\u2060/BS|\u2060/PT|\u2060/TS|\u2060/LI|\u2060/KJ|\u2060/SW|\u2060/WY|\u2060/HH|\u2060/WL|\u2060/JX|\u2060/JZ|\u2060/ZM|\u2060/YE|\u2060/GH|\u2060/HS|\u2060/QZ|\u2060/QU|\u2060/LU|\u2060/BQ|".split("\\|");

      // Decode without density scaling so the bitmap keeps the pixel size of the resource file,
      // and the slicing below works in the file's own pixels.
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDensity = 0;
      options.inTargetDensity = 0;
      options.inScaled = false;

      // All three arrays are sized from the Chinese text list before decoding. They therefore
      // exist, filled with nulls, even when decoding fails, and getCount and the getters rely on
      // that.
      smallDrawables = new BitmapDrawable[chineseTexts.length];
      mediumDrawables = new BitmapDrawable[chineseTexts.length];
      largeDrawables = new BitmapDrawable[chineseTexts.length];
      // The initializer needs getAppContext to return a context when the class is first loaded;
      // otherwise getResources fails here.
      Resources res = AppContext2.getAppContext().getResources();
      Bitmap faces = null;
      try {
         // 加载表情
         faces = BitmapFactory.decodeResource(res, DrawableResources7.sns_im_emotions, options);
      } catch (OutOfMemoryError ex) {
         // An out-of-memory error while decoding is logged and swallowed. faces stays null, every
         // slot stays null and the map gets no entries.
         HwsnsLogger.warn("EmotionDrawable", "decodeResource OutOfMemoryError");
      }
      // 缓存表情图片
      if (faces != null) {
         // The strip is one row of square tiles laid side by side with no gap, so each tile's edge
         // equals the strip height. For a 48-pixel-high strip, tile 2 starts at x = 96 and covers
         // columns 96 to 143. The strip must be at least height times the text count wide, or
         // createBitmap throws.
         int height = faces.getHeight(); // 无间隔
         for (int i = 0; i < smallDrawables.length; i++) {
            Bitmap b = Bitmap.createBitmap(faces, height * i, 0, height, height);
            // The three drawables share bitmap b, so each tile's pixels are held once while the
            // small, medium and large sets keep their own bounds.
            smallDrawables[i] = new BitmapDrawable(null, b);
            mediumDrawables[i] = new BitmapDrawable(null, b);
            largeDrawables[i] = new BitmapDrawable(null, b);
            // The lookup map points at the medium drawables, so getDrawableByText returns objects
            // whose bounds resizeDrawables never changes.
            drawableMap.put(chineseTexts[i], mediumDrawables[i]);
         }
      }
   }

   /**
    * Returns null for a negative or too-large index. It also returns null when the strip failed to
    * decode, because the slot was never filled.
    */
   public static BitmapDrawable getLargeDrawable(int n) {
      if (n >= 0 && n < largeDrawables.length) {
         return largeDrawables[n];
      }
      return null;
   }

   /**
    * 根据表情中文文字获取对应的表情图
    *
    * @param text 表情中文文字
    */
   public static BitmapDrawable getDrawableByText(String text) {
      // Exact string lookup: the key must equal a whole Chinese entry as stored, prefix and
      // brackets included. An unknown text, or any text after a failed decode, gives null.
      return drawableMap.get(text);
   }

   /**
    * 根据表情面板或聊天列表中的尺寸设定,给表情设定尺寸,减少图片对内存的使用
    *
    * @param faceType 表情类型:表情面板,聊天输入中,及聊天列表中表情
    * @param emotionSize 表情尺寸
    */
   public static void resizeDrawables(FaceType faceType, int emotionSize) {
      // Font scale from the current configuration enlarges the sizes for the edit box and message
      // bubbles, while the chat list size is used as is. Every type other than CHAT_EDIT and
      // CHAT_MESSAGE falls to the chat list size. For an edit size of 60 and a font scale of 1.15,
      // newSize is (int) 69.0 = 69.
      Context context = AppContext2.getAppContext();
      Configuration configuration = context.getResources().getConfiguration();
      float fontScale = configuration.fontScale;
      int newSize;
      if (FaceType.CHAT_EDIT == faceType) {
         newSize = (int) (FaceManager.getChatEditSize() * fontScale);
      } else if (FaceType.CHAT_MESSAGE == faceType) {
         newSize = (int) (FaceManager.getChatMessageSize() * fontScale);
      } else {
         newSize = FaceManager.getChatListSize();
      }
      if (emotionSize == newSize) {
         // 尺寸未变化时无需重设
         return;
      }
      // Only the small drawables get new bounds. Null slots left by a failed decode are skipped.
      for (int i = 0; i < smallDrawables.length; i++) {
         if (smallDrawables[i] == null) {
            continue;
         }
         // Message and list icons are pushed down by a fraction of their size, keeping width and
         // height equal to newSize. For newSize 64 in a message the bounds are 0,4,64,68, and for
         // 48 in the list they are 0,8,48,56. Integer division truncates, so sizes under 16
         // (message) or 6 (list) get no offset.
         if (FaceType.CHAT_MESSAGE == faceType) {
            smallDrawables[i].setBounds(0, newSize / 16, newSize, newSize * 17 / 16);
         } else if (FaceType.CHAT_LIST == faceType) {
            smallDrawables[i].setBounds(0, newSize / 6, newSize, newSize * 7 / 6);
         } else {
            // The edit box and any other type get unshifted square bounds starting at the origin.
            smallDrawables[i].setBounds(0, 0, newSize, newSize);
         }
      }
   }

   /**
    * 获取缓存中文文字列表
    *
    * @return 表情中文文字列表
    */
   public static String[] getChineseTexts() {
      // Returns a copy so callers cannot change the shared list whose order indexes the tiles.
      return chineseTexts.clone();
   }

   /**
    * 缓存表情的个数
    *
    * @return 表情个数
    */
   public static int getCount() {
      // Equals the Chinese text count even when the strip failed to decode, in which case every
      // slot is null.
      return smallDrawables.length;
   }

   /**
    * Maps a tile position back to its Chinese text. Out-of-range positions give null.
    */
   public static String getChineseText(int position) {
      if (position >= 0 && position < chineseTexts.length) {
         return chineseTexts[position];
      }
      return null;
   }

   /**
    * 获取表情面板中的小表情
    *
    * @param n 表情位置
    * @return 表情的位图信息
    */
   public static BitmapDrawable getSmallDrawable(int n) {
      if (n >= 0 && n < smallDrawables.length) {
         return smallDrawables[n];
      }
      return null;
   }

   /**
    * Returns the shared array itself, so writing into it changes what every later caller sees.
    * drawableMap keeps its own references to the original objects.
    */
   protected static BitmapDrawable[] getMediumDrawables() {
      return mediumDrawables;
   }

   /**
    * Returns null when position is at or past the end of the English list.
    */
   public static String getEnglishText(int position) {
      if (englishTexts.length > position) {
         return englishTexts[position];
      }
      return null;
   }

   /**
    * Returns a copy, as getChineseTexts does, so the shared list stays unchanged.
    */
   public static String[] getEnglishTexts() {
      return englishTexts.clone();
   }
}
