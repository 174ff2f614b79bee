// Stand-in for the HMS ML SDK's ML3DFaceAnalyzer: 3D face detection through the shared face detector (RemoteFaceDetector), one analyzer per app and setting.
package com.huawei.hms.mlsdk.face.face3d;

import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.face.internal.client.FaceHelper;
import com.huawei.hms.mlsdk.face.internal.client.RemoteFaceDetector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one analyzer per app key and setting in a static map, but prepares and initializes the
 * shared RemoteFaceDetector on every create call. Frames go to that detector, and the faces it
 * returns are keyed 0, 1, 2 by list position. Destroy releases the detector for the app context.
 */
public final class ML3DFaceAnalyzer extends MLAnalyzer<ML3DFace> {
    private static final String RESULT_TYPE = "3D";

    private static final Map<AppSettingHolder<ML3DFaceAnalyzerSetting>, ML3DFaceAnalyzer> ANALYZERS = new HashMap<>();

    private final MLApplication app;

    private final ML3DFaceAnalyzerSetting setting;

    private ML3DFaceAnalyzer(MLApplication app, ML3DFaceAnalyzerSetting setting) {
        this.app = app;
        this.setting = setting;
    }

    public static synchronized ML3DFaceAnalyzer create(MLApplication app, ML3DFaceAnalyzerSetting setting) {
        AppSettingHolder<ML3DFaceAnalyzerSetting> holder = AppSettingHolder.create(app.getUniqueKey(), setting);
        ML3DFaceAnalyzer analyzer = ANALYZERS.get(holder);
        if (analyzer == null) {
            analyzer = new ML3DFaceAnalyzer(app, setting);
            ANALYZERS.put(holder, analyzer);
        }
        RemoteFaceDetector.getInstance().prepare(app.getAppContext());
        RemoteFaceDetector.getInstance().initialize(app.getAppContext(), FaceHelper.create(setting));
        return analyzer;
    }

    @Override
    public SparseArray<ML3DFace> analyseFrame(MLFrame frame) {
        frame.initialize();
        List<ML3DFace> faces = RemoteFaceDetector.getInstance()
            .detect3DFromRemote(frame.getFrame(false, true), setting, app, RESULT_TYPE);
        SparseArray<ML3DFace> results = new SparseArray<>();
        for (int i = 0; i < faces.size(); i++) {
            results.put(i, faces.get(i));
        }
        return results;
    }

    @Override
    public boolean isAvailable() {
        return RemoteFaceDetector.getInstance().isAvailable(app.getAppContext());
    }

    @Override
    public void destroy() {
        super.destroy();
        RemoteFaceDetector.getInstance().release(app.getAppContext());
    }
}
