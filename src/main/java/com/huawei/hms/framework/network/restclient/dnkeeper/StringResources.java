/*
 * Holds the integer ids of three string resources as constants, so code can name them.
 */
package com.huawei.hms.framework.network.restclient.dnkeeper;

/**
 * String resource ids.
 *
 */
public final class StringResources {
    public static final int app_name = 2131951692;
    public static final int networkkit_dnkeeper_domain = 2131954496;
    public static final int networkkit_httpdns_domain =  2131954497;
}
