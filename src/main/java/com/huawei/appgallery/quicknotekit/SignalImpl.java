package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.common.util.UrlCodecUtil;
import com.huawei.hms.framework.common.StringUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Manage the signaling API call logic.
 *
 */
public class SignalImpl implements MarkerInterface3 {
    // call type
    private final boolean isVideo;

    /**
     * The local and remote ids are passed unchanged as the first two arguments of every sender
     * call.
     */
    private final String localId;

    /**
     * 远端号码.
     */
    private final String remoteId;

    /**
     * False unless the four-argument constructor sets it. onInvite overwrites it from the caller's
     * type.
     */
    private boolean isNewProtocol;

    private SignalListener listener;

    /**
     * -1 means no version has been read from the peer. onInvite sets 0 or the digit parsed from
     * the peer's code, and sendRingBack branches on this value.
     */
    private int peerVersion = -1;

    /**
     * Holds the peer's code from its fourth character on. sendRingBack reads its first character
     * as a provider when peerVersion is 0.
     */
    private String peerCapability = "";

    private Logger2 sender;

    /**
     * Appended after the fixed digits in old-protocol generated ids and in new-protocol event ids
     * and codes.
     */
    private static final String versionSuffix = RtcCapabilitySet.getCodePrefix();

    public SignalImpl(String localId, String remoteId, boolean isVideo) {
        this.localId = localId;
        this.remoteId = remoteId;
        this.isVideo = isVideo;
    }

    public SignalImpl(String localId, String remoteId, boolean isVideo, boolean isNewProtocol) {
        this(localId, remoteId, isVideo);
        this.isNewProtocol = isNewProtocol;
    }

    public String generateId() {
        // A random UUID with the dashes removed gives 32 lowercase hex characters. For the old
        // protocol the last 8 are cut and a fixed marker plus versionSuffix is appended: 24 hex
        // characters, then "88821", then the suffix. The new protocol returns all 32 characters.
        String uu = UUID.randomUUID().toString().replaceAll("-", "").toLowerCase(Locale.ROOT);
        if (!isNewProtocol) {
            if (uu.length() >= 8) {
                uu = uu.substring(0, uu.length() - 8);
            }
            uu += "88821" + versionSuffix;
        }
        return uu;
    }

    public String embedVersion(String chanId, int supportProvider) {
        if (supportProvider != 1) {
            // Replaces the fourth character from the end with the provider number and keeps the
            // last three characters. For example, "abc88821xyz" with provider 3 becomes
            // "abc88823xyz". Provider 1 leaves the id unchanged, and a provider with two or more
            // digits makes the id longer.
            chanId = chanId.substring(0, chanId.length() - 4) + supportProvider + chanId.substring(chanId
                .length() - 3);
        }
        return chanId;
    }

    /**
     * onEnd
     *

     * @param endType int
     */
    public void onEnd(int endType) {
        Logger.i("SignalImpl", "onEnd");
        if (null != listener) {
            listener.onEnd(endType);
        }
    }

    /**
     * setSender
     *

     * @param invoker Logger2
     */
    public void setSender(Logger2 invoker) {
        sender = invoker;
    }

    /**
     * setListener
     *

     * @param listener SignalListener
     */
    public void setListener(SignalListener listener) {
        this.listener = listener;
    }

    /**
     * 1.呼叫方呼叫接口 -- api1 对应出站呼叫
     *

     * @param chanId String 通道id
     * @param supportProvider int 厂商标识
     * @param caller String 追踪id
     */
    public void inviteCallee(String chanId, int supportProvider, String caller) {
        Logger.i("SignalImpl", "invite callee -- api1");
        StringBuilder stringBuilder = new StringBuilder();
        // Video and voice calls go to different endpoints; the query string built below is the
        // same for both.
        if (isVideo) {
            stringBuilder.append("api://mediaschedulerui/")
                .append("IVideoSyncCalledOnline")
                .append("/")
                .append("videoSyncCalledOnline");
        } else {
            stringBuilder.append("api://mediaschedulerui/")
                .append("IVoiceSyncCalledOnline")
                .append("/")
                .append("voiceSyncCalledOnline");
        }

        String PARAM_EVENT_ID = "eventId=";
        stringBuilder.append("?channelId=");
        // An empty channel id or trace id leaves the key with an empty value instead of dropping
        // the key.
        if (!TextUtils.isEmpty(chanId)) {
            stringBuilder.append(UrlCodecUtil.encode(chanId));
        }
        String PARAM_TRACE_ID = "traceId=";
        stringBuilder.append("&").append(PARAM_TRACE_ID);
        if (!TextUtils.isEmpty(caller)) {
            stringBuilder.append(UrlCodecUtil.encode(caller));
        }
        stringBuilder.append("&").append(PARAM_EVENT_ID);
        // The new protocol puts a fixed prefix, the provider number and versionSuffix into
        // eventId. The old protocol sends the same fixed constant that onInvite treats as marking
        // the old protocol.
        if (isNewProtocol) {
            stringBuilder.append("8882")
                .append(supportProvider)
                .append(versionSuffix);
        } else {
            stringBuilder.append(UrlCodecUtil.encode("671510001"));
        }
        if (null != sender) {
            // Each outgoing step uses a different sender method: info for the invite, warn for the
            // ring-back and error for the start message.
            sender.info(localId, remoteId, stringBuilder.toString());
        }
        Logger.i("SignalImpl", "sAPI:1");
    }

