package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class DocsKitStrings {
    public static final int docskit_locale_pcdir_upload_file_length_error = R.string.docskit_locale_pcdir_upload_file_length_error;
    public static final int docskit_pcdir_upload_file_length_error_2 = R.string.docskit_pcdir_upload_file_length_error_2;
}
