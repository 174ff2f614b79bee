/*
 * Draws one texture into a viewport as a four-vertex triangle strip, for OES, RGBA, I420 or NV21
 * sources. Each draw method runs prepareShader first, which builds a fresh GLProgram from the
 * vertex and fragment strings given at construction. It then sets the sampler units, vertex
 * attributes and texture matrix, and calls the optional Callback before and after that setup.
 * After that, the draw method binds the textures, sets the viewport and draws. The single fragment
 * shader is used for every draw method, so it must declare the samplers that the chosen method
 * binds. All calls need a current GL context on the calling thread.
 */
package com.huawei.sparkmedia.video.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.huawei.sparkmedia.video.gip.GLProgram;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * The main GL drawer
 *
 */
public class GLDrawerImpl implements GLDrawerBase {
    /**
     * Must match the uniform name in DEFAULT_VERTEX_SHADER; a custom vertex shader must also
     * declare tex_mat, in_pos and in_tc, because prepareShader looks them up by these names.
     */
    private static final String TEXTURE_MATRIX_NAME = "tex_mat";
    /**
     * Provides standard identity transform matrix
     */
  public static final float[] DEFAULT_VERTEX_MATRIX = new float[]{
      1.0f, 0.f, 0.f, 0.f,
      0.f, 1.0f, 0.f, 0.f,
      0.f, 0.f, 1.0f, 0.f,
      0.f, 0.f, 0.f, 1.0f
  };

    /**
     * Provides mirror transform matrix on X-axis
     */
  public static final float[] VERTEX_MATRIX_MIRROR_X = new float[]{
      -1.0f, 0.f, 1.0f, 0.f,
      0.f, 1.0f, 0.f, 0.f,
      0.f, 0.f, 1.0f, 0.f,
      0.f, 0.f, 0.f, 1.0f
  };

    /**
     * Provides mirror transform matrix on Y-axis
     */

  public static final float[] VERTEX_MATRIX_MIRROR_Y = new float[]{
      1.0f, 0.f, 0.f, 0.f,
      0.f, -1.0f, 1.0f, 0.f,
      0.f, 0.f, 1.0f, 0.f,
      0.f, 0.f, 0.f, 1.0f
  };

  /**
   * Provides rotation transform (90 degree) matrix
   */
  public static final float[] VERTEX_MATRIX_ROTATE_90 = new float[]{
      0.f, 1.0f, 0.f, 0.f,
      -1.0f, 0.f, 1.0f, 0.f,
      0.f, 0.f, 1.0f, 0.f,
      0.f, 0.f, 0.f, 1.0f
  };

  /**
   * Provides rotation transform (180 degree) matrix
   */
  public static final float[] VERTEX_MATRIX_ROTATE_180 = new float[]{
      -1.0f, 0.f, 1.0f, 0.f,
      0.f, -1.0f, 1.0f, 0.f,
      0.f, 0.f, 1.0f, 0.f,
      0.f, 0.f, 0.f, 1.0f
  };

  /**
   * Provides rotation transform (270 degree) matrix
   */
  public static final float[] VERTEX_MATRIX_ROTATE_270 = new float[]{
      0.f, -1.0f, 1.0f, 0.f,
      1.0f, 0.f, 0.f, 0.f,
      0.f, 0.f, 1.0f, 0.f,
      0.f, 0.f, 0.f, 1.0f
  };

    /**
     * Provides OES frag shader body
     */
  public static final String DEFAULT_FRAGMENT_SHADER_OES =
      ("#extension GL_OES_EGL_image_external : require\n"
              + "precision mediump float;\n"
              + "uniform samplerExternalOES tex;\n"
              + "varying vec2 tc;\n"
              + "void main() {\n"
              + "    gl_FragColor = texture2D(tex, tc); \n"
              + "}\n");

    /**
     * Provides RGBA frag shader body
     */
      public static final String DEFAULT_FRAGMENT_SHADER =
      ("precision mediump float;\n"
              + "uniform sampler2D tex;\n"
              + "varying vec2 tc;\n"
              + "void main() {\n"
              + "    gl_FragColor = texture2D(tex, tc); \n"
              + "}\n");

