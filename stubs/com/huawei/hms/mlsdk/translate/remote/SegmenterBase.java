// Stand-in for the HMS ML SDK's SegmenterBase: the shared helpers of its text segmenters.
package com.huawei.hms.mlsdk.translate.remote;

import java.util.ArrayList;
import java.util.List;

public abstract class SegmenterBase implements Segmenter {
    protected List<String> copyList(List<String> words) {
        return new ArrayList<String>(words);
    }

    protected boolean contains(char[] chars, char target) {
        return indexOf(chars, target) != -1;
    }

    protected int indexOf(char[] chars, char target) {
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == target) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The forward merge of the segmenters leaves the last sentence alone: a last sentence shorter
     * than minLength is appended to the one before it.
     */
    protected void adjustSentences(List<String> sentences, int minLength) {
        int last = sentences.size() - 1;
        if (last > 0 && sentences.get(last).length() < minLength) {
            sentences.set(last - 1, sentences.get(last - 1) + " " + sentences.remove(last));
        }
    }
}
