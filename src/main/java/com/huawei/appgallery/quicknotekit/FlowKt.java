/*
 * Static entry points that forward sequence creation and conversion to SequenceBuildersKt,
 * SequenceOpsKt and BaseStub, so callers need only this one class. generateSequence takes a seed
 * supplier and a next-value function, and flowBuilder builds a sequence from a coroutine-style
 * block that receives a builder scope. asIterable and toList turn a sequence into standard
 * collections.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FlowKt {

    public static <T> ItemSequence<T> generateSequence(final ResultSupplier<T> supplier, final UnaryFunction<T, T> unaryFunction) {
        return SequenceBuildersKt.generateSequence(supplier, unaryFunction);
    }

    public static <T, R> ItemSequence<R> map(ItemSequence<T> sequence, UnaryFunction<T, R> unaryFunction) {
        return SequenceOpsKt.map(sequence, unaryFunction);
    }

    public static <T> ItemSequence<T> asSequence(Iterator<T> it) {
        return SequenceBuildersKt.asSequence(it);
    }

    public static <T> ItemSequence<T> flowBuilder(BinaryFunction<? super SequenceBuilderScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BaseStub.buildSequence(block);
    }

    public static <T> Iterable<T> asIterable(ItemSequence<T> sequence) {
        return SequenceOpsKt.asIterable(sequence);
    }

    public static <T> List<T> toList(ItemSequence<T> sequence) {
        return SequenceOpsKt.toList(sequence);
    }
}
