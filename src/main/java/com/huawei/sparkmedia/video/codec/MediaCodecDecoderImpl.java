/*
 * Wraps an Android MediaCodec decoder behind the engine's MediaCodecDecoder calls. The caller
 * fills the direct buffer from getInputBuffer, describes it with setFrameInfo, then calls onFrame.
 * onFrame copies those bytes into a codec input buffer, and drainOutput then takes every output
 * buffer that is ready at that moment without waiting. init must succeed first: until then, and
 * after uninit, started is false and onFrame does nothing. The display setters accept their
 * arguments but have no effect.
 */
package com.huawei.sparkmedia.video.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.sparkmedia.video.HmeDefinitions;
import com.huawei.sparkmedia.video.JNIBridge;
import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.MediaCodecDecoder;

import java.nio.ByteBuffer;

/**
 * Synchronous MediaCodec decoder. Each onFrame queues the frame described by setFrameInfo from
 * inputBuffer, then drains the decoded frames: with a SurfaceView they are rendered to its
 * surface, otherwise they are copied into outputBuffer and handed to the engine with
 * provideDecodedYUV.
 */
public class MediaCodecDecoderImpl implements MediaCodecDecoder {
    private static final String TAG = "hme_engine_java[MCD]";

    /**
     * 2,097,152 bytes (2 MiB): the largest compressed frame onFrame accepts; a larger size from
     * setFrameInfo is rejected before the codec is touched.
     */
    private static final int INPUT_BUFFER_SIZE = 1024 * 1024 * 2;

    /**
     * Waits 10,000 microseconds (10 ms) for a free codec input buffer before the frame is dropped.
     */
    private static final long INPUT_TIMEOUT_US = 10000;

    private MediaCodec decoder = null;

    /**
     * Set in init when a surface was configured; decoded frames are then released to that surface
     * instead of being copied.
     */
    private boolean renderToSurface = false;

    /**
     * Guards onFrame; true only between a successful decoder.start() and uninit.
     */
    private boolean started = false;

    private ByteBuffer inputBuffer = null;

    private ByteBuffer outputBuffer = null;

    /**
     * Handle passed back through JNIBridge.provideDecodedYUV; it stays 0 until
     * registerNativeObject is called.
     */
    private long nativeObject = 0;

    /**
     * Length, presentation time and key flag of the frame in inputBuffer; setFrameInfo sets them
     * and the next onFrame uses them.
     */
    private int inputDataLen = 0;

    private long renderTime = 0;

    private int isKeyFrame = 0;

    /**
     * Size and layout reported with each decoded frame; they start as init's size and I420, and
     * follow the codec's output format changes.
     */
    private int outputWidth = 0;

    private int outputHeight = 0;

    private int outputType = HmeDefinitions.videoTypeI420;

    /**
     * Reused by every dequeueOutputBuffer call to hold the offset and size of the current output
     * buffer.
     */
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public MediaCodecDecoderImpl() {
        LogUtils.i(TAG, "new MediaCodec Decoder Impl");
    }

    @Override
    public int init(int codecType, SurfaceView surfaceView, int width, int height, int type) {
        LogUtils.i(TAG, "Enter init. width " + width + "  height " + height + " type " + type);
        // Any codec type other than AVC selects HEVC.
        String mime = codecType == HmeDefinitions.videoCodecTypeAVC
                ? MediaFormat.MIMETYPE_VIDEO_AVC : MediaFormat.MIMETYPE_VIDEO_HEVC;
        try {
            inputBuffer = ByteBuffer.allocateDirect(INPUT_BUFFER_SIZE);
            // I420 needs 1.5 bytes per pixel, so 1280x720 gives 1,382,400 bytes; drainOutput grows
            // the buffer if a decoded frame is larger.
            outputBuffer = ByteBuffer.allocateDirect(width * height * 3 / 2);
            outputWidth = width;
            outputHeight = height;
            // A surface is used only when a view is given and type asks for surface output;
            // otherwise frames come back in ByteBuffers.
            Surface surface = (surfaceView != null && type == HmeDefinitions.decoderOutputSurface)
                    ? surfaceView.getHolder().getSurface() : null;
            renderToSurface = surface != null;
            decoder = MediaCodec.createDecoderByType(mime);
            decoder.configure(MediaFormat.createVideoFormat(mime, width, height), surface, null, 0);
            decoder.start();
            started = true;
            return 0;
        } catch (Exception e) {
            LogUtils.e(TAG, "create decoder exception! " + e.getMessage());
            // Frees whatever was made before the failure, so a failed init leaves the object in
            // the same state as after uninit.
            uninit();
            return -1;
        }
    }

    @Override
    public int setDisplayOrientation(int rotation) {
        return 0;
    }

    @Override
    public int setDisplayMode(int mode) {
        return 0;
    }

    @Override
    public int setDisplayMirror(int type, int value) {
        return 0;
    }

    @Override
    public int setRenderScaleRate(float rate, float midx, float midy) {
        return 0;
    }