    /**
     * Provide constant GLDrawer name for texture coordinate
     */
  private static final String INPUT_TEXTURE_COORDINATE_NAME = "in_tc";
    /**
     * Provide constant GLDrawer name for vertex coordinate
     */
  private static final String INPUT_VERTEX_COORDINATE_NAME = "in_pos";
  /**
   * Position passes through unchanged, and the texture coordinate is extended to (x, y, 1, 1)
   * before it is multiplied. The third column of each matrix therefore acts as an offset:
   * ROTATE_180 gives (1 - x, 1 - y), so (0, 0) maps to (1, 1).
   */
  private static final String DEFAULT_VERTEX_SHADER =
          "varying vec2 tc;\n"
                  + "attribute vec4 in_pos;\n"
                  + "attribute vec4 in_tc;\n"
                  + "uniform mat4 tex_mat;\n"
                  + "void main() {\n"
                  + "    gl_Position = in_pos;\n"
                  + "    vec4 t = vec4(in_tc.x, in_tc.y, 1.0, 1.0);\n"
                  + "    tc = (tex_mat*t).xy;\n"
                  + "}\n";
    /**
     * Provides standard default (full texture) clipping area size
     */
  private static final FloatBuffer FULL_RECTANGLE_BUFFER = GlUtil.createFloatBuffer(new float[]{
      -1.0f, -1.0f,   // Bottom left.
      1.0f, -1.0f,   // Bottom right.
      -1.0f, 1.0f,   // Top left.
      1.0f, 1.0f,   // Top right.
  });
  /**
   * Paired vertex by vertex with the draw rectangle: the bottom-left corner samples v = 1 and the
   * top-left samples v = 0, so with the identity matrix texture row v = 0 lands at the top of the
   * viewport.
   */
  private static final FloatBuffer FULL_RECTANGLE_TEXTURE_BUFFER = GlUtil.createFloatBuffer(
      new float[]{
          0.0f, 1.0f,    // Bottom left.
          1.0f, 1.0f,    // Bottom right.
          0.0f, 0.0f,    // Top left.
          1.0f, 0.0f     // Top right.
      });
  private static String TAG = "hme_engine_java";
  /**
   * Fixed at construction and shared by every draw path; prepareShader compiles these same strings
   * on each call.
   */
  private String vertexShader;
  private String fragmentShader;

  /**
   * Replaced on every draw; it is null before the first draw and after release.
   */
  private GLProgram program;
  /**
   * These three locations are looked up again each time the program is rebuilt.
   */
  private int texMatrixLocation;
  private int inPosLocation;
  private int inTcLocation;
  private Callback configCallback = null;
  /**
   * Set by prepareShader and cleared by release and reset; in this class it only picks which
   * sampler uniforms get unit numbers.
   */
  private ShaderType shaderType = ShaderType.UNKNOWN;
  /**
   * Must hold four xy pairs in triangle-strip order, because every draw issues exactly four
   * vertices.
   */
  private FloatBuffer drawRect = FULL_RECTANGLE_BUFFER;

    /**
     * Enumerates all GLSL shader types supported by GLDrawer
     */
  public enum ShaderType {
        OES,        // OES shader
        RGBA,        // RGBA shader
        I420,        // YUV_420 shader
        NV21,        // YUV_NV21 shader
        UNKNOWN,    // Unknown type
    }

