// Stand-in for the AppGallery update SDK's UpdateParams: which package an update check is for, and in which service zone.
package com.huawei.updatesdk.service.otaupdate;

public class UpdateParams {
    private final String targetPkgName;
    private final String serviceZone;

    private UpdateParams(Builder builder) {
        this.targetPkgName = builder.targetPkgName;
        this.serviceZone = builder.serviceZone;
    }

    public String getTargetPkgName() {
        return targetPkgName;
    }

    public String getServiceZone() {
        return serviceZone;
    }

    public static class Builder {
        private String targetPkgName;
        private String serviceZone;

        public Builder setTargetPkgName(String targetPkgName) {
            this.targetPkgName = targetPkgName;
            return this;
        }

        public Builder setServiceZone(String serviceZone) {
            this.serviceZone = serviceZone;
            return this;
        }

        public UpdateParams build() {
            return new UpdateParams(this);
        }
    }
}
