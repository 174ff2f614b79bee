package com.huawei.appgallery.foundation.ui.css.adapter;

import android.view.View;

/**
 * Makes the render adapter for a view.
 */
public interface RenderAdapterFactory {
    RenderAdapter create(View view);
}
