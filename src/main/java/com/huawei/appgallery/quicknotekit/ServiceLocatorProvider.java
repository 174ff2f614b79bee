package com.huawei.appgallery.quicknotekit;

public class ServiceLocatorProvider extends AbstractContentProvider {

    private final Object value;

    public ServiceLocatorProvider(Object value) {
        this.value = value;
    }

    /**
     * Serialises on every call with the default codec; the result is not stored here.
     */
    @Override
    public Object getContent() {
        return ServiceLocator.createDefaultCodec().toJson(this.value);
    }

}
