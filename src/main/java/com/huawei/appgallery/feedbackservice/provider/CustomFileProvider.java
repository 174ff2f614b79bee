/*
 * FileProvider subclass that adds no behavior of its own.
 */
package com.huawei.appgallery.feedbackservice.provider;

import androidx.core.content.FileProvider;

public class CustomFileProvider extends FileProvider {
}
