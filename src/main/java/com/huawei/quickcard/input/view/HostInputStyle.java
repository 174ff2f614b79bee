package com.huawei.quickcard.input.view;

/**
 * HostInputStyle interface.
 */
public interface HostInputStyle {
    /**
     * HostInputType style interface.
     *
     * @param type type.
     */
    void setHostInputType(String type);

    /**
     * Host TextColor style interface.
     *
     * @param color color.
     */
    void setHostTextColor(int color);

    /**
     * CaretColor style interface.
     *
     * @param caretColor color
     */
    void setCaretColor(String caretColor);
}
