/*
 * Builds ExoPlayer media sources from a single URL string. The constructor derives a user agent
 * from the context. createMediaSource chooses a DASH, HLS or default factory by the URL's
 * extension and wraps the one result in a ConcatenatingMediaSource. Data comes from a
 * DefaultDataSourceFactory over a DragDataSourceFactory built from headerValue and userAgent,
 * unless setSourceFactory supplies a factory first. Both factories are created on first use and
 * then cached, so setHeaderValue must be called before the first createMediaSource.
 */
package com.huawei.appgallery.videokit.impl.player.exo

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import com.huawei.appgallery.videokit.impl.util.VideoKitUtil
import com.huawei.hmf.services.internal.ApplicationContext
import java.util.Locale

class ExoMediaSourceHelper(context: Context?) {

    companion object {
        private const val DEFAULT_TIMEOUT = 8000
    }
    private var userAgent: String? = null
    private var headerValue: String? = null
    private var sourceFactory: DataSource.Factory? = null
    private var httpFactory: HttpDataSource.Factory? = null

    /**
     * Built once on first access with both timeouts at DEFAULT_TIMEOUT. A header value set after
     * this point never reaches the cached factory.
     */
    private val httpDataSourceFactory: DataSource.Factory
        get() {
            if (httpFactory == null) {
                httpFactory = DragDataSourceFactory(headerValue, userAgent, null, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT, true)
            }
            return httpFactory!!
        }

    // 0: DASH (.mpd), 2: HLS (.m3u8), 4: anything else
    private fun inferContentType(fileName: String?): Int {
        // Locale.US keeps lowercasing independent of the device locale. A null name gives null and
        // falls to 4. For example, "Clip.M3U8" becomes "clip.m3u8" and returns 2. A name
        // containing both extensions counts as HLS, because that check comes first.
        val lowerFileName = fileName?.lowercase(Locale.US)
        return when {
            lowerFileName?.contains(".m3u8") == true -> 2
            lowerFileName?.contains(".mpd") == true -> 0
            else -> 4
        }
    }

    fun createMediaSource(fileName: String?): ConcatenatingMediaSource {
        val mediaSource = ConcatenatingMediaSource()
        val uri = Uri.parse(fileName)
        val type = inferContentType(fileName)
        if (sourceFactory == null) {
            sourceFactory = createDataSourceFactory()
        }
        // Copied to a local because a mutable property can't be smart-cast. The null branch would
        // return a source with no children.
        val dataSourceFactory = sourceFactory ?: return mediaSource
        val source: MediaSource
        source = when (type) {
            0 -> DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            2 -> {
                // The class is looked up by name before HlsMediaSource is touched. If it is not
                // found, the default factory handles the URI instead.
                if (VideoKitUtil.isClassAvailable("com.google.android.exoplayer2.source.hls.HlsMediaSource")) {
                    HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
                } else {
                    DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(uri)
                }
            }
            else -> DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(uri)
        }
        mediaSource.addMediaSource(source)
        return mediaSource
    }

    fun createDataSourceFactory(): DataSource.Factory {
        return DefaultDataSourceFactory(ApplicationContext.getContext(), httpDataSourceFactory)
    }

    /**
     * Replaces the cached factory, and every later createMediaSource call uses it. The HTTP
     * factory is then not built through createMediaSource.
     */
    fun setSourceFactory(factory: DataSource.Factory) {
        this.sourceFactory = factory
    }

    fun setHeaderValue(headerValue: String?) {
        this.headerValue = headerValue
    }

    init {
        val applicationContext = context?.applicationContext
        if (applicationContext != null) {
            // Set only when a context is given. Otherwise it stays null and is passed to the HTTP
            // factory as null. A missing application name falls back to "".
            userAgent = Util.getUserAgent(applicationContext, applicationContext.applicationInfo?.name ?: "")
        }
    }
}
