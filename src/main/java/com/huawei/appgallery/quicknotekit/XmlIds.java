package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of XML files, each the R field of the same name.
 */
public final class XmlIds {
    public static final int docskit_setting_preferences = R.xml.docskit_setting_preferences;
}
