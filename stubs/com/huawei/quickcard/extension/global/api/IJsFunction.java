// Stands in for the quick-card engine's IJsFunction (not served): the global functions a card script can call.
package com.huawei.quickcard.extension.global.api;

public interface IJsFunction {
    long getTime();

    boolean isNotNull(Object value);

    Object requireModule(String moduleName);

    int setTimeout(Object functionObj, Object timeObj);

    void clearAllTimeout();

    void clearTimeout(int id);

    int setInterval(Object functionObj, Object timeObj);

    void clearAllInterval();

    void clearInterval(int id);

    Object getLangDir(Object leftToRightObj, Object rightToLeftObj, Object autoObj);

    Object getElementById(String elementId);
}
