/*
 * Declares a pair of calls to pause work and later resume it.
 */
package com.huawei.appgallery.quicknotekit;

public interface Pausable {
    void pause();

    void resume();
}
