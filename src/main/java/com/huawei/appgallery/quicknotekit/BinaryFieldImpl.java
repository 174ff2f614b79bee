/*
 * Describes an extension field made from a base field source and a coefficient-parameter source.
 * Its size is the base size times the number of parameters, and its value is taken from the base.
 * Equality and hashing combine both parts.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * 扩展域实现类
 */
class BinaryFieldImpl implements PolynomialField
{

    /**
     * 子域
     */
    protected final BigNumberSource field;

    /**
     * 系数参数
     */
    protected final IntValueSource params;

    BinaryFieldImpl(BigNumberSource field, IntValueSource params)
    {
        this.field = field;
        this.params = params;
    }

    @Override
    public int getSize()
    {
        return field.getSize() * params.size();
    }

    @Override
    public BigInteger getValue()
    {
        return field.getValue();
    }

    @Override
    public IntValueSource getParams()
    {
        return params;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof BinaryFieldImpl))
        {
            return false;
        }
        BinaryFieldImpl extendedObj = (BinaryFieldImpl) obj;
        return field.equals(extendedObj.field) && params.equals(extendedObj.params);
    }

    @Override
    public int hashCode()
    {
        // Combines both parts so that objects differing in field or params usually hash
        // differently. The params hash is first passed through IntBitUtils.rotateLeftBits with 16.
        return field.hashCode()
                ^ IntBitUtils.rotateLeftBits(params.hashCode(), 16);
    }
}