    /**
     * 2.被叫回蝉音 -- api2 对应入站呼叫
     *

     * @param capability String
     * @param input String
     */
    public void onRingBack(String capability, String input) {
        Logger.i("SignalImpl", "receive ringback signal from callee");
        boolean isOldProtocol = false;
        int msgProdiver = 1;

        // URL decoding turns '+' into a space, so this line puts the plus signs back. It assumes
        // the payload holds no real spaces.
        input = UrlCodecUtil.decode(input).replaceAll(" ", "+");

        if (isNewProtocol == false) {
            // In the old format the payload may end with "___" followed by the peer's code.
            // Without that separator the peer is treated as old. With it, input keeps only the
            // part before the separator. A code that starts with "888" and has '2' as its fourth
            // character gives the provider from its fifth character; any other code marks the old
            // protocol. For example, "key___88823abc" yields input "key" and provider 3.
            if (input.contains("___")) {
                String[] s = input.split("___");
                if (s.length > 0) {
                    input = s[0];
                }
                if (s.length >= 2) {
                    capability = s[1];
                    if (capability.startsWith("888")) {
                        Logger.i("SignalImpl", "onRingBack,peer is 1.0.2 or later");
                        String tmp = String.valueOf(capability.charAt(3));
                        if (!tmp.equals(String.valueOf(2))) {
                            isOldProtocol = true;
                        } else {
                            msgProdiver = StringUtils2.parseIntSafely(String.valueOf(capability.charAt(4)));
                        }
                    } else {
                        Logger.i("SignalImpl", "onRingBack,peer is 1.0.1.SP1");
                        isOldProtocol = true;
                    }
                }
            } else {
                Logger.i("SignalImpl", "onRingBack,peer is 1.0.1");
                isOldProtocol = true;
            }
        } else {
            // 对端是1.0.2或后续版本才能识别版本协议
            if (capability.length() == 8) {
                String tmp = String.valueOf(capability.charAt(3));
                if (!tmp.equals(String.valueOf(2))) {
                    isOldProtocol = true;
                } else {
                    msgProdiver = StringUtils2.parseIntSafely(String.valueOf(capability.charAt(4)));
                }
            }
        }
        if (null != listener) {
            // input here is the payload with any appended code removed.
            listener.onRingBack(input, isOldProtocol, msgProdiver);
        }
    }

