package com.huawei.sparkmedia.video.gip;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a chain of filters: each filter draws into its own framebuffer, whose texture is the next
 * filter's input. After the last filter the end callback gets that filter's framebuffer and
 * texture. The framebuffers are made on the first frame, so the runner may be built before the GL
 * context is current; process and destroy must run on the GL thread.
 */
public class GLFiltersRunner {
    private final int width;

    private final int height;

    private final List<GLFilter> filters = new ArrayList<>();

    private final List<GLFrameBuffer> frameBuffers = new ArrayList<>();

    /**
     * The texture size each framebuffer was made for, two ints per filter.
     */
    private final List<int[]> frameBufferSizes = new ArrayList<>();

    private GLFilter.FilterProcessEndCallback processEndCallback = null;

    public GLFiltersRunner(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Appends a filter, sized to the runner's output; a later modifyOutputSize on it still holds.
     */
    public void addFilter(GLFilter filter) {
        filter.initialize(width, height);
        filters.add(filter);
        frameBuffers.add(null);
        frameBufferSizes.add(new int[]{0, 0});
    }

    public List<GLFilter> getFilters() {
        return filters;
    }

    public GLFilter getFirstFilter() {
        return filters.isEmpty() ? null : filters.get(0);
    }

    public GLFilter getLastFilter() {
        return filters.isEmpty() ? null : filters.get(filters.size() - 1);
    }

    public void setProcessEndCallback(GLFilter.FilterProcessEndCallback callback) {
        processEndCallback = callback;
    }

    /**
     * Draws the input textures through every filter, then reports the last framebuffer.
     */
    public void process(int[] textures) {
        if (filters.isEmpty()) {
            return;
        }
        int[] input = textures;
        GLFrameBuffer output = null;
        for (int i = 0; i < filters.size(); i++) {
            GLFilter filter = filters.get(i);
            output = frameBufferFor(i, filter);
            input = filter.process(input, output);
        }
        if (processEndCallback != null) {
            processEndCallback.onFilterProcessEnd(output.getFrameBuffer(), output.getTexture());
        }
    }

    /**
     * The filter's framebuffer, made again when the filter's output texture size has changed (a
     * rotation swaps width and height).
     */
    private GLFrameBuffer frameBufferFor(int index, GLFilter filter) {
        GLFrameBuffer frameBuffer = frameBuffers.get(index);
        int[] size = frameBufferSizes.get(index);
        if (frameBuffer != null && size[0] == filter.getOutputTexWidth() && size[1] == filter.getOutputTexHeight()) {
            return frameBuffer;
        }
        if (frameBuffer != null) {
            frameBuffer.destroy();
        }
        size[0] = filter.getOutputTexWidth();
        size[1] = filter.getOutputTexHeight();
        frameBuffer = new GLFrameBuffer(size[0], size[1]);
        frameBuffers.set(index, frameBuffer);
        return frameBuffer;
    }

    /**
     * Frees the framebuffers and the filters' drawers.
     */
    public void destroy() {
        for (int i = 0; i < filters.size(); i++) {
            GLFrameBuffer frameBuffer = frameBuffers.get(i);
            if (frameBuffer != null) {
                frameBuffer.destroy();
            }
            filters.get(i).drawer.release();
            filters.get(i).destroy();
        }
        filters.clear();
        frameBuffers.clear();
        frameBufferSizes.clear();
    }
}
