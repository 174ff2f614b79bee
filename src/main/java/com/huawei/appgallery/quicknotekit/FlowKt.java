package com.huawei.appgallery.quicknotekit;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Static facade that forwards each call unchanged to SequenceBuildersKt, SequenceOpsKt or
 * BaseStub, so callers can use one class for building, mapping and collecting lazy sequences.
 */
public final class FlowKt {

    public static <T> ItemIterable2<T> generateSequence(final ResultSupplier<T> supplier, final UnaryFunction<T, T> unaryFunction) {
        return SequenceBuildersKt.generateSequence(supplier, unaryFunction);
    }

    public static <T, R> ItemIterable2<R> map(ItemIterable2<T> sequence, UnaryFunction<T, R> unaryFunction) {
        return SequenceOpsKt.map(sequence, unaryFunction);
    }

    public static <T> ItemIterable2<T> asSequence(Iterator<T> it) {
        return SequenceBuildersKt.asSequence(it);
    }

    /**
     * The block receives the builder scope and a continuation; BaseStub.buildSequence turns it
     * into a lazily evaluated sequence.
     */
    public static <T> ItemIterable2<T> flowBuilder(BinaryFunction<? super SequenceBuilderScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BaseStub.buildSequence(block);
    }

    public static <T> Iterable<T> asIterable(ItemIterable2<T> sequence) {
        return SequenceOpsKt.asIterable(sequence);
    }

    public static <T> List<T> toList(ItemIterable2<T> sequence) {
        return SequenceOpsKt.toList(sequence);
    }
}
