// Stands in for the screen-share GL renderer (an off-screen OpenGL renderer, not rebuilt here).
package com.huawei.appgallery.quicknotekit;

/**
 * Holds the off-screen and render sizes the share asks for; it draws nothing.
 */
public class ScreenRender {
    private int offscreenWidth;

    private int offscreenHeight;

    private int renderWidth;

    private int renderHeight;

    private boolean released;

    public void setOffscreenSize(int width, int height) {
        this.offscreenWidth = width;
        this.offscreenHeight = height;
    }

    public void setRenderSize(int width, int height) {
        this.renderWidth = width;
        this.renderHeight = height;
    }

    public void release() {
        released = true;
    }
}
