/*
 * Records bookkeeping for each video in one shared instance, with one map per attribute keyed by
 * video key; null is accepted as a key. Each setter overwrites the earlier value for that key, and
 * getCount is the only shown reader.
 */
package com.huawei.appgallery.videokit.api

class VideoEntireObserver {
    /**
     * These are insertion-ordered maps with no synchronization, so callers use them without any
     * locking.
     */
    private val counts = LinkedHashMap<String?, Int>()
    private val flags = LinkedHashMap<String?, Int>()
    private val states = LinkedHashMap<String?, Int>()
    private val types = LinkedHashMap<String?, Int>()
    private val errorCodes = LinkedHashMap<String?, String>()
    private val timestamps = LinkedHashMap<String?, Long?>()
    private val durations = LinkedHashMap<String?, Long?>()

    companion object {
        val instance: VideoEntireObserver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoEntireObserver()
        }
    }

    fun getCount(videoKey: String?): Int {
        val number = counts[videoKey]
        // A key that was never set reads as 0 rather than null.
        return number ?: 0
    }

    fun setTimestamp(videoKey: String?, timestamp: Long?) {
        timestamps[videoKey] = timestamp
    }

    fun setErrorCode(videoKey: String?, errorCode: String) {
        errorCodes[videoKey] = errorCode
    }

    fun setState(videoKey: String?, state: Int) {
        states[videoKey] = state
    }

    fun setDuration(videoKey: String?, duration: Long?) {
        durations[videoKey] = duration
    }

    fun setCount(videoKey: String?, count: Int) {
        counts[videoKey] = count
    }

    fun setType(videoKey: String?, type: Int) {
        types[videoKey] = type
    }

    fun setFlag(videoKey: String?, flag: Int) {
        flags[videoKey] = flag
    }
}
