/*
 * Connects Android audio playback, capture and routing to a native engine reached through a
 * JNIAudioDeviceImpl that a static type selects. Playback follows InitPlayback, StartPlayback,
 * then PlayAudio calls or a pull thread, then StopPlayback; capture follows InitRecording,
 * StartRecording, RecordAudio and StopRecording. PCM moves through two 960-byte direct buffers. A
 * registered broadcast receiver follows Bluetooth SCO, headset, adapter and volume intents,
 * switches SCO, speaker and mode through AudioManager, and reports route codes through Notify.
 * Most routing state is held in static fields that these receiver callbacks and the playback
 * methods share.
 */
package com.huawei.sparkmedia.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

/**
 * Although the class is itself a BroadcastReceiver, its own onReceive does nothing;
 * RegBroadcastReceiver registers the anonymous receiver held in the broadcastReceiver field
 * instead.
 */
public class AudioDeviceAndroid extends BroadcastReceiver
{
    private static String logTag = "iMedia HME AD java";
    /**
     * Holds one lazily created implementation per JNI type: index 0 for type 0 and index 1 for
     * type 1.
     */
    private static JNIAudioDeviceImpl[] arrImpl = new JNIAudioDeviceImpl[2];
    /**
     * Chooses the arrImpl slot that getAudioJniImpl returns; with any value other than 0 or 1,
     * getAudioJniImpl returns null and every forwarding method would fail.
     */
    private static int jniType;
    private AudioManager _audioManager;
    private Context _context;
    private AudioTrack _audioTrack = null;
    private AudioRecord _audioRecord = null;

    private AutomaticGainControl agc = null;
    private NoiseSuppressor suppressor = null;
    private AcousticEchoCanceler aec = null;
    /**
     * PlayAudio and StopPlayback hold this lock, so the track cannot be released while a write is
     * in progress.
     */
    private final ReentrantLock _playLock = new ReentrantLock();
    /**
     * RecordAudio and StopRecording hold this lock, so the recorder cannot be released while a
     * read is in progress.
     */
    private final ReentrantLock _recLock = new ReentrantLock();

    /**
     * When true, the next PlayAudio or RecordAudio call raises its thread's priority first; both
     * flags are set back to true when the matching stream is stopped.
     */
    private boolean _doPlayInit = true;
    private boolean _doRecInit = true;

    /**
     * Byte size passed to the AudioTrack constructors on the non-builder path; at 16-bit mono this
     * is 8820 frames, which is 200 ms at 44100 Hz.
     */
    private static int _PlayBufSize = 17640;
    private static int _APILEVEL = 0;
    /**
     * Codes from here down to _VolumeChange are the first argument of Notify, telling the native
     * side what kind of event happened.
     */
    private static int _BlueToothConnect = 1;
    private static int _BlueToothDisconnect = 2;
    private static int _BlueToothInuse = 3;
    private static int _BlueToothUnuse = 4;
    private static int _HeadsetPlugIn = 5;
    private static int _HeadSetPlugOut = 6;
    private static int _RouteChange = 7;

    private static int _VolumeChange = 8;

    /**
     * Intent actions and extras are written as literal strings so that the filter and comparisons
     * do not need the matching SDK constants.
     */
    private static String BT_STAT_CHANGED = "android.bluetooth.headset.action.STATE_CHANGED";
    private static String BT_EXTRA = "android.bluetooth.headset.extra.STATE";
    private static String ACTION_ACTIVE_DEVICE_CHANGED = "android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED";
    private static int STATE_DISCONNECTED = 0;
    private static int STATE_CONNECTED = 2;
    private static String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private static int NotifyType = 0;
    /**
     * Passing this value to setInputDev sends -1 as the USB input setting in place of a card
     * number.
     */
    private static int _ResetCardID = 100;

    /**
     * Last route code sent through Notify, using the codes from GetJavaRouteStatus (1 speaker, 2
     * SCO, 3 earpiece, 4 wired); it starts at 3, and updateRouteStatusNow compares against it to
     * suppress repeated reports.
     */
    private static int _RouteStatusNow = 3;

    private static int _defaultRoute = 1;

    private static int MEDIATYPE_VOICE_COMMUNICATION = 0;
    private static int MEDIATYPE_MUSIC = 1;
    /**
     * Selects the stream type and usage in InitPlayback and the capture source in InitRecording;
     * only MEDIATYPE_MUSIC changes behaviour, and every other value is handled as voice
     * communication.
     */
    private static int mediaType = MEDIATYPE_VOICE_COMMUNICATION;

    private int _bufferedRecSamples = 0;
    /**
     * Running estimate of samples written to the track but not yet played; PlayAudio adds each
     * write and subtracts the head-position advance.
     */
    private int _bufferedPlaySamples = 0;
    /**
     * The direct buffers are shared with the native side; the matching byte arrays exist because
     * AudioTrack.write and AudioRecord.read are called with byte[] arguments in PlayAudio and
     * RecordAudio.
     */
    private ByteBuffer _playBuffer;
    private ByteBuffer _recBuffer;
    private byte[] _tempBufPlay;
    private byte[] _tempBufRec;

    /**
     * Extended head position seen at the previous PlayAudio call, used to measure how many frames
     * played since then.
     */
    private long _playPosition = 0;
    /**
     * Upper end of the 0..255 volume scale used outside this class; GetPlayoutVolume and
     * SetPlayoutVolume convert between it and the stream's own index range.
     */
    private int maxLevel = 255;

    /**
     * Becomes true only inside GetCPU_ABI; until then enableBluetooth returns at once and the
     * receiver skips updateRouteStatusNow.
     */
    private static boolean _JavaInitialized = false;
    /**
     * Set to 1 when a headset is plugged in and cleared once the unplug has been reported; while
     * it is 0, unplug intents are ignored.
     */
    private static int notifyFlag = 0;
    private static boolean _blueToothStatus = true;
    private int headseton = 0;
    private static boolean _isRecording = false;
    private static boolean _isPlaying = false;
    private static boolean _loudspeakerOn = false;
    private static boolean _BlueToothInuseStatus = false;
    private static boolean _BlueToothSupport = false;
    private static boolean _BlueToothConnectStatus = false;
    private static boolean _HeadSetConnectStatus = false;
    /**
     * True while this class has asked for SCO; it lets enableBluetooth skip a second start and
     * tells the receiver to stop SCO when the link goes down.
     */
    private static boolean _startSco = false;
    /**
     * Records that the speaker was requested while SCO was active; the receiver turns the speaker
     * on and clears this flag when the SCO-disconnected intent arrives.
     */
    private static boolean mBluetoothToSpeaker = false;
    private static boolean mBluetoothConnect = false;
    /**
     * Type_* values are event codes for updateRouteStatusNow and are separate from the Notify
     * codes above; Type_JustUpdateRoute matches no branch there, so it reports nothing.
     */
    private int Type_HeadSetPlugOut = 1;
    private int Type_HeadSetPlugIn = 2;
    private int Type_BlueToothDisconnect = 3;
    private int Type_BlueToothConnect = 4;
    private int Type_BlueToothInUse = 5;
    private int Type_BlueToothEnable = 6;
    private int Type_SetSpeakerOn = 0;
    private int Type_BlueToothUnUse = 7;
    private int Type_JustUpdateRoute = 10;
    /**
     * When false, speaker, SCO, mode and direct-mode changes are all skipped, although
     * volume-change intents are still reported.
     */
    static private boolean mEnableAudioRouteManager = true;
    private boolean _regBroadcastReceiver = false;
    private BluetoothAdapter _bluetoothAdapter;

    /**
     * Set by setAudioSTBMode; while true, checkDevice_MODE_IN_COMMUNICATION returns true and every
     * setMode call guarded by it is skipped.
     */
    private static boolean mSTB_OtherFlag = false;

    public static void SetContext(Context context)
    {
    } 

    private boolean _musicPause = false;
    /**
     * Codes sent through NotifyPlayStateInfo by InitPlayback and the low-latency pull thread,
     * paired with a value such as a buffer size or an error code.
     */
    private int TYPE_NOTIFY_STATE_TRACK_LOW_LATENCY = 1;
    private int TYPE_NOTIFY_STATE_UNDERCOUNT_OVER = 2;
    private int TYPE_NOTIFY_STATE_PLAYER_ERR = 3;
    private int TYPE_NOTIFY_STATE_NOT_PLAYING = 4;
    private int TYPE_NOTIFY_STATE_CHANGE_PLAY_BUF = 5;
    private int TYPE_NOTIFY_STATE_END_PLAY = 6;
    /**
     * Number of loop passes between buffer reductions; with 1, the buffer can shrink by one step
     * on every write while no underrun has occurred.
     */
    private static int ADJUST_BUF_SIZE_TICK_UNTILE = 1;

    /**
     * Set only on the builder path in InitPlayback; StartPlayback then starts the pull thread, and
     * that thread calls AdjustBuffSize after each write.
     */
    private boolean useLowLatency = false;
    private boolean mAudioLowLatencySupported = false;

    /**
     * Both caches use 0 to mean not yet read; the getters query AudioManager properties only while
     * the value is still 0.
     */
    private int sampleRate_LowLatency = 0;

    private int framesPerBuffer_LowLatency = 0;

    private AudioTrackHmeThread audioThread = null;
    /**
     * Shared between the pull thread and AdjustBuffSize: it is reset to true when the thread
     * starts and cleared on the first underrun, which stops any further shrinking for that run.
     */
    private boolean keepLoweringBufferSize = true;
    /**
     * Underrun count last seen by PlayAudio; InitPlayback resets it so that a count left over from
     * an earlier track is not reported as a new underrun.
     */
    private static int _preUnderrunCount = 0;

