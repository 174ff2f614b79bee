package com.huawei.appgallery.quicknotekit;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Static facade that forwards each call unchanged to SequenceBuildersKt, SequenceOpsKt or
 * BaseStub, so callers can use one class for building, mapping and collecting lazy sequences.
 */
public final class FlowKt extends SequenceOpsKt {

    public static <T> LazySequence<T> generateSequence(final ResultSupplier<? extends T> supplier, final UnaryFunction<? super T, ? extends T> unaryFunction) {
        return SequenceBuildersKt.generateSequence(supplier, unaryFunction);
    }

    public static <T, R> LazySequence<R> map(LazySequence<? extends T> sequence, UnaryFunction<? super T, ? extends R> unaryFunction) {
        return SequenceOpsKt.map(sequence, unaryFunction);
    }

    public static <T> LazySequence<T> asSequence(Iterator<? extends T> it) {
        return SequenceBuildersKt.asSequence(it);
    }

    /**
     * The block receives the builder scope and a continuation; BaseStub.buildSequence turns it
     * into a lazily evaluated sequence.
     */
    public static <T> LazySequence<T> flowBuilder(BinaryFunction<? super SequenceBuilderScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BaseStub.buildSequence(block);
    }

    public static <T> Iterable<T> asIterable(LazySequence<? extends T> sequence) {
        return SequenceOpsKt.asIterable(sequence);
    }

    public static <T> List<T> toList(LazySequence<? extends T> sequence) {
        return SequenceOpsKt.toList(sequence);
    }
}
