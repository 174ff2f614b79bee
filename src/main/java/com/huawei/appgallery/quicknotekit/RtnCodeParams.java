package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * A server return code together with what RtnCodeHandler needs to act on it: the context that opens the teacher
 * application screens, the view type they show ("class" unless given) and whether the application is made again.
 */
public class RtnCodeParams {

    private final int rtnCode;

    private final String viewType;

    private final Context context;

    private final boolean againApplicationMode;

    public RtnCodeParams(int rtnCode, Context context, boolean againApplicationMode) {
        this(rtnCode, "class", context, againApplicationMode);
    }

    public RtnCodeParams(int rtnCode, String viewType, Context context, boolean againApplicationMode) {
        this.rtnCode = rtnCode;
        this.viewType = viewType;
        this.context = context;
        this.againApplicationMode = againApplicationMode;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public String getViewType() {
        return viewType;
    }

    public Context getContext() {
        return context;
    }

    public boolean isAgainApplicationMode() {
        return againApplicationMode;
    }
}
