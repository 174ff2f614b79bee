/*
 * Callbacks for a column selected by id, then reselected or unselected.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * listener
 */
public interface OnColumnSelectListener
{

	void onColumnSelected(int columnId);

	void onColumnReselected();

	void onColumnUnselected();
}
