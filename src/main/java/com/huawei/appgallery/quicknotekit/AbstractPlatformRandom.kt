package com.huawei.appgallery.quicknotekit

import kotlin.random.Random

/**
 * A [Random] that takes every value from a [java.util.Random] given by the subclass.
 */
public abstract class AbstractPlatformRandom : Random() {

    public abstract val impl: java.util.Random

    /**
     * The upper [bitCount] bits of one random int, moved down; zero bits give 0.
     */
    override fun nextBits(bitCount: Int): Int =
        (impl.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = impl.nextInt()

    override fun nextInt(until: Int): Int = impl.nextInt(until)

    override fun nextLong(): Long = impl.nextLong()

    override fun nextBoolean(): Boolean = impl.nextBoolean()

    override fun nextDouble(): Double = impl.nextDouble()

    override fun nextFloat(): Float = impl.nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { impl.nextBytes(it) }
}
