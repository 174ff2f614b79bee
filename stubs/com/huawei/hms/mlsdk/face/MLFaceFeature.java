// Stand-in for the HMS ML SDK's MLFaceFeature: a face's features (open eyes, sunglasses, sex, hat, moustache probabilities and age).
package com.huawei.hms.mlsdk.face;

/**
 * Stores six feature probabilities and an age as passed, in public final fields, with no range
 * check.
 */
public class MLFaceFeature {
    public final float leftEyeOpenProbability;

    public final float rightEyeOpenProbability;

    public final float sunGlassProbability;

    public final float sexProbability;

    public final float hatProbability;

    public final float moustacheProbability;

    public final int age;

    public MLFaceFeature(float leftEyeOpenProbability, float rightEyeOpenProbability, float sunGlassProbability,
        float sexProbability, float hatProbability, float moustacheProbability, int age) {
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.sunGlassProbability = sunGlassProbability;
        this.sexProbability = sexProbability;
        this.hatProbability = hatProbability;
        this.moustacheProbability = moustacheProbability;
        this.age = age;
    }
}
