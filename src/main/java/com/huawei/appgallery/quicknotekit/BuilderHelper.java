package com.huawei.appgallery.quicknotekit;

import com.google.protobuf.GeneratedMessageV3;

/**
 * Helper for building protobuf messages that skips null values
 *
 * @param <BuilderType> Protobuf Builder type
 */
public class BuilderHelper<BuilderType extends GeneratedMessageV3.Builder<BuilderType>> {
    /**
     * Replaced by whatever each setter returns, so the next call works on that result.
     */
    private BuilderType builder;

    /**
     * Create a helper
     *
     * @param builder protobuf message builder to work on
     * @param <BuilderType> protobuf builder type
     * @return helper instance
     */
    public static <BuilderType extends GeneratedMessageV3.Builder<BuilderType>> BuilderHelper<BuilderType> of(
            BuilderType builder) {
        return new BuilderHelper<>(builder);
    }

    private BuilderHelper(BuilderType builder) {
        this.builder = builder;
    }

    /**
     * Get the built protobuf builder
     *
     * @return protobuf builder
     */
    public BuilderType build() {
        // Returns the builder itself, not a built message.
        return builder;
    }

    /**
     * Invoke protobuf builder setter if the value is not null
     *
     * @param setter to invoke
     * @param value to set
     * @param <T> value type
     * @return helper itself
     */
    public <T> BuilderHelper<BuilderType> set(BuilderSetter<BuilderType, T> setter, T value) {
        // A null value leaves the builder untouched, so this helper cannot clear a field.
        if (value != null) {
            builder = setter.apply(value);
        }
        return this;
    }
}
