package com.huawei.allplatform;

/**
 * Enum collection of HRTC sdk.
 */

public class HRTCEnums {
    /** state type of media */
    public enum HRTCMediaType {
        /** for audio */
        HRTC_MEDIA_TYPE_AUDIO,
        /** for video */
        HRTC_MEDIA_TYPE_VIDEO
    };

    /** Speaker mode */
    public enum HRTCSpeakerModel {
        /** earpiece mode */
        HRTC_SPEAKER_MODE_EARPIECE,
        /** speaker mode */
        HRTC_SPEAKER_MODE_SPEAKER
    };

    /** Stream type of video stream */
    public enum HRTCStreamType {
        /** stream LD */
        HRTC_STREAM_TYPE_LD,
        /** stream SD */
        HRTC_STREAM_TYPE_SD,
        /** stream HD */
        HRTC_STREAM_TYPE_HD,
        /** stream FHD */
        HRTC_STREAM_TYPE_FHD,
        /** stream THD */
        HRTC_STREAM_TYPE_THD
    };

    /** Stream type of video stream */
    public enum HRTCVideoStreamType {
        /** big stream */
        HRTC_VIDEO_STREAM_TYPE_BIG,
        /** small stream */
        HRTC_VIDEO_STREAM_TYPE_SMALL
    };

    /** Display mode of local video stream */
    public enum HRTCVideoDisplayMode {
        /** fit display mode */
        HRTC_VIDEO_DISPLAY_MODE_FIT,
        /** hidden display mode */
        HRTC_VIDEO_DISPLAY_MODE_HIDDEN,
        /** fill display mode */
        HRTC_VIDEO_DISPLAY_MODE_FILL,
        /** adapt display mode */
        HRTC_VIDEO_DISPLAY_MODE_ADAPT
    }

    /** State of hrtc connect */
    public enum HRTCConnStateTypes {
        /** not connect status */
        HRTC_CONN_DISCONNECTED,
        /** connecting status */
        HRTC_CONN_CONNECTING,
        /** connected status */
        HRTC_CONN_CONNECTED,
        /** reconnecting status */
        HRTC_CONN_RECONNETING,
        /** connect failed status */
        HRTC_CONN_FAILED,
        /** connection lost */
        HRTC_CONN_LOST
    };

    /** Type of hrtc connect change */
    public enum HRTCConnChangeReason {
        /** conn changed for connecting*/
        HRTC_CONN_CHANGED_CONNECTING,
        /** conn changed for join success*/
        HRTC_CONN_CHANGED_JOIN_SUCCESS,
        /** conn changed for reconnecting*/
        HRTC_CONN_CHANGED_RECONNECTING,
        /** conn changed for reconnect success*/
        HRTC_CONN_CHANGED_RECONNECT_SUCCESS,
        /** conn changed for join failed*/
        HRTC_CONN_CHANGED_JOIN_FAILED,
        /** conn changed for reconnect failed*/
        HRTC_CONN_CHANGED_RECONNCET_FAILED,
        /** conn changed for interrupted*/
        HRTC_CONN_CHANGED_INTERRUPTED,
        /** conn changed for keep alive timeout*/
        HRTC_CONN_CHANGED_KEEP_ALIVE_TIMEOUT,
        /** conn changed for leave event*/
        HRTC_CONN_CHANGED_LEAVE_ROOM,
        /** conn changed for server error*/
        HRTC_CONN_CHANGED_JOIN_ROOM_SERVER_ERROR,
        /** conn changed for sfu break down*/
        HRTC_CONN_CHANGED_SFU_BREAKDOWN,
        /** conn changed for join room auth failed*/
        HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_FAILED,
        /** conn changed for join auth retry*/
        HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_RETRY,
        /** conn changed for join auth clock sync*/
        HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_CLOCK_SYNC,
        /** conn changed for join url parameters not right*/
        HRTC_CONN_CHANGED_JOIN_ROOM_URL_NOT_RIGHT,
        /** conn changed for join service unreachable*/
        HRTC_CONN_CHANGED_JOIN_ROOM_SERVICE_UNREACHABLE,
        /** conn changed for internal error*/
        HRTC_CONN_CHANGED_INTERNAL_ERROR,
        /** conn changed for kick off*/
        HRTC_CONN_CHANGED_KICKED_OFF,
        /** conn changed for signature expired*/
        HRTC_CONN_CHANGED_SIGNATURE_EXPIRED,
        /** conn changed for user removed*/
        HRTC_CONN_CHANGED_USER_REMOVED,
        /** conn changed for room dismissed*/
        HRTC_CONN_CHANGED_ROOM_DISMISSED,
        /** conn changed for region not covered*/
        HRTC_CONN_CHANGED_REGION_NOT_COVERED,
        /** connection lost */
        HRTC_CONN_CHANGED_LOST
    }

