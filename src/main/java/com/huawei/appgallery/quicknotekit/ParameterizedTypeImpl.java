/*
 * Holds type arguments, an owner type and a raw type as a ParameterizedType value, and returns
 * each field as stored. Equality and hashing use all three fields and accept null in each, so two
 * instances built from equal parts are interchangeable as map keys.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type[] typeArguments;
    private final Type ownerType;
    private final Type rawType;

    public ParameterizedTypeImpl(Type[] typeArguments, Type ownerType, Type rawType) {
        this.typeArguments = typeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return this.typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires exactly this class, so a subclass or any other ParameterizedType implementation
        // never compares equal.
        if (other == null || ParameterizedTypeImpl.class != other.getClass()) {
            return false;
        }
        ParameterizedTypeImpl that = (ParameterizedTypeImpl) other;
        if (!Arrays.equals(this.typeArguments, that.typeArguments)) {
            return false;
        }
        Type owner = this.ownerType;
        // The owner and raw types each match when both are null or when equals holds.
        if (owner == null ? that.ownerType != null : !owner.equals(that.ownerType)) {
            return false;
        }
        Type raw = this.rawType;
        if (raw != null) {
            return raw.equals(that.rawType);
        }
        if (that.rawType == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 0;
        Type[] args = this.typeArguments;
        // Combines the fields as (argsHash*31 + ownerHash)*31 + rawHash, using 0 for a null field.
        // For example, argsHash 2, a null owner and rawHash 5 give (62 + 0)*31 + 5 = 1927.
        int hashCode = (args != null ? Arrays.hashCode(args) : 0) * 31;
        Type owner = this.ownerType;
        int hashCode2 = (hashCode + (owner != null ? owner.hashCode() : 0)) * 31;
        Type raw = this.rawType;
        if (raw != null) {
            i = raw.hashCode();
        }
        return hashCode2 + i;
    }
}
