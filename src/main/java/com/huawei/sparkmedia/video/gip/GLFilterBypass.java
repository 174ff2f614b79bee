package com.huawei.sparkmedia.video.gip;

/**
 * Copies its input texture to the output unchanged, sampling either a plain 2D texture or an
 * external OES texture, as chosen at construction.
 */
public class GLFilterBypass extends GLFilter {
    private static String RGBAFragmentShader =
            "precision mediump float;\n" +
                    "uniform sampler2D tex;\n" +
                    "varying vec2 tc;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = texture2D(tex, tc); \n" +
                    "}\n";

    /**
     * An external OES texture needs the extension directive and a samplerExternalOES sampler;
     * otherwise it is the same as the 2D shader.
     */
    private static String RGBAOESFragmentShader =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "uniform samplerExternalOES tex;\n" +
                    "varying vec2 tc;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = texture2D(tex, tc); \n" +
                    "}\n";

    /**
     * Must agree with the shader chosen in the constructor, because process uses it to pick the
     * drawer path.
     */
    private boolean isOESTexture = false;

    public GLFilterBypass() {
        this(false);
    }

    public GLFilterBypass(boolean isOESTex) {
        super(isOESTex ? RGBAOESFragmentShader : RGBAFragmentShader);
        isOESTexture = isOESTex;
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
        // OES selects the drawer's drawOES path, and otherwise the plain 2D path is used.
        return draw(textures, outBuffer,
                isOESTexture?InputDataFormat.OES:InputDataFormat.RGBA);
    }
}
