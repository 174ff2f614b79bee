/*
 * Maps the integer from a tool bar icon's layout attribute to a ButtonType, and holds the single
 * styler ToolBarIcon applies for it.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.toolbar;

public class ToolBarIconStyle {

    public enum ButtonType {

        REFRESH(0), CLEAN(1), UNINSTALL(2), SELECTALL(3), UNSELECTALL(4), UNINSTALLALL(5), DELETE(
                6), INSTALL(7), INSTALL_BATCH(8), CLEAN_BATCH(9), EMPTY(10), SPACECLEAN(
                        11);

        int id;

        ButtonType(int id) {
            this.id = id;
        }

        /**
         * Scans all twelve values; an id with no match, such as 12 or -1, throws
         * IllegalArgumentException.
         */
        static ButtonType fromId(int id) {
            for (ButtonType type : ButtonType.values()) {
                if (type.id == id) {
                    return type;
                }
            }
            throw new IllegalArgumentException();
        }
    }
    
    static ToolBarIcon.ButtonStyler buttonStyler;
}
