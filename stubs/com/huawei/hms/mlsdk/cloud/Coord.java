// Stand-in for the HMS ML kit's cloud Coord: one point of a border in an ML cloud service reply.
package com.huawei.hms.mlsdk.cloud;

public class Coord {
    private int x;

    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
