package com.huawei.appgallery.quicknotekit;

public interface Disposable {
    /**
     * Exposed under the name "dispose" through ExportedMethod.
     */
    @ExportedMethod("dispose")
    void dispose();
}
