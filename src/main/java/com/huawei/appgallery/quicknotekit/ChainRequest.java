package com.huawei.appgallery.quicknotekit;

/**
 * A request on its way through a chain of handlers; a ResultCallback10.Transformer picks the
 * callback for it.
 */
public interface ChainRequest {
}
