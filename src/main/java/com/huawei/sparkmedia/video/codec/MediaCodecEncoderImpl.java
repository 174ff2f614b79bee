/*
 * Drives an Android MediaCodec video encoder for H.264 or H.265 and hands each encoded frame to
 * JNIBridge.provideEncodedStream. init and reinit run the same sequence: record parameters
 * (setParams), pick a vendor flag and color format, build the MediaFormat and encoder
 * (encoderCreateVideoFormat), register async callbacks on a private HandlerThread, configure, then
 * start. Input comes one of two ways. In stream mode, onFrame copies a frame from yuvBuffer into a
 * codec input buffer whose index the input callback saved in indexList. In texture mode,
 * onTextureMsg posts the texture to a DrawThread that renders it onto the codec's input Surface.
 * encoderLock, listLock and textureLock guard the encoder, indexList and mDrawerThread against
 * destroyResource tearing them down mid-use.
 */
package com.huawei.sparkmedia.video.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES30;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.huawei.sparkmedia.video.JNIBridge;
import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.MediaCodecEncoder;
import com.huawei.sparkmedia.video.gip.GLUtils;
import com.huawei.sparkmedia.video.gles.EglCore;
import com.huawei.sparkmedia.video.gles.GLDrawerImpl;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class MediaCodecEncoderImpl implements MediaCodecEncoder {

    /**
     * Used only when mIsQComCodec is set, to build timestamps in onFrame as TIMESTAMP_CREATE_INIT
     * + n * TIMESTAMP_CREATE_BASE / fps. For fps 30 and n = 2, that is 132 + 2000000 / 30 = 132 +
     * 66666 = 66798.
     */
    private static final int TIMESTAMP_CREATE_INIT = 132;
    private static final int TIMESTAMP_CREATE_BASE = 1000000;

    /**
     * Created in encoderCreateVideoFormat and set to null by destroyResource under encoderLock.
     * The output callback checks it for null, so a late callback after teardown does nothing.
     */
    private MediaCodec encoder = null;
    private MediaFormat mediaFormat = null;
    /**
     * Direct buffer of 1920 * 1080 * 2 = 4,147,200 bytes, whatever the configured size. It is
     * exposed through getInputBuffer, and onFrame reads dataLength bytes from its start.
     */
    private ByteBuffer yuvBuffer = null;
    /**
     * Direct 2 MiB buffer exposed through getOutputBuffer. It collects any codec-config bytes
     * followed by one encoded frame; its position is the length reported to JNIBridge, and it is
     * rewound after each report.
     */
    private ByteBuffer streamBuffer = null;
    private Surface mInputSurface = null;
    private boolean started = false;
    /**
     * Handle stored by init and passed back with every encoded frame; reinit keeps the value from
     * init.
     */
    private long lnativeObject = 0;
    /**
     * Heap copy of the frame, the same size as yuvBuffer, filled before listLock is taken.
     */
    private byte[] tempBufPlay = null;
    /**
     * Codec input-buffer indices reported free but not yet filled, oldest first. Created once in
     * init in both modes, and cleared when the codec is rebuilt.
     */
    private LinkedList<Integer> indexList = null;
    private ReentrantLock listLock = new ReentrantLock();
    private ReentrantLock encoderLock = new ReentrantLock();

    /**
     * dataLength, timeStampForDelayCount and encKeyFrame are set by setFrameInfo and read by the
     * next onFrame or onTextureMsg call.
     */
    private int dataLength;

    private long timeStampForDelayCount;
    private int encKeyFrame;

    /**
     * Taken from the per-buffer output format at each key frame and reported with every frame
     * after it; 0 until the first key frame.
     */
    private int encodeWidth = 0;
    private int encodeHeight = 0;

    private EncType mType = EncType.TYPE_H265;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mBitRate = 0;
    private int mFPS = 0;
    private int mProfile = 0;
    private int mCodePNum = 0;
    private DataType mDataType = DataType.DATA_STREAM;
    /**
     * Result of getSupportColorFormat, or -1 when no accepted layout was found; looked up only for
     * stream input.
     */
    private int mSupportColorFormat = -1;

    /**
     * Texture ids for the Y, U and V planes. Each id returned by GLUtils.loadTexture is fed back
     * on the next call; -1 is the value before the first upload.
     */
    private int[] inputTex = {-1,-1,-1};
    private ByteBuffer uBuffer = null;
    private ByteBuffer vBuffer = null;
    private EglCore eglCore = null;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private GLDrawerImpl mDrawer = null;

    /**
     * Lets processNV21 make eglCore current only on its first call with a non-null eglCore.
     */
    private boolean isMakeCurrent = false;

    /**
     * Looper thread that receives all MediaCodec callbacks. It is created by startEncodeThread and
     * must exist before addAsyncCallback passes mEncodeHandler to setCallback.
     */
    private Handler mEncodeHandler;
    private HandlerThread mEncodeThread;

    private DrawThread mDrawerThread = null;
    private ReentrantLock textureLock = new ReentrantLock();

    /**
     * Codec-name prefixes compared by vendorCodecCheck.
     */
    private static final String PREFIX_HISI = "OMX.hisi.video";
    private static final String PREFIX_QCOM = "OMX.qcom.video";
    private static final String TAG = "hme_engine_java" + "[MCE]";

    /**
     * Set only by getVendorCodec. When true it forces the baseline profile and flexible YUV input,
     * caches config bytes in mSpsBuffer, and makes onFrame build its own timestamps.
     */
    private boolean mIsQComCodec = false;
    /**
     * Frame counter for the synthetic timestamps; only ever incremented.
     */
    private long generateIndex = 0;
    /**
     * 300-byte copy of the last codec-config output, prepended to key frames that arrive with
     * nothing queued ahead of them in streamBuffer.
     */
    private ByteBuffer mSpsBuffer = null; /* for static stream */
    private VENDOR mCodecVendor = VENDOR.VENDOR_NONE;

    public MediaCodecEncoderImpl() {
        LogUtils.i(TAG, "construct MediaCodec Encoder.");
    }

    /**
     * Maps type 0 to AVC and type 1 to HEVC; any other value returns -1. The result comes from the
     * first encoder in MediaCodecList that lists that MIME type: the first of its colorFormats
     * that is in the accepted set. It returns -1 when no encoder lists the type or none of its
     * formats is accepted.
     */
    private int getSupportColorFormat(int type) {

        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo codecInfo = null;
        String targetMime;
        if (type == 0) {
            targetMime = MediaFormat.MIMETYPE_VIDEO_AVC;
        } else if (1 == type) {
            targetMime = MediaFormat.MIMETYPE_VIDEO_HEVC;
        } else {
            return -1;
        }

        // The loop condition stops as soon as codecInfo is set, so the first matching encoder
        // wins. If entries 3 and 5 both encode HEVC, only entry 3's capabilities are read.
        for (int i = 0; i < numCodecs && codecInfo == null; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            boolean isFound = false;
            for (int j = 0; j < info.getSupportedTypes().length && !isFound; j++) {
                if (info.getSupportedTypes()[j].equals(targetMime)) {
                    isFound = true;
                }
            }
            if (!isFound) {
                continue;
            }
            codecInfo = info;
        }

        if (codecInfo == null) {
            LogUtils.e(TAG, "[ERR] codecInfo is null");
            return -1;
        }

        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(targetMime);

        /* take the first YUV 420 layout the encoder accepts */
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            switch (capabilities.colorFormats[i]) {
                case 39:
                case 19:
                case 20:
                case 21:
                case 2130706688:
                case 2141391872:
                    return capabilities.colorFormats[i];
                default:
                    break;
            }
        }

        return -1;
    }

    /**
     * Only a VENDOR_QC result changes behaviour, through mIsQComCodec; the other results are just
     * stored in mCodecVendor.
     */
    private void getVendorCodec() {
        mCodecVendor = vendorCodecCheck();
        if (mCodecVendor == VENDOR.VENDOR_QC) {
            mIsQComCodec = true;
            LogUtils.i(TAG, "it is Qcom codec.");
        }
    }

    /**
     * Restarts a reconfigured codec for stream input. Indices saved from the released codec are
     * dropped, streamBuffer is rewound, callbacks are re-registered on the new encoder, and the
     * codec is started. yuvBuffer is allocated here when init ran in texture mode, because
     * encoderAllocateBuffer skipped it then.
     */
    private void reinit_stream() {

        // The format has already been applied by configure in reinit; the next reinit builds a new
        // one.
        mediaFormat = null;

        listLock.lock();
        try {
            indexList.clear();
        } finally {
            listLock.unlock();
        }

        streamBuffer.rewind();

        addAsyncCallback();

        encoder.start();

        if (yuvBuffer == null) {
            yuvBuffer = ByteBuffer.allocateDirect(1920 * 1080 * 2);
            tempBufPlay = new byte[1920 * 1080 * 2];
        }
        yuvBuffer.rewind();
    }

    /**
     * Restarts a reconfigured codec for texture input. The input Surface is created between
     * configure (done in reinit) and start, as MediaCodec requires. A new DrawThread is bound to
     * that Surface.
     */
    private void reinit_texture() {

        streamBuffer.rewind();
        mInputSurface = encoder.createInputSurface();

        addAsyncCallback();

        encoder.start();

        LogUtils.e(TAG, "reinit DrawThread start");

        // Holding textureLock while the thread starts keeps onTextureMsg from sending to a thread
        // whose handler does not exist yet. waitUntilReady returns only once that handler is
        // created.
        textureLock.lock();
        try {
            mDrawerThread = new DrawThread(mInputSurface);
            mDrawerThread.start();
            mDrawerThread.waitUntilReady();
        } finally {
            textureLock.unlock();
        }

        LogUtils.i(TAG, "reinit DrawThread start success");

    }


    /**
     * Returns 0 on success or -1. getLooper blocks until the new thread has prepared its looper
     * and returns null only if the thread is not alive.
     */
    private int startEncodeThread() {
        LogUtils.i(TAG, "start encDataCallbackProcThread");
        mEncodeThread = new HandlerThread("encDataCallbackProcThread");
        mEncodeThread.start();
        Looper looper = mEncodeThread.getLooper();
        /* can't create thread, send a error code */
        if (looper == null) {
            stopEncodeThread();
            LogUtils.e(TAG, "encDataCallbackProcThread getLooper err!");
            return -1;
        }
        mEncodeHandler = new Handler(looper);
        return 0;
    }


    /**
     * quitSafely lets messages already due, such as pending codec callbacks, run before the looper
     * stops, and join waits for that. If join is interrupted, both fields keep their old values.
     */
    private void stopEncodeThread() {
        LogUtils.i(TAG, "stop encDataCallbackProcThread");
        if (mEncodeThread == null) {
            return;
        }
        mEncodeThread.quitSafely();
        try {
            mEncodeThread.join();
            mEncodeThread = null;
            mEncodeHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every codec in list order, encoders and decoders alike. The first name that starts
     * with either prefix decides the result, so any later match is ignored.
     */
    private VENDOR vendorCodecCheck() {
        VENDOR find = VENDOR.VENDOR_NONE;
        String name;
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            name = MediaCodecList.getCodecInfoAt(i).getName();
            if (name.startsWith(PREFIX_HISI)) {
                find = VENDOR.VENDOR_HISI;
                break;
            } else if (name.startsWith(PREFIX_QCOM)) {
                find = VENDOR.VENDOR_QC;
                break;
            }
        }

        if (find == VENDOR.VENDOR_NONE) {
            LogUtils.i(TAG, "can not match vendor.");
        }

        return find;
    }

    /**
     * Callbacks are delivered on mEncodeHandler's thread, so output handling never runs on the
     * caller's thread. Each new encoder instance needs this call again, which is why reinit_stream
     * and reinit_texture repeat it.
     */
    public void addAsyncCallback() {
        LogUtils.i(TAG, "Enter addAsyncCallback.");
        encoder.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
                if (mDataType == DataType.DATA_STREAM) {
                    listLock.lock();
                    try {
                        /* hold index to next onFrame call queueinputbuffer to encoder */
                        if (encoder != null) {
                            indexList.add(index);
                        }
                    } finally {
                        listLock.unlock();
                    }
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                ByteBuffer outputBuffer;
                boolean isKeyFrame = false;
                long ts = 0;

                encoderLock.lock();

                try {
                    if (encoder == null) {
                        return;
                    }

                    outputBuffer = encoder.getOutputBuffer(index);

                    // Config output is appended to streamBuffer but not reported; it goes out
                    // ahead of the next frame. With 30 config bytes and a 5000-byte key frame, the
                    // reported length is 5030.
                    if (info.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        LogUtils.d(TAG, "outputBuffer is BUFFER_FLAG_CODEC_CONFIG...");

                        streamBuffer.put(outputBuffer);

                        if (mIsQComCodec) {
                            mSpsBuffer.rewind();
                            // The put above moved outputBuffer's position to its limit. flip
                            // resets the position to 0 and sets the limit to that end, so the same
                            // bytes are read again into mSpsBuffer.
                            outputBuffer.flip();
                            mSpsBuffer.put(outputBuffer);
                        }

                        encoder.releaseOutputBuffer(index, false);
                        return;
                    } else if (info.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                        LogUtils.d(TAG, "outputBuffer isKeyFrame...");
                        isKeyFrame = true;

                        // Reads the format attached to this output buffer, so width and height
                        // follow the stream actually produced.
                        MediaFormat mediaFormat = encoder.getOutputFormat(index);
                        encodeWidth = mediaFormat.getInteger("width");
                        encodeHeight = mediaFormat.getInteger("height");

                        if (mIsQComCodec) {
                            // A zero position means no config bytes were queued ahead of this key
                            // frame, so the cached copy is prepended. flip then works on every
                            // later key frame too: after a 40-byte copy the position is 40, and
                            // each flip sets limit 40 and position 0.
                            if (streamBuffer.position() == 0) {
                                mSpsBuffer.flip();
                                streamBuffer.put(mSpsBuffer);
                            }
                        }
                    }

                    ts = info.presentationTimeUs;

                    streamBuffer.put(outputBuffer);


                    // The frame bytes are already in streamBuffer, so the codec buffer can go back
                    // before the JNIBridge call.
                    encoder.releaseOutputBuffer(index, false);

                    JNIBridge.provideEncodedStream(lnativeObject,
                            encodeWidth,
                            encodeHeight,
                            streamBuffer.position(),
                            ts,
                            isKeyFrame);

                    // Resets the position so the next config or frame bytes start at offset 0.
                    streamBuffer.rewind();
                } catch (Exception e) {
                    LogUtils.e(TAG, "configure or start failed");
                    e.printStackTrace();
                } finally {
                    encoderLock.unlock();
                }


            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                e.printStackTrace();
            }

            @Override
            public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {

            }
        }, mEncodeHandler);
    }

    /**
     * Teardown runs in order. First, under encoderLock, started is cleared so onFrame and
     * onTextureMsg return early, and the codec and its Surface are released. Next the callback
     * thread is stopped. Last, any DrawThread is told to shut down and is joined. Buffers are kept
     * for a later reinit.
     */
    public void destroyResource() {
        encoderLock.lock();
        try {
            started = false;
            if (encoder != null) {
                encoder.stop();
                encoder.release();
                encoder = null;
            }
            if (mInputSurface != null) {
                mInputSurface.release();
                mInputSurface = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "mediacodec resource be destroyed illegally!");
        }finally {
            encoderLock.unlock();
        }

        stopEncodeThread();

        // In stream mode, or after an earlier teardown, there is no draw thread to stop.
        if (mDrawerThread == null) {
            return;
        }

        LogUtils.e(TAG, " destroyThread start");

        textureLock.lock();

        try {

            // The handler is null if run never got that far. In that case nothing is joined, but
            // mDrawerThread is still cleared below.
            TextureToSurfaceHandler handler = mDrawerThread.getHandler();
            if (handler != null) {
                handler.sendShutdown();
                try {
                    mDrawerThread.join();
                } catch (InterruptedException ie) {
                    throw new RuntimeException("join was interrupted", ie);
                }
                finally {
                    LogUtils.e(TAG, " destroyThread end");
                }
            }
        }
        finally {
            textureLock.unlock();
        }

        mDrawerThread = null;
    }

    /**
     * Allocates fixed sizes: yuvBuffer and tempBufPlay at 4,147,200 bytes (stream mode only),
     * streamBuffer at 2,097,152 bytes, and mSpsBuffer at 300 bytes. Returns 0, or -1 after a
     * caught Exception.
     */
    public int encoderAllocateBuffer() {
        try {
            if (mDataType == DataType.DATA_STREAM) {
                yuvBuffer = ByteBuffer.allocateDirect(1920 * 1080 * 2);
                tempBufPlay = new byte[1920 * 1080 * 2];
                yuvBuffer.rewind();
            }
            streamBuffer = ByteBuffer.allocateDirect(2 * 1024 * 1024);

            /* for static stream */
            mSpsBuffer = ByteBuffer.allocateDirect(300);
            mSpsBuffer.rewind();
        } catch (Exception e) {
            LogUtils.e(TAG, "Allocate buffer failed");
            yuvBuffer = null;
            tempBufPlay = null;
            mSpsBuffer = null;
            return -1;
        }

        return 0;
    }

    /**
     * Builds mediaFormat and creates the encoder for the MIME type of mType. The format is only
     * applied later, when the caller runs configure. Returns -1 for stream input with no usable
     * color format, or when the encoder cannot be created.
     */
    public int encoderCreateVideoFormat(int pNum, int rcType, int dataChannel) {

        /* if support colorformat is invalid, we do not do any thing */
        if ((mDataType == DataType.DATA_STREAM) && (mSupportColorFormat < 0)) {
            return -1;
        }

        if (mType == EncType.TYPE_H264) {

            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);

            /* profile ids 66/77/100 map to baseline/main/high; Qcom always uses baseline */
            if (!mIsQComCodec) {
                // A profile id other than 66, 77 or 100 leaves KEY_PROFILE unset.
                if (mProfile == 66) {
                    mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
                } else if (mProfile == 77) {
                    mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileMain);
                } else if (mProfile == 100) {
                    mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
                }
            } else {
                mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
            }

            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel4);

            try {
                encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            } catch (IOException e) {
                LogUtils.e(TAG, "reinit. createEncoderByType failed");
                e.printStackTrace();
                return -1;
            }

            // mBitRate is in kbit/s; 2000 becomes 2,000,000 bit/s.
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate * 1000);

            // rcType 1 selects VBR; any other value gives CBR. The H.265 branch always uses CBR.
            if (rcType == 1) {
                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
                LogUtils.i(TAG, "encoder VBR");
            } else {
                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            }

        } else if (mType == EncType.TYPE_H265) {
            LogUtils.i(TAG, "encoder is hevc");
            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, mWidth, mHeight);

            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain);
            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel4);

            try {
                encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            } catch (IOException e) {
                LogUtils.e(TAG, "reinit. createEncoderByType failed. err " + e);
                e.printStackTrace();
                return -1;
            }

            mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate * 1000);


        }

        /* use scene mode to process hisi codec */
        if (Build.VERSION.SDK_INT < 28) {
            mediaFormat.setInteger("HISIExt-enc-vtMode", 1);
            mediaFormat.setInteger("HISIExt-IpPmode", pNum);
        } else {
            // Vendor-specific keys: dataChannel 1 picks scene mode 7, anything else picks 1, and
            // pNum is passed under both API levels.
            if (dataChannel == 1) {
                mediaFormat.setInteger("vendor.hisi.SceneMode", 7);
                LogUtils.i(TAG, "encoder SceneMode 7");
            } else {
                mediaFormat.setInteger("vendor.hisi.SceneMode", 1);
            }
            mediaFormat.setInteger("vendor.hisi.NoneRefFrameNum", pNum);
            LogUtils.i(TAG, "vendor.hisi.NoneRefFrameN codecPNum " + pNum);
        }

        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFPS);
        // Texture input needs the Surface color format. Stream input uses the flexible YUV format
        // when mIsQComCodec is set, and otherwise the layout found by getSupportColorFormat.
        if (mDataType == DataType.DATA_TEXTURE) {
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        } else {
            if (mIsQComCodec) {
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            } else {
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mSupportColorFormat);
            }
        }
        // The interval is in seconds, so at 30 fps periodic key frames are 54,000 frames apart.
        // Other key frames come from the sync-frame requests in onFrame and onTextureMsg.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1800);

        return 0;
    }

    @Override
    public ByteBuffer getInputBuffer() {
        return yuvBuffer;
    }

    @Override
    public ByteBuffer getOutputBuffer() {
        return streamBuffer;
    }

    @Override
    public int init(long lnativeObject, int codec, int width, int height, int bitrate, int fps, int profileId, int pNum, int dataFlag, int rcType, int dataChannel) {

        LogUtils.i(TAG, "Enter init. width " + width + "  height " + height + " bitrate " + bitrate + " fps " + fps + " profile " + profileId + " pNum " + pNum + " type " + codec
                + " dataType " + dataFlag + " rcType " + rcType + " dataChannel " + dataChannel
        );

        if (started) {
            return 0;
        }

        int result = startEncodeThread();
        if (result != 0) {
            LogUtils.e(TAG, "start thread failed");
            return -1;
        }

        /* check codec Vendor  */
        getVendorCodec();

        this.lnativeObject = lnativeObject;

        result = setParams(codec, width, height, bitrate, fps, profileId, pNum, dataFlag);
        if (result < 0) {
            destroyResource();
            return result;
        }


        result = encoderAllocateBuffer();
        if (result < 0) {
            destroyResource();
            return result;
        }
        // Created in both modes, so reinit_stream can always clear it.
        indexList = new LinkedList<>();

        // Any leftover position would be counted into the first reported frame length.
        streamBuffer.rewind();

		/* MediaCodec Formate set, config*/
        result = encoderCreateVideoFormat(pNum, rcType, dataChannel);
        if (result < 0) {
            destroyResource();
            return result;
        }
        LogUtils.i(TAG, "encoderCreateVideoFormat success...");

		/* Callback Add */
        addAsyncCallback();
        LogUtils.i(TAG, "addAsyncCallback success...");

        encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        LogUtils.i(TAG, "configure flag encode success");

        /*	work for texture wo need config before encoder.start  */
        if (mDataType == DataType.DATA_TEXTURE) {

            // The Surface must be created after configure and before start. The draw thread must
            // be ready before start so that the first onTextureMsg finds a handler.
            mInputSurface = encoder.createInputSurface();

            mDrawerThread = new DrawThread(mInputSurface);
            mDrawerThread.start();
            mDrawerThread.waitUntilReady();

            LogUtils.i(TAG, "DrawThread start success");
        }

        encoder.start();

        LogUtils.i(TAG, "encoder start success");

        started = true;
        return 0;
    }


    @Override
    public int onFrame() {
        if (!started) {
            LogUtils.d(TAG, "onFrame not start yet");
            return 0;
        }

        if (encKeyFrame != 0) {
            LogUtils.d(TAG, "onFrame enc key frame");
            Bundle param = new Bundle();
            param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            encoder.setParameters(param);
        }

        // The copy happens before listLock is taken. The rewind leaves yuvBuffer at position 0,
        // ready for the next frame.
        yuvBuffer.get(tempBufPlay, 0, dataLength);
        yuvBuffer.rewind();

        listLock.lock();
        try {

            if (indexList.size() == 0) {
                LogUtils.e("MediaCodecEncoderImpl", "onFrame indexList size = 0");
                return -1;
            }

            while (indexList.size() > 0) {
                // Takes the oldest free index. If filling it throws IllegalStateException, the
                // loop tries the next index and gives up with -1 once the list is empty.
                int index = indexList.remove();
                ByteBuffer inputBuffer = null;
                try {
                    inputBuffer = encoder.getInputBuffer(index);
                    // clear resets position and limit so the frame is written from offset 0.
                    inputBuffer.clear();
                    inputBuffer.put(tempBufPlay, 0, dataLength);

                    long ts = timeStampForDelayCount;
                    if (mIsQComCodec) {
                        ts = TIMESTAMP_CREATE_INIT + generateIndex * TIMESTAMP_CREATE_BASE / mFPS;
                        generateIndex++;
                    }

                    encoder.queueInputBuffer(index, 0, dataLength, ts, 0);
                    return 0;

                } catch (IllegalStateException e) {
                    LogUtils.e("MediaCodecEncoderImpl", "onFrame catch exception");
                    if (indexList.size() <= 0) {
                        LogUtils.e("MediaCodecEncoderImpl", "onFrame indexList is empty");
                        return -1;
                    }
                }
            }

            return 0;
        } finally {
            listLock.unlock();
        }
    }

    @Override
    public int onTextureMsg(EGLContext sharedContext, int textureId, boolean flag, final int angle) {

        if (!started) {
            LogUtils.i(TAG, "onTextureMsg not start yet");
            return 0;
        }

        if (encKeyFrame != 0) {
            LogUtils.i(TAG, "onFrame enc key frame");
            Bundle param = new Bundle();
            param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            encoder.setParameters(param);
        }

        // Holding textureLock stops destroyResource from shutting down and clearing mDrawerThread
        // between the check and the send.
        textureLock.lock();
        try {
            if (mDrawerThread != null) {

                TextureToSurfaceHandler handler = mDrawerThread.getHandler();
                if (handler != null)
                    handler.sendDoFrame(sharedContext, textureId, flag, mWidth, mHeight, angle, timeStampForDelayCount);

            } else {
                LogUtils.e(TAG, "onTextureMsg mDrawerThread is null...");
                return -1;
            }
        } finally {
            textureLock.unlock();
        }

        return 0;
    }

    private enum VENDOR {
        VENDOR_NONE, VENDOR_HISI, VENDOR_QC
    }

    private enum EncType {
        TYPE_H264, TYPE_H265
    }

    private enum DataType {
        DATA_STREAM, /**< YUV frames copied into the input buffer */
        DATA_TEXTURE /**< Texture data */
    }

    /**
     * Creates a new EglCore that shares sharedContext and a window surface on mInputSurface, then
     * draws the texture. The viewport is mWidth / 4 by mHeight * 3 / 2, so 1280x720 gives
     * 320x1080. It also sets eglCore, mEGLSurface and mDrawer, which processNV21 relies on.
     */
    public void process(EGLContext sharedContext, int textureId) {
        eglCore = new EglCore(sharedContext, 0);
        mEGLSurface = eglCore.createWindowSurface(mInputSurface);
        eglCore.makeCurrent(mEGLSurface);
        mDrawer = new GLDrawerImpl("precision mediump float;\nuniform sampler2D tex;\nvarying vec2 tc;\nvoid main() {\n    gl_FragColor = texture2D(tex, tc); \n}\n");
        mDrawer.draw(textureId, GLDrawerImpl.DEFAULT_VERTEX_MATRIX, mWidth / 4, mHeight * 3 / 2, 0, 0, mWidth / 4, mHeight * 3 / 2);
    }

    /**
     * Reads three planes at planar offsets: Y at 0 (w*h bytes), then U at w*h and V at w*h*5/4,
     * each w*h/4 bytes. For 640x480 that is Y 307,200 bytes, U from 307,200 and V from 384,000,
     * each 76,800 bytes, for 460,800 in all. Needs mDrawer from process.
     */
    public void processNV21(byte[] data, int angle) {
        if (!isMakeCurrent) {
            if (eglCore != null) {
                eglCore.makeCurrent(mEGLSurface);
                isMakeCurrent = true;
            }
        }


        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(0);
        inputTex[0] = GLUtils.loadTexture(buffer, mWidth, mHeight, GLES30.GL_LUMINANCE, inputTex[0]);

        // Plane buffers are reallocated only when the frame size changes.
        if (uBuffer != null && uBuffer.capacity() != (mWidth * mHeight / 4))
            uBuffer = null;
        if (uBuffer == null)
            uBuffer = ByteBuffer.allocateDirect(mWidth * mHeight / 4);
        uBuffer.put(data, mWidth * mHeight, mWidth * mHeight / 4);
        // put advanced the position; it is reset so the upload, and the next put, start at offset
        // 0.
        uBuffer.position(0);
        inputTex[1] = GLUtils.loadTexture(uBuffer, mWidth / 2, mHeight / 2, GLES30.GL_LUMINANCE, inputTex[1]);

        if (vBuffer != null && vBuffer.capacity() != (mWidth * mHeight / 4))
            vBuffer = null;
        if (vBuffer == null)
            vBuffer = ByteBuffer.allocateDirect(mWidth * mHeight / 4);
        vBuffer.put(data, mWidth * mHeight * 5 / 4, mWidth * mHeight / 4);
        vBuffer.position(0);
        inputTex[2] = GLUtils.loadTexture(vBuffer, mWidth / 2, mHeight / 2, GLES30.GL_LUMINANCE, inputTex[2]);


        mDrawer.drawI420(new int[]{inputTex[0], inputTex[1], inputTex[2]}, GLDrawerImpl.DEFAULT_VERTEX_MATRIX, mWidth, mHeight, 0, 0, mWidth, mHeight);

        if (eglCore == null) {
            LogUtils.e(TAG, "[ERR] eglCore is null");
            return;
        }

        eglCore.swapBuffers(mEGLSurface);
    }

    @Override
    public int reinit(int codec, int width, int height, int bitrate, int fps, int profileId, int pNum, int dataFlag, int rcType, int dataChannel) {

        LogUtils.i(TAG, "Enter reinit. width " + width + "  height " + height + " bitrate " + bitrate + " fps " + fps + " profile " + profileId + " pNum " + pNum
                + " dataType " + dataFlag + " rcType " + rcType + " dataChannel " + dataChannel
        );

        int result = setParams(codec, width, height, bitrate, fps, profileId, pNum, dataFlag);
        if (result < 0) {
            return result;
        }

        // Tears down the old codec, callback thread and draw thread, and clears started. Every
        // later failure therefore leaves the encoder stopped.
        destroyResource();

        if (startEncodeThread() != 0) {
            LogUtils.e(TAG, "start thread failed");
            return -1;
        }

        // The buffers allocated in init are reused here. Only stream input after a texture init
        // allocates its input buffers, in reinit_stream.
        result = encoderCreateVideoFormat(pNum, rcType, dataChannel);
        if (result < 0) {
            return result;
        }

        try {
            encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            if (mDataType == DataType.DATA_TEXTURE) {
                reinit_texture();
            } else {
                reinit_stream();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "configure or start failed");
            started = false;
            e.printStackTrace();
            return -1;
        }

        started = true;
        return 0;
    }

    @Override
    public void setFrameInfo(int dataLength, long timeStampForDelayCount, int encKeyFrame) {
        this.dataLength = dataLength;
        this.timeStampForDelayCount = timeStampForDelayCount;
        this.encKeyFrame = encKeyFrame;
    }

    /**
     * Returns -1 for a codec other than 0 or 1, or a dataFlag other than 0 or 1. When dataFlag is
     * invalid, mType has already been updated, but the size, rate and profile fields keep their
     * old values.
     */
    public int setParams(int codec, int width, int height, int bitrate, int fps, int profileId, int pNum, int dataFlag) {
        if (codec == 0) {
            mType = EncType.TYPE_H264;
        } else if (codec == 1) {
            mType = EncType.TYPE_H265;
        } else {
            LogUtils.e(TAG, "EncType error !");
            return -1;
        }

        if (dataFlag == 0) {
            mDataType = DataType.DATA_STREAM;
            mSupportColorFormat = getSupportColorFormat(codec);
        } else if (dataFlag == 1) {
            mDataType = DataType.DATA_TEXTURE;
        } else {
            Log.e(TAG, "DataType error !");
            return -1;
        }

        mWidth = width;
        mHeight = height;
        mBitRate = bitrate;
        mFPS = fps;
        mProfile = profileId;
        mCodePNum = pNum;
        LogUtils.i(TAG, "mCodePNum :" + mCodePNum);
        return 0;
    }

    @Override
    public void setRate(int bitrate, int fps) {
        Bundle param = new Bundle();
        param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate * 1000);
        encoder.setParameters(param);
    }

    @Override
    public void uninit() {
        LogUtils.i(TAG, "Enter uninit");
        destroyResource();
    }

    /**
     * Runs on the DrawThread's looper, because the thread creates it after Looper.prepare.
     * Messages are handled in send order, and the thread is held by weak reference; once it is
     * collected, messages are ignored.
     */
    private class TextureToSurfaceHandler extends android.os.Handler {
        private static final int MSG_DO_FRAME = 1;
        private static final int MSG_SHUTDOWN = 2;
        private static final int MSG_SET_PARAMS = 0;

        private WeakReference<DrawThread> mWeakDrawThread;

        public TextureToSurfaceHandler(DrawThread drawThread) {
            mWeakDrawThread = new WeakReference<>(drawThread);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
            DrawThread drawThread;

            drawThread = mWeakDrawThread.get();
            if (drawThread == null) {
                LogUtils.e(TAG, "TextureToSurfaceHandler.handleMessage: weak ref is null");
                return;
            }

            switch (what) {
                case MSG_DO_FRAME:
                    // The array indices must match the order sendDoFrame fills them in.
                    Object[] paras = (Object[]) msg.obj;
                    EGLContext sharedContext = (EGLContext) paras[0];
                    int textureId = (int) paras[1];
                    boolean isOes = (boolean) paras[2];
                    int width = (int) paras[3];
                    int height = (int) paras[4];
                    int rotation = (int) paras[5];
                    long timeForDelayCalc = (long) paras[6];
                    drawThread.processTexture(sharedContext, textureId, isOes, width, height, rotation,timeForDelayCalc);
                    break;
                case MSG_SHUTDOWN:
                    drawThread.shutdown();
                    break;
                default:
                    throw new RuntimeException("unknown message " + what);
            }
        }

        /**
         * Boxes the seven arguments into one array so a single message carries a whole frame
         * request.
         */
        public void sendDoFrame(EGLContext sharedContext, int textureId, boolean isOes, int width, int height, int rotation, long timeForDelayCalc) {

            Message msg = obtainMessage();
            msg.what = MSG_DO_FRAME;

            Object[] paras = new Object[7];
            paras[0] = sharedContext;
            paras[1] = textureId;
            paras[2] = isOes;
            paras[3] = width;
            paras[4] = height;
            paras[5] = rotation;
            paras[6] = timeForDelayCalc;
            msg.obj = paras;

            sendMessage(msg);
        }

        public void sendSetParams(long encObj, int paramId) {
            Message msg = obtainMessage();
            msg.what = MSG_SET_PARAMS;

            Object[] paras = new Object[2];
            paras[0] = encObj;
            paras[1] = paramId;

            msg.obj = paras;
            sendMessage(msg);
        }

        /**
         * Queued behind any frames already sent, so those are drawn before the looper quits;
         * Looper.quit drops whatever is queued after this message.
         */
        public void sendShutdown() {

            Message msg = obtainMessage(MSG_SHUTDOWN);
            sendMessage(msg);
        }
    }

    /**
     * Owns the EGL context and window surface for the codec's input Surface. All GL work runs on
     * this thread. run prepares a looper, publishes its handler and signals waitUntilReady,
     * processes messages until shutdown, then frees its GL objects.
     */
    private class DrawThread extends Thread {
        private Object mStartLock = new Object();
        private Surface mSurface;
        private TextureToSurfaceHandler mHandler;
        private boolean mReady = false;

        private int mTextureId;
        private EglCore mEglCore = null;
        private EGLSurface mEGLSurface;
        private GLDrawerImpl mDrawer = null;
        private EGLContext mSharedEGLContext = null;

        private boolean isEGLCreated = false;

        /**
         * Frames swapped since EGL was created; it drives the presentation time given to
         * swapBuffers.
         */
        private long index = 0;

        public DrawThread(Surface inputSurface) {
            mSurface = inputSurface;
        }

        /**
         * Needs both the Surface and a shared context. The drawer is built once, so the shader
         * kind chosen by the first frame's isOes stays for later frames.
         */
        private void EGLCreated(boolean isOes) {
            if (mSurface != null && mSharedEGLContext != null) {
                LogUtils.i(TAG, "EGLCreated start..., isOes:" + isOes);

                mDrawer = new GLDrawerImpl(isOes
                        ? "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES tex;\nvarying vec2 tc;\nvoid main() {\n    gl_FragColor = texture2D(tex, tc); \n}\n"
                        : "precision mediump float;\nuniform sampler2D tex;\nvarying vec2 tc;\nvoid main() {\n    gl_FragColor = texture2D(tex, tc); \n}\n");
                mEglCore = new EglCore(mSharedEGLContext, 0);
                mEGLSurface = mEglCore.createWindowSurface(mSurface);
                mEglCore.makeCurrent(mEGLSurface);
            } else {
                LogUtils.e(TAG, "EGLCreated fail...");
            }
        }

        /**
         * EGL is created on the first frame, sharing the caller's context. OES textures are drawn
         * rotated: 90 maps to the 270 matrix, 270 to the 90 matrix, and 180 to 180. Any other
         * angle is drawn unrotated. Plain 2D textures are drawn with the Y-mirror matrix.
         */
        private void processTexture(EGLContext eglContext, int textureId, boolean isOes, int width, int height, int rotation,long timeForDelayCalc) {

            if (eglContext == null) {
                LogUtils.e(TAG, "processTexture eglContext is null");
                return;
            }

            mSharedEGLContext = eglContext;
            mTextureId = textureId;

            if (!isEGLCreated) {
                EGLCreated(isOes);
                isEGLCreated = true;
                index = 0;
            }

            if (mDrawer != null) {

                if (isOes) {
                    float[] vertexMatrix = GLDrawerImpl.DEFAULT_VERTEX_MATRIX;
                    if (90 == rotation) {
                        vertexMatrix = GLDrawerImpl.VERTEX_MATRIX_ROTATE_270;
                    } else if (180 == rotation) {
                        vertexMatrix = GLDrawerImpl.VERTEX_MATRIX_ROTATE_180;
                    } else if (270 == rotation) {
                        vertexMatrix = GLDrawerImpl.VERTEX_MATRIX_ROTATE_90;
                    }
                    mDrawer.drawOES(mTextureId, vertexMatrix, width, height, 0, 0, width, height);
                } else {
                    mDrawer.draw(mTextureId, GLDrawerImpl.VERTEX_MATRIX_MIRROR_Y, width, height, 0, 0, width, height);
                }

                // Presentation time in nanoseconds assumes 30 frames per second: frame 3 gets 3 *
                // 1e9 / 30 = 100,000,000 ns.
                mEglCore.swapBuffers(mEGLSurface,((index * 1000000000) / 30));
                index++;

            } else {
                LogUtils.e(TAG, "mDrawer is null...");
            }

        }

        /**
         * Runs on this thread after the loop ends, so GL objects are freed on the thread where
         * they were made current. Clearing isEGLCreated makes the next frame recreate them.
         */
        private void releaseGl() {
            if (mEglCore != null) {
                mEglCore.releaseSurface(mEGLSurface);
                mEglCore.release();
                mEglCore = null;
                mEGLSurface = null;
            }
            if (mDrawer != null) {
                mDrawer.release();
            }
            isEGLCreated = false;
        }

        private void shutdown() {
            Log.i(TAG, "shutdown");
            Looper.myLooper().quit();
        }

        public TextureToSurfaceHandler getHandler() {
            return mHandler;
        }


        @Override
        public void run() {
            // The looper must exist before the Handler is constructed so that the handler binds to
            // this thread. mHandler is written before mReady under mStartLock, so waitUntilReady
            // callers see it.
            Looper.prepare();
            mHandler = new TextureToSurfaceHandler(this);
            synchronized (mStartLock) {

                mReady = true;
                mStartLock.notifyAll();
            }
            Looper.loop();
            LogUtils.d(TAG, "looper quit");
            releaseGl();
            synchronized (mStartLock) {
                mReady = false;
            }
        }

        /**
         * Waits in a loop so a wakeup before mReady is set keeps waiting. Interrupts are
         * swallowed, so this returns only once run has published its handler.
         */
        public void waitUntilReady() {

            synchronized (mStartLock) {

                while (!mReady) {
                    try {
                        mStartLock.wait();
                    } catch (InterruptedException ie) { /* not expected */ }
                }
            }
        }
    }

}