    /** Device orientation mode */
    public enum HRTCOrientationMode {
        /** portrait orientation mode */
        HRTC_ORIENTATION_MODE_PORTRAIT,
        /** landscape orientation mode */
        HRTC_ORIENTATION_MODE_LANDSCAPE,
        /** sensor landscape orientation mode */
        HRTC_ORIENTATION_MODE_SENSOR_LANDSCAPE,
        /** sensor orientation mode */
        HRTC_ORIENTATION_MODE_SENSOR,
        /** portrait fixed orientation mode */
        HRTC_ORIENTATION_MODE_PORTRAIT_FIXED
    }

    /** Audio route type */
    public enum HRTCAudioRoute {
        /** Speaker mode type*/
        HRTC_AUDIO_ROUTE_SPEAKER,
        /** Bluetooth mode type*/
        HRTC_AUDIO_ROUTE_BLUETOOTH,
        /** Receiver mode type*/
        HRTC_AUDIO_ROUTE_RECEIVER,
        /** Headset mode type*/
        HRTC_AUDIO_ROUTE_HEADSET
    }

    /** Audio frame type */
    public enum HRTCAudioFrameType {
        /** HRTC_AUDIO_FRAME_TYPE_PCM16 */
        HRTC_AUDIO_FRAME_TYPE_PCM16
    }

    /** Video frame type */
    public enum HRTCVideoFrameFormat {
        /** Video frame type I420 */
        HRTC_VIDEO_FRAME_FORMAT_YUV420P(0),
        /** Video frame type RGBA */
        HRTC_VIDEO_FRAME_FORMAT_RGBA(3),
        /** Video frame type GL TEXTURE 2D */
        HRTC_VIDEO_IMAGE_FORMAT_2D(5);

        /**
         * Numeric code carried by each frame format, which is not the same as its ordinal. YUV420P
         * has ordinal 0 and code 0, RGBA has ordinal 1 and code 3, and the 2D texture format has
         * ordinal 2 and code 5. Anything that needs the format as a number has to use this field
         * rather than ordinal(). It is assigned only in the constructor, so each constant's code
         * is fixed when the enum loads.
         */
        private int numVal;

        /**
         * Enum constructors are implicitly private, so the three codes listed with the constants
         * are the only values this field ever holds. Nothing here checks that codes are distinct.
         * A new constant given a code already in use could not be told apart from the other one
         * through getNumVal().
         */
        HRTCVideoFrameFormat(int numVal) {
            this.numVal = numVal;
        }

        /**
         * Returns the explicit code given at declaration, not the position. For example, RGBA
         * returns 3 even though it is the second constant. Reordering the constants leaves these
         * results unchanged, but it changes ordinal() and values() order.
         */
        public int getNumVal() {
            return numVal;
        }
    }

    /** Rotation angle of input image adjust */
    public enum HRTCRotationType {
        /** rotation angle is 0 */
        HRTC_ROTATION_TYPE_0,
        /** rotation angle is 90 */
        HRTC_ROTATION_TYPE_90,
        /** rotation angle is 180 */
        HRTC_ROTATION_TYPE_180,
        /** rotation angle is 270 */
        HRTC_ROTATION_TYPE_270
    }

