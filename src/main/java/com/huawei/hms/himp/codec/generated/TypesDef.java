/*
 * Declares six protocol buffer enum types and the shared file descriptor behind them, which is
 * parsed once from embedded serialized descriptor data when the outer class is initialized. Each
 * enum maps wire numbers to its constants through forNumber, which returns null for numbers it
 * does not list, and keeps an UNRECOGNIZED constant with value -1 that refuses both getNumber and
 * getValueDescriptor. Each enum finds its own descriptor by fixed position in the file descriptor
 * and converts to and from value descriptors by declaration position. That makes the order of the
 * enums and of their constants a contract shared by the Java declarations and the embedded data.
 * Extension registration does nothing because the file declares no extensions.
 */
package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

/**
 * Static holder only: the private constructor keeps it from being instantiated, and every member
 * is static or a nested enum.
 */
public final class TypesDef {
    /**
     * Built during class initialization from the serialized descriptor with an empty dependency
     * array, so this file resolves no types from other descriptor files. The enums' getDescriptor
     * methods index into this object's enum list by position (0 MessageType, 1 IQCommondType, 2
     * MessageContentType, 3 MediaTypes, 4 ThumbFlagType, 5 DeviceStatus). Changing the data so
     * that enum order shifts would make those lookups return the wrong type.
     */
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{
            "\n\017types_def.proto\022#com.huawei.hms.himp.c" +
            "odec.generated*Q\n\013MessageType\022\020\n\014TYPE_UN" +
            "KNOWN\020\000\022\n\n\006NORMAL\020\001\022\013\n\007SYSCTRL\020\002\022\010\n\004CHAT" +
            "\020\003\022\r\n\tGROUPCHAT\020\004*\324\003\n\rIQCommondType\022\016\n\nI" +
            "Q_UNKNOWN\020\000\022\t\n\005QUERY\020\001\022\n\n\006CONFIG\020\002\022\016\n\nOF" +
            "FLINEMSG\020\003\022\n\n\006REJECT\020\004\022\010\n\004PUSH\020\005\022\016\n\nCLIE" +
            "NTREAD\020\006\022\020\n\014SUBSCRIPTION\020\007\022\n\n\006MRTHOD\020\010\022\013" +
            "\n\007MEMBERS\020\t\022\010\n\004PING\020\n\022\014\n\010MESSAGES\020\013\022\t\n\005M" +
            "CODE\020\014\022\022\n\016UNSUBSCRIPTION\020\r\022\027\n\023SUBSCRIPTI" +
            "ONCHANNEL\020\016\022\031\n\025UNSUBSCRIPTIONCHANNEL\020\017\022\021" +
            "\n\rDELETEMESSAGE\020\020\022\014\n\010IQANSWER\020\021\022\020\n\014CONFI" +
            "RMUREAD\020\022\022\021\n\rCONVERSATIONS\020\023\022\027\n\023DELETECC" +
            "ONVERASTION\020\024\022\020\n\014READMESSAGES\020\025\022\020\n\014ONLIN" +
            "EDEVICE\020\026\022\013\n\007KICKOFF\020\027\022\013\n\007RETRACT\020\030\022\013\n\007R" +
            "EADSEQ\020\031\022\021\n\rCONVNODISTURB\020\032\022\023\n\017ONLINETER" +
            "MINALS\020\033*\253\002\n\022MessageContentType\022\023\n\017MESSA" +
            "GE_UNKNOWN\020\000\022\010\n\004TEXT\020\001\022\016\n\nMULTIMEDIA\020\002\022\t" +
            "\n\005VCARD\020\003\022\025\n\021NOTIFY_STATUSINFO\020\004\022\024\n\020NOTI" +
            "FY_GROUPINFO\020\005\022\026\n\022NOTIFY_GROUPMEMBER\020\006\022\n" +
            "\n\006CUSTOM\020\007\022\024\n\020NOTIFY_ASSISTANT\020\010\022\030\n\024LIVE" +
            "CONTROL_LIVEROOM\020\t\022\026\n\022LIVECONTROL_CUSTON" +
            "\020\n\022\n\n\006CIPHER\020\013\022\024\n\020NOTIFY_IMCHATKEY\020\014\022\022\n\016" +
            "NOTIFY_RETRACT\020\r\022\014\n\010LOCATION\020\016*\213\003\n\nMedia" +
            "Types\022\021\n\rMEDIA_UNKNOWN\020\000\022\t\n\005BASIC\020\001\022\t\n\005X" +
            "_WAV\020\002\022\n\n\006X_MPEG\020\003\022\014\n\010X_MPEG_2\020\004\022\007\n\003MP3\020" +
            "\005\022\031\n\025X_PN_REALAUDIO_PLUGIN\020\006\022\022\n\016X_PN_REA" +
            "LAUDIO\020\007\022\010\n\004MIDI\020\010\022\016\n\nAUDIO_MPEG\020\t\022\007\n\003AA" +
            "C\020\n\022\007\n\003M4A\020\013\022\007\n\003AMR\020\014\022\007\n\003WMA\020\r\022\010\n\004MPGA\020\016" +
            "\022\016\n\nVIDEO_MPEG\020d\022\n\n\006MPEG_2\020e\022\r\n\tQUICKTIM" +
            "E\020f\022\007\n\003MP4\020g\022\007\n\003MPG\020h\022\007\n\003AVI\020i\022\024\n\020VND_RN" +
            "_REALVIDEO\020j\022\t\n\005X_FLV\020k\022\010\n\003GIF\020\310\001\022\010\n\003PNG" +
            "\020\311\001\022\t\n\004JPEG\020\312\001\022\t\n\004TIFF\020\313\001\022\010\n\003BMP\020\314\001\022\t\n\004W" +
            "BMP\020\315\001\022\010\n\003JPG\020\316\001\022\n\n\005PJPEG\020\317\001*\\\n\rThumbFla" +
            "gType\022\025\n\021THUMBFLAG_UNKNOWN\020\000\022\010\n\004ZERO\020\001\022\007" +
            "\n\003ONE\020\002\022\005\n\001I\020\003\022\005\n\001S\020\004\022\005\n\001M\020\005\022\005\n\001B\020\006\022\005\n\001L" +
            "\020\007*2\n\014DeviceStatus\022\013\n\007UNKNOWN\020\000\022\t\n\005LOGIN" +
            "\020\001\022\n\n\006LOGOUT\020\002B/\n#com.huawei.hms.himp.co" +
            "dec.generatedB\010TypesDefb\006proto3"}, new Descriptors.FileDescriptor[0]);

    /**
     * Three known states with numbers 0 to 2; here each constant's number equals its ordinal.
     */
    public enum DeviceStatus implements ProtocolMessageEnum {
        UNKNOWN(0),
        LOGIN(1),
        LOGOUT(2),
        /**
         * Sentinel for numbers this enum cannot map; -1 is never returned by forNumber, and it
         * must stay last so the real constants keep ordinals 0 to 2, matching their positions in
         * the descriptor.
         */
        UNRECOGNIZED(-1);
        
        /**
         * These public int copies of the constructor arguments let callers use the numbers as
         * compile-time constants, for example in switch labels; they must be kept equal to the
         * values passed to the constants above.
         */
        public static final int LOGIN_VALUE = 1;
        public static final int LOGOUT_VALUE = 2;
        public static final int UNKNOWN_VALUE = 0;
        /**
         * Adapter through which the protobuf runtime resolves incoming numbers; it delegates to
         * forNumber, so an unknown number yields null rather than UNRECOGNIZED.
         */
        private static final Internal.EnumLiteMap<DeviceStatus> internalValueMap = new Internal.EnumLiteMap<DeviceStatus>() {
            @Override
            public DeviceStatus findValueByNumber(int i) {
                return DeviceStatus.forNumber(i);
            }
        };
        /**
         * Cached because values() returns a fresh array on every call; it holds four entries
         * including UNRECOGNIZED at index 3, while valueOf(EnumValueDescriptor) only reads the
         * positions the descriptor defines.
         */
        private static final DeviceStatus[] VALUES = values();
        private final int value;

        private DeviceStatus(int i) {
            this.value = i;
        }

        /**
         * Numeric lookup kept for callers of the older name; behaves exactly like forNumber,
         * including returning null.
         */
        @Deprecated
        public static DeviceStatus valueOf(int i) {
            return forNumber(i);
        }

        /**
         * Example: 2 gives LOGOUT, while 3 or -1 falls through every check and gives null, so
         * callers must handle null and cannot get UNRECOGNIZED from here.
         */
        public static DeviceStatus forNumber(int i) {
            if (i == 0) {
                return UNKNOWN;
            }
            if (i == 1) {
                return LOGIN;
            }
            if (i != 2) {
                return null;
            }
            return LOGOUT;
        }

        public static Internal.EnumLiteMap<DeviceStatus> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Uses ordinal() as the index into the descriptor's value list, which only works while
         * declaration order matches descriptor order; UNRECOGNIZED has no entry there, hence the
         * exception.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this != UNRECOGNIZED) {
                return getDescriptor().getValues().get(ordinal());
            }
            throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Position 5 in the file descriptor's enum list; resolved on every call through the outer
         * class.
         */
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return TypesDef.getDescriptor().getEnumTypes().get(5);
        }

        /**
         * Identity comparison of types: a value descriptor belonging to any other enum is
         * rejected. An index of -1 maps to UNRECOGNIZED; otherwise, for example, index 1 gives
         * VALUES[1], which is LOGIN.
         */
        public static DeviceStatus valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        /**
         * Returns the stored wire number; asking UNRECOGNIZED for its number is an error because
         * -1 is not a value that may be written.
         */
        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    /**
     * Eight numbered constants from 0 to 7. The constants ZERO and ONE carry numbers 1 and 2, not
     * 0 and 1, because 0 is taken by THUMBFLAG_UNKNOWN.
     */
    public enum ThumbFlagType implements ProtocolMessageEnum {
        THUMBFLAG_UNKNOWN(0),
        ZERO(1),
        ONE(2),
        I(3),
        S(4),
        M(5),
        B(6),
        L(7),
        /**
         * Kept last so that ordinals 0 to 7 of the real constants line up with the descriptor's
         * value positions.
         */
        UNRECOGNIZED(-1);
        
        /**
         * Listed alphabetically rather than by number; each must match its constant's constructor
         * argument, such as ZERO_VALUE equal to 1.
         */
        public static final int B_VALUE = 6;
        public static final int I_VALUE = 3;
        public static final int L_VALUE = 7;
        public static final int M_VALUE = 5;
        public static final int ONE_VALUE = 2;
        public static final int S_VALUE = 4;
        public static final int THUMBFLAG_UNKNOWN_VALUE = 0;
        public static final int ZERO_VALUE = 1;
        /**
         * Lookup hook handed to the protobuf runtime; numbers outside 0 to 7 come back null
         * through forNumber.
         */
        private static final Internal.EnumLiteMap<ThumbFlagType> internalValueMap = new Internal.EnumLiteMap<ThumbFlagType>() {
            @Override
            public ThumbFlagType findValueByNumber(int i) {
                return ThumbFlagType.forNumber(i);
            }
        };
        /**
         * Nine entries, with the eight real constants at indices 0 to 7 and UNRECOGNIZED at 8.
         */
        private static final ThumbFlagType[] VALUES = values();
        private final int value;

        private ThumbFlagType(int i) {
            this.value = i;
        }

        /**
         * Forwards to forNumber unchanged, so it shares the null result for unknown numbers.
         */
        @Deprecated
        public static ThumbFlagType valueOf(int i) {
            return forNumber(i);
        }

        /**
         * Chain of equality checks ending in a range guard. Example: 1 gives ZERO, 0 gives
         * THUMBFLAG_UNKNOWN, 7 gives L, and 8 or any negative number gives null.
         */
        public static ThumbFlagType forNumber(int i) {
            if (i == 0) {
                return THUMBFLAG_UNKNOWN;
            }
            if (i == 1) {
                return ZERO;
            }
            if (i == 2) {
                return ONE;
            }
            if (i == 3) {
                return I;
            }
            if (i == 4) {
                return S;
            }
            if (i == 5) {
                return M;
            }
            if (i == 6) {
                return B;
            }
            if (i != 7) {
                return null;
            }
            return L;
        }

        public static Internal.EnumLiteMap<ThumbFlagType> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Ordinal equals number for every constant here, for example ONE has ordinal 2 and number
         * 2, so the positional lookup finds the matching entry.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this != UNRECOGNIZED) {
                return getDescriptor().getValues().get(ordinal());
            }
            throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Position 4 in the file descriptor's enum list.
         */
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return TypesDef.getDescriptor().getEnumTypes().get(4);
        }

        /**
         * For a descriptor of this type with index 7 the result is VALUES[7], which is L; an index
         * of -1 maps to UNRECOGNIZED, and a descriptor of a different enum is rejected.
         */
        public static ThumbFlagType valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        /**
         * Throws for UNRECOGNIZED rather than returning -1, so the sentinel cannot be serialized
         * by accident.
         */
        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    /**
     * Numbers fall into three separate bands, 0 to 14, 100 to 107 and 200 to 207, so numbers and
     * ordinals differ from the second band on and every number in the gaps is unknown.
     */
    public enum MediaTypes implements ProtocolMessageEnum {
        MEDIA_UNKNOWN(0),
        BASIC(1),
        X_WAV(2),
        X_MPEG(3),
        X_MPEG_2(4),
        MP3(5),
        X_PN_REALAUDIO_PLUGIN(6),
        X_PN_REALAUDIO(7),
        MIDI(8),
        AUDIO_MPEG(9),
        AAC(10),
        M4A(11),
        AMR(12),
        WMA(13),
        MPGA(14),
        /**
         * The numbering jumps from 14 to 100 here, while the ordinal continues at 15.
         */
        VIDEO_MPEG(100),
        MPEG_2(101),
        QUICKTIME(102),
        MP4(103),
        MPG(104),
        AVI(105),
        VND_RN_REALVIDEO(106),
        X_FLV(107),
        /**
         * Second jump, from 107 to 200; GIF has ordinal 23 (15 constants in the first band plus 8
         * in the second).
         */
        GIF(200),
        PNG(201),
        JPEG(202),
        TIFF(203),
        BMP(204),
        WBMP(205),
        JPG(206),
        PJPEG(207),
        /**
         * Last of 32 constants, so the 31 real ones keep ordinals 0 to 30 in descriptor order.
         */
        UNRECOGNIZED(-1);
        
        /**
         * Alphabetical list of the numeric constants; each must equal the argument of the matching
         * constant, for example GIF_VALUE equals 200.
         */
        public static final int AAC_VALUE = 10;
        public static final int AMR_VALUE = 12;
        public static final int AUDIO_MPEG_VALUE = 9;
        public static final int AVI_VALUE = 105;
        public static final int BASIC_VALUE = 1;
        public static final int BMP_VALUE = 204;
        public static final int GIF_VALUE = 200;
        public static final int JPEG_VALUE = 202;
        public static final int JPG_VALUE = 206;
        public static final int M4A_VALUE = 11;
        public static final int MEDIA_UNKNOWN_VALUE = 0;
        public static final int MIDI_VALUE = 8;
        public static final int MP3_VALUE = 5;
        public static final int MP4_VALUE = 103;
        public static final int MPEG_2_VALUE = 101;
        public static final int MPGA_VALUE = 14;
        public static final int MPG_VALUE = 104;
        public static final int PJPEG_VALUE = 207;
        public static final int PNG_VALUE = 201;
        public static final int QUICKTIME_VALUE = 102;
        public static final int TIFF_VALUE = 203;
        public static final int VIDEO_MPEG_VALUE = 100;
        public static final int VND_RN_REALVIDEO_VALUE = 106;
        public static final int WBMP_VALUE = 205;
        public static final int WMA_VALUE = 13;
        public static final int X_FLV_VALUE = 107;
        public static final int X_MPEG_2_VALUE = 4;
        public static final int X_MPEG_VALUE = 3;
        public static final int X_PN_REALAUDIO_PLUGIN_VALUE = 6;
        public static final int X_PN_REALAUDIO_VALUE = 7;
        public static final int X_WAV_VALUE = 2;
        /**
         * Runtime lookup hook; numbers in the gaps, such as 50 or 150, resolve to null via
         * forNumber.
         */
        private static final Internal.EnumLiteMap<MediaTypes> internalValueMap = new Internal.EnumLiteMap<MediaTypes>() {
            @Override
            public MediaTypes findValueByNumber(int i) {
                return MediaTypes.forNumber(i);
            }
        };
        /**
         * Snapshot of all 32 constants, indexed by declaration position, not by wire number.
         */
        private static final MediaTypes[] VALUES = values();
        private final int value;

        private MediaTypes(int i) {
            this.value = i;
        }

        /**
         * Same behavior as forNumber, null for unknown numbers included.
         */
        @Deprecated
        public static MediaTypes valueOf(int i) {
            return forNumber(i);
        }

        /**
         * Linear chain of checks over the three bands. Example: 100 gives VIDEO_MPEG, 207 gives
         * PJPEG, and 15, 99, 108 or 208 all reach the final guard and give null.
         */
        public static MediaTypes forNumber(int i) {
            if (i == 0) {
                return MEDIA_UNKNOWN;
            }
            if (i == 1) {
                return BASIC;
            }
            if (i == 2) {
                return X_WAV;
            }
            if (i == 3) {
                return X_MPEG;
            }
            if (i == 4) {
                return X_MPEG_2;
            }
            if (i == 5) {
                return MP3;
            }
            if (i == 6) {
                return X_PN_REALAUDIO_PLUGIN;
            }
            if (i == 7) {
                return X_PN_REALAUDIO;
            }
            if (i == 8) {
                return MIDI;
            }
            if (i == 9) {
                return AUDIO_MPEG;
            }
            if (i == 10) {
                return AAC;
            }
            if (i == 11) {
                return M4A;
            }
            if (i == 12) {
                return AMR;
            }
            if (i == 13) {
                return WMA;
            }
            if (i == 14) {
                return MPGA;
            }
            if (i == 100) {
                return VIDEO_MPEG;
            }
            if (i == 101) {
                return MPEG_2;
            }
            if (i == 102) {
                return QUICKTIME;
            }
            if (i == 103) {
                return MP4;
            }
            if (i == 104) {
                return MPG;
            }
            if (i == 105) {
                return AVI;
            }
            if (i == 106) {
                return VND_RN_REALVIDEO;
            }
            if (i == 107) {
                return X_FLV;
            }
            if (i == 200) {
                return GIF;
            }
            if (i == 201) {
                return PNG;
            }
            if (i == 202) {
                return JPEG;
            }
            if (i == 203) {
                return TIFF;
            }
            if (i == 204) {
                return BMP;
            }
            if (i == 205) {
                return WBMP;
            }
            if (i == 206) {
                return JPG;
            }
            if (i != 207) {
                return null;
            }
            return PJPEG;
        }

        public static Internal.EnumLiteMap<MediaTypes> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Indexes the descriptor's value list by ordinal, not by number: for GIF it reads position
         * 23, not 200, which relies on the declaration order here matching the descriptor.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this != UNRECOGNIZED) {
                return getDescriptor().getValues().get(ordinal());
            }
            throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Position 3 in the file descriptor's enum list.
         */
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return TypesDef.getDescriptor().getEnumTypes().get(3);
        }

        /**
         * The descriptor's index is a position, not a wire number, so PJPEG arrives with index 30
         * and comes back as VALUES[30], even though its number is 207.
         */
        public static MediaTypes valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        /**
         * Returns the wire number from the field, not the ordinal: JPEG gives 202 although its
         * ordinal is 25.
         */
        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    /**
     * Fifteen constants numbered 0 to 14 without gaps, so each number equals its constant's
     * ordinal.
     */
    public enum MessageContentType implements ProtocolMessageEnum {
        MESSAGE_UNKNOWN(0),
        TEXT(1),
        MULTIMEDIA(2),
        VCARD(3),
        NOTIFY_STATUSINFO(4),
        NOTIFY_GROUPINFO(5),
        NOTIFY_GROUPMEMBER(6),
        CUSTOM(7),
        NOTIFY_ASSISTANT(8),
        LIVECONTROL_LIVEROOM(9),
        LIVECONTROL_CUSTON(10),
        CIPHER(11),
        NOTIFY_IMCHATKEY(12),
        NOTIFY_RETRACT(13),
        LOCATION(14),
        /**
         * Must remain the final constant so the descriptor's positions 0 to 14 match the ordinals
         * of the real constants.
         */
        UNRECOGNIZED(-1);
        
        /**
         * Must equal the constructor arguments above, for example LOCATION_VALUE equals 14.
         */
        public static final int CIPHER_VALUE = 11;
        public static final int CUSTOM_VALUE = 7;
        public static final int LIVECONTROL_CUSTON_VALUE = 10;
        public static final int LIVECONTROL_LIVEROOM_VALUE = 9;
        public static final int LOCATION_VALUE = 14;
        public static final int MESSAGE_UNKNOWN_VALUE = 0;
        public static final int MULTIMEDIA_VALUE = 2;
        public static final int NOTIFY_ASSISTANT_VALUE = 8;
        public static final int NOTIFY_GROUPINFO_VALUE = 5;
        public static final int NOTIFY_GROUPMEMBER_VALUE = 6;
        public static final int NOTIFY_IMCHATKEY_VALUE = 12;
        public static final int NOTIFY_RETRACT_VALUE = 13;
        public static final int NOTIFY_STATUSINFO_VALUE = 4;
        public static final int TEXT_VALUE = 1;
        public static final int VCARD_VALUE = 3;
        /**
         * Exposes forNumber to the protobuf runtime, which receives null for numbers this enum
         * does not list.
         */
        private static final Internal.EnumLiteMap<MessageContentType> internalValueMap = new Internal.EnumLiteMap<MessageContentType>() {
            @Override
            public MessageContentType findValueByNumber(int i) {
                return MessageContentType.forNumber(i);
            }
        };
        /**
         * Sixteen entries: the fifteen real constants followed by UNRECOGNIZED.
         */
        private static final MessageContentType[] VALUES = values();
        private final int value;

        private MessageContentType(int i) {
            this.value = i;
        }

        /**
         * Thin forward to forNumber.
         */
        @Deprecated
        public static MessageContentType valueOf(int i) {
            return forNumber(i);
        }

        /**
         * The switch gives the same results as the equality chains used by the other enums: 9
         * gives LIVECONTROL_LIVEROOM, and 15 or -1 reaches default and gives null.
         */
        public static MessageContentType forNumber(int i) {
            switch (i) {
                case 0:
                    return MESSAGE_UNKNOWN;
                case 1:
                    return TEXT;
                case 2:
                    return MULTIMEDIA;
                case 3:
                    return VCARD;
                case 4:
                    return NOTIFY_STATUSINFO;
                case 5:
                    return NOTIFY_GROUPINFO;
                case 6:
                    return NOTIFY_GROUPMEMBER;
                case 7:
                    return CUSTOM;
                case 8:
                    return NOTIFY_ASSISTANT;
                case 9:
                    return LIVECONTROL_LIVEROOM;
                case 10:
                    return LIVECONTROL_CUSTON;
                case 11:
                    return CIPHER;
                case 12:
                    return NOTIFY_IMCHATKEY;
                case 13:
                    return NOTIFY_RETRACT;
                case 14:
                    return LOCATION;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<MessageContentType> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Looks up position ordinal(); UNRECOGNIZED has no position in the descriptor and is
         * refused.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this != UNRECOGNIZED) {
                return getDescriptor().getValues().get(ordinal());
            }
            throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Position 2 in the file descriptor's enum list.
         */
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return TypesDef.getDescriptor().getEnumTypes().get(2);
        }

        /**
         * Accepts only value descriptors of this exact type; index 11, for example, yields CIPHER,
         * and index -1 yields UNRECOGNIZED.
         */
        public static MessageContentType valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        /**
         * Returns the constructor argument, which is the value written on the wire; UNRECOGNIZED
         * throws instead of returning -1.
         */
        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    /**
     * Twenty-eight command constants numbered 0 to 27 without gaps, so ordinal and number agree
     * for each of them.
     */
    public enum IQCommondType implements ProtocolMessageEnum {
        IQ_UNKNOWN(0),
        QUERY(1),
        CONFIG(2),
        OFFLINEMSG(3),
        REJECT(4),
        PUSH(5),
        CLIENTREAD(6),
        SUBSCRIPTION(7),
        MRTHOD(8),
        MEMBERS(9),
        PING(10),
        MESSAGES(11),
        MCODE(12),
        UNSUBSCRIPTION(13),
        SUBSCRIPTIONCHANNEL(14),
        UNSUBSCRIPTIONCHANNEL(15),
        DELETEMESSAGE(16),
        IQANSWER(17),
        CONFIRMUREAD(18),
        CONVERSATIONS(19),
        DELETECCONVERASTION(20),
        READMESSAGES(21),
        ONLINEDEVICE(22),
        KICKOFF(23),
        RETRACT(24),
        READSEQ(25),
        CONVNODISTURB(26),
        ONLINETERMINALS(27),
        /**
         * Must stay last so the real constants keep ordinals 0 to 27.
         */
        UNRECOGNIZED(-1);
        
        /**
         * Alphabetical copies of the numbers, for example PING_VALUE equals 10; each must track
         * its constant's constructor argument.
         */
        public static final int CLIENTREAD_VALUE = 6;
        public static final int CONFIG_VALUE = 2;
        public static final int CONFIRMUREAD_VALUE = 18;
        public static final int CONVERSATIONS_VALUE = 19;
        public static final int CONVNODISTURB_VALUE = 26;
        public static final int DELETECCONVERASTION_VALUE = 20;
        public static final int DELETEMESSAGE_VALUE = 16;
        public static final int IQANSWER_VALUE = 17;
        public static final int IQ_UNKNOWN_VALUE = 0;
        public static final int KICKOFF_VALUE = 23;
        public static final int MCODE_VALUE = 12;
        public static final int MEMBERS_VALUE = 9;
        public static final int MESSAGES_VALUE = 11;
        public static final int MRTHOD_VALUE = 8;
        public static final int OFFLINEMSG_VALUE = 3;
        public static final int ONLINEDEVICE_VALUE = 22;
        public static final int ONLINETERMINALS_VALUE = 27;
        public static final int PING_VALUE = 10;
        public static final int PUSH_VALUE = 5;
        public static final int QUERY_VALUE = 1;
        public static final int READMESSAGES_VALUE = 21;
        public static final int READSEQ_VALUE = 25;
        public static final int REJECT_VALUE = 4;
        public static final int RETRACT_VALUE = 24;
        public static final int SUBSCRIPTIONCHANNEL_VALUE = 14;
        public static final int SUBSCRIPTION_VALUE = 7;
        public static final int UNSUBSCRIPTIONCHANNEL_VALUE = 15;
        public static final int UNSUBSCRIPTION_VALUE = 13;
        /**
         * Hook through which the protobuf runtime turns wire numbers into constants, returning
         * null for unknown ones.
         */
        private static final Internal.EnumLiteMap<IQCommondType> internalValueMap = new Internal.EnumLiteMap<IQCommondType>() {
            @Override
            public IQCommondType findValueByNumber(int i) {
                return IQCommondType.forNumber(i);
            }
        };
        /**
         * Twenty-nine entries, the last being UNRECOGNIZED at index 28.
         */
        private static final IQCommondType[] VALUES = values();
        private final int value;

        private IQCommondType(int i) {
            this.value = i;
        }

        /**
         * Delegates to forNumber without any extra checks.
         */
        @Deprecated
        public static IQCommondType valueOf(int i) {
            return forNumber(i);
        }

        /**
         * Example: 10 gives PING, 27 gives ONLINETERMINALS, and 28 or any negative number falls to
         * default and gives null.
         */
        public static IQCommondType forNumber(int i) {
            switch (i) {
                case 0:
                    return IQ_UNKNOWN;
                case 1:
                    return QUERY;
                case 2:
                    return CONFIG;
                case 3:
                    return OFFLINEMSG;
                case 4:
                    return REJECT;
                case 5:
                    return PUSH;
                case 6:
                    return CLIENTREAD;
                case 7:
                    return SUBSCRIPTION;
                case 8:
                    return MRTHOD;
                case 9:
                    return MEMBERS;
                case 10:
                    return PING;
                case 11:
                    return MESSAGES;
                case 12:
                    return MCODE;
                case 13:
                    return UNSUBSCRIPTION;
                case 14:
                    return SUBSCRIPTIONCHANNEL;
                case 15:
                    return UNSUBSCRIPTIONCHANNEL;
                case 16:
                    return DELETEMESSAGE;
                case 17:
                    return IQANSWER;
                case 18:
                    return CONFIRMUREAD;
                case 19:
                    return CONVERSATIONS;
                case 20:
                    return DELETECCONVERASTION;
                case 21:
                    return READMESSAGES;
                case 22:
                    return ONLINEDEVICE;
                case 23:
                    return KICKOFF;
                case 24:
                    return RETRACT;
                case 25:
                    return READSEQ;
                case 26:
                    return CONVNODISTURB;
                case 27:
                    return ONLINETERMINALS;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<IQCommondType> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Since ordinal equals number here, KICKOFF (23) reads position 23 of the descriptor's
         * values.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this != UNRECOGNIZED) {
                return getDescriptor().getValues().get(ordinal());
            }
            throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Position 1 in the file descriptor's enum list.
         */
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return TypesDef.getDescriptor().getEnumTypes().get(1);
        }

        /**
         * Index 24 of a matching descriptor maps to VALUES[24], which is RETRACT; descriptors of
         * other enum types cause an exception.
         */
        public static IQCommondType valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        /**
         * Only the real constants have a number that may be written; UNRECOGNIZED throws.
         */
        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    /**
     * Five message kinds numbered 0 to 4; this enum occupies position 0 in the file descriptor.
     */
    public enum MessageType implements ProtocolMessageEnum {
        TYPE_UNKNOWN(0),
        NORMAL(1),
        SYSCTRL(2),
        CHAT(3),
        GROUPCHAT(4),
        /**
         * Placed after the real constants so ordinals 0 to 4 stay aligned with the descriptor.
         */
        UNRECOGNIZED(-1);
        
        /**
         * Each must equal the number of its constant, for example GROUPCHAT_VALUE equals 4.
         */
        public static final int CHAT_VALUE = 3;
        public static final int GROUPCHAT_VALUE = 4;
        public static final int NORMAL_VALUE = 1;
        public static final int SYSCTRL_VALUE = 2;
        public static final int TYPE_UNKNOWN_VALUE = 0;
        /**
         * Adapter for the protobuf runtime, backed by forNumber.
         */
        private static final Internal.EnumLiteMap<MessageType> internalValueMap = new Internal.EnumLiteMap<MessageType>() {
            @Override
            public MessageType findValueByNumber(int i) {
                return MessageType.forNumber(i);
            }
        };
        /**
         * Six entries, the five real constants followed by UNRECOGNIZED at index 5.
         */
        private static final MessageType[] VALUES = values();
        private final int value;

        private MessageType(int i) {
            this.value = i;
        }

        /**
         * Forwards to forNumber, so numbers outside 0 to 4 give null.
         */
        @Deprecated
        public static MessageType valueOf(int i) {
            return forNumber(i);
        }

        /**
         * Example: 3 gives CHAT, 4 gives GROUPCHAT, and 5 or -1 fails the last guard and gives
         * null.
         */
        public static MessageType forNumber(int i) {
            if (i == 0) {
                return TYPE_UNKNOWN;
            }
            if (i == 1) {
                return NORMAL;
            }
            if (i == 2) {
                return SYSCTRL;
            }
            if (i == 3) {
                return CHAT;
            }
            if (i != 4) {
                return null;
            }
            return GROUPCHAT;
        }

        public static Internal.EnumLiteMap<MessageType> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Positional lookup by ordinal; SYSCTRL, with ordinal 2, reads position 2.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this != UNRECOGNIZED) {
                return getDescriptor().getValues().get(ordinal());
            }
            throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Index 0, the first enum in the file descriptor.
         */
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return TypesDef.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Index 4 of a matching descriptor yields VALUES[4], GROUPCHAT; a descriptor of another
         * enum is rejected.
         */
        public static MessageType valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() == getDescriptor()) {
                return valueDescriptor.getIndex() == -1 ? UNRECOGNIZED : VALUES[valueDescriptor.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        /**
         * Returns the stored number; the sentinel throws instead of returning -1.
         */
        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    /**
     * Blocks instantiation; the class serves only as a namespace for the descriptor and the enums.
     */
    private TypesDef() {
    }

    /**
     * Every enum's getDescriptor goes through here. The first call to any static member of this
     * class triggers class initialization, which parses the descriptor before it is returned.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Left empty because this file defines no extensions, so passing any registry leaves it
     * unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * ExtensionRegistry extends ExtensionRegistryLite, so the cast picks the other overload
     * instead of calling this method again.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }
}
