/*
 * Decodes AVC, when codecType is 0, or HEVC otherwise, using MediaCodec in asynchronous callback
 * mode, renders the output into a SurfaceTexture-backed OES texture and hands each decoded texture
 * to native code. For every compressed frame, native code fills inputBuffer, calls setFrameInfo
 * and then onFrame, which copies the bytes into a FrameInfo on bufferQueue. onInputBufferAvailable
 * drains that queue into codec input buffers. The codec is configured and started in
 * onRunnableQueueStart on the RunnableQueue thread, which also owns the EGL context used by
 * onFrameAvailable. init must come first, and stopping the queue through uninit releases the
 * codec, the surfaces and EGL.
 */
package com.huawei.sparkmedia.video.codec;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGLSurface;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.sparkmedia.video.JNIBridge;
import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.MediaCodecDecoder;
import com.huawei.sparkmedia.video.gip.GLUtils;
import com.huawei.sparkmedia.video.gles.EglCore;
import com.huawei.sparkmedia.video.utils.RunnableQueue;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class MediaCodecDecoderTextureImpl extends MediaCodec.Callback
    implements MediaCodecDecoder, RunnableQueue.Callback, SurfaceTexture.OnFrameAvailableListener {
    private static final int DEFAULT_WIDTH = 1920;
    private static final int DEFAULT_HEIGHT = 1080;
    private static String TAG = "hme_engine_java[MCDtex]";
    private static final String Model = Build.MODEL;
    /**
     * -1 means no texture exists, either before onRunnableQueueStart or after onRunnableQueueStop.
     */
    private int oesTextureId = -1;
    private SurfaceTexture surfaceTexture = null;
    private Surface decodeSurface = null;
    private EglCore eglCore = null;
    private EGLSurface eglSurface = null;
    private RunnableQueue runnableQueue = null;
    private MediaCodec decoder = null;
    private MediaFormat mediaFormat = null;
    private int codecType = 0;
    private boolean started = false;
    /**
     * Allocated at 2 MiB in init. Native code writes one compressed frame here, and onFrame copies
     * inputDataLen bytes out and rewinds it.
     */
    private ByteBuffer inputBuffer = null;
    /**
     * Allocated at one byte. Decoded pictures go to the texture, not into this buffer.
     */
    private ByteBuffer outputBuffer = null;
    private long nativeObject = 0;
    private int inputDataLen = 0;
    private int isKeyFrame = 0; // 0 : not iframe, 1:iframe
    private int inputWidth = 0;
    private int inputHeight = 0;
    /**
     * Used both as the codec presentation timestamp and as the key in timeStampMap.
     */
    private long renderTime = 0;
    private boolean needKeyFrame = false;

    /**
     * Maps each renderTime to the wall-clock millis at setFrameInfo. It is accessed under its own
     * monitor from setFrameInfo and from the codec output callback.
     */
    private Map<Long, Long> timeStampMap = new HashMap<Long, Long>();
    private final LinkedList<Integer> inputList = new LinkedList<Integer>();
    /**
     * A blocking queue, so onFrame can add frames while the codec input callback polls them.
     */
    private final LinkedBlockingQueue<FrameInfo> bufferQueue = new LinkedBlockingQueue<FrameInfo>();
    private int stateErrorCnt = 0;
    /**
     * True from init until onRunnableQueueStart starts the codec, so onFrame accepts and queues
     * frames before the decoder is running.
     */
    private boolean starting = false;
    private boolean firstIndex = true; // log only the first input buffer
    public MediaCodecDecoderTextureImpl() {
        LogUtils.i(TAG, "new MediaCodec Decoder TextureImpl");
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
    public int init(int codecType,SurfaceView surface, int width, int height, int expectedSize) {
        LogUtils.i("MediaCodecDecoderImpl", "Enter init. width " + width + "  height " + height);
        try {
            inputBuffer = ByteBuffer.allocateDirect(1024 * 1024 * 2);
            outputBuffer = ByteBuffer.allocateDirect(1);
        } catch (Exception e) {
            LogUtils.e(TAG, "Allocate failed!");
            inputBuffer = null;
            outputBuffer = null;
            return -1;
        }
        inputList.clear();
        this.codecType = codecType;
        // Only the format is created here. It is configured later on the queue thread, since
        // configuration needs the decode Surface made there.
        if (codecType == 0)
            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        else
            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, width, height);

        // Any previous queue thread is stopped and waited on before a new decoder and queue are
        // created.
        if (runnableQueue != null) {
            runnableQueue.stopThread();
            runnableQueue.waiting(1000);
            runnableQueue = null;
        }
        try {
            if (codecType == 0)
                decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            else
                decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
        } catch (Exception e) {
            LogUtils.e(TAG, "create decoder exception!");
            e.printStackTrace();
            return -1;
        }

        // MediaCodec requires setCallback before configure to run in asynchronous mode, and
        // configure only happens later in onRunnableQueueStart.
        decoder.setCallback(this);

        runnableQueue = new RunnableQueue(this);
        runnableQueue.startThread();
        starting = true;
        return 0;
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        e.printStackTrace();
        // Transient errors are only printed. Other errors make onFrame reject input and drop every
        // queued frame.
        if (!e.isTransient()) {
            started = false;
            starting = false;
            bufferQueue.clear();
        }
    }

    /**
     * Returns 0 when the frame is queued or the decoder is not started, -1 when the frame is
     * dropped, and -100 to ask the caller for a keyframe. stateErrorCnt is reset only by a
     * keyframe request, so on the 31st counted error it becomes 31 and exceeds 30, which clears
     * the queue and returns -100.
     */
    @Override
    public int onFrame() {
        if (!started && !starting) {
            LogUtils.i(TAG, "not start!");
            return 0;
        }

        boolean ignored = false;
        if (inputDataLen <= 0 || inputWidth == 0 || inputHeight == 0) {
            LogUtils.e(TAG, "input error: data length=" + inputDataLen + "frame size " + inputWidth + "x" + inputHeight);
            ignored = true;
            stateErrorCnt++;
        }

        if (stateErrorCnt > 30) {
            LogUtils.i(TAG, "too much error, request key!");
            stateErrorCnt = 0;
            needKeyFrame = true;
            bufferQueue.clear();
        }

        // A keyframe discards older undecoded frames so decoding restarts from it.
        if (isKeyFrame == 1)
        {
            LogUtils.i(TAG, "recv keyframe clear buffer!");
            bufferQueue.clear();
        }

        // With 31 or more frames waiting, a non-key frame is dropped and a keyframe is requested.
        // A keyframe already emptied the queue above.
        if (bufferQueue.size() > 30) {
            LogUtils.i(TAG, "too much catch data, skip data!");
            if (isKeyFrame != 1)
            {
                needKeyFrame = true;
                ignored = true;
            }
        }

        // A keyframe request takes priority over a plain drop, so the caller gets -100, not -1.
        if (needKeyFrame) {
            stateErrorCnt = 0;
            needKeyFrame = false;
            LogUtils.i(TAG, "request keyframe!");
            return -100;
        }

        if (ignored) {
            return -1;
        }

        try {
            FrameInfo frame = new FrameInfo();
            frame.width = inputWidth;
            frame.height = inputHeight;
            frame.isKeyframe = isKeyFrame == 1;
            frame.timestamp = renderTime;
            frame.dateLen = inputDataLen;
            // Copies from inputBuffer's current position. If inputDataLen exceeds the remaining
            // bytes, get throws, the error is counted and the frame is lost. The rewind makes the
            // next native write start at 0.
            frame.buffer = new byte[inputDataLen];
            inputBuffer.get(frame.buffer);
            inputBuffer.rewind();
            bufferQueue.add(frame);
        } catch (Exception e) {
            stateErrorCnt++;
            e.printStackTrace();
            LogUtils.e(TAG, "Fail to add data to queue!");
        }

        return 0;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        // updateTexImage must run on the thread whose EGL context owns oesTextureId, so the latch
        // and the native hand-off are queued onto the RunnableQueue thread.
        runnableQueue.runOnThread(new Runnable() {
            @Override
            public void run() {
                surfaceTexture.updateTexImage();
                JNIBridge.provideDecodeTexture(eglCore.getEglContext(), nativeObject, oesTextureId);
            }
        });
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        try {
            // Takes at most one queued frame per codec input buffer and queues it with flags 0,
            // even for keyframes.
            FrameInfo frame = bufferQueue.poll();
            ByteBuffer buffer = codec.getInputBuffer(index);
            if (firstIndex){
                LogUtils.i(TAG, "first index, frame:" + frame);
                firstIndex = false;
            }
            if (frame != null && buffer != null && frame.buffer != null
                && frame.buffer.length <= buffer.remaining()) {
                buffer.put(frame.buffer);
                codec.queueInputBuffer(index, 0, frame.dateLen, frame.timestamp, 0);
            } else {
                // When no frame is waiting or it does not fit, the index is handed back as an
                // empty buffer.
                codec.queueInputBuffer(index, 0, 0, 0, 0);
            }
        } catch (IllegalStateException Ie) {
            LogUtils.e(TAG, "decoder is not ready or stopped!");
        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        long timestamp = info.presentationTimeUs;
        try {
            synchronized (timeStampMap) {
                Long timems = timeStampMap.get(timestamp) ;
                if (timems != null) {
                    timeStampMap.remove(timestamp);
                } else {
                    LogUtils.i(TAG, "no find timestamp " + timestamp);
                }
                // Output follows presentation order, so older entries belong to dropped frames.
                Iterator<Long> it = timeStampMap.keySet().iterator();
                // For example, with keys 100, 200 and 300 and output timestamp 200, 200 is removed
                // above and 100 here, which leaves 300.
                while (it.hasNext()) {
                    if (it.next() < timestamp) {
                        it.remove();
                    }
                }
            }
            // Rendering to decodeSurface triggers onFrameAvailable, which passes the texture to
            // native code.
            decoder.releaseOutputBuffer(index, true);
        } catch (Exception e) {
            LogUtils.e("MediaCodecDecoderImpl", "decode onOutputBufferAvailable failed exception = " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        int w = format.getInteger("width");
        int h = format.getInteger("height");
        LogUtils.i(TAG, "Decode size changed: " + w + "x" + h);
        // Passes the codec-reported picture size to native code so it can size the decoded
        // texture.
        JNIBridge.setDecodedSize(nativeObject, w, h);
    }

    @Override
    public int setDisplayOrientation(int rotate) {
        return 0;
    }

    @Override
    public int setDisplayMirror(int horizontalMirror, int verticalMirror) {
        return 0;
    }

    @Override
    public int setDisplayMode(int mode) {
        return 0;
    }

    /**
     * Must be called before onFrame for the same frame, because onFrame reads these fields. A
     * repeated renderTime overwrites its earlier map entry.
     */
    @Override
    public void setFrameInfo(int inputDataLen, long renderTime, int isKeyFrame,
                             int inputWidth, int inputHeight) {
        this.inputDataLen = inputDataLen;
        this.renderTime = renderTime;
        this.isKeyFrame = isKeyFrame;
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;
        long timems = System.currentTimeMillis();
        synchronized (timeStampMap) {
            timeStampMap.put(this.renderTime, timems) ;
        }
    }

    @Override
    public int setRenderScaleRate(float scaleRate, float anchorX, float anchorY) {
        return 0;
    }

    @Override
    public void uninit() {
        LogUtils.i(TAG, "Decoder uninit");
        // Stopping the queue runs its stop hook, onRunnableQueueStop, which releases the codec,
        // the surfaces and EGL.
        if (runnableQueue != null) {
            runnableQueue.stopThread();
            runnableQueue.waiting(1000);
        }
        inputBuffer = null;
        outputBuffer = null;
        mediaFormat = null;
        nativeObject = 0;
        inputList.clear();
    }

    /**
     * Runs on the queue thread. A 1x1 offscreen surface gives this thread a current EGL context
     * for creating the texture and for later updateTexImage calls.
     */
    @Override
    public void onRunnableQueueStart() {
        LogUtils.i(TAG, "EGL start!");
        eglCore = new EglCore(null, 1);
        eglSurface = eglCore.createOffscreenSurface(1, 1);
        eglCore.makeCurrent(eglSurface);

        this.oesTextureId = GLUtils.createOESTexture();
        if (this.oesTextureId < 0) {
            LogUtils.e(TAG, "fail to create OES texture!");
            // On failure the decoder is never configured or started.
            return;
        }
        surfaceTexture = new SurfaceTexture(this.oesTextureId);
        // Sets a default buffer size for the texture before the codec reports its real output
        // size.
        surfaceTexture.setDefaultBufferSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        decodeSurface = new Surface(surfaceTexture);
        surfaceTexture.setOnFrameAvailableListener(this);

        Log.i(TAG, "Model:" + Model);
        // The configure flags default to 0. Two listed models get the vendor value noted below,
        // and a third gets a vendor key in the format.
        int outputMode = 0;
        if (Model.equalsIgnoreCase("HEGE-550") || Model.equalsIgnoreCase("HEGE-560")) {
            LogUtils.i(TAG, "enable fast-output-mode for hegel");
            outputMode = 2; // vendor fast-output configure flag
        }
        if (Model.equalsIgnoreCase("PLAT-760")) {
            mediaFormat.setString("vendor.hisi.fast-output-mode", "true");
            LogUtils.i(TAG, "enable fast-output-mode for plato");
        }
        // Passing decodeSurface makes the codec render its output into the OES texture. No crypto
        // object is used.
        decoder.configure(mediaFormat, decodeSurface, null, outputMode);
        decoder.start();
        started = true;
        starting   = false;
        needKeyFrame = false;
        // Rewinds so the first native write after the start begins at position 0.
        inputBuffer.rewind();
        LogUtils.i(TAG, "EGL start success!");
    }

    @Override
    public void onRunnableQueueStop() {
        // Cleared first so onFrame stops accepting frames while teardown runs.
        started = false;
        if (surfaceTexture != null) {
            // The listener is detached before the codec stops, so no frame task is queued onto the
            // stopping thread.
            surfaceTexture.setOnFrameAvailableListener(null);
        }
        try {
            decoder.stop();
            decoder.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        decoder = null;
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = null;
        oesTextureId = -1;
        if (decodeSurface != null) {
            decodeSurface.release();
        }
        decodeSurface = null;
        // The EGL surface and context are released last, after everything that used the texture.
        eglCore.releaseSurface(eglSurface);
        eglCore.release();
        eglSurface = null;
        eglCore = null;
        LogUtils.i(TAG, "EGL stop!");
    }

    @Override
    public void registerNativeObject(long nativeObject) {
        // The handle passed to JNIBridge in onFrameAvailable and onOutputFormatChanged. uninit
        // sets it to 0.
        this.nativeObject = nativeObject;
    }

    /**
     * Holds one compressed frame copied out of inputBuffer. onInputBufferAvailable reads only
     * buffer, dateLen and timestamp.
     */
    public class FrameInfo {
        public int dateLen = 0;
        public long timestamp = 0;
        public boolean isKeyframe = false;
        public int width = 0;
        public int height = 0;
        public byte[] buffer = null;
    }
}
