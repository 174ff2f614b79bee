package com.huawei.sparkmedia.video.gip;

import com.huawei.sparkmedia.video.gles.GLDrawerImpl;

/**
 * Combines a full-size Y texture and a half-size VU luminance-alpha texture into one pixel per
 * position, holding Y, U and V in red, green and blue.
 */
public class GLFilter2TexNV21ToI444 extends GLFilter {
    private static String fragmentShader =
            "void main() {\n" +
                    "    gl_FragColor = vec4(texture2D(y_tex, tc).r, texture2D(vu_tex, tc).ar, 1.0);}\n";

    public GLFilter2TexNV21ToI444() {
        super(GLDrawerImpl.createFragmentShaderString(fragmentShader, GLDrawerImpl.ShaderType.NV21));
    }

    @Override
    public void onDrawerDrawing(GLProgram program, float[] mvpMatrix, int outputSurfaceWidth,
                            int outputSurfaceHeight, int left, int top, int width, int height) {

    }

    @Override
    public void onDrawerInitializing(GLProgram program) {
    }

    @Override
    public int[] process(final int[] textures, GLFrameBuffer outBuffer) {
        // The NV21 path passes both textures to the drawer.
        return draw(textures, outBuffer, GLFilter.InputDataFormat.NV21);
    }
}