    /**
     * 回铃主叫 -- api2 对应入站呼叫
     *

     * @param code String
     * @param chanId String
     * @param supportProvider int
     */
    public void sendRingBack(String code, String chanId, int supportProvider) {
        Logger.i("SignalImpl", "ringback caller -- api2");
        StringBuilder stringBuilder = new StringBuilder();
        if (isVideo) {
            stringBuilder.append("api://mediaschedulerui/")
                .append("IVideoAckCalledOnline")
                .append("/")
                .append("videoAckCalledOnline");
        } else {
            stringBuilder.append("api://mediaschedulerui/")
                .append("IVoiceAckCalledOnline")
                .append("/")
                .append("voiceAckCalledOnline");
        }

        String PARAM_PUBLIC_KEY = "publicKey=";
        String PARAM_CHANNEL_ID = "channelId=";
        // The new protocol ignores the chanId passed in. It sends a built code in the channelId
        // slot and uses code as the public key.
        if (isNewProtocol) {
            chanId = "8882" + supportProvider + RtcCapabilitySet.getCodePrefix();
            stringBuilder.append("?").append(PARAM_CHANNEL_ID)
                .append(UrlCodecUtil.encode(chanId));
            stringBuilder.append("&").append(PARAM_PUBLIC_KEY)
                .append(UrlCodecUtil.encode(code));

            Logger.i("SignalImpl", "ringBack, all new protocol");
        } else {
            stringBuilder.append("?").append(PARAM_CHANNEL_ID)
                .append(UrlCodecUtil.encode(chanId));
            stringBuilder.append("&").append(PARAM_PUBLIC_KEY);
            // In the old protocol, what follows publicKey depends on the peer version read by
            // onInvite. -1 sends the bare code. 0 appends "___", the capability code and "_true"
            // or "_false", depending on whether the peer's provider is supported here. 1 or higher
            // appends "___" and this side's own code with the provider number.
            if (peerVersion == -1) {
                stringBuilder.append(UrlCodecUtil.encode(code));
                Logger.i("SignalImpl", "ringBack, old protocol");
            } else if (peerVersion == 0) {
                String customizeStr = "";
                // In the version 0 case, peerCapability holds the three characters after "000" at
                // the end of the caller's cipher, so this reads the first of them.
                int provider = StringUtils2.parseIntSafely(String.valueOf(peerCapability.charAt(0)));
                if (RtcCapabilitySet.isCapabilitySupported(provider)) {
                    customizeStr = RtcCapabilitySet.getCapabilityCode() + "_true";
                } else {
                    customizeStr = RtcCapabilitySet.getCapabilityCode() + "_false";
                }
                Logger.i("SignalImpl", "ringBack, 1.0.1.SP1 ,extend =" + customizeStr);
                stringBuilder.append(UrlCodecUtil.encode(code + "___" + customizeStr));
            } else if (peerVersion >= 1) {
                String extend = "8882" + supportProvider + RtcCapabilitySet.getCodePrefix();
                stringBuilder.append(UrlCodecUtil.encode(code + "___" + extend));
                Logger.i("SignalImpl", "ringBack, 1.0.2 or 1.0.3 ,extend =" + extend +
                    ", support provider = " + supportProvider);
            }
        }
        if (null != sender) {
            sender.warn(localId, remoteId, stringBuilder.toString());
        }
        Logger.i("SignalImpl", "sAPI:2");
    }

    /**
     * 响铃
     *

     * @param cipher String
     * @param chanId String
     * @param type String
     * @param flag boolean 是否跨站
     */
    public void onInvite(String cipher, String chanId, String type, boolean flag) {
        Logger.i("SignalImpl", "receive invite signal from caller, crossSite = " + flag);
        boolean isOldProtocol = false;
        int mMsgProvider = 1;

        // Only an exact match with the fixed old code selects the old protocol. Any other type
        // switches this instance to the new protocol.
        isOldProtocol = StringUtils.strEquals(type, "671510001");
        if (isOldProtocol) {
            isNewProtocol = false;
            Logger.i("SignalImpl", "ring, caller protocol is old version");
        } else {
            isNewProtocol = true;
            Logger.i("SignalImpl", "ring, caller protocol is new version");
        }

        if (isNewProtocol) {
            Logger.i("SignalImpl", "ring,caller capability =" + type);
            // Expects an eight-character code whose fourth character is the version; everything
            // from that character on is kept as peerCapability. For example, "88821xyz" gives
            // version 2 and capability "21xyz". Any other length leaves peerVersion and
            // peerCapability unchanged.
            if (type.length() == 8) {
                // 获取信令协议版本，判断是哪个版本，避免出错
                String version = String.valueOf(type.charAt(3));
                peerVersion = StringUtils2.parseIntSafely(version);
                peerCapability = type.substring(3);
            } else {
                Logger.w("SignalImpl", "ring, wrong capability");
            }
        } else {
            String subString = "";
            // The old protocol reads the end of the cipher. If the last six characters start with
            // "000", the version is 0 and the last three characters become the capability.
            // Otherwise, if the last eight start with "888", the fourth gives the version and the
            // fifth the provider: a cipher ending in "88821xyz" gives version 2, capability
            // "21xyz" and provider 1. Anything else resets to version -1 with an empty capability.
            if (cipher.length() >= 6) {
                subString = cipher.substring(cipher.length() - 6);
            }
            String subString8 = "";
            if (cipher.length() >= 8) {
                subString8 = cipher.substring(cipher.length() - 8);
            }
            if (subString.startsWith("000") && subString.length() == 6) {
                peerVersion = 0;
                peerCapability = subString.substring(3);
                Logger.i("SignalImpl", "ring, peer is 1.0.1.SP1" +
                    ", mPeerSignalProtocolVersion =" + peerVersion + ",mPeerCapbility =" + peerCapability);
            } else if (subString8.startsWith("888") && subString8.length() == 8) {
                // 对端版本信息放在密文末尾
                String peerVersionStr = String.valueOf(subString8.charAt(3));
                peerVersion = StringUtils2.parseIntSafely(peerVersionStr);
                peerCapability = subString8.substring(3);
                mMsgProvider = StringUtils2.parseIntSafely(String.valueOf(peerCapability.charAt(1)));
                // If the provider digit isn't supported here, the provider is parsed from the
                // characters after it instead, such as "xyz" in the example above.
                if (false == RtcCapabilitySet.isCapabilitySupported(mMsgProvider)) {
                    mMsgProvider = RtcCapabilitySet.parseCapabilityCode(peerCapability.substring(2));
                }

                Logger.i("SignalImpl", "ring, peer is 1.0.2 or later" +
                    ", mPeerSignalProtocolVersion =" + peerVersion + ",mPeerCapbility =" + peerCapability
                    + ",supportProvider =" + mMsgProvider);
            } else {
                peerVersion = -1;
                peerCapability = "";
                Logger.i("SignalImpl", "ring, peer is 1.0.1.300" + ", mPeerSignalProtocolVersion = " + peerVersion);
            }
        }

        if (null != listener) {
            // Reports the call as old-protocol when peerVersion is below 2, which includes -1 and
            // 0. On the new path mMsgProvider stays 1, because only the old "888" tail sets it.
            listener.onRing(chanId, peerVersion < 2, mMsgProvider);
        }
    }

