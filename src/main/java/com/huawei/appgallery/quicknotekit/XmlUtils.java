package com.huawei.appgallery.quicknotekit;

/**
 * Utility functions for use with XML documents.
 *
 */
public final class XmlUtils {
    /**
     * Maps null to "" and returns any other value unchanged.
     */
    public static String nullToEmpty(String value) {
        return (value == null) ? "" : value;
    }

    private static void appendCloseTag(StringBuffer requestBuffer, String actionName) {
        requestBuffer.append("</");
        requestBuffer.append(actionName);
        requestBuffer.append(">");
    }

    /**
     * Append an element to a StringBuffer. If the value is null, the empty string will be substituted.
     */
    public static void appendElement(StringBuffer requestBuffer, String type, String value) {
        String newValue = value;
        if (value == null) {
            newValue = "";
        }
        appendEscapedElement(requestBuffer, type, newValue);
    }

    private static void appendOpenTag(StringBuffer requestBuffer, String actionName) {
        requestBuffer.append("<");
        requestBuffer.append(actionName);
        requestBuffer.append(">");
    }

    /**
     * Append an element to a StringBuffer. The content will be XML escaped. If the value is null, nothing is
     * added.
     */
    public static void appendEscapedElement(StringBuffer requestBuffer, String actionName, String value) {
        if (value != null) {
            appendOpenTag(requestBuffer, actionName);
            requestBuffer.append(XmlEscaper.escape(value));
            appendCloseTag(requestBuffer, actionName);
        }
    }
}
