package com.huawei.appgallery.quicknotekit

public open class CharProgression(
    start: Char,
    endInclusive: Char,
    private val step: Int
) : Iterable<Char> {

    /**
     * Runs before first and last are initialized, so a bad step is rejected before
     * IntProgression.fromClosedRange sees it.
     */
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: Char = start

    /**
     * The last element in the progression.
     */
    public val last: Char = IntProgression.fromClosedRange(start.toInt(), endInclusive.toInt(), step).last.toChar()

    /**
     * Each call returns a fresh iterator, so the progression can be walked repeatedly.
     */
    override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)

    public companion object
}
