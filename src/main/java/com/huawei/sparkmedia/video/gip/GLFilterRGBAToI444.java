package com.huawei.sparkmedia.video.gip;

import com.huawei.sparkmedia.video.gles.GLDrawerImpl;

/**
 * Converts an RGBA (or camera OES) texture to YUV 4:4:4: Y, U, V in the R, G, B of each pixel,
 * BT.601 limited range, the layout GLFilter2TexNV21ToI444 gives for camera bytes.
 */
public class GLFilterRGBAToI444 extends GLFilter {
    private static final String fragmentShader =
            "void main() {\n" +
                    "    vec3 rgb = texture2D(tex, tc).rgb;\n" +
                    "    float y = 0.0627 + dot(rgb, vec3(0.257, 0.504, 0.098));\n" +
                    "    float u = 0.5020 + dot(rgb, vec3(-0.148, -0.291, 0.439));\n" +
                    "    float v = 0.5020 + dot(rgb, vec3(0.439, -0.368, -0.071));\n" +
                    "    gl_FragColor = vec4(y, u, v, 1.0);\n" +
                    "}\n";

    private final boolean isOESTexture;

    public GLFilterRGBAToI444() {
        this(false);
    }

    public GLFilterRGBAToI444(boolean isOESTex) {
        super(GLDrawerImpl.createFragmentShaderString(fragmentShader,
                isOESTex ? GLDrawerImpl.ShaderType.OES : GLDrawerImpl.ShaderType.RGBA));
        isOESTexture = isOESTex;
    }

    @Override
    public int[] process(final int[] textures, GLFrameBuffer outBuffer) {
        return draw(textures, outBuffer, isOESTexture ? InputDataFormat.OES : InputDataFormat.RGBA);
    }
}
