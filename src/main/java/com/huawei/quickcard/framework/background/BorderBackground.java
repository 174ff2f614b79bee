/*
 * Contract for backgrounds that take border parameters to shape how they draw.
 */
package com.huawei.quickcard.framework.background;

import com.huawei.quickcard.framework.border.BorderParams;

public interface BorderBackground {
    void setBorder(BorderParams border);
}
