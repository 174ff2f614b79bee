/*
 * Adds no members, so it segments exactly as TextSegmenter does, with its fifty-token limits.
 */
package com.huawei.hms.mlsdk.translate.remote;

public class LargeTextSegmenter extends TextSegmenter {
}
