package com.huawei.appgallery.quicknotekit

/**
 * What the block of BaseStub.buildSequence gets: each yield hands one item to the sequence and
 * suspends the block until the item after is asked for.
 */
abstract class SequenceBuilderScope<in T> {
    abstract suspend fun yield(value: T)
}
