// Stand-in for the HMS ML kit's landmark Vertex: a corner of a landmark's border in a cloud landmark reply.
package com.huawei.hms.mlsdk.landmark.bo;

public class Vertex {
    private int x;

    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