    /** Type of hrtc leave reason */
    public enum HRTCLeaveReason {
        /** leave reason for user leave room */
        HRTC_LEAVE_REASON_USER_LEAVE_ROOM,
        /** leave reason for server error */
        HRTC_LEAVE_REASON_SERVER_ERROR,
        /** leave reason for breakdown */
        HRTC_LEAVE_REASON_BREAKDOWN,
        /** leave reason for service unreachable */
        HRTC_LEAVE_REASON_SERVICE_UNREACHABLE,
        /** leave reason for internal error */
        HRTC_LEAVE_REASON_INTERNAL_ERROR,
        /** leave reason for kicked off */
        HRTC_LEAVE_REASON_KICKED_OFF,
        /** leave reason for signature expired */
        HRTC_LEAVE_REASON_SIGNATURE_EXPIRED,
        /** leave reason for reconnect failed */
        HRTC_LEAVE_REASON_RECONNECT_FAILED,
        /** leave reason for network test failed */
        HRTC_LEAVE_REASON_NETWOKT_TEST,
        /** leave reason for user removed */
        HRTC_LEAVE_REASON_USER_REMOVED,
        /** leave reason for room dismissed */
        HRTC_LEAVE_REASON_ROOM_DISMISSED,
        /** leave reason for region not covered */
        HRTC_LEAVE_REASON_REGION_NOT_COVERED,
    }

    /** State reason of local video stream */
    public enum HRTCLocalVideoStreamStateReason {
        /** reason for error ok */
        HRTC_LOCAL_VIDEO_REASON_ERROR_OK,
        /** reason for error failure */
        HRTC_LOCAL_VIDEO_REASON_ERROR_FAILURE,
        /** reason for capture failure */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_FAILURE,
        /** reason for stop failure */
        HRTC_LOCAL_VIDEO_REASON_ERROR_STOP_FAILURE,
        /** reason for open camera failure for no permission */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_DEVICE_NO_PERMISSION,
        /** reason for open camera failure for device busy */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_DEVICE_BUSY,
        /** reason for open camera failure for app in background */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_APP_IN_BACKGROUND,
        /** reason for open camera failure for open camera failure */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_OPEN_CAMERA_FAILED,
        /** reason for open camera failure for multiple foreground app */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_MULTIPLE_FOREGROUND_APP,
        /** reason for open camera failure for device disconnected */
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_DEVICE_DISCONNECTED,
    };

    /** State of local video stream */
    public enum HRTCLocalVideoStreamState {
        /** local video stream state is stopped*/
        HRTC_LOCAL_VIDEO_STATE_STOPPED,
        /** local video stream state is capturing*/
        HRTC_LOCAL_VIDEO_STATE_CAPTURING,
        /** local video stream state is failed*/
        HRTC_LOCAL_VIDEO_STATE_FAILED
    }

    /** State reason of local audio stream capture */
    public enum HRTCLocalAudioStreamStateReason {
        /** reason for error not occurred*/
        HRTC_LOCAL_AUDIO_REASON_ERROR_OK,
        /** reason for error for error failed*/
        HRTC_LOCAL_AUDIO_REASON_ERROR_FAILURE,
        /** reason for error for record failed*/
        HRTC_LOCAL_AUDIO_REASON_ERROR_RECORD_FAILURE,
        /** reason for error for stop failed*/
        HRTC_LOCAL_AUDIO_REASON_ERROR_STOP_FAILURE,
        /** reason for error for access denied*/
        HRTC_LOCAL_AUDIO_REASON_ERROR_ACCESS_DENIED,
        /** reason for error for on exclusive mode*/
        HRTC_LOCAL_AUDIO_REASON_ERROR_ON_EXCLUSIVE_MODE,
        /** reason for error for endpoint create failed*/
        HRTC_LOCAL_AUDIO_REASON_ERROR_ENDPOINT_CREATE_FAILED,
        /** reason for error for waveInMesssage MMSYSERR_INVALPARAM*/
        HRTC_LOCAL_AUDIO_REASON_ERROR_MMSYSERR_INVALPARAM,
        /** reason for error for MMSYSERR_NODRIVER*/
        HRTC_LOCAL_AUDIO_REASON_ERROR_MMSYSERR_NODRIVER,
        /** reason for error for audio server not running*/
        HRTC_LOCAL_AUDIO_REASON_ERROR_AUDIO_SERVER_NOT_RUNNING,
        /** reason for error for no device*/
        HRTC_LOCAL_AUDIO_REASON_ERROR_NO_DEVICE,
        /** reason for error for restart failed*/
        HRTC_LOCAL_AUDIO_REASON_ERROR_RESTART_FAILED,

    };
    /** state of local audio stream capture */
    public enum HRTCLocalAudioStreamState {
        /** state for local audio stream stopped*/
        HRTC_LOCAL_AUDIO_STATE_STOPPED,
        /** state for local audio stream recording*/
        HRTC_LOCAL_AUDIO_STATE_RECORDING,
        /** state for local audio stream capture failed*/
        HRTC_LOCAL_AUDIO_STATE_FAILED
    }

