/*
 * An androidx FileProvider subclass that adds no behavior, declarable as its own provider.
 */
package com.huawei.onlinecourse.impl.im.ui;

import androidx.core.content.FileProvider;

public class DownloadFileProvider extends FileProvider {
}
