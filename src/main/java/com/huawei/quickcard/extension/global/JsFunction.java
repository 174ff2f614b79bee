/*
 * Wraps an IGlobalFunction and forwards each IJsFunction call to it unchanged. The wrapped object
 * may be null, and every method checks it first: without it, void calls do nothing and value calls
 * return a fixed fallback instead of throwing.
 */
package com.huawei.quickcard.extension.global;

import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.quickcard.extension.global.api.IJsFunction;

/**
 * IJsFunction实现类
 */
public class JsFunction implements IJsFunction {
    /**
     * Set once from the constructor and may be null; the null checks below are what keep calls
     * working without it.
     */
    private final IGlobalFunction mJsFunction;

    public JsFunction(IGlobalFunction globalFunction) {
        this.mJsFunction = globalFunction;
    }

    @Override
    public long getTime() {
        if (mJsFunction != null) {
            return mJsFunction.getTime();
        }
        return 0;
    }

    @Override
    public boolean isNotNull(Object value) {
        // Short-circuits to false when there is no delegate, so no value is reported as not-null
        // then.
        return mJsFunction != null && mJsFunction.isNotNull(value);

    }

    @Override
    public Object requireModule(String moduleName) {
        if (mJsFunction != null) {
            return mJsFunction.requireModule(moduleName);
        }
        // Without a delegate the module name itself comes back rather than a module object.
        return moduleName;
    }

    @Override
    public int setTimeout(Object functionObj, Object timeObj) {
        if (mJsFunction != null) {
            return mJsFunction.setTimeout(functionObj, timeObj);
        }
        // -1 is returned as the timer id when there is no delegate to schedule anything.
        return -1;
    }

    @Override
    public void clearAllTimeout() {
        if (mJsFunction != null) {
            mJsFunction.clearAllTimeout();
        }
    }

    @Override
    public void clearTimeout(int id) {
        if (mJsFunction != null) {
            mJsFunction.clearTimeout(id);
        }
    }

    @Override
    public int setInterval(Object functionObj, Object timeObj) {
        if (mJsFunction != null) {
            return mJsFunction.setInterval(functionObj, timeObj);
        }
        return -1;
    }

    @Override
    public void clearAllInterval() {
        if (mJsFunction != null) {
            mJsFunction.clearAllInterval();
        }
    }

    @Override
    public void clearInterval(int id) {
        if (mJsFunction != null) {
            mJsFunction.clearInterval(id);
        }
    }

    @Override
    public Object getLangDir(Object leftToRightObj, Object rightToLeftObj, Object autoObj) {
        if (mJsFunction != null) {
            return mJsFunction.getLangDir(leftToRightObj, rightToLeftObj, autoObj);
        }
        // Falls back to the left-to-right string and ignores all three supplied options.
        return "ltr";
    }

    @Override
    public Object getElementById(String elementId) {
        if (mJsFunction != null) {
            return mJsFunction.getElementById(elementId);
        }
        return null;
    }
}
