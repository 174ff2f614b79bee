// Stand-in for the HMS ML SDK's MLFaceEmotion: the probabilities of a face's emotions.
package com.huawei.hms.mlsdk.face;

/**
 * Stores seven emotion probabilities as passed, in public final fields, with no range check.
 */
public class MLFaceEmotion {
    public final float smilingProbability;

    public final float neutralProbability;

    public final float angryProbability;

    public final float disgustProbability;

    public final float fearProbability;

    public final float sadProbability;

    public final float surpriseProbability;

    public MLFaceEmotion(float smilingProbability, float neutralProbability, float angryProbability,
        float disgustProbability, float fearProbability, float sadProbability, float surpriseProbability) {
        this.smilingProbability = smilingProbability;
        this.neutralProbability = neutralProbability;
        this.angryProbability = angryProbability;
        this.disgustProbability = disgustProbability;
        this.fearProbability = fearProbability;
        this.sadProbability = sadProbability;
        this.surpriseProbability = surpriseProbability;
    }
}
