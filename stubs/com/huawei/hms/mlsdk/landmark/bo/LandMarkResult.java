// Stand-in for the HMS ML kit's LandMarkResult: one landmark found by the cloud landmark service (description, score, border, places).
package com.huawei.hms.mlsdk.landmark.bo;

import java.util.List;

public class LandMarkResult {
    private String description;

    private float score;

    private List<Vertex> vertices;

    private List<Location> locations;

    public String getDescription() {
        return description;
    }

    public float getScore() {
        return score;
    }

    public List<Vertex> getVertices() {
        return vertices;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
