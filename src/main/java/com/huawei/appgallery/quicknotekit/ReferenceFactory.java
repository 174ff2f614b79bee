/*
 * Stateless singleton factory that wraps a value in a ResettableSupplier by delegating to
 * ReferenceTypeImpl.create.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hmf.services.ui.internal.ReferenceTypeImpl;

public final class ReferenceFactory {

    public static final ReferenceFactory INSTANCE = new ReferenceFactory();

    public <T> ResettableSupplier<T> createReference(T value) {
        return ReferenceTypeImpl.create(value);
    }
}
