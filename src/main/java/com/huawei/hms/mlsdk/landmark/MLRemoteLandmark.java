package com.huawei.hms.mlsdk.landmark;

import android.graphics.Rect;

import com.huawei.hms.mlsdk.common.MLCoordinate;

import java.util.List;

/**
 * Describes information of a landmark in an image.
 */
public class MLRemoteLandmark {

    private Rect border;

    private String landmark;

    /**
     * Defaults to an empty string, so the no-argument constructor never leaves the ID null.
     */
    private String landmarkId = "";

    private List<MLCoordinate> positionInfos;

    private float possibility;

    private MLRemoteLandmark(String landmark, float possibility, Rect border, String landmarkId, List<MLCoordinate> positionInfos) {
        this.border = border;
        this.landmark = landmark;
        this.landmarkId = landmarkId;
        this.positionInfos = positionInfos;
        // Clamps the score to [0, 1], so -0.2 becomes 0 and 1.5 becomes 1. Float.compare orders
        // NaN above every number, so a NaN score becomes 1.
        if (Float.compare(possibility, 0) < 0) {
            possibility = 0;
        }
        if (Float.compare(possibility, 1) > 0) {
            possibility = 1;
        }
        this.possibility = possibility;
    }

    /**
     * Leaves border, name and position list null and the score 0 until the setters are called.
     */
    public MLRemoteLandmark() {
    }

    /**
     * Obtains the border of a landmark.
     *
     * @return Returns the border of a landmark.
     */
    public Rect getBorder() {
        return border;
    }

    /**
     * Obtains the landmark name.
     *
     * @return Returns the landmark name.
     */
    public String getLandmark() {
        return landmark;
    }

    /**
     * Obtains the landmark ID.
     *
     * @return Returns the landmark ID.
     */
    public String getLandmarkIdentity() {
        return landmarkId;
    }

    /**
     * Obtains the position information of a landmark.
     *
     * @return Returns the position information of a landmark.
     */
    public List<MLCoordinate> getPositionInfos() {
        return positionInfos;
    }

    /**
     * Obtains the confidence score of a detected landmark.
     *
     * @return Returns the confidence score of a detected landmark.
     */
    public float getPossibility() {
        return possibility;
    }

    /**
     * Set the border of a landmark
     *
     * @param border Border of the landmark
     */
    public void setBorder(Rect border) {
        this.border = border;
    }

    /**
     * Set the landmark name.
     *
     * @param landmark Landmark name
     */
    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    /**
     * Set the landmark ID.
     *
     * @param landmarkIdentity Landmark ID
     */
    public void setLandmarkId(String landmarkIdentity) {
        landmarkId = landmarkIdentity;
    }

    /**
     * Set the position information of the landmark.
     *
     * @param mlCoordinates Position information of the landmark
     */
    public void setPositionInfos(List<MLCoordinate> mlCoordinates) {
        positionInfos = mlCoordinates;
    }

    /**
     * Set the confidence score of a detected landmark.
     *
     * @param possibility The confidence score of a detected landmark
     */
    public void setPossibility(float possibility) {
        // Unlike the private constructor, this stores the value as given, without clamping it to
        // [0, 1].
        this.possibility = possibility;
    }
}
