// Stand-in for the HMS ML SDK's MLCoordinate: a latitude/longitude pair.
package com.huawei.hms.mlsdk.common;

public class MLCoordinate {
    private final double latitude;

    private final double longitude;

    public MLCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "MLCoordinate{latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
