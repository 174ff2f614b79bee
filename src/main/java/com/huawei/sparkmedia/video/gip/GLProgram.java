package com.huawei.sparkmedia.video.gip;

import android.opengl.GLES20;

import com.huawei.sparkmedia.video.LogUtils;

/**
 * A linked GL program built from a vertex and a fragment shader. Must be used on the thread that
 * owns the GL context.
 */
public class GLProgram {
    private static final String TAG = "GLProgram";

    private int programId;

    private GLProgram(int programId) {
        this.programId = programId;
    }

    /**
     * Compiles both shaders and links them. Throws RuntimeException with the GL info log when a
     * shader does not compile or the program does not link.
     */
    public static GLProgram create(String vertexShader, String fragmentShader) {
        int vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            throw new RuntimeException("glCreateProgram failed, error " + GLES20.glGetError());
        }
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The shaders are flagged for deletion; GL frees them with the program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            LogUtils.e(TAG, "link failed: " + log);
            throw new RuntimeException("Could not link program: " + log);
        }
        return new GLProgram(program);
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            throw new RuntimeException("glCreateShader failed, error " + GLES20.glGetError());
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            LogUtils.e(TAG, "compile failed: " + log);
            throw new RuntimeException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }

    public void use() {
        GLES20.glUseProgram(programId);
    }

    /**
     * -1 when the shaders declare no such uniform (or the compiler dropped it as unused).
     */
    public int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(programId, name);
    }

    /**
     * -1 when the vertex shader declares no such attribute.
     */
    public int getAttribLocation(String name) {
        return GLES20.glGetAttribLocation(programId, name);
    }

    public void destroy() {
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }
}
