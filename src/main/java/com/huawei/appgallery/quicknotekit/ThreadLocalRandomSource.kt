/*
 * Adapts ThreadLocalRandom to AbstractPlatformRandom. Every call fetches
 * ThreadLocalRandom.current(), so each thread draws from its own generator and no instance is held
 * between calls.
 */
package com.huawei.appgallery.quicknotekit

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * ThreadLocalRandom-based implementation of [AbstractPlatformRandom].
 */
public class ThreadLocalRandomSource : AbstractPlatformRandom() {

    override val impl: Random get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double =
        ThreadLocalRandom.current().nextDouble(until)

    /**
     * As in ThreadLocalRandom, until is exclusive and from must be less than until; otherwise
     * IllegalArgumentException is thrown.
     */
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long): Long =
        ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)
}
