package com.huawei.welinklite.framework.startevents.control;

import java.util.LinkedHashMap;

public interface TabIconCallback {

    /**
     * updates maps each tab index to its {normal, clicked} need-update flags, in tab order.
     */
    void onFinished(boolean hasIconPath, LinkedHashMap<Integer, boolean[]> updates);
}
