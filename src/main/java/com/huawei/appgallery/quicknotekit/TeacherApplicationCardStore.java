/*
 * Single shared secure preference store named TEACHER_APPLICATION_CARD_APPEAR_SP, created on the
 * first getInstance call. The public constants give an entry key and a value for callers to store
 * under it.
 */
package com.huawei.appgallery.quicknotekit;

public class TeacherApplicationCardStore extends SecureSharedPreferences {
    public static final String TEACHER_APPLICATION_CARD_APPEAR_KEY = "TEACHER_APPLICATION_CARD_APPEAR";
    public static final String NO_MORE_APPEAR_VALUE = "NO_MORE_APPEAR_VALUE";
    private static final String TEACHER_APPLICATION_CARD_APPEAR_SP_NAME = "TEACHER_APPLICATION_CARD_APPEAR_SP";
    private static TeacherApplicationCardStore sInstance = null;

    private TeacherApplicationCardStore() {
        super(TEACHER_APPLICATION_CARD_APPEAR_SP_NAME);
    }

    /**
     * Synchronized, so concurrent first calls create exactly one instance.
     */
    public static synchronized TeacherApplicationCardStore getInstance() {
        if (sInstance == null) {
            sInstance = new TeacherApplicationCardStore();
        }
        return sInstance;
    }
}
