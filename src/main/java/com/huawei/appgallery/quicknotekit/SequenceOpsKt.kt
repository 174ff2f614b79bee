/*
 * Extension helpers for ItemSequence, exposed to Java as SequenceOpsKt. map wraps the sequence
 * lazily in TransformingSequence. The copying helpers drain the sequence once through
 * toCollection.
 */
@file:JvmName("SequenceOpsKt")

package com.huawei.appgallery.quicknotekit

fun <T, R> ItemSequence<T>.map(transform: UnaryFunction<T, R>): ItemSequence<R> = TransformingSequence(this, transform)

fun <T, C: MutableCollection<in T>> ItemSequence<T>.toCollection(destination: C): C {
    for (item in this) destination.add(item)
    return destination
}

fun <T> ItemSequence<T>.asIterable(): Iterable<T> {
    return Iterable { iterator() }
}

/** Copies the items into a read-only list. */
public fun <T> ItemSequence<T>.toList(): List<T> {
    // Copies twice: first into an ArrayList, then Kotlin's toList makes a separate read-only copy.
    return this.toArrayList().toList()
}

public fun <T> ItemSequence<T>.toArrayList(): List<T> {
    return toCollection(ArrayList<T>())
}
