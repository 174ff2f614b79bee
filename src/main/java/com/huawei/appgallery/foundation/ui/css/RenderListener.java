package com.huawei.appgallery.foundation.ui.css;

/**
 * A view that wants to see its matched rule before the default render; returning false skips the
 * default render.
 */
public interface RenderListener {
    boolean onRenderReady(CSSViewProxy proxy);
}
