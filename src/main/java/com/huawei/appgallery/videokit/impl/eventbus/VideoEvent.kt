/*
 * Carries one playback update for the video named by videoKey: a state plus either a position and
 * total duration, or a single int code. Each constructor fills only some fields, so unset fields
 * keep their default 0, and the getters only read.
 */
package com.huawei.appgallery.videokit.impl.eventbus

class VideoEvent {

    private var videoKey: String
    private var state: Int = 0
    private var total: Int = 0
    private var code: Int = 0
    /**
     * Holds the current playback position, not a length. Only the four-int constructor sets it,
     * from mCurPosition, so every other event reports 0 here and in total.
     */
    private var duration: Int = 0


    constructor(videoKey: String, state: Int,
                mCurPosition: Int, mTotalDuration: Int) {
        this.videoKey = videoKey
        this.state = state
        this.total = mTotalDuration
        this.duration = mCurPosition
    }

    constructor(videoKey: String, state: Int, code: Int, errorCode: String, httpResponseCode: Int) {
        this.videoKey = videoKey
        this.state = state
        this.code = code
    }

    constructor(videoKey: String, state: Int, episodeId: Int, httpError: String) {
        this.videoKey = videoKey
        this.state = state
        this.code = episodeId
    }

    constructor(videoKey: String, state: Int, episodeId: Int) {
        this.videoKey = videoKey
        this.state = state
        this.code = episodeId
    }

    /**
     * The third argument is stored in code, as in the other non-position constructors, so total
     * and duration stay 0.
     */
    constructor(videoKey: String, state: Int, len: Int, post: Long) {
        this.videoKey = videoKey
        this.state = state
        this.code = len
    }

    fun getTotal(): Int {
        return total
    }

    fun getState(): Int {
        return state
    }

    fun getCode(): Int {
        return this.code
    }

    fun getVideoKey(): String {
        return videoKey
    }

    fun getDuration(): Int {
        return duration
    }

}
