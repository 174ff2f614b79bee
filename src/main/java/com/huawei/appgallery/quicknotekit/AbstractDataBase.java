/*
 * Base class that hands false and a null value to the BaseFlagHolder constructor.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class AbstractDataBase extends BaseFlagHolder 
{

    protected AbstractDataBase() 
	{
		super(false, null);
	}
}
