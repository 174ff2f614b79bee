/*
 * Value key made of up to three classes, for use in hash maps. The no-argument constructor plus
 * set lets one instance be reused as a lookup key.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * MultiClassKey
 *
 */
public class MultiClassKey {

    private Class<?> first;

    private Class<?> second;

    private Class<?> third;

    public MultiClassKey() {
    }

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        set(first, second, third);
    }

    /**
     * A key changed this way must not stay in a map, because its hashCode follows the fields.
     */
    public void set(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Requires the exact class, so a subclass instance never equals a MultiClassKey.
        if (o == null || MultiClassKey.class != o.getClass()) {
            return false;
        }

        MultiClassKey that = (MultiClassKey) o;

        // first and second must be non-null here and in hashCode, or a NullPointerException is
        // thrown. Only third may be null.
        if (!first.equals(that.first)) {
            return false;
        }

        if (!second.equals(that.second)) {
            return false;
        }

        // Two null thirds count as equal.
        if (!com.bumptech.glide.util.Util.bothNullOrEqual(third, that.third)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third adds 0, consistent with equals treating null thirds alike.
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // third is left out, so keys that differ only in third print the same text.
        return "MultiClassKey{"
                + "first=" + first
                + ", second=" + second
                + '}';
    }
}
