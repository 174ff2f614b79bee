/*
 * Pairs a root directory with the path suffix that resolved files must end with.
 */
package com.huawei.appgallery.datastorage.provider;

import java.io.File;

public final class RootConfig {
    public File root;
    public String suffix;
}
