package com.huawei.sparkmedia.video.gip;

import android.opengl.GLES20;

/**
 * Packs a YUV 4:4:4 texture (Y, U, V in R, G, B) into compact I420 bytes: an RGBA texture of
 * width/4 x height*3/2 texels whose bytes, read back row by row, are the Y plane, then the U plane,
 * then the V plane (width*height*3/2 bytes). Chroma is the average of each 2x2 block. Width and
 * height must be multiples of 4.
 */
public class GLFilterI444ToCompactI420 extends GLFilter {
    private static final String fragmentShader =
            "precision highp float;\n" +
                    "uniform sampler2D tex;\n" +
                    "uniform vec2 imageSize;\n" +
                    "varying vec2 tc;\n" +
                    "float luma(float row, float column) {\n" +
                    "    return texture2D(tex, vec2((column + 0.5) / imageSize.x, (row + 0.5) / imageSize.y)).r;\n" +
                    "}\n" +
                    "float chroma(float index, bool isU) {\n" +
                    "    float halfWidth = imageSize.x * 0.5;\n" +
                    "    float row = floor(index / halfWidth);\n" +
                    "    float column = index - row * halfWidth;\n" +
                    "    vec3 yuv = texture2D(tex, vec2((column * 2.0 + 1.0) / imageSize.x,\n" +
                    "            (row * 2.0 + 1.0) / imageSize.y)).rgb;\n" +
                    "    return isU ? yuv.g : yuv.b;\n" +
                    "}\n" +
                    "void main() {\n" +
                    "    float column = floor(tc.x * imageSize.x * 0.25);\n" +
                    "    float row = floor(tc.y * imageSize.y * 1.5);\n" +
                    "    float x = column * 4.0;\n" +
                    "    if (row < imageSize.y) {\n" +
                    "        gl_FragColor = vec4(luma(row, x), luma(row, x + 1.0), luma(row, x + 2.0), luma(row, x + 3.0));\n" +
                    "    } else {\n" +
                    "        bool isU = row < imageSize.y * 1.25;\n" +
                    "        float planeRow = isU ? row - imageSize.y : row - imageSize.y * 1.25;\n" +
                    "        float index = planeRow * imageSize.x + x;\n" +
                    "        gl_FragColor = vec4(chroma(index, isU), chroma(index + 1.0, isU),\n" +
                    "                chroma(index + 2.0, isU), chroma(index + 3.0, isU));\n" +
                    "    }\n" +
                    "}\n";

    public GLFilterI444ToCompactI420() {
        super(fragmentShader);
    }

    @Override
    public int getOutputTexWidth() {
        return outputWidth / 4;
    }

    @Override
    public int getOutputTexHeight() {
        return outputHeight * 3 / 2;
    }

    @Override
    public void onDrawerDrawing(GLProgram program, float[] mvpMatrix, int outputSurfaceWidth,
            int outputSurfaceHeight, int left, int top, int width, int height) {
        GLES20.glUniform2f(program.getUniformLocation("imageSize"), outputWidth, outputHeight);
    }

    /**
     * Like GLFilter.draw, but the viewport is the packed texture, not the image size.
     */
    @Override
    public int[] process(final int[] textures, GLFrameBuffer outBuffer) {
        runPendingTask();
        int texWidth = getOutputTexWidth();
        int texHeight = getOutputTexHeight();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outBuffer.getFrameBuffer());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        drawer.draw(textures[0], drawerMatrix, texWidth, texHeight, 0, 0, texWidth, texHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (procEndCallback != null) {
            procEndCallback.onFilterProcessEnd(outBuffer.getFrameBuffer(), outBuffer.getTexture());
        }
        retTex[0] = outBuffer.getTexture();
        return retTex;
    }
}
