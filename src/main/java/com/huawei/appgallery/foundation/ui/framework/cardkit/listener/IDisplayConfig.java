/*
 * An abstract JSON bean with no members, used as the type of CardBean's display config.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit.listener;

import com.huawei.appgallery.jsonkit.api.JsonBean;

public abstract class IDisplayConfig extends JsonBean {

}
