// Stand-in for the media engine's video render surface registry: render surfaces by index, slot 0 being the local
// preview.
package com.huawei.sparkmedia.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class ViERenderer {
    private static final List<SurfaceView> SURFACES = new ArrayList<>();

    public static synchronized SurfaceView createRenderer(Context context, boolean useOpenGles2) {
        SurfaceView surfaceView = useOpenGles2 ? new GLSurfaceView(context) : new SurfaceView(context);
        if (SURFACES.isEmpty()) {
            SURFACES.add(null);
        }
        SURFACES.add(surfaceView);
        return surfaceView;
    }

    public static synchronized SurfaceView getSurfaceFromIndex(int index) {
        return index >= 0 && index < SURFACES.size() ? SURFACES.get(index) : null;
    }

    public static synchronized void setSurfaceNullFromIndex(int index) {
        if (index >= 0 && index < SURFACES.size()) {
            SURFACES.set(index, null);
        }
    }

    public static synchronized int getIndexOfSurface(SurfaceView surface) {
        return SURFACES.indexOf(surface);
    }

    public static synchronized SurfaceHolder getLocalRenderer() {
        SurfaceView local = getSurfaceFromIndex(0);
        return local == null ? null : local.getHolder();
    }
}
