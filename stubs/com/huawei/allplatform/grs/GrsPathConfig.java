// Stand-in for the HRTC platform layer's GRS path pair (GRS root folder and its certificate file) handed to the engine.
package com.huawei.allplatform.grs;

public class GrsPathConfig {
    private final String grsRootPath;

    private final String certificateFile;

    public GrsPathConfig(String grsRootPath, String certificateFile) {
        this.grsRootPath = grsRootPath;
        this.certificateFile = certificateFile;
    }

    public String getGrsRootPath() {
        return grsRootPath;
    }

    public String getCertificateFile() {
        return certificateFile;
    }
}
