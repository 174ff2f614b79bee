/*
 * Builds ItemSequence instances either from a seed function and a step function or from an
 * iterator, which constrainOnce wraps in OnceSequence.
 */
@file:JvmName("SequenceBuildersKt")

package com.huawei.appgallery.quicknotekit

fun <T : Any> generateSequence(seedFunction: ResultSupplier<T?>, nextFunction: UnaryFunction<T, T?>): ItemSequence<T> =
    GeneratorSequence(seedFunction, nextFunction)

fun <T> constrainOnce(sequence: ItemSequence<T>): ItemSequence<T> {
    // An argument that is already a OnceSequence is returned unchanged, so repeated calls never
    // nest wrappers.
    return sequence as? OnceSequence<T> ?: OnceSequence(sequence)
}

fun <T> asSequence(source: Iterator<T>): ItemSequence<T> = constrainOnce(object : ItemSequence<T> { override fun iterator(): Iterator<T> = source })
