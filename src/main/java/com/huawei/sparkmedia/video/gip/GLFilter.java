/*
 * Base filter that draws its input textures into a given frame buffer with a GLDrawerImpl built
 * from a fragment shader, using the drawer's matrix and the filter's output size. Subclasses
 * choose the shader and pick the input format passed to draw, which dispatches to the drawer's
 * OES, NV21 or plain 2D path. Runnables queued with runOnDraw run on the drawing thread at the
 * start of the next draw. After each draw, an optional callback receives the frame buffer and the
 * texture drawn into.
 */
package com.huawei.sparkmedia.video.gip;

import android.opengl.GLES20;

import com.huawei.sparkmedia.video.gles.GLDrawerBase;
import com.huawei.sparkmedia.video.gles.GLDrawerImpl;

import java.util.LinkedList;

public class GLFilter implements GLDrawerBase.Callback {

    public enum InputDataFormat { NV21, RGBA, OES }

    public interface FilterProcessEndCallback {
        public void onFilterProcessEnd(int frameBuffer, int texture);
    }

    protected int outputWidth = 0;
    protected int outputHeight = 0;
    protected boolean isInitialized = false;
    protected FilterProcessEndCallback procEndCallback = null;

    /**
     * A single array reused by every draw call, so callers must read the texture id before the
     * next draw overwrites it.
     */
    protected int[] retTex = new int[]{-1};

    protected GLDrawerBase drawer = null;
    /**
     * Starts as the shared default matrix; modifyOutputMatrix stores a clone instead.
     */
    protected float[] drawerMatrix = GLDrawerImpl.DEFAULT_VERTEX_MATRIX;

    protected LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();

    public GLFilter() {
        // The default shader copies a plain 2D texture unchanged.
        this("precision mediump float;\n" +
                "uniform sampler2D tex;\n" +
                "varying vec2 tc;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(tex, tc); \n" +
                "}\n");
    }

    public GLFilter(String fragmentShader) {
        drawer = new GLDrawerImpl(fragmentShader);
        drawer.setConfigDrawerShaderCB(this);
    }

    /**
     * Only clears the initialized flag.
     */
    public final void destroy() {
        isInitialized = false;
    }

    protected int [] draw(final int[] textures, GLFrameBuffer outBuffer,
                        InputDataFormat inFormat) {
        // Pending tasks run first, so state queued from other threads takes effect before this
        // frame is drawn.
        runPendingTask();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outBuffer.getFrameBuffer());
        // The whole target is cleared before drawing, over the full output size with no offset.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (inFormat == InputDataFormat.OES) {
            drawer.drawOES(textures[0], drawerMatrix, outputWidth, outputHeight,
                    0, 0, outputWidth, outputHeight);
        } else if (inFormat == InputDataFormat.NV21) {
            drawer.drawNV21(textures, drawerMatrix, outputWidth, outputHeight,
                    0, 0, outputWidth, outputHeight);
        } else {
            drawer.draw(textures[0], drawerMatrix, outputWidth, outputHeight,
                    0, 0, outputWidth, outputHeight);
        }

        // Unbinding before the callback means the callback sees the default frame buffer bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        if(procEndCallback != null){
            procEndCallback.onFilterProcessEnd(outBuffer.getFrameBuffer(), outBuffer.getTexture());
        }

        retTex[0] = outBuffer.getTexture();
        return retTex;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getOutputTexHeight() {
        return outputHeight;
    }

    public int getOutputTexWidth() {
        return outputWidth;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    /**
     * The size is updated on every call, but the flag is set only once.
     */
    public final void initialize(int width, int height) {
        outputWidth = width;
        outputHeight = height;

        if (isInitialized) {
            return;
        }

        isInitialized = true;
    }

    public void modifyOutputMatrix(float[] matrix) {
        // Changing the matrix or the size resets the drawer.
        drawerMatrix = matrix.clone();
        drawer.reset();
    }

    public void modifyOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        drawer.reset();
    }

    public void onDrawerDrawing(GLProgram program, float[] mvpMatrix, int outputSurfaceWidth,
           int outputSurfaceHeight, int left, int top, int width, int height) { }

    public void onDrawerInitializing(GLProgram program) { }

    public int[] process(final int[] textures, GLFrameBuffer outBuffer) {
        return draw(textures, outBuffer, InputDataFormat.RGBA);
    }

    protected void runOnDraw(final Runnable runnable) {
        if (runnable == null) {
            return;
        }

        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    /**
     * Each task is taken out under the lock but run outside it, so a task can queue more work,
     * which this same loop then runs.
     */
    public void runPendingTask() {
        while (true) {
            Runnable task;
            synchronized (runOnDraw) {
                if (runOnDraw.isEmpty()) {
                    break;
                }
                task = runOnDraw.removeFirst();
            }
            task.run();
        }
    }

    public void setProcessEndCallback(FilterProcessEndCallback cb) {
        procEndCallback = cb;
    }
}
