/*
 * Callbacks from the chat input area: a press of enter, a list of picked media paths with their
 * media type, or an array of picked paths.
 */
package com.huawei.sns.ui.chat.view;

import java.util.ArrayList;

public interface OnInputActionListener {
    void onEnterClick();

    void onItemsSelected(ArrayList<String> paths, int mediaType);

    void onStringsSelected(String[] paths);
}
