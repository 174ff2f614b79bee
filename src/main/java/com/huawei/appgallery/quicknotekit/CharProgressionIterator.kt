package com.huawei.appgallery.quicknotekit

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
internal class CharProgressionIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val finalElement = last.toInt()
    /**
     * Empty when the direction contradicts the step, e.g. 'a' to 'c' with step -1.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * An empty iterator starts at finalElement, so nextChar's end check throws.
     */
    private var next = if (hasNext) first.toInt() else finalElement
    
    override fun hasNext(): Boolean = hasNext
    
    override fun nextChar(): Char {
        val value = next
        // Relies on last being reachable from first in whole steps; equality then marks the final
        // element.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
