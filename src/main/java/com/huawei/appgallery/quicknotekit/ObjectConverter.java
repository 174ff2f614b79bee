/*
 * A single-method contract that maps one object to another, of any type.
 */
package com.huawei.appgallery.quicknotekit;

public interface ObjectConverter {
	public Object convert(Object obj);
}
