package com.huawei.sparkmedia.video.gles;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL helpers shared by the drawers.
 */
public final class GlUtil {
    private static final int SIZE_OF_FLOAT = 4;

    private GlUtil() {
    }

    /**
     * A direct buffer in native byte order (what glVertexAttribPointer reads), holding the values
     * and positioned at 0.
     */
    public static FloatBuffer createFloatBuffer(float[] coords) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * SIZE_OF_FLOAT)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(coords);
        buffer.position(0);
        return buffer;
    }
}
