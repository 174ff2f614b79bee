/*
 * Lazily created singleton of SecureSharedPreferences under the name usercache. Each getInstance
 * call locks on LOCK, so only one instance is ever built across threads.
 */
package com.huawei.appgallery.quicknotekit;

public class UserCache extends SecureSharedPreferences {
    private static final byte[] LOCK = new byte[0];

    private static UserCache instance;

    private UserCache() {
        super("usercache");
    }

    public static UserCache getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new UserCache();
            }
            return instance;
        }
    }
}
