package com.huawei.sparkmedia.video.gles;

import com.huawei.sparkmedia.video.gip.GLProgram;

/**
 * The base interface for main GL drawer
 */
public interface GLDrawerBase {
  /**
   * Sets callback for GLDrawer configuration.
   */
  void setConfigDrawerShaderCB(Callback cb);

  /**
   * Draws OES texture into viewport
   *
   * @param matrix 4x4 transform matrix applied to the texture coordinates.
   */
  void drawOES(int textureId, float[] matrix, int texW, int texH, int vX, int vY, int vW, int vH);

  /**
   * Draws RGB(A) texture into viewport
   *
   * @param matrix 4x4 transform matrix applied to the texture coordinates.
   */
  void draw(int textureId, float[] matrix, int texW, int texH, int vX, int vY, int vW, int vH);

  /**
   * Draw YUV420P(I420) texture into viewport
   *
   * @param yuvTexId texture id array in 3 elements
   * @param matrix 4x4 transform matrix applied to the texture coordinates.
   */
  void drawI420(int[] yuvTexId, float[] matrix, int texW, int texH, int vX, int vY, int vW, int vH);

  /**
   * Draw YUV_NV21(NV21) texture into viewport
   *
   * @param yuvTexId texture id array in 2 elements (Y and VU)
   * @param matrix 4x4 transform matrix applied to the texture coordinates.
   */
  void drawNV21(int[] yuvTexId, float[] matrix, int texW, int texH,
      int vX, int vY, int vW, int vH);

  /**
   * Release resources
   */
  void release();

  /**
   * Reset internal state
   */
  void reset();
  /**
   * Callback interface
   */
  interface Callback {
    /**
     * Callback for GLDrawer initialization.
     */
    void onDrawerInitializing(GLProgram prog);

    /**
     * Callback for GLDrawer drawing configuration.
     * @param matrix 4x4 transform matrix applied to the texture coordinates.
     */
    void onDrawerDrawing(GLProgram prog, float[] matrix, int texW, int texH,
        int vX, int vY, int vW, int vH);
  }
}
