package com.huawei.appgallery.quicknotekit;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Pinyin of text read as words: a run of Han characters is transliterated as a whole, so a
 * character takes the reading it has in its word, and each syllable becomes one PINYIN entry. Other
 * characters are looked up one by one in CharPinyinDatabase.
 */
public final class WordPinyinDatabase {
    private static final WordPinyinDatabase INSTANCE = new WordPinyinDatabase();

    private Transliterator transliterator;

    private WordPinyinDatabase() {
    }

    public static WordPinyinDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Empty for empty text. When a run's syllables do not match its characters one to one, the run
     * is taken character by character instead.
     */
    public ArrayList<ItemInfo> findAll(String text) {
        ArrayList<ItemInfo> list = new ArrayList<>();
        int index = 0;
        while (index < text.length()) {
            if (Character.UnicodeScript.of(text.charAt(index)) != Character.UnicodeScript.HAN) {
                list.add(CharPinyinDatabase.getInstance().findByChar(text.charAt(index)));
                index++;
                continue;
            }
            int end = index;
            while (end < text.length() && Character.UnicodeScript.of(text.charAt(end)) == Character.UnicodeScript.HAN) {
                end++;
            }
            String run = text.substring(index, end);
            String[] syllables = getTransliterator().transliterate(run).trim().split("\\s+");
            if (syllables.length == run.length()) {
                for (int i = 0; i < syllables.length; i++) {
                    list.add(new ItemInfo(CharPinyinDatabase.PINYIN, String.valueOf(run.charAt(i)), syllables[i]));
                }
            } else {
                list.addAll(CharPinyinDatabase.getInstance().findAll(run));
            }
            index = end;
        }
        return list;
    }

    private synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }
}