    /**
     * Started by the receiver after a headset connect event; it waits 2 seconds, turns the speaker
     * off, and then either switches to communication mode with SCO while playing or moves output
     * to A2DP.
     */
    public class BlueToothThread extends Thread
    {
        @Override
        public void run()
        {          
                try
                {
                    // The wait runs on this thread, so the receiver's onReceive returns without
                    // being held for 2 seconds.
                    Thread.sleep(2000);
                } catch (InterruptedException e)
                {
                    DoLog(e.getMessage());
                }
     
                Log.i(logTag, "BlueToothThread");
                _audioManager.setSpeakerphoneOn(false);
                if (_isPlaying)
                {
                    _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    enableBluetooth(1);
                    Log.i(logTag, "incall set mode com");
               }
               else
               {
                    setBluetoothA2dpOn();
                }
        }
    }
    /**
     * Together these turn AudioTrack's 32-bit head position into a 64-bit count in
     * getPlaybackHeadPosition.
     */
    private long _rawPlaybackHeadWrapCount;
    private long _lastRawPlaybackHeadPosition = 0;

    /**
     * Forwards device identity strings and SDK level to the selected native implementation;
     * checkVision fills them from Build.
     */
    public void setVision(String device , int sdkLevel , String model , String hardware)
    {
        getAudioJniImpl().setVision(device, sdkLevel, model, hardware);
    }    
    
    /**
     * Pull loop for low-latency playback: each pass fetches a block through GetPlayData, writes
     * the whole direct buffer to the track with a blocking write, and tunes the track buffer size
     * from its underrun count.
     */
    private class AudioTrackHmeThread extends Thread
    {
        /**
         * Volatile so the loop sees the flag that stopThread clears from another thread.
         */
        private volatile boolean aliveFlag = true;
        private int prevUnderrunCount = 0;
        private int playCount = 0;
        private int continueUnderrunCount = 0;
        private int adjBufStateFinish = 0;
        private int ticksUntilNextDecrease;
        private int bufferIncreaseCounter;

        public AudioTrackHmeThread(String name)
        {
            super(name);
        }


        /**
         * Grows the buffer by 10 ms of frames after each new underrun and otherwise shrinks it by
         * the same step. For example, at 48000 Hz the step is 480 frames: 960 becomes 1440 after
         * an underrun, and without underruns 1440 drops to 960 and then 480, which is the floor.
         * After more than three consecutive passes with a new underrun, growth stops and
         * UNDERCOUNT_OVER is reported; prevUnderrunCount is not updated on that path, so each
         * later pass reports again.
         */
        private void AdjustBuffSize()
        {
            int underrunCount = _audioTrack.getUnderrunCount();
            if (underrunCount > prevUnderrunCount)
            {
                continueUnderrunCount++;
                int currentBufferSize = _audioTrack.getBufferSizeInFrames();
                if (continueUnderrunCount > 3)
                {
                    NotifyPlayStateInfo(TYPE_NOTIFY_STATE_UNDERCOUNT_OVER, continueUnderrunCount);
                    return;
                }
                // getPlaybackRate()/100 is the frame count for 10 ms at the track's current rate.
                int newBufferSize = currentBufferSize + (_audioTrack.getPlaybackRate() / 100);
                Log.i(
                        logTag,
                        "Underrun detected! Increasing AudioTrack buffer size from " + currentBufferSize
                                + " to " + newBufferSize + " underrunCount " + underrunCount + " prevUnderrunCount"
                                + prevUnderrunCount);
                _audioTrack.setBufferSizeInFrames(newBufferSize);
                NotifyPlayStateInfo(TYPE_NOTIFY_STATE_CHANGE_PLAY_BUF, newBufferSize);
                // Any underrun turns off shrinking for the rest of this thread run, so the buffer
                // only grows from then on.
                keepLoweringBufferSize = false;
                prevUnderrunCount = underrunCount;
                ticksUntilNextDecrease = ADJUST_BUF_SIZE_TICK_UNTILE;
                return;
            }

            // A pass with no new underrun breaks the streak, so the UNDERCOUNT_OVER limit counts
            // only back-to-back passes.
            continueUnderrunCount = 0;

            if (keepLoweringBufferSize)
            {
                if (--ticksUntilNextDecrease <= 0)
                {
                    int buffStep = _audioTrack.getPlaybackRate() / 100;
                    int currentBufferSize = _audioTrack.getBufferSizeInFrames();
                    // Math.max keeps the buffer at least one 10 ms step in size, so it never
                    // shrinks to zero.
                    int newBufferSize = Math.max(buffStep, currentBufferSize - buffStep);
                    if (newBufferSize != currentBufferSize)
                    {
                        Log.i(logTag, "Lowering AudioTrack buffer size from " + currentBufferSize + " to "
                                + newBufferSize);
                        _audioTrack.setBufferSizeInFrames(newBufferSize);
                        NotifyPlayStateInfo(TYPE_NOTIFY_STATE_CHANGE_PLAY_BUF, newBufferSize);
                    }
                    ticksUntilNextDecrease = ADJUST_BUF_SIZE_TICK_UNTILE;
                }
            }
        }

        @Override
        public void run()
        {
            
            // Urgent audio priority applies to this loop thread; PlayAudio raises the priority of
            // its own caller separately.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            
            // A track that is not yet playing is reported, but the loop still runs and writes
            // anyway.
            if (_audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
            {
                Log.i(logTag, "audioTrack state not match" + _audioTrack.getPlayState());
                NotifyPlayStateInfo(TYPE_NOTIFY_STATE_NOT_PLAYING, 0);
            }

            prevUnderrunCount = 0;
            ticksUntilNextDecrease = ADJUST_BUF_SIZE_TICK_UNTILE;
            keepLoweringBufferSize = true;
            bufferIncreaseCounter = 0;

            adjBufStateFinish = 0;
            // The write size is fixed at the buffer capacity, 960 bytes or 480 mono 16-bit frames,
            // which is 10 ms at 48000 Hz.
            int sizeInBytes = _playBuffer.capacity();
        
            ((Buffer) _playBuffer).clear();

            Log.i(logTag, "audioTrack start run sizeInBytes " + sizeInBytes);
            while (aliveFlag)
            {
                // The buffer written below is the one registered with the native side through
                // SetDirectPlayBufferAddress in InitPlayback.
                GetPlayData();

                // Fewer remaining bytes than the write size means the buffer position has moved;
                // this is only logged, and the full size is still passed to write.
                if (sizeInBytes > _playBuffer.remaining())
                {
                    Log.i(logTag, "audioTrack sizeInBytes " + sizeInBytes + "byteBuffer " + _playBuffer.remaining());
                }


                playCount++;
                if (keepLoweringBufferSize)
                {
                    Log.i(logTag, "audioTrack write adjust before");
                }
                
                // WRITE_BLOCKING holds the loop until the track has queued the whole block, so the
                // track's consumption rate sets the loop's pace.
                int written = _audioTrack.write(_playBuffer, sizeInBytes, AudioTrack.WRITE_BLOCKING);
                if (keepLoweringBufferSize)
                {
                    Log.i(logTag, "audioTrack write adjust after");
                }

                // A short write is logged only; a negative result is an AudioTrack error code and
                // is also sent as PLAYER_ERR, and the loop continues in both cases.
                if (written != sizeInBytes)
                {
                    Log.i(logTag, "AudioTrack.write played invalid number of bytes: " + written);
                    if (written < 0)
                    {
                        Log.i(logTag, "audioTrack sizeInBytes " + sizeInBytes + "byteBuffer " + written);
                        NotifyPlayStateInfo(TYPE_NOTIFY_STATE_PLAYER_ERR, written);
                    }
                }

                // The pull thread only exists when useLowLatency is true, so this check passes
                // unless the flag changes while the thread runs.
                if (useLowLatency)
                {
                    AdjustBuffSize();
                }

                ((Buffer) _playBuffer).rewind();
            }
            // Sent once the loop has ended after stopThread cleared the flag.
            NotifyPlayStateInfo(TYPE_NOTIFY_STATE_END_PLAY, 0);
        }

        /**
         * Only clears the flag, so the loop ends after its current blocking write; StopPlayback
         * also interrupts and joins the thread before touching the track.
         */
        public void stopThread()
        {
            Log.i(logTag, "stopThread");
            aliveFlag = false;
        }
    }

    /**
     * Waits for a thread to end within the timeout even if this thread is interrupted, and returns
     * whether the thread has ended. For example, with a 2000 ms timeout and an interrupt after 700
     * ms, the join is retried for the remaining 1300 ms; the interrupt status is set again before
     * returning.
     */
    public static boolean joinUninterruptibly(final Thread toJoin, long timeoutMs)
    {
        final long startTime = SystemClock.elapsedRealtime();
        long timeRemainingMs = timeoutMs;
        boolean wasInterrupted = false;
        // A timeout of zero or less skips joining, and the result then simply reflects whether the
        // thread is still alive.
        while (timeRemainingMs > 0)
        {
            try
            {
                toJoin.join(timeRemainingMs);
                break;
            }
            catch (InterruptedException e)
            {
                wasInterrupted = true;
                final long timeElapsed = SystemClock.elapsedRealtime() - startTime;
                timeRemainingMs = timeoutMs - timeElapsed;
            }
        }

        if (wasInterrupted)
        {
            Thread.currentThread().interrupt();
        }

        return (!toJoin.isAlive());
    }

