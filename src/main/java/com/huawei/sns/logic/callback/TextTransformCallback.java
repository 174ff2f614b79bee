/*
 * Declares three string transforms; formatText also receives a list of strings.
 */
package com.huawei.sns.logic.callback;

import java.util.ArrayList;

public interface TextTransformCallback {
    String translateText(String str);

    String formatText(String str, ArrayList<String> arrayList);

    String escapeText(String str);
}
