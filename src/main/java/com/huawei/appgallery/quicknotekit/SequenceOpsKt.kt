package com.huawei.appgallery.quicknotekit

/**
 * Lazy: transform runs only during iteration, once per item per pass.
 */
fun <T, R> ItemIterable<T>.map(transform: UnaryFunction<T, R>): ItemIterable<R> = TransformingSequence(this, transform)

fun <T, C: MutableCollection<in T>> ItemIterable<T>.toCollection(destination: C): C {
    for (item in this) destination.add(item)
    return destination
}

fun <T> ItemIterable<T>.asIterable(): Iterable<T> {
    return Iterable { iterator() }
}

/** Copies the items into a read-only list. */
public fun <T> ItemIterable<T>.toList(): List<T> {
    // Copies twice: into an ArrayList, then into a read-only List.
    return this.toArrayList().toList()
}

public fun <T> ItemIterable<T>.toArrayList(): List<T> {
    return toCollection(ArrayList<T>())
}
