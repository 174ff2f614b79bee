/*
 * Rewrites a note's Markdown off the main thread and then saves it. It takes the note's "content"
 * from noteData and swaps each "]:key" image reference for that key's URL from imageUrlMap, with a
 * width style appended. The result goes to FileUtil3.saveNoteFile together with noteData and the
 * markdown handler. The save happens even when there are no image keys or URLs, and then the
 * content is saved unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.AsyncTask;

import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ImageWidthTask extends AsyncTask<Void, Void, Void> {

    /**
     * Note fields by name, where "content" holds the Markdown text.
     */
    private HashMap<String, String> noteData;

    /**
     * Maps each image key used in the content to its URL.
     */
    private HashMap<String, String> imageUrlMap;
    private List<String> imageKeys;
    private MarkdownHandler markdownHandler;

    public ImageWidthTask(HashMap<String, String> hashMap, HashMap<String, String> hashMap2, List<String> list, MarkdownHandler markdownHandler) {
        this.noteData = hashMap;
        this.imageUrlMap = hashMap2;
        this.imageKeys = list;
        this.markdownHandler = markdownHandler;
    }

    /**
     * Absent keys yield an empty string, so a note without "content" is processed as empty text.
     */
    private String getValue(String str, HashMap<String, String> hashMap) {
        if (hashMap.containsKey(str)) {
            return hashMap.get(str);
        }
        return "";
    }

    @Override // android.os.AsyncTask
    protected Void doInBackground(Void... voidArr) {
        String content = getValue("content", this.noteData);
        List<String> list = this.imageKeys;
        if (!(list == null || list.size() <= 0 || this.imageUrlMap == null || this.imageUrlMap.size() <= 0)) {
            // Give every referenced image a width style unless it already has one.
            // Longer keys go first so that a shorter key never matches inside a longer reference.
            List<String> sortedKeys = new ArrayList<>(this.imageKeys);
            Collections.sort(sortedKeys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    // Sorts by descending length, and lengths are non-negative so the subtraction
                    // cannot overflow.
                    return b.length() - a.length();
                }
            });
            for (String str : sortedKeys) {
                String imageUrl = getValue(str, this.imageUrlMap);
                // URLs that already carry the style are left alone so it is not appended twice.
                // For example, "a.png" becomes "a.png#width:90%;max-width:100%".
                if (imageUrl.lastIndexOf("#width:90%") < 0) {
                    imageUrl = imageUrl + "#width:90%;max-width:100%";
                }
                // Only text right after "]:" is replaced. A key missing from imageUrlMap is
                // replaced by the style suffix alone.
                content = SafeString.replace(content, "]:" + str, "]:" + imageUrl);
            }
        }
        FileUtil3.saveNoteFile(this.noteData, content, this.markdownHandler);
        return null;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
