package com.huawei.appgallery.quicknotekit

/**
 * Tri-state value backed by an [Int].
 */
@JvmInline
value class TriStateValues(val value: Int) {

    /**
     * Only 0, 1 and 2 are named; other Int values are not rejected.
     */
    companion object {
        val EMPTY = TriStateValues(0)
        val PARTIAL = TriStateValues(1)
        val FULL = TriStateValues(2)
    }

}
