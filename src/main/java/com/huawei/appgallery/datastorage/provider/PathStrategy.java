/*
 * Declares the one lookup that turns a content Uri into a local File.
 */
package com.huawei.appgallery.datastorage.provider;

import android.net.Uri;

import java.io.File;

interface PathStrategy {
    File getFileForUri(Uri uri);
}
