/*
 * Process-wide singleton that holds a list sort type and a hishare sort type, restored from the
 * listview_sorttype preferences when the instance is built, plus state codes with a range check.
 * The instance is created eagerly in a static field, so the preference reads happen when the class
 * initializes. AppContextProvider2 must already have a context at that point.
 */
package com.huawei.appgallery.quicknotekit.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appgallery.quicknotekit.AppContextProvider2;
import com.huawei.appgallery.quicknotekit.LogUtils2;

/**
 * 保存与用户设置相关的信息，比如当前的操作状态、排序类型等
 */
public final class User {
    private static final String TAG = "User";

    /**
     * 列表视图排序方式
     */
    private static final String SORT_TYPE = "listview_sort_by";
    private static final String SORT_TYPE_HISHARE = "listview_sort_hishare_by";

    /**
     * 列表视图是否升序
     */
    private static final String SORT_ASC = "listview_sort_asc";
    private static final String SORT_ASC_HISHARE = "listview_sort_hishare_asc";

    /**
     * The instance is created during class initialization. If no context exists yet, both sort
     * types become 0 instead of their defaults.
     */
    private static User sInstance = new User();

    /**
     * 路径索引
     */
    public static final class PathIndex {
        /**
         * 当前路径
         */
        public static final int COMPRESS_PATH_CURRENT = 0;
    }

    public static final class UserState {
        /**
         * 浏览状态
         */
        public static final int STATE_BROWER = 0;
        /**
         * 拷贝状态
         */
        public static final int STATE_COPY = 1;
        /**
         * 剪切状态
         */
        public static final int STATE_CUT = 2;
        /**
         * 粘贴状态
         */
        public static final int STATE_PASTE = 12;
        /**
         * 搜索状态
         */
        public static final int STATE_SEARCH = 7;
        /**
         * 最大状态
         */
        static final int STATE_MAX = 16;
        /**
         * 压缩状态
         */
        public static final int STATE_COMPRESS = 9;
        /**
         * 解压缩状态
         */
        public static final int STATE_EXTRACT = 10;
        /**
         * 最小状态
         */
        static final int STATE_MIN = 0;
        /**
         * 刷新操作
         */
        public static final int STATE_UPDATE = 16;
    }


    private int sortType = 0;
    private int sortTypeHishare = 3;



    public static User getInstance() {
        return sInstance;
    }

    /**
     * 从设置中恢复列表的排序方式
     */
    private User() {
        // Each preference is read twice. A missing key returns -1, which keeps the defaults of 0
        // and 3, and any other stored value replaces them.
        sortType = getSortTypeFromPreference() != -1 ?
                getSortTypeFromPreference() : sortType;

        sortTypeHishare = getHishareSortTypeFromPreference() != -1 ?
                getHishareSortTypeFromPreference() : sortTypeHishare;

    }

    private static int getHishareSortTypeFromPreference() {
        Context context = AppContextProvider2.getContext();
        if (context != null) {
            SharedPreferences settingPreferences = context
                    .getSharedPreferences("listview_sorttype", Context.MODE_PRIVATE);
            return settingPreferences.getInt(SORT_TYPE_HISHARE, -1);
        } else {
            // Without a context this returns 0, not -1, so the constructor treats 0 as a real
            // stored value rather than falling back to the default.
            return 0;
        }
    }

    private static int getSortTypeFromPreference() {
        Context context = AppContextProvider2.getContext();
        if (context != null) {
            SharedPreferences settingPreferences = context
                    .getSharedPreferences("listview_sorttype", Context.MODE_PRIVATE);
            return settingPreferences.getInt(SORT_TYPE, -1);
        } else {
            return 0;
        }
    }

    /**
     * 更新用户的当前状态，状态不在有效范围内时抛出异常
     * @param state 用户当前状态
     */
    public void updateCurrState(int state) {
        LogUtils2.info(TAG ,"updateCurrState " + state);
        // Only the range 0 to 16 is checked, so 3, which matches no named state, passes, while -1
        // or 17 throws IllegalStateException.
        if (state < UserState.STATE_MIN || state > UserState.STATE_MAX) {
            // 状态不存在
            throw new IllegalStateException("The state(" + state + ") does not exist!");
        }
    }
}
