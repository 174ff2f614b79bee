// Stand-in for the HMS ML kit's landmark Location: the geographic place of a landmark in a cloud landmark reply.
package com.huawei.hms.mlsdk.landmark.bo;

public class Location {
    private double latitude;

    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