    /**
     * onAccept
     *

     * @param isAccept boolean
     */
    public void onAccept(boolean isAccept) {
        Logger.i("SignalImpl", "onAccept");
        if (null != listener) {
            listener.onAccept(isAccept);
        }
    }

    /**
     * 16.被叫接听(APIxx)
     *

     * @param isAccept boolean 是否加密
     * @param chanId String
     * @param encodedCode String
     * @param encodedCode2 String
     */
    public void onStart(boolean isAccept, String chanId, String encodedCode, String encodedCode2) {
        Logger.i("SignalImpl", "receive start signal from caller " + "isEncrypt:" + isAccept);
        if (null != listener) {
            // Only the first encoded value is URL-decoded and has its '+' restored; the second is
            // passed on as received.
            String encode = UrlCodecUtil.decode(encodedCode).replaceAll(" ", "+");
            listener.onStart(isAccept, chanId, encode, encodedCode2);
        }
    }

    /**
     * 主动方媒体接口(api3)构造及上报 对应出站呼叫
     *

     * @param isAccept boolean 是否加密
     * @param chanId String
     * @param encodedCode String
     * @param encodedCode2 String
     * @param maxBitrate String
     */
    public void startCallee(boolean isAccept, String chanId, String encodedCode, String encodedCode2,
        String maxBitrate) {
        Logger.i("SignalImpl", "start callee -- api3 " + "isEncrypt:" + isAccept);
        String protocol = "api://mediaschedulerui/IReceiveCallActivity/receiveCallActivity";

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(protocol);
        if (isVideo) {
            stringBuilder.append("?").append("type=21");
        } else {
            stringBuilder.append("?").append("type=11");
        }
        stringBuilder.append("&").append("isEncrypt=");
        if (isAccept) {
            stringBuilder.append("1");
        } else {
            stringBuilder.append("0");
        }
        String PARAM_CHANNEL_ID = "channelId=";
        stringBuilder.append("&").append(PARAM_CHANNEL_ID);
        stringBuilder.append(UrlCodecUtil.encode(chanId));
        String PARAM_IV = "iv=";
        stringBuilder.append("&").append(PARAM_IV);
        // iv and code are appended as given, while channelId and publicKey are URL-encoded here.
        // The first two should therefore arrive already in URL-safe form.
        stringBuilder.append(encodedCode);
        String PARAM_PUBLIC_KEY = "publicKey=";
        stringBuilder.append("&").append(PARAM_PUBLIC_KEY);
        stringBuilder.append(UrlCodecUtil.encode(encodedCode2));
        stringBuilder.append("&").append("code=");
        stringBuilder.append(maxBitrate);
        if (null != sender) {
            sender.error(localId, remoteId, stringBuilder.toString());
        }

        Logger.i("SignalImpl", "sAPI:3" + isAccept);
    }
}
