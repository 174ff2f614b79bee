package com.huawei.hms.mlsdk.classification;

import com.huawei.hms.common.util.Objects;

/**
 * Image classification result.
 */
public class MLImageClassification {
    private final String classificationIdentity;

    private final String name;

    private final float possibility;

    /**
     * Name and identity are stored as given, but the possibility is clamped to [0, 1], so equals
     * and hashCode only ever see values in that range. -0.0f also becomes 0.0f, because
     * Float.compare orders it below 0.0f.
     */
    public MLImageClassification(String name, float possibility, String classificationIdentity) {
        this.name = name;
        this.classificationIdentity = classificationIdentity;
        // Values below 0 become 0, values above 1 (and NaN) become 1.
        this.possibility = Float.compare(possibility, 0.0f) < 0
                ? 0.0f
                : (Float.compare(possibility, 1.0f) > 0 ? 1.0f : possibility);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MLImageClassification)) {
            return false;
        }
        MLImageClassification other = (MLImageClassification) obj;
        // Compares all three fields, with Float.compare for the possibility. This matches
        // hashCode, which hashes the same three fields.
        return Objects.equal(classificationIdentity, other.getClassificationIdentity())
                && Objects.equal(name, other.getName())
                && (Float.compare(possibility, other.getPossibility()) == 0);
    }

    /**
     * Get id of his classification of the classified object to distinguish whether
     * it is a certain object.
     *
     * @return ClassificationId
     */
    public String getClassificationIdentity() {
        return classificationIdentity;
    }

    /**
     * The category to which the classified object belongs.
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * The probability that the classified object belongs to the category.
     *
     * @return float
     */
    public float getPossibility() {
        return possibility;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(classificationIdentity, name, possibility);
    }
}
