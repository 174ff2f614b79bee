package com.huawei.hms.mlsdk.translate.remote;

/**
 * segmenter interface
 *
 */
public interface Segmenter {
    /**
     * join words list
     *
     * @param tokens words to join
     * @return return String.
     */
    String join(String[] tokens);

    /**
     * split sentence
     *
     * @param input String
     * @return return String array.
     */
    String[] segment(String input);
}