    /**
     * Allocates the 960-byte direct buffers and matching arrays used by PlayAudio, RecordAudio and
     * the pull thread; a failure to get the default Bluetooth adapter leaves the adapter null, and
     * isBluetoothSupported tries again later.
     */
    public AudioDeviceAndroid()
    {
        try
        {
            _playBuffer = ByteBuffer.allocateDirect(960);
            _recBuffer = ByteBuffer.allocateDirect(960);
        }
        catch(Exception e)
        {
             DoLog(e.getMessage());
        }       

        _tempBufPlay = new byte[960];
        _tempBufRec = new byte[960];

        try
        {
            if (null == _bluetoothAdapter)
            {
                _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
        }
        catch(Exception e)
        {
            Log.i(logTag, "====>AudioDeviceAndroid getDefaultAdapter fail.");
        }
        
    }

    private void DoLog(String msg)
    {
        Log.d(logTag, msg);
    }

    private void DoLogErr(String msg)
    {
        Log.e(logTag, msg);
    }

    /**
     * Caches the SDK level in the static _APILEVEL, which several other methods also overwrite
     * before use.
     */
    private int GetAPILevel()
    {
        _APILEVEL = Build.VERSION.SDK_INT;
        return _APILEVEL;
    }

    /**
     * Returns 1 or 0 rather than a boolean; as a side effect it updates _BlueToothConnectStatus
     * through isBluetoothConnected.
     */
    private int GetBlueToothConnectStatus()
    {
        if (isBluetoothConnected())
        {
            return 1;
        }
        return 0;
    }

    // 0: none, 1: wired headset, 2: bluetooth headset, 3: both
    private int GetConnectDevType()
    {
        // -1 means there is no AudioManager because no context has been set.
        getAudioManager();

        if (null == _audioManager)
        {
            return -1;
        }

        boolean isWiredHeadsetOn = _audioManager.isWiredHeadsetOn();
        boolean isBluetoothOn = isBluetoothConnected();

        if (isWiredHeadsetOn && isBluetoothOn)
        {
            return 3;
        }
        else if (isWiredHeadsetOn)
        {
            return 1;
        }
        else if (isBluetoothOn)
        {
            return 2;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Ignores its argument and returns 0 without changing any state.
     */
    private int SetBlueToothStatus(boolean status)
    {
        return 0;
    }

    /**
     * Turning this off makes SetPlayoutSpeaker, enableBluetooth, SetAudioMode,
     * setAudioDirectModeOn and most of the receiver's route handling return early.
     */
    private void SetEnableAudioRouteManager(boolean enable)
    {
        DoLog("SetEnableAudioRouteManager=" + enable);
        mEnableAudioRouteManager = enable;
    }

    private void SetJavaDefaultRoute(int defaultRoute)
    {
        Log.i(logTag, "SetJavaDefaultRoute defaultRoute=" + defaultRoute);
        _defaultRoute = defaultRoute;
    }

    private void SetMediaType(int type)
    {
        mediaType = type;
        Log.i(logTag, "SetMediaType mediaType:" + mediaType);
    }

    /**
     * Returns -1 without an AudioManager and 0 otherwise; a request that matches the current route
     * does nothing. For example, asking for the earpiece while GetJavaRouteStatus gives 4 (wired
     * headset) returns at once.
     */
    private int SetPlayoutSpeaker(boolean loudspeakerOn)
    {
        getAudioManager();

        if (_audioManager == null)
        {
            DoLogErr("SetPlayoutSpeaker Could not change audio routing - no audio manager");
            return -1;
        }

        if (mEnableAudioRouteManager == false)
        {
            DoLog("SetPlayoutSpeaker mEnableAudioRouteManager=false HME_A_routeManager Closed");
            return 0;
        }

        // The requested state is stored before any early return, so it records the last request
        // even when no route change follows.
        _loudspeakerOn = loudspeakerOn;
        Log.i(logTag, "SetPlayoutSpeaker _loudspeakerOn:" + _loudspeakerOn);

        int routeStatus = GetJavaRouteStatus();
        if (routeStatus == 1 && loudspeakerOn)
        {
            Log.i(logTag, "SetPlayoutSpeaker already loudSpeaker now !");
            return 0;
        }

        if ((routeStatus == 3 || routeStatus == 4) && !loudspeakerOn)
        {
            Log.i(logTag, "SetPlayoutSpeaker already earPiece or headset now !");
            return 0;
        }

        // the speaker is switched on once the SCO link reports it is down
        if (_BlueToothInuseStatus && _startSco)
        {
            mBluetoothToSpeaker = true;
            enableBluetooth(0);
            return 0;
        }

        Integer.parseInt(Build.VERSION.SDK);

        // Communication mode is forced only while both playback and capture are active and the STB
        // flag is not set.
        if (_isPlaying && _isRecording && !checkDevice_MODE_IN_COMMUNICATION())
        {
            _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }

        _audioManager.setSpeakerphoneOn(loudspeakerOn);
        // Type_SetSpeakerOn always sends a route change, even when the route code has not changed.
        updateRouteStatusNow(Type_SetSpeakerOn);
        return 0;
    }

    /**
     * Maps the primary ABI string to 1 (armeabi-v7a), 0 (armeabi or v6a) or 2 (anything else, for
     * example arm64-v8a). The v7a check must come first because "armeabi-v7a" also contains
     * "armeabi". Calling this also sets _JavaInitialized, which enables Bluetooth control and
     * route notifications.
     */
    private int GetCPU_ABI()
    {
        int cpuId;
        if (Build.CPU_ABI.contains("armeabi-v7a"))
        {
            cpuId = 1;
        }
        else if (Build.CPU_ABI.contains("armeabi-v6a") ||
                Build.CPU_ABI.contains("armeabi"))
        {
            cpuId = 0;
        }
        else
        {
            cpuId = 2;
        }
        _JavaInitialized = true;
        return cpuId;
    }
    private static String fileName = "/sys/devices/system/cpu/";  
    /**
     * Counts entries in the CPU sysfs directory whose name is "cpu" followed by exactly one digit,
     * so cpu0 to cpu9 are counted but cpu10 is not; it returns 1 when the listing is null or
     * throws.
     */
    private int GetCpuNumCores() 
    {  
        class CpuFilter implements FileFilter   
        {  
              @Override
              public boolean accept(File pathname)   
              {  
                    if (Pattern.matches("cpu[0-9]", pathname.getName()))   
                    {  
                         return true;  
                     }  
                    return false;  
              }  
          }  
          
          try 
          {  
              File dir = new File(fileName);  
                      
              File[] files = dir.listFiles(new CpuFilter());  
              if (files != null) 
              {
                  DoLog("CPU Count: " + files.length) ;
                  return files.length;  
              }
              else 
              {  
                  return 1; 
              }  
          }
            catch (Exception e) 
          {  
              DoLogErr("CPU Count: Failed.") ;
              return 1;
           }  
      }  
    /**
     * Starts SCO when a Bluetooth headset is connected and routing is enabled, then marks playback
     * active; StartPlayback calls this just before play().
     */
    private void StartPlaybackPrepare()
    {
        Log.i(logTag, "===>StartPlaybackPrepare mEnableAudioRouteManager:" + mEnableAudioRouteManager);

        if (mEnableAudioRouteManager && isBluetoothConnected())
        {
            _audioManager.startBluetoothSco();
            _startSco = true;
            Log.i(logTag, "===>StartPlaybackPrepare startBluetoothSco");
        }

        _isPlaying = true;
    }
    /**
     * Undoes StartPlaybackPrepare: when routing is enabled and a headset is connected it stops SCO
     * (only after GetCPU_ABI has run) and clears the SCO flag, and it always clears the playing
     * flag.
     */
    private void StopPlaybackPrepare()
    {
        Log.i(logTag, "===>StopPlaybackPrepare mEnableAudioRouteManager:" + mEnableAudioRouteManager);

        if (mEnableAudioRouteManager)
        {
            if(isBluetoothConnected())
            {
                if(_JavaInitialized)
                {
                    _audioManager.stopBluetoothSco();
                }
                _audioManager.setBluetoothScoOn(false);
                _startSco = false;
                Log.i(logTag, "===>StopPlaybackPrepare stopBluetoothSco ; setBluetoothScoOn:false");
            }
        }

        _isPlaying = false;
    }
    private void StartRecordingPrepare()
    {
        _isRecording = true;
    }

    private void StopRecordingPrepare()
    {
        _isRecording = false;
    }

    /**
     * Returns true only while setAudioSTBMode(1) is in effect; callers skip setMode in that case.
     */
    private boolean checkDevice_MODE_IN_COMMUNICATION()
    {
        boolean flag = false;

        if (mSTB_OtherFlag)
        {
            flag = true;
        }


        return flag;
    }


    /**
     * Must run before isBluetoothAvailable or isBluetoothConnected can report anything but 0 or
     * false, because it is the only place in the class that sets _BlueToothSupport to true. It
     * returns 1 when off-call SCO is available and the adapter can be obtained, 0 otherwise, and
     * -1 without an AudioManager.
     */
    private int isBluetoothSupported()
    {
        getAudioManager();

        if (_audioManager == null)
        {
            return -1;
        }
        
        _APILEVEL = Build.VERSION.SDK_INT;
        if (true == _audioManager.isBluetoothScoAvailableOffCall())
        {
            _BlueToothSupport = true;
            if (null == _bluetoothAdapter)
            {
                try
                {
                    _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                }
                catch(Exception e)
                {
                    DoLog(e.getMessage());
                    return 0;
                }
            }
            return 1;
        }
        _BlueToothSupport = false;
        DoLogErr("Bluetooth is Not Supported");
        return 0;
    }

    /**
     * Returns 1 only when support was detected, the adapter exists, and it is enabled; an
     * exception from isEnabled counts as unavailable.
     */
    private int isBluetoothAvailable()
    {
        String stat = null;
        if (_BlueToothSupport)
        {
            if (null == _bluetoothAdapter)
            {
                return 0;
            }

            try
            {
                if (_bluetoothAdapter.isEnabled() == false)
                {
                    stat = " Local Bluetooth is unAvailable ";
                    DoLog(stat);
                    return 0;
                }
            }
            catch(Exception e)
            {
                Log.i(logTag, "====>isBluetoothAvailable _bluetoothAdapter.isEnabled fail.");
                stat = " Local Bluetooth is unAvailable ";
                DoLog(stat);
                return 0;
            }
            return 1;
        }
        else
        {
            stat = "Local Bluetooth is not Support ";
            DoLog(stat);
            return 0;
        }
    }

    /**
     * Checks the HEADSET profile state through the adapter and stores the result in
     * _BlueToothConnectStatus; if the query throws, the stored status is left unchanged and false
     * is returned.
     */
    public boolean isBluetoothConnected()
    {

        int i = isBluetoothAvailable();
        if (1 == i)
        {
            try
            {
                if (_bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothHeadset.STATE_CONNECTED)
                {
                    setConnectStatus(true);
                    DoLog("BlueTooth Headset is connected!");
                    return true;
                }
                else
                {
                    setConnectStatus(false);
                    DoLog("BlueTooth Headset is disConnected!");
                    return false;
                }
            }
            catch (Exception e)
            {
                Log.i(logTag, "====>isBluetoothConnected getProfileConnectionState fail.");
                return false;
            }
        }
        return false;
    }

    /**
     * Returns 1 while the telephony call state is ringing or off-hook and 0 when idle or when the
     * context or TelephonyManager is missing.
     */
    private int isInSIMCall()
    {
        int callStatus = 0;

        DoLog("isInSIMCall begin ");

        if (_context == null)
        {
            String stat = "isInSIMCall null == _context ";
            DoLog(stat);
            return 0;
        }

        TelephonyManager tm = (TelephonyManager) _context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null)
        {
            callStatus = tm.getCallState();

        }
        else
        {
            String stat = "isInSIMCall null == tm ";
            DoLog(stat);
            return 0;
        }

        DoLog("isInSIMCall callStatus is " + callStatus);
        if (callStatus != TelephonyManager.CALL_STATE_IDLE)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns 1 only when A2DP output is on and music is active at the same time.
     */
    private int isA2dpMusicOn()
    {
        getAudioManager();

        if (_audioManager == null)
        {
            return -1;
        }

        boolean musicActive = false;
        boolean bluetoothA2dpOn = false;

        bluetoothA2dpOn = _audioManager.isBluetoothA2dpOn();
        musicActive = _audioManager.isMusicActive();

        DoLog("====>BlueTooth a2dp is " + bluetoothA2dpOn + "  musicActive is " + musicActive);

        if ((true == bluetoothA2dpOn) && (true == musicActive))
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    /**
     * The manager is fetched only once, and only if a context exists; until then every method that
     * needs it takes its no-manager path.
     */
    private void getAudioManager()
    {
        if (_audioManager == null)
        {
            if (_context != null)
            {
                _audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
            }
        }
    }
    
    /**
     * Creates the implementation for the current jniType on first use and reuses it afterwards;
     * changing setJniType later switches which cached instance is returned.
     */
    public static JNIAudioDeviceImpl getAudioJniImpl()
    {
        JNIAudioDeviceImpl impl = null;

        if (jniType == 0)
        {
            if (arrImpl[0] == null)
            {
                arrImpl[0] = new JNIAudioDeviceRtcImpl();
            }
            impl = arrImpl[0];
        }

        if (jniType == 1)
        {
            if (arrImpl[1] == null)
            {
                arrImpl[1] = new JNIAudioDeviceMeetingImpl();
            }
            impl = arrImpl[1];
        }

        return impl;
    }
    
    public static void setJniType(int audioJniType)
    {
        jniType = audioJniType;
    }

    public static int getJniType()
    {
        return jniType;
    }

    /**
     * These methods pass calls straight to whichever native implementation getAudioJniImpl returns
     * at the time of the call.
     */
    public void GetPlayData()
    {
        getAudioJniImpl().GetPlayData();
    }

    public void SetDirectPlayBufferAddress(ByteBuffer byteBuffer)
    {
        getAudioJniImpl().SetDirectPlayBufferAddress(byteBuffer);
    }

    public void Notify(int type, int value)
    {
        getAudioJniImpl().Notify(type, value);
    }

    public void NotifyPlayStateInfo(int type, int value)
    {
        getAudioJniImpl().NotifyPlayStateInfo(type, value);
    }

    public void setSTBDev(int devid)
    {
        getAudioJniImpl().setSTBDev(devid);        
    }

    /**
     * Reads a "card;device" parameter string: for "3;7" it passes 7 to setSTBDev and returns 3. A
     * string without ";" or with a part that fails to parse returns 0xFFFFFFFF, which is -1 as an
     * int, and 1 is returned when there is no AudioManager.
     */
    public int getHDMIcard()
    {
        getAudioManager();

        if (null == _audioManager)
        {
            return 1;
        }

        String parameters = null;

        parameters = _audioManager.getParameters("STB_AUDIO_HDMI");
        DoLog("===>getParameters :" + parameters);

        String stat = null;
        if(parameters.contains(";"))
        {
            try
            {
                String[] valuestrHD = parameters.split(";");
                int outputcard = Integer.parseInt(valuestrHD[0]);

                setSTBDev(Integer.parseInt(valuestrHD[1]));

                return outputcard;
            }
            catch(Exception e)
            {
                stat = "===>HDMIcard IS error in parseInt!!!!!!!!!!!! ";
                DoLogErr(stat);
            }
        }
        else
        {
           stat = "===>HDMIcard IS error; not contain ;!!!!!!!!!!!! ";
           DoLogErr(stat); 
        }
        
        return 0xFFFFFFFF;
    }

    /**
     * Builds the USB input setting key; the reset id 100 becomes "-1", and any other device number
     * is used as given.
     */
    public void setInputDev(int dev)
    {
        String strvalue = null;
        if (dev == _ResetCardID)
        {
            strvalue = new StringBuilder().append("audio.usb.input.setting=").append("-1").toString();
        }
        else
        {
            strvalue = "audio.usb.input.setting=" + dev;
        }

        DoLog("===>setInputDev :" + strvalue);

        _audioManager.setParameters(strvalue);
    }
    
   
    /**
     * Sends the device, model and hardware strings plus the SDK level to the native side through
     * setVision.
     */
    private void checkVision()
    {
        int sdkLevel = 0;

        sdkLevel = Integer.parseInt(Build.VERSION.SDK);
        setVision(Build.DEVICE.toString(), sdkLevel, Build.MODEL.toString(), Build.HARDWARE.toString());
    }
    

    /**
     * With 1, starts SCO only while playing or recording and only if a headset is connected,
     * returning -1 when none is; with 0, it always stops SCO. Nothing happens before GetCPU_ABI
     * has run or while routing is disabled, and only 1 or 0 have an effect.
     */
    private int enableBluetooth(int isEn)
    {
        String stat = null;
        AudioManager audioManager;

        if(false == _JavaInitialized)
        {
           return 0;
        }

        Log.i(logTag, "====>enableBluetooth mode:" + isEn + ", mEnableAudioRouteManager:" + mEnableAudioRouteManager);
       
        if (false == mEnableAudioRouteManager)
        {
            return 0;
        }


        getAudioManager();

        if (null == _audioManager)
        {
            stat = "Could not enableBluetooth - no audio manager";
            DoLog(stat);
            return -1;
        }

        if (1 == isEn)
        {
            if (_isPlaying || _isRecording)
            {
                // Both the local flag and the system's SCO state must agree before the start is
                // skipped, so a link the system has dropped is started again.
                if ((_startSco == true) && (_audioManager.isBluetoothScoOn()))
                {
                    DoLogErr("BlueToothSco Already started!");
                    return 0;
                }
                if (isBluetoothConnected())
                {
                    _audioManager.setBluetoothScoOn(true);
                    _audioManager.startBluetoothSco();
                    _startSco = true;
                    // Type_BlueToothEnable reports a route change only if the route code differs
                    // from _RouteStatusNow.
                    updateRouteStatusNow(Type_BlueToothEnable);
                    Log.i(logTag, "===>enableBluetooth setBluetoothScoOn:true ; startBluetoothSco");
                }
                else
                {
                    return -1;
                }
            }
            else
            {
                // Enabling outside a call only logs; the method still returns 0.
                stat = " can not enable blueTooth when not calling!";
                DoLogErr(stat);
            }
        }
        else if (0 == isEn)
        {
                // The stop branch runs even when neither stream is active, so receiver callbacks
                // can tear SCO down at any time.
                audioManager = _audioManager;
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                _startSco = false;
                stat = " ===>enableBluetooth stopBluetoothSco ; setBluetoothScoOn:false";
                DoLog(stat);
        }
        return 0;
    }
    
    
    /**
     * Sends Notify events for a routing event and keeps _RouteStatusNow in step with
     * GetJavaRouteStatus; in most branches a route change is reported only when the code differs
     * from the last one sent.
     */
    private void updateRouteStatusNow(int type)
    {   
        // Unplug is handled only after a plug-in has set notifyFlag; the 500 ms sleep blocks the
        // caller, which for the receiver is its onReceive thread, before the route is read again.
        if (((type == Type_HeadSetPlugOut) && (notifyFlag == 1)))
        {
            NotifyType = _HeadSetPlugOut;
            Notify(NotifyType, 0);
            
            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e)
            {
                DoLog(e.getMessage());
            }
            
            int tempRouteStatus = GetJavaRouteStatus();
            if (tempRouteStatus != _RouteStatusNow) 
            {
                NotifyType = _RouteChange;
                Notify(NotifyType, tempRouteStatus);
            }
            _RouteStatusNow = tempRouteStatus;
            
            // Clearing the flag means a second unplug intent without a new plug-in is ignored.
            notifyFlag = 0;
        }
        else if (type == Type_HeadSetPlugIn)
        {
            // Plug-in always sends a route change after the wait, even if the code is unchanged,
            // unlike the unplug branch.
            NotifyType = _HeadsetPlugIn;
            Notify(NotifyType, 0);

            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e)
            {
                DoLog(e.getMessage());
            }
            
            _RouteStatusNow = GetJavaRouteStatus();
            NotifyType = _RouteChange;
            Notify(NotifyType, _RouteStatusNow);
        }
        else if (type == Type_BlueToothDisconnect)
        {
            NotifyType = _BlueToothDisconnect;
            Notify(NotifyType, 0);           
            
            int tempRouteStatus = GetJavaRouteStatus();
            if (_RouteStatusNow != tempRouteStatus) 
            {
                NotifyType = _RouteChange;
                Notify(NotifyType, tempRouteStatus);
            }
            _RouteStatusNow = tempRouteStatus;
            // Bluetooth disconnect reports at once, with no sleep, and compares against the last
            // sent route.
            return;
        }
        else if(type == Type_BlueToothConnect)
        {
            // A connect only announces the event; the route is not re-read because the connect
            // handling starts SCO later on a separate thread.
            NotifyType = _BlueToothConnect;
            Notify(NotifyType, 0);
            return;
        }
        else if (type == Type_SetSpeakerOn)
        {
            // Speaker changes always send the new route, whether or not it differs from the last
            // one sent.
            _RouteStatusNow = GetJavaRouteStatus();
            NotifyType = _RouteChange;
            Notify(NotifyType, _RouteStatusNow);
        }else  
        if (type == Type_BlueToothInUse)
        {
            int i = GetJavaRouteStatus();
            if (_RouteStatusNow != i) 
            {
                NotifyType = _RouteChange;
                Notify(NotifyType, i);
            }
            _RouteStatusNow = i;
        }else    
        if (type == Type_BlueToothEnable)
        {
          
            int i = GetJavaRouteStatus();
            if (_RouteStatusNow != i) 
            {
                NotifyType = _RouteChange;
                Notify(NotifyType, i);
            }
            _RouteStatusNow = i;
        }else  
        if (type == Type_BlueToothUnUse)
        {
            int i = GetJavaRouteStatus();
            if (_RouteStatusNow != i) 
            {
                NotifyType = _RouteChange;
                Notify(NotifyType, i);
            }
            _RouteStatusNow = i;
        }
        else
        {            
            return;
        }
    }


    // 1: speaker, 2: bluetooth SCO, 3: earpiece, 4: wired headset
    private int GetJavaRouteStatus()
    {
        // Later checks override earlier ones, so the priority is speaker, then SCO, then wired
        // headset, then earpiece. For example, with a wired headset plugged in and SCO on and in
        // use, the result is 2; turning on the speaker makes it 1. SCO only counts when the
        // receiver has marked it in use.
        int routestatus;
        boolean isBluetoothScoOn=false;
           
        getAudioManager();

        if (null == _audioManager)
        {
            return -1;
        }
        boolean isWiredHeadsetOn = _audioManager.isWiredHeadsetOn();
        try
        {
            // An exception here is logged and SCO is treated as off.
            isBluetoothScoOn = _audioManager.isBluetoothScoOn();
        }catch(Exception e){
            DoLog(e.getMessage());
        }

        boolean isSpeakerphoneOn = _audioManager.isSpeakerphoneOn();


        
        if (isWiredHeadsetOn)
        {
            routestatus = 4;
        }
        else
        {
            routestatus = 3;
        }

        if ((isBluetoothScoOn) && (_BlueToothInuseStatus))
        {
            routestatus = 2;
        }

        if (isSpeakerphoneOn)
        {
            routestatus = 1;
        }

        return routestatus;
    }

 
    /**
     * Drops SCO, waits 500 ms, then routes output to A2DP with AudioManager.setRouting; an
     * interrupt during the wait skips the setRouting call.
     */
    public void setBluetoothA2dpOn()
    {
        try
        {
            _audioManager.stopBluetoothSco();
            _audioManager.setBluetoothScoOn(false);
            Log.i(logTag, "take off SCO!!");
            Thread.sleep(500);
            _audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_BLUETOOTH_A2DP,
                    AudioManager.ROUTE_BLUETOOTH_SCO);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        Log.i(logTag, "SET IN a2dp!!!");
    }
    
    private static void setConnectStatus(boolean stat)
    {
        _BlueToothConnectStatus = stat;
        return;
    }

    /**
     * Returns -1 when Process.setThreadPriority throws and 0 otherwise.
     */
    private int setThreadPriority(int prio)
    {
        int res = 0;
        try
        {
            Process.setThreadPriority(prio);
        }
        catch (Exception e)
        {
            DoLog("Set thread priority failed: " + e.getMessage());
            res = -1;
        }
        DoLogErr("Set thread priority success");
        return res;
    }


    /**
     * Scales the voice-call stream index to 0..255 with integer division; for example, index 5 of
     * 7 gives 5*255/7 = 182.
     */
    private int GetPlayoutVolume()
    {
        getAudioManager();

        if (_audioManager != null)
        {
            int vol = _audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            int max = _audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            vol = ((vol) * maxLevel / max);
            return vol;
        }
        return -1;
    }

    /**
     * Maps a 0..255 level onto the voice-call stream index; for example, 182 with a maximum of 7
     * gives 7*182/255 = 4 because of truncation, so a get followed by a set can move 5 to 4. It
     * returns -1 for out-of-range levels, when there is no manager, or when the maximum is 0.
     */
    private int SetPlayoutVolume(int level)
    {
        int _levelStream;
        int iRet = -1;
        int max = 0;

        Integer.parseInt(android.os.Build.VERSION.SDK);

        DoLogErr("enter SetPlayoutVolume" + level);

        if (level <= maxLevel && level >= 0)
        {
            getAudioManager();

            if (_audioManager != null)
            {
                max = _audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                DoLogErr("leve getStreamMaxVolume" + max);
                if (max == 0)
                {
                    return -1;
                }
                _levelStream = max * level / maxLevel;
                _audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, _levelStream, 0);
                DoLogErr("iDestLevelStream" + _levelStream);
                iRet = 0;
            }
            DoLogErr("leave SetPlayoutVolume" + iRet);
        }
        return iRet;
    }
    
    private boolean isAudioLowLatencySupported()
    {
        return mAudioLowLatencySupported;
    }

    /**
     * Reads the native frames-per-buffer property once and caches it; it returns 0 if there is no
     * manager or the property is null.
     */
    private int getAudioLowLatencyOutputFrameSize()
    {
        String framesPerBufAsString = null;
        if (framesPerBuffer_LowLatency == 0)
        {
            getAudioManager();

            if (_audioManager != null)
            {
                framesPerBufAsString = _audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
                if (framesPerBufAsString != null)
                {
                    framesPerBuffer_LowLatency = Integer.parseInt(framesPerBufAsString);
                }
            }
        }

        DoLog("===>framesPerBuffer_LowLatency :" + framesPerBuffer_LowLatency);
        return framesPerBuffer_LowLatency;
    }

    /**
     * Reads the native output sample rate property once, with the same caching and fallback to 0.
     */
    private int getNativeOutputSampleRate()
    {
        String sampleRateAsString = null;
        if (sampleRate_LowLatency == 0)
        {
            getAudioManager();

            if (_audioManager != null)
            {
                sampleRateAsString = _audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
                if (sampleRateAsString != null)
                {
                    sampleRate_LowLatency = Integer.parseInt(sampleRateAsString);
                }
            }
        }
        DoLog("===>sampleRate_LowLatency :" + sampleRate_LowLatency);
        return sampleRate_LowLatency;
    }

    /**
     * Always returns 0.
     */
    private int CheckLowLatency()
    {
        return 0;
    }

    /**
     * When routing is enabled and a headset is connected, turns SCO on and waits 200 ms before
     * reading the route, and then always sends the current route through Notify.
     */
    private void InitPlaybackPrepare()
    {
        Log.i(logTag, "===>InitPlaybackPrepare mEnableAudioRouteManager:" + mEnableAudioRouteManager);

        getAudioManager();

        if (mEnableAudioRouteManager)
        {
            if (isBluetoothConnected())
            {
                _audioManager.setBluetoothScoOn(true);
                Log.i(logTag, "===>InitPlaybackPrepare setBluetoothScoOn:true");

                try
                {
                    Thread.sleep(200);
                }
                catch (InterruptedException e)
                {
                    DoLog("thread sleep exception:" + e.getMessage());
                }

            }

            int routestatus = GetJavaRouteStatus();
            Notify(_RouteChange, routestatus);
        }
    }

    /**
     * Returns the minimum buffer size on success, or -2 with no manager, -3 if creation throws and
     * -4 if the track is not initialized. It always releases a previous track first.
     */
    private int InitPlayback(int playSampleRate)
    {
        getAudioManager();

        if (null == _audioManager)
        {
            return -2;
        }
        
        _APILEVEL = Integer.parseInt(Build.VERSION.SDK);
        
        InitPlaybackPrepare();
        
        int minPlayBufSize = AudioTrack.getMinBufferSize(playSampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        DoLog("min play buf size is " + minPlayBufSize);

        int idealPlaybackSize = _PlayBufSize;
        _bufferedPlaySamples = 0;       
            
        // Releasing the old track here means calling InitPlayback twice does not keep two tracks
        // open.
        if (_audioTrack != null)
        {
            try
            {
                _audioTrack.stop();
                _audioTrack.release();
                _audioTrack = null;
            }
            catch(Exception e)
            {                  
                DoLogErr(e.toString());
            }
        }

        try
        {
            // On SDK 26 and above with music media, the track is built at the minimum buffer size
            // and useLowLatency is set, so StartPlayback will start the pull thread; the direct
            // buffer is registered with the native side before the track exists.
            if (_APILEVEL >= 26 && mediaType == MEDIATYPE_MUSIC )
            {
                
                SetDirectPlayBufferAddress(_playBuffer);
                 
                _audioTrack = new AudioTrack.Builder()
                              .setAudioAttributes(new AudioAttributes.Builder()
                                  .setUsage(AudioAttributes.USAGE_MEDIA)
                                  .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                  .build())
                              .setAudioFormat(new AudioFormat.Builder()
                                  .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                                  .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                  .setSampleRate(playSampleRate)
                                  .build())
                              .setBufferSizeInBytes(minPlayBufSize)
                              .setTransferMode(AudioTrack.MODE_STREAM)
                              .setSessionId(0)
                              .build();
                useLowLatency = true;
                NotifyPlayStateInfo(TYPE_NOTIFY_STATE_TRACK_LOW_LATENCY, 0);
                // On this path idealPlaybackSize is only logged; the builder already used
                // minPlayBufSize.
                idealPlaybackSize =  minPlayBufSize;
                DoLog("Tag: AudioTrack PerformanceMode:" + _audioTrack.getPerformanceMode());
            }
            else
            {
                  // The constructor path uses the fixed 17640-byte buffer: the music stream for
                  // music media, the voice-call stream otherwise.
                  if (mediaType == MEDIATYPE_MUSIC)
                  {
                      _audioTrack = new AudioTrack(
                      AudioManager.STREAM_MUSIC, playSampleRate,
                      AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, idealPlaybackSize,
                      AudioTrack.MODE_STREAM);
                  }
                  else
                  {
                      _audioTrack= new AudioTrack(AudioManager.STREAM_VOICE_CALL, playSampleRate,
                      AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, idealPlaybackSize,
                      AudioTrack.MODE_STREAM);
                  }

            }
        }
        catch(Exception e)
        {
             DoLog(e.getMessage());
             return -3;
        }
        
        DoLog("Tag: after AudioTrack create mediaType:" + mediaType + " APILEVEL:" 
                                + _APILEVEL + " playBufSize:" + idealPlaybackSize);
        if (_audioTrack.getState() != AudioTrack.STATE_INITIALIZED)
        {
            DoLogErr(" AudioTrack state is not ready to be used !");
            return -4;
        }

        // Resets the baseline that PlayAudio compares against so that a new track's count starts
        // clean.
        _preUnderrunCount = 0;
        
        return minPlayBufSize;
    }
    
    /**
     * Requires InitPlayback to have created a track, returning -5 otherwise. It returns -6 if
     * play() throws, -7 if the track is not playing afterwards, -8 if a pull thread already
     * exists, and 0 on success.
     */
    private int StartPlayback()
    {
        DoLog("Tag: enter AudioTrack start");
        if (null == _audioTrack)
        {
            return -5;
        }

        // Runs before play() so that SCO is requested and _isPlaying is set before audio starts.
        StartPlaybackPrepare();

        try
        {
            _audioTrack.play();

        }
        catch(IllegalStateException e)
        {
            DoLogErr(e.toString());
            return -6;
        }

        DoLog("Tag: after AudioTrack start");

        if (_audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
        {
            DoLogErr("AudioTrack state is no Playing");
            return -7;
        }

        _audioTrack.setPlaybackHeadPosition(0);
        
        // Without low latency no thread is started, and data must be pushed through PlayAudio
        // instead.
        if(useLowLatency)
        {           
            if(audioThread != null)
            {
                DoLogErr("audioThread is running");
                return -8;
            }
            
            audioThread = new AudioTrackHmeThread("AudioTrackHme");
            audioThread.start();
        }
        
        DoLog("Tag: end AudioTrack start");
        return 0;
    }

    // extends the 32-bit head position reported by AudioTrack across wrap-arounds
    private long getPlaybackHeadPosition()
    {
        // The mask treats the raw int as unsigned; when it drops below the previous value, the
        // wrap count grows. For example, a last value of 0xFFFFFF00 followed by 0x10 gives wrap
        // count 1 and a position of 0x100000010.
        long rawPlaybackHeadPosition = 0xFFFFFFFFL & ((long) _audioTrack.getPlaybackHeadPosition());
        if (_lastRawPlaybackHeadPosition > rawPlaybackHeadPosition)
        {
            _rawPlaybackHeadWrapCount++;
        }

        _lastRawPlaybackHeadPosition = rawPlaybackHeadPosition;

        long headPosition = rawPlaybackHeadPosition + (_rawPlaybackHeadWrapCount << 32);

        return headPosition;
    }  

    /**
     * Copies the direct buffer into the byte array, writes lengthInBytes of it, and updates the
     * estimate of unplayed samples, which it returns. For example, writing 960 bytes adds 480
     * samples; if the head moved 320 frames since the last call, the estimate goes from 0 to 160.
     * It returns -2 without a track and -1 on a short write or a new underrun.
     */
    private int PlayAudio(int lengthInBytes)
    {
        _playLock.lock();
        try
        {
            int bytesWritten = 0;
            if (_audioTrack == null)
            {
                return -2;
            }

            if (_doPlayInit == true)
            {
                try
                {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                     
                }
                catch (Exception e)
                {
                    DoLog("Set play thread priority failed: " + e.getMessage());
                }
                _doPlayInit = false;
            }
            // get fills the whole 960-byte array from the buffer's position, so lengthInBytes
            // cannot exceed 960; the rewind afterwards lets the next call read from the start
            // again.
            _playBuffer.get(_tempBufPlay);

            bytesWritten = _audioTrack.write(_tempBufPlay, 0, lengthInBytes);

            ((Buffer) _playBuffer).rewind();

            // Bytes are halved to samples because the format is 16-bit mono.
            _bufferedPlaySamples += (bytesWritten >> 1);


            long headPosition = getPlaybackHeadPosition();
            // A head position below the stored one, as after a new track starts, resets the base
            // so the difference is not negative.
            if (headPosition < _playPosition)
            {
                _playPosition = 0;
            }
            // The subtraction is skipped when it would make the estimate zero or negative, so the
            // count stays positive but can drift upward.
            if (_bufferedPlaySamples > (headPosition - _playPosition))
            {
                _bufferedPlaySamples -= (headPosition - _playPosition);
            }
            _playPosition = headPosition;

            if (bytesWritten != lengthInBytes)
            {
                DoLog("written " + bytesWritten + " lengthInBytes " + lengthInBytes);
                return -1;
            }

            // On SDK 26 and above, any change in the underrun count since the previous call makes
            // this call return -1 once, after the baseline has been updated.
            if (Build.VERSION.SDK_INT >= 26)                
            {
                int curUnderCount = _audioTrack.getUnderrunCount();
                if (_preUnderrunCount != curUnderCount)                
                {
                    DoLog("_preUnderrunCount " + _preUnderrunCount + " underRunCount "+ curUnderCount);
                    _preUnderrunCount = curUnderCount;                    
                    return -1;
                }
                _preUnderrunCount = curUnderCount;        
            }

            return _bufferedPlaySamples;
        }
        finally
        {
            _playLock.unlock();
        }
    }

    /**
     * Stops the pull thread before taking the lock and touching the track, because the thread
     * writes to the track without holding the lock; it waits up to 2 seconds for the thread to
     * end.
     */
    private int StopPlayback()
    {
        DoLog("Tag: enter AudioTrack stop");

        if(audioThread != null)
        {
            audioThread.stopThread();
            audioThread.interrupt();
            if (!joinUninterruptibly(audioThread, 2000))
            {
                DoLog("Join of AudioTrackThread timed out.");
            }
        }
        audioThread = null;
      
        _playLock.lock();
        try
        {
            if (_audioTrack == null)
            {
                return -1;
            }
            // Stop and flush are done only for a playing track, but release always happens. If
            // stop throws, it returns -1 and leaves the track unreleased.
            if (_audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
            {
                try
                {
                    _audioTrack.stop();
                }
                catch(IllegalStateException e)
                {
                    DoLogErr(e.toString());
                    _doPlayInit = true;
                    return -1;
                }
                _audioTrack.flush();
            }
            _audioTrack.release();
            _audioTrack = null;
            _doPlayInit = true;
        }
        finally
        {
            _playLock.unlock();
        }
        DoLog("Tag: after AudioTrack stop");

        
        // The audio mode goes back to normal only when capture is no longer running, so a call
        // that is still recording keeps communication mode.
        if (!_isRecording)
        {
            SetAudioMode(false);
        }
        
        // Runs last, so _isPlaying is still true while SetAudioMode above runs.
        StopPlaybackPrepare();
        
        return 0;
    }

    /**
     * Releases whichever of the three effects exist and clears the references so they can be
     * created again.
     */
    private void FreeAudioEffect()
    {
        DoLog("FreeAudioEffect");
        if(suppressor != null)
        {
            suppressor.release();
            suppressor = null;
        }
        
        if(agc != null)
        {
            agc.release();
            agc = null;
        }

        if(aec != null)
        {
            aec.release();
            aec = null;
        }
    }

    /**
     * Creates AGC, noise suppression and echo cancellation on the given audio session for each one
     * the device reports as available, and enables any that start disabled; FreeAudioEffect
     * releases them.
     */
    private void setAudioEffect(int sessionId)
    {
        DoLog("setAudioEffect agc:" + AutomaticGainControl.isAvailable() + " ns:" + NoiseSuppressor.isAvailable() + " aec:" + AcousticEchoCanceler.isAvailable());

        if (AutomaticGainControl.isAvailable())
        {
            agc = AutomaticGainControl.create(sessionId);
            Log.d(logTag, "AGC is " + (agc.getEnabled() ? "enabled" : "disabled"));
            if(!agc.getEnabled())
            {
                agc.setEnabled(true);
                Log.d(logTag, "check AGC is " + (agc.getEnabled() ? "enabled" : "disabled"));
            }
        }

        if (NoiseSuppressor.isAvailable())
        {
            suppressor = NoiseSuppressor.create(sessionId);
            Log.d(logTag, "NS is " + (suppressor.getEnabled() ? "enabled" : "disabled"));
            if(!suppressor.getEnabled())
            {
                suppressor.setEnabled(true);
                Log.d(logTag, "check NS is " + (suppressor.getEnabled() ? "enabled" : "disabled"));
            }
        }

        if (AcousticEchoCanceler.isAvailable())
        {
            aec = AcousticEchoCanceler.create(sessionId);
            Log.d(logTag, "AEC is "  + (aec.getEnabled() ? "enabled" : "disabled"));
            if(!aec.getEnabled())
            {
                aec.setEnabled(true);
                Log.d(logTag, "check AEC is "  + (aec.getEnabled() ? "enabled" : "disabled"));
            }
        }
    }

    /**
     * With routing enabled and no STB flag, sets communication mode for a call start and normal
     * mode otherwise, then restores volume if a track exists.
     */
    private void SetAudioMode(boolean startCall)
    {
        int sdkVersion = Build.VERSION.SDK_INT;

        getAudioManager();

        if (_audioManager == null)
        {
            DoLogErr("Could not set audio mode - no audio manager");
            return;
        }

        Log.i(logTag, "SetAudioMode startCall:" + startCall + ", mEnableAudioRouteManager:" + mEnableAudioRouteManager);

        if (mEnableAudioRouteManager == false)
            return;

        if (false == checkDevice_MODE_IN_COMMUNICATION())
        {
            _audioManager.setMode(startCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL); 
        }
        
        if (_audioTrack != null)
        { 
            restoreVolume(40);
        }
        DoLogErr( "other device set mode and volume ");
    }

    /**
     * Only in MODE_IN_CALL with a stored "oldring" value above 0 does it set the voice-call volume
     * to max*setVolume/50; SetAudioMode passes 40, so a maximum of 7 gives 280/50 = 5. The track's
     * own volume is always set to its maximum.
     */
    private void restoreVolume(int setVolume)
    {
        getAudioManager();

        if (_audioManager == null)
        {
            DoLogErr("Could not restoreVolume - no audio manager");
            return ;
        }

        int orginal_mode = _audioManager.getMode();
        if (orginal_mode != AudioManager.MODE_NORMAL && AudioManager.MODE_IN_CALL == orginal_mode)
        {
            int self_volume = 0;
            if (_context != null)
            {
                SharedPreferences config = PreferenceManager.getDefaultSharedPreferences(_context);
                if (config != null)
                {
                    self_volume = config.getInt("oldring", 0);
                    if (self_volume > 0)
                    {
                        int audio_max_volume = _audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

                        int setvolume = audio_max_volume * setVolume / 50;

                        _audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, setvolume, 0);
                    }
                }
            }
        }
        _audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());

        return ;
    }
   
    /**
     * Uses a capture buffer three times the minimum size and returns the minimum on success, or -2
     * if creation throws and -3 if the recorder is not initialized. _bufferedRecSamples becomes
     * 5*rate/200, which for 16000 Hz is 400 samples (25 ms).
     */
    private int InitRecording(int audioSource, int recSampleRate)
    {
        int minRecBufSize = AudioRecord.getMinBufferSize(recSampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        DoLog("min rec buf size is " + minRecBufSize);

        int recBufSize = minRecBufSize * 3;

        _bufferedRecSamples = (5 * recSampleRate) / 200;

        if (_audioRecord != null)
        {
            try
            {
                _audioRecord.release();
                _audioRecord = null;
            }catch(Exception e)
            {
                DoLog(e.getMessage());
            }
            
        }

        try
        {
            // Music media captures from the plain microphone; every other type uses the
            // voice-communication source.
            int _source = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
            if (mediaType == MEDIATYPE_MUSIC)
            {
                 _source = MediaRecorder.AudioSource.MIC;
                _audioRecord = new AudioRecord(_source, recSampleRate,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recBufSize);
            }
            else
            {
                _source = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
                _audioRecord = new AudioRecord(_source, recSampleRate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, recBufSize);
            }
            DoLog("Tag: after audioRecord create setAudioSource:" + _source);
        }
        catch(Exception e)
        {
            DoLog(e.getMessage());
            return -2;
        }
        
        DoLog("Tag: after audioRecord create mediaType:" + mediaType);
        if (_audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
        {
            DoLogErr(" AudioRecord state is not ready to be used !");
            return -3;
        }
        return minRecBufSize;
    }

    /**
     * Requires InitRecording first (returns -4 otherwise). It returns -5 if startRecording throws
     * and -6 if the recorder is not recording afterwards, and it marks capture active only on
     * success.
     */
    private int StartRecording()
    {
        DoLog("Tag: enter audioRecord start");
        if (null == _audioRecord)
        {
            return -4;
        }

        try
        {
            _audioRecord.startRecording();
        }
        catch (IllegalStateException e)
        {
            DoLogErr(e.getMessage());
            return -5;
        }

        DoLog("Tag: after audioRecord start");

        if (_audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
        {
            DoLogErr("==========> AudioRecord Device has being used by other Process!!!");
            return -6;
        }

        StartRecordingPrepare();
        return 0;
    }

    /**
     * Stops and releases the recorder under the capture lock; if stop throws, it returns -1 with
     * the recorder still held. The mode goes back to normal only when playback has also stopped.
     */
    private int StopRecording()
    {
        DoLog("Tag: enter AudioRecord stop");
        _recLock.lock();
        try
        {
            if (_audioRecord == null)
            {
                return -1;
            }

            if (_audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
            {
                try
                {
                    _audioRecord.stop();
                }
                catch(IllegalStateException e)
                {
                    DoLog(e.getMessage());
                    _doRecInit = true;
                    return -1;
                }
            }
            _audioRecord.release();
            _audioRecord = null;
            _doRecInit = true;
        }
        finally
        {
            _recLock.unlock();
        }
        DoLog("Tag: after AudioRecord stop");

        if (!_isPlaying)
        {
           SetAudioMode(false);
        }

        StopRecordingPrepare();
      
        return 0;
    }

    /**
     * Reads up to lengthInSize bytes into the array and copies the whole 960-byte array into the
     * direct buffer from position 0. It returns -2 without a recorder and -1 on a short read; an
     * exception is logged and the method carries on to its normal return.
     */
    private int RecordAudio(int lengthInSize)
    {

        _recLock.lock();
        try
        {
            if (_audioRecord == null)
            {
                return -2;
            }

            if (_doRecInit == true)
            {
                try
                {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                }
                catch (Exception e)
                {
                    DoLog("Set rec thread priority failed: " + e.getMessage());
                }
                _doRecInit = false;
            }

            ((Buffer) _recBuffer).rewind();
            int readBytes = _audioRecord.read(_tempBufRec, 0, lengthInSize);
            // The put always copies all 960 bytes, which exactly fills the rewound direct buffer
            // whatever readBytes was.
            _recBuffer.put(_tempBufRec);
            if (readBytes != lengthInSize)
            {
                return -1;
            }
        }
        catch(Exception e)
        {
            DoLogErr("RecordAudio try failed: " + e.getMessage());
        }
        finally
        {
            _recLock.unlock();
        }
        return _bufferedPlaySamples;
    }

    /**
     * Sets the direct-mode parameter to 1 for mode 1 and to 0 for any other value, unless there is
     * no manager or routing is disabled.
     */
    public void setAudioDirectModeOn(int mode)
    {

        getAudioManager();

        if (null == _audioManager)
        {
            return;
        }

        Log.i(logTag, "setAudioDirectModeOn mode:" + mode + ", mEnableAudioRouteManager:" + mEnableAudioRouteManager);

        if (mEnableAudioRouteManager == false)
        {
            return;
        }

        if (1 == mode)
        {
            _audioManager.setParameters("direct-mode=1");
        }
        else
        {
            _audioManager.setParameters("direct-mode=0");

        }
    }
    
    /**
     * Mode 1 turns the STB flag on and any other value turns it off, which controls whether
     * setMode calls are skipped.
     */
    public void setAudioSTBMode(int mode)
    {
        if(1 == mode)
        {
            mSTB_OtherFlag = true;
        }
        else
        {
            mSTB_OtherFlag = false;
        }
    }

     @Override
      public void onReceive(Context context, Intent intent) {
     }
    /**
     * Handles audio and Bluetooth intents: it updates the static routing flags, starts or stops
     * SCO and the speaker as needed, and passes an event type to updateRouteStatusNow. The type
     * stays Type_JustUpdateRoute, which reports nothing, when no branch sets it.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.i(logTag, "into BroadcastReceiver!");

            int extraData = 0;
            int type = Type_JustUpdateRoute;
            String action = intent.getAction();

            getAudioManager();

            if (_audioManager == null)
            {
                DoLogErr("Could not  Receiver BroadcastReceiver - no audio manager");
                return;
            }

            if (action == null)
            {
                return;       
            }

            
            // Volume changes on the voice-call stream are sent on 0..255 even when route
            // management is off; processing then continues, but no later branch matches this
            // action.
            if (action.equals(VOLUME_CHANGED_ACTION) && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_VOICE_CALL)
            {
                try
                {
                    NotifyType = _VolumeChange;
                    int volume = GetPlayoutVolume();
                    Log.i(logTag, "BroadcastReceiver VOLUME_CHANGED_ACTION! volume:" + volume);
                    Notify(NotifyType, volume);
                }catch (Exception e)
                {
                    return;
                }
            }       
            
            if(mEnableAudioRouteManager == false)
            {
                Log.i(logTag, "broadcastReceiver mEnableAudioRouteManager=false HME_A_routeManager Closed!");
                return;
            }
            
            if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED))
            {
                Log.i(logTag, "onReceive AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED");
                try
                {
                    int bluetoothRoute = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                   Log.i(logTag, "BroadcastReceiver AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED bluetooth=" + bluetoothRoute);
        
                    // When SCO goes down, the in-use flag is cleared and SCO is stopped if this
                    // class started it; a pending speaker request from SetPlayoutSpeaker is then
                    // carried out.
                    if(bluetoothRoute == AudioManager.SCO_AUDIO_STATE_DISCONNECTED)
                    {
                        type = Type_BlueToothUnUse;
                        _BlueToothInuseStatus = false;

                        if((_startSco == true))
                        {
                            enableBluetooth(0);
                        }
                        
                        Log.i(logTag, "BroadcastReceiver BlueTooth is Unuse 1 mBluetoothToSpeaker=" + mBluetoothToSpeaker);
                        
                        if (mBluetoothToSpeaker == true)
                        {
                            Log.i(logTag, "BroadcastReceiver BlueTooth is Unuse mBluetoothToSpeaker open speaker");
                            if(_isPlaying && _isRecording)
                            {
                                if(false == checkDevice_MODE_IN_COMMUNICATION())
                                {
                                    _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                    Log.i(logTag, "set mode communication incall");
                                }
                            }
                            _audioManager.setSpeakerphoneOn(true);
                            type = Type_SetSpeakerOn;
                            mBluetoothToSpeaker = false;
                        }
                    } 
                    else
                    {
                        // Any other SCO state, including connecting or a missing extra (-1),
                        // counts as in use while the adapter is available; otherwise SCO is
                        // stopped.
                        if(1 == isBluetoothAvailable())
                        {
                            _BlueToothInuseStatus = true;
                            _BlueToothConnectStatus = true;
                            type = Type_BlueToothInUse;
                            Log.i(logTag, "BroadcastReceiver BlueTooth is Inuse");
                        }
                        else
                        {
                            type = Type_BlueToothUnUse;
                            _BlueToothInuseStatus = false;
                            enableBluetooth(0);
                            Log.i(logTag, "BroadcastReceiver BlueTooth is Unuse 2");

                        }
                    }
                }catch(Exception e)
                {
                    return;
                }
            }
            else if ((action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)))
            {           
                Log.i(logTag, "onReceive BluetoothAdapter.ACTION_STATE_CHANGED");
                try
                {
                    int adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    
                    Log.i(logTag, "BroadcastReceiver BluetoothAdapter.ACTION_STATE_CHANGED");
                    // Only the adapter turning off is handled; other adapter states just log and
                    // leave the type unchanged.
                    if(adapterState == BluetoothAdapter.STATE_OFF)
                    {
                        Log.i(logTag, "BroadcastReceiver extraData == BluetoothAdapter.STATE_OFF");
                        if(1 == isBluetoothAvailable() || _startSco)
                        {
                            enableBluetooth(0);
                        }
                        
                        _BlueToothConnectStatus = false;
                        _BlueToothInuseStatus = false;
                        mBluetoothConnect = false;
                        
                        type = Type_BlueToothDisconnect;
                    }
                    else
                    {
                        Log.i(logTag, "BroadcastReceiver extraData == BluetoothAdapter.STATE_ON");                    
                    }
                }catch(Exception e)
                {
                    return;
                }               
            }
            else if ((action
                    .equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)))
            {
                Log.i(logTag, "onReceive BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED");
                try
                {
                    extraData = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, STATE_DISCONNECTED);
                    Log.i(logTag, "OS3.0 BroadcastReceiver BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED extraData=" + extraData);
                    if (extraData == BluetoothAdapter.STATE_CONNECTED )
                    {
                        _BlueToothConnectStatus = true;
                        // SCO is stopped first; while playing, BlueToothThread starts it again
                        // after 2 seconds in communication mode, and when not playing no thread is
                        // started.
                        enableBluetooth(0);
                        if ((1 == isBluetoothAvailable()) && _isPlaying)
                        {
                            if(false == checkDevice_MODE_IN_COMMUNICATION())
                            {
                                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                Log.i(logTag, "now is incall set mode com");
                            }
                            Log.i(logTag, "BroadcastReceiver BlueTooth is connected 1 == isBluetoothAvailable() && _isPlaying");
                            mBluetoothConnect = true;
                            BlueToothThread getBlueToothThread = new BlueToothThread();
                            getBlueToothThread.start();
                        }
                        
                        type = Type_BlueToothConnect;
                        Log.i(logTag, "BroadcastReceiver OS 3.0 BlueTooth is connected no thread");
                    }
                    else if (extraData == BluetoothAdapter.STATE_DISCONNECTED)
                    {
                        if(1 == isBluetoothAvailable() || _startSco)
                        {
                            enableBluetooth(0);
                        }
                        _BlueToothConnectStatus = false;
                        _BlueToothInuseStatus = false;
                        mBluetoothConnect = false;
                        
                        type = Type_BlueToothDisconnect;
                        Log.i(logTag, "BroadcastReceiver OS 3.0 BlueTooth is disconnected");
                    }
                }catch(Exception e)
                {
                    return;
                }
            }
            else if ((action.equals(ACTION_ACTIVE_DEVICE_CHANGED)))
            {
                Log.i(logTag, "onReceive ACTION_ACTIVE_DEVICE_CHANGED");
                // Active-device changes are acted on only on SDK 28 and above; a null device is
                // handled as a disconnect.
                _APILEVEL = Integer.parseInt(Build.VERSION.SDK);
                if (_APILEVEL >= 28)
                {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null)
                    {
                        _BlueToothConnectStatus = true;
                        enableBluetooth(0);
                        // Unlike the connection-state branch, this starts BlueToothThread whether
                        // or not playback is active, and the thread then chooses between SCO and
                        // A2DP.
                        BlueToothThread getBlueToothThread = new BlueToothThread();
                        getBlueToothThread.start();
                        Log.i(logTag, "BroadcastReceiver OS 9.0 BlueTooth is connected");
                    }
                    else
                    {
                        if(1 == isBluetoothAvailable() || _startSco)
                        {
                            enableBluetooth(0);
                        }
                        _BlueToothConnectStatus = false;
                        _BlueToothInuseStatus = false;
                        mBluetoothConnect = false;
                        
                        type = Type_BlueToothDisconnect;
                        Log.i(logTag, "BroadcastReceiver OS 9.0 BlueTooth is disconnected");
                    }
                }
                else
                {
                    Log.i(logTag, "ACTION_ACTIVE_DEVICE_CHANGED Android 9 以下版本，不需要关注");
                    return;
                }
            }
            else if ((action.equals(Intent.ACTION_HEADSET_PLUG)))
            {
                Log.i(logTag, "onReceive Intent.ACTION_HEADSET_PLUG");
                try
                {
                    // The headset extra "state" is 1 when plugged in; any other value is handled
                    // as an unplug.
                    int status = intent.getIntExtra("state", 0);
                    
                    if (status == 1)
                    {
                        notifyFlag = 1;
                        Log.i(logTag, "headset in!!!");

                        if (_isPlaying && _isRecording)
                        {
                        	if(false == checkDevice_MODE_IN_COMMUNICATION())
                        	{
                        	    _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        	    Log.i(logTag, "BroadcastReceiver set mode in communication!!!");
                        	}
                        }
                        
                        if((_isPlaying == true))
                        {
                            if (1 == isBluetoothAvailable())
                            {
                                // A plugged wired headset takes over from Bluetooth: SCO is
                                // stopped while playing and the speaker is turned off.
                                enableBluetooth(0);
                            }
                        }

                        _audioManager.setSpeakerphoneOn(false);
                        _HeadSetConnectStatus = true;
                        
                        type = Type_HeadSetPlugIn;
                        Log.i(logTag, "BroadcastReceiver headset plugged in!");

                    }
                    else
                    {
                        // An unplug with no earlier plug-in is ignored entirely, with no route
                        // update.
                        if (notifyFlag == 0)
                        {
                            return;
                        }
                        
                        // When a Bluetooth headset is still connected, SCO is started again after
                        // 500 ms so audio moves back to it.
                        if(_BlueToothConnectStatus)
                        {
                            try
                            {
                                Thread.sleep(500);
                            }
                            catch (InterruptedException e)
                            {
                                DoLog(e.getMessage());
                            }
                            enableBluetooth(1);
                        }
                        
                        _HeadSetConnectStatus = false;
                        type = Type_HeadSetPlugOut;
                        
                        Log.i(logTag, "BroadcastReceiver headset plugged out!");
                    }

                }catch (Exception e)
                {
                    return;
                }
            }

            Log.i(logTag, "onReceive updateRouteStatusNow _JavaInitialized=" + _JavaInitialized+",type="+type);
            // Route events are reported only after GetCPU_ABI has run; before that, a plug-in
            // still records the current route so later comparisons start from it.
            if (_JavaInitialized)
            {
                updateRouteStatusNow(type);
            }
            else
            {
                if(type == Type_HeadSetPlugIn)
                {
                    _RouteStatusNow = GetJavaRouteStatus();
                }
            }
        }

    };

    /**
     * Registers the receiver once for SCO, headset plug, headset connection, active-device,
     * adapter-state and volume intents; without a context, or if already registered, nothing is
     * registered.
     */
    public void RegBroadcastReceiver()
    {
        Log.i(logTag, "begin RegBroadcastReceiver _regBroadcastReceiver=" + _regBroadcastReceiver);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);  
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(ACTION_ACTIVE_DEVICE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        if (_context != null && !_regBroadcastReceiver)
        {
            _context.registerReceiver(broadcastReceiver, intentFilter);   
            _regBroadcastReceiver = true;
        }
    }

    /**
     * Unregisters only when a context exists and registration succeeded earlier, so repeated calls
     * do nothing.
     */
    public void UnRegBroadcastReceiver()
    {
        Log.i(logTag, "UnRegBroadcastReceiver _regBroadcastReceiver=" + _regBroadcastReceiver);
        if (_context != null && _regBroadcastReceiver)
        {
            _context.unregisterReceiver(broadcastReceiver);
            _regBroadcastReceiver = false;
        }
    }
}