    /**
     * Creates default fragment shader from shader body
     */
  public static String createFragmentShaderString(final String body, final ShaderType shaderType) {
        // Builds a header that declares the varying tc and the samplers for the type, then appends
        // body, which must supply main. For I420 and NV21 it also defines sample(p), which returns
        // RGB with alpha 1, so body would call sample(tc). For UNKNOWN only the precision line and
        // tc are emitted.
        StringBuilder sb = new StringBuilder();
        if (shaderType == ShaderType.OES) {
            sb.append("#extension GL_OES_EGL_image_external : require\n");
        }
        sb.append("precision highp float;\n");
        sb.append("varying vec2 tc;\n");
        if (shaderType == ShaderType.OES) {
            sb.append("uniform samplerExternalOES tex;\n");
        } else if (shaderType == ShaderType.RGBA) {

            sb.append("uniform sampler2D tex;\n");
        } else if (shaderType == ShaderType.I420) {
            sb.append("uniform sampler2D y_tex;\n");
            sb.append("uniform sampler2D u_tex;\n");
            sb.append("uniform sampler2D v_tex;\n");

            // YUV to RGB conversion
            sb.append("vec4 sample(vec2 p) {\n");
            // Y, U and V come from the red, green and blue channels of three separate textures,
            // all read at the same normalized coordinate. The planes must therefore line up in
            // 0..1 space, whatever their pixel sizes.
            sb.append("    float y = texture2D(y_tex, p).r*1.16438;\n");
            sb.append("    float u = texture2D(u_tex, p).g;\n");
            sb.append("    float v = texture2D(v_tex, p).b;\n");
            sb.append("    return vec4(y + 1.59603 * v - 0.874202, y - 0.391762 * u - 0.812968 * v + 0.531668, y + 2.01723 * u - 1.08563, 1);\n");
            sb.append("}\n");
        }else if (shaderType == ShaderType.NV21) {
            sb.append("uniform sampler2D y_tex;\n");
            sb.append("uniform sampler2D vu_tex;\n");

            sb.append("vec4 sample(vec2 p) {\n");
            sb.append("    float y = texture2D(y_tex, p).r*1.16438;\n");
            // Expects the VU plane packed so that V is read from the red channel and U from alpha
            // at the same coordinate.
            sb.append("    float u = texture2D(vu_tex, p).a;\n");
            sb.append("    float v = texture2D(vu_tex, p).r;\n");
            sb.append("    return vec4(y + 1.59603 * v - 0.874202, y - 0.391762 * u - 0.812968 * v + 0.531668, y + 2.01723 * u - 1.08563, 1);\n");
            sb.append("}\n");
        }
        sb.append(body);
        return sb.toString();
    }

