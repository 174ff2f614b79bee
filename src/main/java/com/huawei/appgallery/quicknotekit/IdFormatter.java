package com.huawei.appgallery.quicknotekit;

/**
 * Formats a course's display id for the "course id" texts of the course pages.
 */
public final class IdFormatter {
    private IdFormatter() {
    }

    /**
     * A class without a display id (null) shows an empty id rather than "null".
     */
    public static String format(String displayId) {
        return displayId == null ? "" : displayId;
    }
}
