package com.huawei.appgallery.quicknotekit;

/**
 * An interface for producing a value of the output type from an input.
 *
 * @param <T> The output type.
 */
public interface Transformer<T> {
    /**
     * Produces the output value from the given input.
     *
     * @param current The input to be transformed.
     * @return The transformed value.
     */
    T transform(Cancellable current);
}
