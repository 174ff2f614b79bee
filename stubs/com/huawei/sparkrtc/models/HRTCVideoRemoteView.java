// Stand-in for the HRTC (SparkRTC) media engine SDK remote video view.
package com.huawei.sparkrtc.models;

import android.view.SurfaceView;

public class HRTCVideoRemoteView {
    private SurfaceView view;

    public SurfaceView getView() {
        return view;
    }
}