    /** state reason of remote video stream */
    public enum HRTCRemoteVideoStreamStateReason {
        /** reason for remote user offline */
        HRTC_REMOTE_VIDEO_REASON_REMOTE_OFFLINE,
        /** reason for remote user muted video stream */
        HRTC_REMOTE_VIDEO_REASON_REMOTE_MUTED,
        /** reason for remote user unmuted video stream */
        HRTC_REMOTE_VIDEO_REASON_REMOTE_UNMUTED,
        // local
        /** reason for local muted video stream */
        HRTC_REMOTE_VIDEO_REASON_LOCAL_MUTED,
        /** reason for local unmuted video stream */
        HRTC_REMOTE_VIDEO_REASON_LOCAL_UNMUTED
    }

    /** state of remote video stream */
    public enum HRTCRemoteVideoStreamState {
        /** status for stopping receive remote stream */
        HRTC_REMOTE_VIDEO_STATE_STOPPED,
        /** status for starting receive remote stream */
        HRTC_REMOTE_VIDEO_STATE_STARTING
    }

    /** state reason of remote audio stream */
    public enum HRTCRemoteAudioStreamStateReason {
        /** reason for remote user offline */
        HRTC_REMOTE_AUDIO_REASON_REMOTE_OFFLINE,
        /** reason for remote audio stream stopped */
        HRTC_REMOTE_AUDIO_REASON_REMOTE_MUTED,
        /** reason for remote audio stream start */
        HRTC_REMOTE_AUDIO_REASON_REMOTE_UNMUTED
    }

    /** state of remote audio stream */
    public enum HRTCRemoteAudioStreamState {
        /** state for stopping receive remote stream */
        HRTC_REMOTE_AUDIO_STATE_STOPPED,
        /** state for starting receive remote stream */
        HRTC_REMOTE_AUDIO_STATE_STARTING,
        /** state for first remote audio frame decoded */
        HRTC_REMOTE_AUDIO_STATE_FIRST_DECODED
    }

    /**
     * How local video is mirrored. AUTO is declared first and so has ordinal 0; with AUTO the SDK
     * makes the choice. ENABLE and DISABLE force mirroring on or off. The order carries no numeric
     * codes, so ordinal() is the only number tied to each mode.
     */
    public enum HRTCVideoMirrorType {
        /** auto mode decide by sdk */
        HRTC_VIDEO_MIRROR_TYPE_AUTO,
        /** enable mode */
        HRTC_VIDEO_MIRROR_TYPE_ENABLE,
        /** disable mode */
        HRTC_VIDEO_MIRROR_TYPE_DISABLE
    }

    /** Camera direction. */
    public enum HRTCCameraDirection {
        /** rear camera */
        HRTC_CAMERA_REAR,
        /** front camera */
        HRTC_CAMERA_FRONT,
    }

