/*
 * Applies a skin-smoothing and brightening pass to NV21 video frames on the GPU, filtering the
 * luma plane and copying the chroma through. When the drawer initializes, the filter finds its
 * uniforms, writes the smoothing, whitening, brightness and sample-step values from its fields,
 * and builds a 256x256 luminance texture that turns a chroma pair into a skin weight. Each process
 * call then draws with the Y texture, the VU texture and that map. In the shader, the luma result
 * is mixed with the original luma by the averaged skin weight. Within this class, uniforms are
 * written only from onDrawerInitializing, so fields stored by setBeautyParams reach the shader
 * when it next runs.
 */
package com.huawei.sparkmedia.video.gip;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class GLFilterFaceBeauty extends GLFilter {

    /**
     * Location of the vec4 params uniform, looked up in onDrawerInitializing; setParams needs that
     * lookup done first.
     */
    private int paramsLocation;

    /**
     * Location of the brightness float uniform, written by setBrightLevel.
     */
    private int brightnessLocation;

    /**
     * Location of the vec2 singleStepOffset uniform, which scales every luma blur offset in the
     * shader.
     */
    private int singleStepOffsetLocation;

    /**
     * Whitening strength passed as the second argument of setParams; 0.47 gives params.b = 0.1 +
     * 0.3 * 0.47 = 0.241, the soft-light mix weight.
     */
    private float toneLevel = 0.47f;

    /**
     * Smoothing strength passed as the first argument of setParams; 0.2 gives params.r = 0.88 and
     * params.g = 0.94.
     */
    private float beautyLevel = 0.2f;

    /**
     * Stored brightness level, turned by setBrightLevel into the uniform (level - 0.5) * 0.6, so
     * the default 0.5 adds nothing to luma.
     */
    private float brightLevel = 0.5f;

    /**
     * Spread of the luma blur: setTexelSize uses 4 * buffingLevel texels per offset unit, so the
     * default 0.5 gives 2 texels and the outermost taps at 10 units land 20 texels away.
     */
    private float buffingLevel = 0.5f;

    /**
     * Skin-weight map pixels, null until the first initialization builds them, then reused by
     * later ones.
     */
    private ByteBuffer ellipseBuff = null;

    /**
     * Texture name of the skin-weight map, -1 before the first upload; passed back into
     * GLUtils.loadTexture on each initialization and replaced by its result.
     */
    private int ellipseMapTexId = -1;

    /**
     * 美颜的像素尺寸
     * @param width 像素宽
     * @param height 像素高
     */
    private void setTexelSize(final float width, final float height) {
        // Offsets are in normalized texture coordinates, so dividing by the size turns 4 *
        // buffingLevel texels into a fraction: buffing 0.5 and width 1080 give 2 / 1080, about
        // 0.00185. A zero size gives an infinite float step rather than an exception, and a zero
        // buffingLevel collapses all taps onto the centre.
        float pixelWidth = 4 * buffingLevel / width;
        float pixelHeight = 4 * buffingLevel / height;
        float[] pSteps = new float[2];
        pSteps[0] = pixelWidth;
        pSteps[1] = pixelHeight;
        FloatBuffer steps = FloatBuffer.wrap(pSteps);
        // glUniform writes to the program currently in use, so these setters only reach the shader
        // while the filter's program is bound.
        GLES20.glUniform2fv(singleStepOffsetLocation, 1, steps);
    }

    /**
     * 磨皮强度
     * @param smoothing 磨皮强度
     * @param whiteness 美白强度
     */
    private void setParams(final float smoothing, final float whiteness) {
        float[] param = new float[4];
        // params.r is the exponent in alpha = pow(Y, params.r), the weight of the smoothing and
        // blend steps; more smoothing lowers it and so raises alpha for mid-tones, e.g. 0.88 at
        // smoothing 0.2.
        param[0] = 1.0f - (0.6f * smoothing);
        // params.g is the power applied to the smoothed luma; below 1 it brightens, e.g. 0.94 at
        // smoothing 0.2 and 0.7 at smoothing 1.
        param[1] = 1.0f - (0.3f * smoothing);
        // params.b sets how much of the soft-light result is mixed in: 0.1 at whiteness 0, 0.4 at
        // whiteness 1.
        param[2] = param[3] = 0.1f + (0.3f * whiteness);
        FloatBuffer pSteps = FloatBuffer.wrap(param);
        GLES20.glUniform4fv(paramsLocation, 1, pSteps);
    }

    /**
     * 设置美颜参数
     * @param buffing 磨皮强度
     * @param bright 亮度强度
     */
    public void setBeautyParams(final float buffing, final float bright) {
        // Only stores values; nothing is sent to GL here.
        buffingLevel = buffing;
        // Keeps the level in a narrow band below the 0.5 neutral point: bright 0 gives 0.35 and 1
        // gives 0.45, which setBrightLevel turns into luma offsets from -0.09 to -0.03.
        brightLevel = 0.35f + (bright * 0.1f);
    }

    /**
     * 设置亮度
     * @param bright
     *            for example, {0.0, 1.0}
     */
    public void setBrightLevel(final float bright) {
        // Centres the level at 0.5 and scales by 0.6: 0.0 gives -0.3, 0.5 gives 0, 1.0 gives 0.3.
        // Unlike setBeautyParams this writes the uniform at once and stores nothing.
        float b = (bright + (-0.5f)) * 0.6f;
        GLES20.glUniform1f(brightnessLocation, b);
    }

    /**
     * Must run before process, because it binds the sampler unit, finds the uniform locations and
     * creates the skin-map texture that process passes in.
     */
    @Override
    public void onDrawerInitializing(GLProgram drawer) {
        // Sampler EllipseMap reads texture unit 2, the same index the skin map takes in the array
        // built by process.
        GLES20.glUniform1i(drawer.getUniformLocation("EllipseMap"), 2);
        paramsLocation = drawer.getUniformLocation("params");
        brightnessLocation = drawer.getUniformLocation("brightness");
        singleStepOffsetLocation = drawer.getUniformLocation("singleStepOffset");

        // Pushes the stored levels on each initialization; brightLevel and buffingLevel, set by
        // setBeautyParams, reach the shader through the next two calls.
        setParams(beautyLevel, toneLevel);
        setBrightLevel(brightLevel);
        // The step comes from outputWidth and outputHeight as they are at this moment, so a later
        // size change needs another initialization to update it.
        setTexelSize(outputWidth, outputHeight);

        // Built only once; later initializations upload the existing buffer again as is.
        if (null == ellipseBuff) {
            final int len = 256*256;
            // allocateDirect zero-fills the buffer, so every texel outside the filled block has
            // weight 0, and a pixel whose chroma lands there keeps its original luma.
            ellipseBuff = ByteBuffer.allocateDirect(len);
            // The absolute put(index, value) calls below do not move the position, so it stays 0
            // and the whole buffer is read from its start.
            ellipseBuff.position(0);
            final int bw = 61;
            int value = 0;
            // Fills rows 126 to 184 (59 rows) and columns 83 to 143 (bw = 61 columns) from
            // GLUtils.ellipseMap, read row by row with stride bw; the table must hold at least 59
            // * 61 = 3599 entries, the last read being index 58 * 61 + 60 = 3598.
            for (int i = 126, gi = 0; i <= 184; ++i, ++gi)
            {
                for (int j = 83, gj = 0; j <= (83 + (bw - 1)); ++j, ++gj)
                {
                    value = GLUtils.ellipseMap[gi*bw + gj];
                    // Row-major offset 256 * i + j; the cast keeps the low 8 bits, so a table
                    // value of 200 is stored as byte -56 and reads back as 200 when the bytes are
                    // taken as unsigned.
                    ellipseBuff.put(256*i + j, (byte)value);
                }
            }
        }

        // Runs on each initialization, giving the previous texture name (-1 the first time) and
        // keeping the returned one for process; GL_LUMINANCE puts the weight in the .r channel the
        // shader samples.
        ellipseMapTexId  = GLUtils.loadTexture(ellipseBuff, 256, 256,
                GLES20.GL_LUMINANCE, ellipseMapTexId);
    }

    @Override
    public int[] process(int[] textures, GLFrameBuffer fbo) {
        // textures needs at least two entries, luma first and the interleaved VU texture second,
        // or this throws ArrayIndexOutOfBoundsException; the skin map goes at index 2, the unit
        // given to EllipseMap.
        return draw(new int[]{textures[0], textures[1], ellipseMapTexId}, fbo, InputDataFormat.NV21);
    }

    /**
     * Per pixel, main blurs luma over 24 taps plus the centre, weighted 22, 1 for 12 taps, 2 for 8
     * and 3 for 4, which sum to the divisor 62. The high-pass centre - blur + 0.5 is pushed toward
     * 0 or 1 by five hardLight passes. alpha weights the smoothing and the lvse and bianliang
     * blends; params.b weights rouguang. BlurSkinCenter averages 25 EllipseMap lookups keyed by
     * chroma over a 5x5 block at fixed 1080x1920 steps, and it overwrites the shared
     * blurCoordinates array, so it must stay after main's blur samples.
     */
    public static final String fragmentShader ="precision highp float;\n" +
            "varying highp vec2 tc;\n" +
            "\n" +
            "uniform sampler2D y_tex;\n" +
            "uniform sampler2D vu_tex;\n" +
            "uniform sampler2D EllipseMap;\n" +
            "\n" +
            "uniform highp vec2 singleStepOffset;\n" +
            "uniform highp vec4 params;\n" +
            "uniform highp float brightness;\n" +
            "const highp vec3 W = vec3(0.299, 0.587, 0.114);\n" +
            "highp vec2 blurCoordinates[24];\n" +
            "\n" +
            "highp float hardLight(highp float color) {\n" +
            "    if (color <= 0.5)\n" +
            "        color = color * color * 2.0;\n" +
            "    else\n" +
            "        color = 1.0 - ((1.0 - color)*(1.0 - color) * 2.0);\n" +
            "    return color;\n" +
            "}\n" +
            "float BlurSkinCenter() \n" +
            "{ \n" +
            "   float mWidth = 1080.0; \n" +
            "   float mHeight = 1920.0; \n" +
            "   float mul_x = 1.0 / mWidth; \n" +
            "   float mul_y = 1.0 / mHeight;\n" +
            "   vec2 pStepOffset = vec2(mul_x, mul_y); \n" +
            "   float cTempu,cTempv;\n" +
            "   cTempu = texture2D(vu_tex, tc).a;\n" +
            "   cTempv = texture2D(vu_tex, tc).r; \n" +
            "   float centralColor = texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   blurCoordinates[0] = tc + pStepOffset * vec2(-1.0, 1.0); \n" +
            "   blurCoordinates[1] = tc + pStepOffset * vec2(0.0,  1.0); \n" +
            "   blurCoordinates[2] = tc + pStepOffset * vec2(1.0,  1.0); \n" +
            "   blurCoordinates[3] = tc + pStepOffset * vec2(-1.0, 0.0); \n" +
            "   blurCoordinates[4] = tc + pStepOffset * vec2(1.0,  0.0); \n" +
            "   blurCoordinates[5] = tc + pStepOffset * vec2(-1.0,-1.0); \n" +
            "   blurCoordinates[6] = tc + pStepOffset * vec2(0.0, -1.0); \n" +
            "   blurCoordinates[7] = tc + pStepOffset * vec2(1.0, -1.0); \n" +
            "   blurCoordinates[8] = tc + pStepOffset * vec2(-2.0, 2.0); \n" +
            "   blurCoordinates[9] = tc + pStepOffset * vec2(-1.0, 2.0); \n" +
            "   blurCoordinates[10] = tc + pStepOffset * vec2(0.0, 2.0); \n" +
            "   blurCoordinates[11] = tc + pStepOffset * vec2(1.0, 2.0); \n" +
            "   blurCoordinates[12] = tc + pStepOffset * vec2(2.0, 2.0); \n" +
            "   blurCoordinates[13] = tc + pStepOffset * vec2(-2.0, -2.0); \n" +
            "   blurCoordinates[14] = tc + pStepOffset * vec2(-1.0,  -2.0); \n" +
            "   blurCoordinates[15] = tc + pStepOffset * vec2(0.0, -2.0); \n" +
            "   blurCoordinates[16] = tc + pStepOffset * vec2(1.0, -2.0); \n" +
            "   blurCoordinates[17] = tc + pStepOffset * vec2(2.0, -2.0); \n" +
            "   blurCoordinates[18] = tc + pStepOffset * vec2(2.0, -1.0); \n" +
            "   blurCoordinates[19] = tc + pStepOffset * vec2(-2.0, -1.0); \n" +
            "   blurCoordinates[20] = tc + pStepOffset * vec2(2.0, 1.0); \n" +
            "   blurCoordinates[21] = tc + pStepOffset * vec2(-2.0, 1.0); \n" +
            "   blurCoordinates[22] = tc + pStepOffset * vec2(2.0, 0.0); \n" +
            "   blurCoordinates[23] = tc + pStepOffset * vec2(-2.0, 0.0); \n" +
            "   float sampleColor = centralColor ; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[0]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[0]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[1]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[1]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[2]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[2]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[3]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[3]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[4]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[4]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[5]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[5]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[6]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[6]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[7]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[7]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[8]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[8]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[9]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[9]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[10]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[10]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[11]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[11]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[12]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[12]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[13]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[13]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[14]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[14]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[15]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[15]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[16]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[16]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[17]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[17]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[18]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[18]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[19]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[19]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[20]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[20]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[21]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[21]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[22]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[22]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   cTempu = texture2D(vu_tex, blurCoordinates[23]).a; \n" +
            "   cTempv = texture2D(vu_tex, blurCoordinates[23]).r; \n" +
            "   sampleColor += texture2D(EllipseMap, vec2(cTempu,cTempv)).r; \n" +
            "   sampleColor = sampleColor / 25.0; \n" +
            "   return sampleColor;\n" +
            "}    \n" +
            "\n" +
            "void main(){\n" +
            "    highp float centralColor = texture2D(y_tex, tc).r;\n" +
            "    blurCoordinates[0] = tc.xy + singleStepOffset * vec2(0.0, -10.0);\n" +
            "    blurCoordinates[1] = tc.xy + singleStepOffset * vec2(0.0, 10.0);\n" +
            "    blurCoordinates[2] = tc.xy + singleStepOffset * vec2(-10.0, 0.0);\n" +
            "    blurCoordinates[3] = tc.xy + singleStepOffset * vec2(10.0, 0.0);\n" +
            "    blurCoordinates[4] = tc.xy + singleStepOffset * vec2(5.0, -8.0);\n" +
            "    blurCoordinates[5] = tc.xy + singleStepOffset * vec2(5.0, 8.0);\n" +
            "    blurCoordinates[6] = tc.xy + singleStepOffset * vec2(-5.0, 8.0);\n" +
            "    blurCoordinates[7] = tc.xy + singleStepOffset * vec2(-5.0, -8.0);\n" +
            "    blurCoordinates[8] = tc.xy + singleStepOffset * vec2(8.0, -5.0);\n" +
            "    blurCoordinates[9] = tc.xy + singleStepOffset * vec2(8.0, 5.0);\n" +
            "    blurCoordinates[10] = tc.xy + singleStepOffset * vec2(-8.0, 5.0);\n" +
            "    blurCoordinates[11] = tc.xy + singleStepOffset * vec2(-8.0, -5.0);\n" +
            "    blurCoordinates[12] = tc.xy + singleStepOffset * vec2(0.0, -6.0);\n" +
            "    blurCoordinates[13] = tc.xy + singleStepOffset * vec2(0.0, 6.0);\n" +
            "    blurCoordinates[14] = tc.xy + singleStepOffset * vec2(6.0, 0.0);\n" +
            "    blurCoordinates[15] = tc.xy + singleStepOffset * vec2(-6.0, 0.0);\n" +
            "    blurCoordinates[16] = tc.xy + singleStepOffset * vec2(-4.0, -4.0);\n" +
            "    blurCoordinates[17] = tc.xy + singleStepOffset * vec2(-4.0, 4.0);\n" +
            "    blurCoordinates[18] = tc.xy + singleStepOffset * vec2(4.0, -4.0);\n" +
            "    blurCoordinates[19] = tc.xy + singleStepOffset * vec2(4.0, 4.0);\n" +
            "    blurCoordinates[20] = tc.xy + singleStepOffset * vec2(-2.0, -2.0);\n" +
            "    blurCoordinates[21] = tc.xy + singleStepOffset * vec2(-2.0, 2.0);\n" +
            "    blurCoordinates[22] = tc.xy + singleStepOffset * vec2(2.0, -2.0);\n" +
            "    blurCoordinates[23] = tc.xy + singleStepOffset * vec2(2.0, 2.0);\n" +
            "\n" +
            "    highp float sampleColor = centralColor * 22.0;               \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[0]).r;       \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[1]).r;       \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[2]).r;       \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[3]).r;       \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[4]).r;       \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[5]).r;       \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[6]).r;       \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[7]).r;       \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[8]).r;       \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[9]).r;       \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[10]).r;      \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[11]).r;      \n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[12]).r * 2.0;\n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[13]).r * 2.0;\n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[14]).r * 2.0;\n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[15]).r * 2.0;\n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[16]).r * 2.0;\n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[17]).r * 2.0;\n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[18]).r * 2.0;\n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[19]).r * 2.0;\n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[20]).r * 3.0;\n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[21]).r * 3.0;\n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[22]).r * 3.0;\n" +
            "    sampleColor += texture2D(y_tex, blurCoordinates[23]).r * 3.0;\n" +
            "\n" +
            "    sampleColor = sampleColor / 62.0;   \n" +
            "\n" +
            "    highp float highPass = centralColor - sampleColor + 0.5;   \n" +
            "\n" +
            "    for (int i = 0; i < 5; i++) {   \n" +
            "        highPass = hardLight(highPass);   \n" +
            "    }\n" +
            "\n" +
            "    highp float alpha = pow(centralColor, params.r);\n" +
            "\n" +
            "    highp float smoothColor = centralColor + (centralColor-highPass)*alpha*0.1;\n" +
            "\n" +
            "    smoothColor = clamp(pow(smoothColor, params.g), 0.0, 1.0);\n" +
            "\n" +
            "    highp float lvse = 1.0-(1.0-smoothColor)*(1.0-centralColor);\n" +
            "    highp float bianliang = max(smoothColor, centralColor);\n" +
            "    highp float rouguang = 2.0*centralColor*smoothColor + centralColor*centralColor - 2.0*centralColor*centralColor*smoothColor;  \n" +
            "\n" +
            "    gl_FragColor.r = mix(centralColor, lvse, alpha);\n" +
            "    gl_FragColor.r = mix(gl_FragColor.r, bianliang, alpha);\n" +
            "    gl_FragColor.r = mix(gl_FragColor.r, rouguang, params.b);\n" +
            "\n" +
            "    gl_FragColor.r = gl_FragColor.r + brightness;\n" +
            "    float skin = BlurSkinCenter();\n" +
            "    gl_FragColor.r = (gl_FragColor.r * skin + centralColor * (1.0 - skin));\n" +
            "    gl_FragColor = vec4(gl_FragColor.r,texture2D(vu_tex, tc).ar,1.0);\n" +
            "}";

    /**
     * 构造函数
     */
    public GLFilterFaceBeauty(){
        // Hands the shader source to the base class; the uniforms are set later, in
        // onDrawerInitializing.
        super(fragmentShader);
    }
}