  private void prepareShader(ShaderType shaderType, final float[] texMatrix, int texW, int texH,
                             int vX, int vY, int vW, int vH) {
        this.shaderType = shaderType;
        // The old program is destroyed first, so every draw compiles and links a new one, even
        // when the type has not changed.
        if (null != this.program) {
            this.program.destroy();
            this.program = null;
        }
        this.program = GLProgram.create(vertexShader, fragmentShader);
        this.program.use();
        // Units 0, 1 and 2 match the draw loops, which bind texIdArray[i] to GL_TEXTURE0 + i.
        if (this.shaderType == ShaderType.I420){
            GLES20.glUniform1i(this.program.getUniformLocation("y_tex"), 0);
            GLES20.glUniform1i(this.program.getUniformLocation("u_tex"), 1);
            GLES20.glUniform1i(this.program.getUniformLocation("v_tex"), 2);
        }else if (this.shaderType == ShaderType.NV21){
            GLES20.glUniform1i(this.program.getUniformLocation("y_tex"), 0);
            GLES20.glUniform1i(this.program.getUniformLocation("vu_tex"), 1);
        }else{
            // OES, RGBA and any other type use a single sampler named tex on unit 0.
            GLES20.glUniform1i(this.program.getUniformLocation("tex"), 0);
        }
        texMatrixLocation = this.program.getUniformLocation(TEXTURE_MATRIX_NAME);
        inPosLocation = this.program.getAttribLocation(INPUT_VERTEX_COORDINATE_NAME);
        inTcLocation = this.program.getAttribLocation(INPUT_TEXTURE_COORDINATE_NAME);
        // Runs after the locations are known but before the attributes and matrix are set, so the
        // callback can set extra uniforms on the new program.
        if (null != configCallback) {
            configCallback.onDrawerInitializing(this.program);
        }
        // The program is selected again after the callback, so the attribute and matrix uploads
        // below go to this program.
        this.program.use();
        ((Buffer) drawRect).position(0);
        ((Buffer) FULL_RECTANGLE_TEXTURE_BUFFER).position(0);
        // Two floats per vertex with stride 0, read from client-side buffers; the positions were
        // just reset to 0 so reading starts at the first vertex.
        GLES20.glEnableVertexAttribArray(inPosLocation);
        GLES20.glVertexAttribPointer(
                inPosLocation, 2, GLES20.GL_FLOAT, false, 0, drawRect
        );
        GLES20.glEnableVertexAttribArray(inTcLocation);
        GLES20.glVertexAttribPointer(
                inTcLocation, 2, GLES20.GL_FLOAT, false, 0, FULL_RECTANGLE_TEXTURE_BUFFER
        );

        // The arrays are written row by row and transposed before upload. With VERTEX_MATRIX_MIRROR_X,
        // x' = -x + 1, so x = 0 maps to 1 and x = 1 maps to 0. VERTEX_MATRIX_ROTATE_90 gives x' =
        // y and y' = 1 - x, taking (0, 0) to (0, 1).
        float[] texMatrixColumns = new float[16];
        Matrix.transposeM(texMatrixColumns, 0, texMatrix, 0);
        // transpose is false because the matrix was already transposed into column order on the
        // line above.
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrixColumns, 0);
        if (null != configCallback) {
            // The callback gets the caller's row-written matrix, not the transposed copy.
            configCallback.onDrawerDrawing(this.program, texMatrix, texW, texH, vX, vY, vW, vH);
        }
    }

  /**
   * Uses DEFAULT_VERTEX_SHADER, so the fragment shader must read the varying tc.
   */
  public GLDrawerImpl(String fragmentShader) {
        this(DEFAULT_VERTEX_SHADER, fragmentShader);

    }

  public GLDrawerImpl(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Sets a customized vertex draw rectangle; null is ignored
     */
  public void setDrawRect(FloatBuffer buffer) {
        // A buffer that is set here is kept by reference, and its position is reset to 0 on every
        // draw.
        if (buffer != null) {
            this.drawRect = buffer;
        }
    }

  @Override
  public void setConfigDrawerShaderCB(Callback callback) {
        configCallback = callback;
    }

  @Override
  public void draw(int texId, final float[] texMatrix, int texW, int texH,
      int vX, int vY, int vW, int vH) {
        // The texture is bound on unit 0 after the program is built, then unbound after the draw.
        prepareShader(ShaderType.RGBA, texMatrix, texW, texH, vX, vY, vW, vH);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        GLES20.glViewport(vX, vY, vW, vH);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

  @Override
    public void drawI420(int[] texIdArray, final float[] texMatrix, int texW, int texH,
        int vX, int vY, int vW, int vH) {
        // With fewer than three ids nothing is drawn; with more, the extra ids are bound to units
        // 3 and up.
        if (texIdArray.length < 3) {
            Log.wtf(TAG, "yuvTexId should contains 3 textures(Y/U/V).");
            return;
    }
        prepareShader(ShaderType.I420, texMatrix, texW, texH, vX, vY, vW, vH);
        for (int i = 0 ; i < texIdArray.length ; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texIdArray[i]);
        }
        GLES20.glViewport(vX, vY, vW, vH);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
  @Override
    public void drawNV21(int[] texIdArray, final float[] texMatrix, int texW, int texH, int vX, int vY, int vW, int vH) {
        // Fewer than two ids skips the draw; index 0 is Y on unit 0 and index 1 is VU on unit 1.
        if (texIdArray.length < 2) {
            Log.wtf(TAG, "yuvTexId should contains 2 textures(Y texture and VU texture).");
            return;
        }
        prepareShader(ShaderType.NV21, texMatrix, texW, texH, vX, vY, vW, vH);
        for (int i = 0 ; i < texIdArray.length ; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texIdArray[i]);
        }
        GLES20.glViewport(vX, vY, vW, vH);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

  @Override
  public void drawOES(int oesTexId, final float[] texMatrix, int texW, int texH,
      int vX, int vY, int vW, int vH) {
        // Uses the external OES target rather than GL_TEXTURE_2D, which the samplerExternalOES
        // uniform in an OES fragment shader requires.
        prepareShader(ShaderType.OES, texMatrix, texW, texH, vX, vY, vW, vH);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexId);
        GLES20.glViewport(vX, vY, vW, vH);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

  @Override
  public void release() {
        // program is set to null afterwards, so a second call destroys nothing, and the next draw
        // builds a new program.
        if (this.program != null) {
            this.program.destroy();
        }
        this.program = null;
        this.shaderType = ShaderType.UNKNOWN;
    }

  @Override
  public void reset() {
        // Only clears shaderType; the current program stays alive until the next draw or release.
        this.shaderType = ShaderType.UNKNOWN;
    }
}
