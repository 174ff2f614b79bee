/*
 * Lets an implementer be handed a ViewVisibilityTracker through a setter.
 */
package com.huawei.appgallery.quicknotekit;

public interface ExposureAware {
	void setExposureManager(ViewVisibilityTracker exposureManager);
}
