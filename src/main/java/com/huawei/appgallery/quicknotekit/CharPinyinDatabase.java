package com.huawei.appgallery.quicknotekit;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Pinyin of single characters, from the platform's Han to Latin transliteration. Each entry is an
 * ItemInfo of type LATIN, PINYIN or UNKNOWN, with the character as title and its reading as url.
 */
public final class CharPinyinDatabase {
    public static final int LATIN = 1;

    public static final int PINYIN = 2;

    public static final int UNKNOWN = 3;

    private static final CharPinyinDatabase INSTANCE = new CharPinyinDatabase();

    private Transliterator transliterator;

    private CharPinyinDatabase() {
    }

    public static CharPinyinDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * One entry a character of the text.
     */
    public ArrayList<ItemInfo> findAll(String text) {
        ArrayList<ItemInfo> list = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            list.add(findByChar(text.charAt(i)));
        }
        return list;
    }

    /**
     * A character below U+0100 is LATIN and reads as itself; one the transliteration leaves
     * unchanged is UNKNOWN and reads as itself too.
     */
    public ItemInfo findByChar(char character) {
        String source = String.valueOf(character);
        if (character < 0x100) {
            return new ItemInfo(LATIN, source, source);
        }
        String target = getTransliterator().transliterate(source).trim();
        if (target.isEmpty() || target.equals(source)) {
            return new ItemInfo(UNKNOWN, source, source);
        }
        return new ItemInfo(PINYIN, source, target);
    }

    private synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }
}
