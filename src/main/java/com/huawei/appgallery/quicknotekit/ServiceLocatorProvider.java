package com.huawei.appgallery.quicknotekit;

public class ServiceLocatorProvider extends ObjectProvider {

    private final Object value;

    public ServiceLocatorProvider(Object value) {
        this.value = value;
    }

    /**
     * Resolves on every call; the result is not stored here.
     */
    @Override
    public Object getContent() {
        return ServiceLocator.getInstance().resolve(this.value);
    }

}
