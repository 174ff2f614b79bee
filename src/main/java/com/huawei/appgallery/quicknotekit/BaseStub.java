package com.huawei.appgallery.quicknotekit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.sequences.SequencesKt;

/**
 * Builds lazy sequences from suspending blocks.
 */
public class BaseStub {
    /**
     * The block runs only while items are asked for, up to its next yield; every iterator() runs
     * it again from the start. Kotlin's sequence builder drives it.
     */
    public static <T> ItemSequence<T> buildSequence(
            BinaryFunction<? super SequenceBuilderScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return () -> SequencesKt.<T>sequence((scope, continuation) -> block.invoke(new SequenceBuilderScope<T>() {
            @Override
            public Object yield(T value, Continuation<? super Unit> next) {
                return scope.yield(value, next);
            }
        }, continuation)).iterator();
    }
}