    /**
     * Outcome of a network test. It has only two values: OK with ordinal 0 and FAIL with ordinal
     * 1. A new outcome appended at the end keeps these two ordinals unchanged.
     */
    public enum HRTCNetworkTestState {
        /** network test ok mode */
        HRTC_NETWORK_TEST_OK,
        /** network test fail mode */
        HRTC_NETWORK_TEST_FAIL,
    }

    /**
     * Network quality grades. UNKNOWN has ordinal 0. From EXCELLENT at 1 to VBAD at 5, the ordinal
     * grows as quality gets worse. Comparing ordinals to decide which level is worse only holds
     * once UNKNOWN has been excluded, because its 0 would otherwise rank above EXCELLENT. None of
     * these constants carries an explicit code, so inserting or moving one shifts the ordinals of
     * every constant after it.
     */
    public enum HRTCNetworkQualityLevel {
        /** unknown quality level */
        HRTC_NETWORK_QUALITY_UNKNOWN,
        /** excellent quality level */
        HRTC_NETWORK_QUALITY_EXCELLENT,
        /** good quality level */
        HRTC_NETWORK_QUALITY_GOOD,
        /** poor quality level */
        HRTC_NETWORK_QUALITY_POOR,
        /** bad quality level */
        HRTC_NETWORK_QUALITY_BAD,
        /** vbad quality level */
        HRTC_NETWORK_QUALITY_VBAD,
    }

    /** The video definition on both sides is not the same,
     * and whether to reduce the consumption of the wider side.*/
    public enum HRTCVideoEncodeResolutionMode {
        /** none mode */
        HRTC_VIDEO_ENCODE_RESOLUTION_MODE_NONE,
        /** const ratio mode */
        HRTC_VIDEO_ENCODE_RESOLUTION_MODE_CONST_RATIO,
    }

    /** Mode of receiving remote audio. */
    public enum HRTCRemoteAudioMode {
        /** top N of all remote audio */
        RTC_REMOTE_AUDIO_TOPN_OF_ALL,
        /** subscribed by sdk */
        RTC_REMOTE_AUDIO_SUBSCRIBED,
        /** top three client by media service determined */
        RTC_REMOTE_AUDIO_TOP_THREE

    }

    /** State of media conn*/
    public enum HRTCMediaConnStateTypes {
        /** media conn connected status */
        HRTC_MEDIA_CONN_CONNECTED,
        /** media conn failed status */
        HRTC_MEDIA_CONN_FAILED
    };

    /** State reason of media conn change */
    public enum HRTCMediaConnChangeReason {
        /** conn changed for connected */
        HRTC_MEDIA_CONN_CHANGED_CONNECTED,
        /** conn changed for nat failed */
        HRTC_MEDIA_CONN_CHANGED_NAT_FAILED
    };

    /**
     * State of an audio file that is opened and played. The list mixes steady states (idle,
     * playing, paused, stopped) with one-off outcomes (open completed, play completed, failed) and
     * the position-update notification. UNKNOWN is declared last and so has the highest ordinal,
     * 9. A state added before it would move UNKNOWN to 10.
     */
    public enum HRTCAudioFileState {
        /** The specified audio file open complete. */
        HRTC_AUDIO_FILE_OPEN_COMPLETED,
        /** The specified audio file is opening. */
        HRTC_AUDIO_FILE_OPENING,
        /** The specified audio file is idle state.*/
        HRTC_AUDIO_FILE_IDLE,
        /** The specified audio file is playing. */
        HRTC_AUDIO_FILE_PLAYING,
        /** Playing audio file end.              */
        HRTC_AUDIO_FILE_PLAY_COMPLETED,
        /** The specified audio file is paused. */
        HRTC_AUDIO_FILE_PAUSED,
        /** The specified audio file is stopped.  */
        HRTC_AUDIO_FILE_STOPPED,
        /** Failed to play the specified audio file. */
        HRTC_AUDIO_FILE_FAILED,
        /** Playing position update. */
        HRTC_AUDIO_FILE_POSITION_UPDATE,
        /** Unknown status. */
        HRTC_AUDIO_FILE_STATE_UNKNOWN
    }