    @Override
    public void setFrameInfo(int size, long timestamp, int isKey, int w, int h) {
        inputDataLen = size;
        renderTime = timestamp;
        isKeyFrame = isKey;
    }

    @Override
    public ByteBuffer getInputBuffer() {
        return inputBuffer;
    }

    @Override
    public ByteBuffer getOutputBuffer() {
        return outputBuffer;
    }

    @Override
    public void registerNativeObject(long nativeObject) {
        this.nativeObject = nativeObject;
    }

    /**
     * Returns 0 when the frame is queued (or the decoder isn't started), -1 when it is dropped.
     */
    @Override
    public int onFrame() {
        if (!started) {
            return 0;
        }
        if (inputDataLen <= 0 || inputDataLen > inputBuffer.capacity()) {
            LogUtils.e(TAG, "input error: data length=" + inputDataLen);
            return -1;
        }
        try {
            int index = decoder.dequeueInputBuffer(INPUT_TIMEOUT_US);
            if (index < 0) {
                LogUtils.i(TAG, "no input buffer, frame dropped");
                return -1;
            }
            ByteBuffer codecInput = decoder.getInputBuffer(index);
            // A dequeued input buffer must go back to the codec; queueing it with zero length and
            // no flags returns it without submitting data.
            if (codecInput == null || codecInput.capacity() < inputDataLen) {
                LogUtils.e(TAG, "codec input buffer too small, frame dropped");
                decoder.queueInputBuffer(index, 0, 0, renderTime, 0);
                return -1;
            }
            // Limiting inputBuffer to the frame makes put copy exactly inputDataLen bytes; the
            // clear that follows resets the buffer for the caller's next write.
            inputBuffer.position(0);
            inputBuffer.limit(inputDataLen);
            codecInput.clear();
            codecInput.put(inputBuffer);
            inputBuffer.clear();
            decoder.queueInputBuffer(index, 0, inputDataLen, renderTime,
                    isKeyFrame == 1 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            // Output is drained only after an input is queued, so decoded frames leave the codec
            // only while input keeps arriving.
            drainOutput();
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "decoder is not ready or stopped! " + e.getMessage());
            return -1;
        }
        return 0;
    }

    private void drainOutput() {
        int index;
        // With a timeout of 0 the loop runs until no output is ready, so one onFrame can deliver
        // zero, one or several frames.
        while ((index = decoder.dequeueOutputBuffer(bufferInfo, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = decoder.getOutputFormat();
                outputWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                outputHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                // A colour format other than planar or semi-planar YUV420 maps to unknown; a
                // missing key gives 0, which also maps to unknown.
                outputType = toVideoType(format.containsKey(MediaFormat.KEY_COLOR_FORMAT)
                        ? format.getInteger(MediaFormat.KEY_COLOR_FORMAT) : 0);
                LogUtils.i(TAG, "Decode size changed: " + outputWidth + "x" + outputHeight);
                continue;
            }
            // Other negative codes, such as INFO_OUTPUT_BUFFERS_CHANGED, carry no buffer to
            // release.
            if (index < 0) {
                continue;
            }
            if (renderToSurface) {
                // Passing true renders this buffer to the configured surface.
                decoder.releaseOutputBuffer(index, true);
                continue;
            }
            ByteBuffer decoded = decoder.getOutputBuffer(index);
            if (decoded != null && bufferInfo.size > 0) {
                // Grows to the decoded frame's size; after this, getOutputBuffer returns the new
                // buffer.
                if (outputBuffer.capacity() < bufferInfo.size) {
                    outputBuffer = ByteBuffer.allocateDirect(bufferInfo.size);
                }
                // Restricting the codec buffer to its valid region makes put copy bufferInfo.size
                // bytes; rewind then lets the engine read from position 0.
                decoded.position(bufferInfo.offset);
                decoded.limit(bufferInfo.offset + bufferInfo.size);
                outputBuffer.clear();
                outputBuffer.put(decoded);
                outputBuffer.rewind();
                JNIBridge.provideDecodedYUV(nativeObject, outputWidth, outputHeight, bufferInfo.size, 0, outputType);
            }
            // Every dequeued buffer is released, empty ones included; otherwise the codec would
            // run out of output buffers.
            decoder.releaseOutputBuffer(index, false);
        }
    }

    private static int toVideoType(int colorFormat) {
        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
            return HmeDefinitions.videoTypeI420;
        }
        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            return HmeDefinitions.videoTypeNV12;
        }
        return HmeDefinitions.videoTypeUnknown;
    }

    @Override
    public void uninit() {
        LogUtils.i(TAG, "Decoder uninit");
        // Cleared first so that onFrame stops using the decoder before it is released.
        started = false;
        if (decoder != null) {
            // A failed stop is only logged, so release still runs.
            try {
                decoder.stop();
            } catch (IllegalStateException e) {
                LogUtils.e(TAG, "decoder stop failed " + e.getMessage());
            }
            decoder.release();
            decoder = null;
        }
        inputBuffer = null;
        outputBuffer = null;
        nativeObject = 0;
    }
}
