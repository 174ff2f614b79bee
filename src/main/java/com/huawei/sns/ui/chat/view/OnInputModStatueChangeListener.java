/*
 * Callbacks for an input mode change and for the start, end or repeat of its animation.
 */
package com.huawei.sns.ui.chat.view;

public interface OnInputModStatueChangeListener {

    enum AnimateStatue {
        START, END, REPEAT
    }

    void onInputModChanged(InputModView.InputMod inputMod);

    void onAnimateStatusChanged(InputModView.InputMod inputMod,
                                AnimateStatue animateStatue);

}