    /**
     * State reason of the specified audio file method call application.
     */
    public enum HRTCAudioFileReason {
        /** No error. */
        HRTC_AUDIO_FILE_REASON_NONE,
        /** The specified file does not exist. */
        HRTC_AUDIO_FILE_REASON_URL_NOT_FOUND,
        /** The file type is not supported. */
        HRTC_AUDIO_FILE_REASON_CODEC_NOT_SUPPORTED,
        /** The input parameters are invalid. */
        HRTC_AUDIO_FILE_REASON_INVALID_ARGUMENTS,
        /** No audio stream to play. */
        HRTC_AUDIO_FILE_REASON_SRC_BUFFER_UNDERFLOW,
        /** Internal error. */
        HRTC_AUDIO_FILE_REASON_INTERNAL,
        /** The state is invalid. */
        HRTC_AUDIO_FILE_REASON_INVALID_STATE,
        /** The system resource is insufficient. */
        HRTC_AUDIO_FILE_REASON_NO_RESOURCE,
        /** The media source object is not initialized. */
        HRTC_AUDIO_FILE_REASON_OBJ_NOT_INITIALIZED,
        /** The connection state is invalid. */
        HRTC_AUDIO_FILE_REASON_INVALID_CONNECTION_STATE,
        /** The stream type is invalid. */
        HRTC_AUDIO_FILE_REASON_UNKNOWN_STREAM_TYPE,
        /** Video rendering failed. */
        HRTC_AUDIO_FILE_REASON_VIDEO_RENDER_FAILED,
        /** The audio source is invalid. */
        HRTC_AUDIO_FILE_REASON_INVALID_MEDIA_SOURCE,
        /** UNKNOWN_ERROR. */
        HRTC_AUDIO_FILE_REASON_UNKNOWN
    }

    /** audio quality level */
    public enum HRTCAudioQualityLevel {
        /** default level */
        HRTC_AUDIO_QUALITY_LEVEL_DEFAULT
    }

    /** audio scene type */
    public enum HRTCAudioSceneType {
        /** default scene type */
        HRTC_AUDIO_SCENE_DEFAULT,
        /** music scene type */
        HRTC_AUDIO_SCENE_MUSIC
    }

    /** audio operate mode */
    public enum HRTCAudioOperateMode {
        /** read and write audio operate mode */
        HRTC_AUDIO_OPERATE_READ_AND_WRITE
    }

    /** media direction */
    public enum HRTCMediaDirection {
        /** local media direction  */
        HRTC_MEDIA_LOCAL,
        /** remote media direction */
        HRTC_MEDIA_REMOTE
    }

    /** area code */
    public enum HRTCAreaCode {
        /** GLOB area code */
        HRTC_AREA_CODE_GLOB,
        /** CN area code */
        HRTC_AREA_CODE_CN,
        /** NA area code */
        HRTC_AREA_CODE_NA,
        /** SA area code */
        HRTC_AREA_CODE_SA,
        /** EU area code */
        HRTC_AREA_CODE_EU,
        /** SEA area code */
        HRTC_AREA_CODE_SEA,
        /** AF area code */
        HRTC_AREA_CODE_AF,
        /** AS area code */
        HRTC_AREA_CODE_AS
    }

    /** Encryption mode of media */
    public enum HRTCCryptionMode {
        /** default mode */
        HRTC_CRYPTO_DEFAULT,
        /** key authenticated by the sdk */
        HRTC_CRYPTO_AUTHENTICATION_SDK
    }

    /** Encryption suite */
    public enum HRTCSuiteType {
        /** 128 bit CTR */
        HRTC_ENCRYPTION_128_CTR
    }

    /** Format of the encryption key */
    public enum HRTCCryptionSecFormat {
        /** key as hex string */
        HRTC_HEX_STRING
    }

    /** Buffer type of external video frames */
    public enum HRTCVideoImageBufferType {
        /** frames as byte arrays */
        HRTC_VIDEO_IMAGE_BUFFER_BYTE_ARRAY
    }
}
