// Stand-in for the HMF module framework's ReferenceTypeImpl: a resettable holder of a value.
package com.huawei.hmf.services.ui.internal;

import com.huawei.appgallery.quicknotekit.ResettableSupplier;

public final class ReferenceTypeImpl<T> implements ResettableSupplier<T> {
    private T value;

    private ReferenceTypeImpl(T value) {
        this.value = value;
    }

    public static <T> ReferenceTypeImpl<T> create(T value) {
        return new ReferenceTypeImpl<>(value);
    }

    @Override
    public void reset() {
        value = null;
    }

    @Override
    public T get() {
        return value;
    }
}
