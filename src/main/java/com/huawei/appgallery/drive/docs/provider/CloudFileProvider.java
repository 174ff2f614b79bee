/*
 * Exposes app files through the androidx FileProvider, adding no behavior of its own.
 */
package com.huawei.appgallery.drive.docs.provider;

import androidx.core.content.FileProvider;

public class CloudFileProvider extends FileProvider {
}
