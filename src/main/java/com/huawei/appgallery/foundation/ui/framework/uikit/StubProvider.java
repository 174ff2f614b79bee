package com.huawei.appgallery.foundation.ui.framework.uikit;

/**
 * Implemented by ActivityStub and FragmentStub. get() returns null when a stub was built without a
 * class.
 */
public interface StubProvider {

    /**
     * Get the stubbed component class.
     * @return Activity or Fragment class
     */
    Class<?> get();
}
