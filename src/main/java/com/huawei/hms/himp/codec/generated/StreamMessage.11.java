package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

/**
 * Holds the stream protocol types as nested classes; it has no instance state of its own.
 */
public final class StreamMessage {

    /**
     * Read view shared by a Stream message and its builder. Message-typed parts have a has* check,
     * but string parts do not, so through this view an unset string and an empty one look the
     * same.
     */
    public interface StreamOrBuilder extends
            MessageOrBuilder {

        Stream.CommandCase getCommandCase();

        Stream.Conflict getConflict();

        Stream.ConflictOrBuilder getConflictOrBuilder();

        Stream.Error getError();

        Stream.ErrorOrBuilder getErrorOrBuilder();

        String getId();

        ByteString
        getIdBytes();

        Stream.Logout getLogOut();

        Stream.LogoutOrBuilder getLogOutOrBuilder();

        String getLogicLinkNo();

        ByteString
        getLogicLinkNoBytes();

        Stream.Login getLogin();

        Stream.LoginOrBuilder getLoginOrBuilder();

        String getServiceId();

        ByteString
        getServiceIdBytes();

        Stream.Success getSuccess();

        Stream.SuccessOrBuilder getSuccessOrBuilder();

        String getTo();

        ByteString
        getToBytes();

        boolean hasConflict();

        boolean hasError();

        boolean hasLogOut();

        boolean hasLogin();

        boolean hasSuccess();
    }

    public static final class Stream extends
            GeneratedMessageV3 implements
            StreamOrBuilder {

        /**
         * Login message. Each string field is an Object that holds either a String or a
         * ByteString, depending on which setter filled it, so code reading it must handle both
         * forms.
         */
        public static final class Login extends
                GeneratedMessageV3 implements
                LoginOrBuilder {
            /**
             * The AuthType is kept as its raw int, so a number with no AuthType constant can still
             * be held.
             */
            private int mechanism_;
            private volatile Object version_;
            private volatile Object checkOnline_;
            private volatile Object token_;
            private volatile Object streamId_;
            private volatile Object pushToken_;
            private volatile Object phoneType_;
            private volatile Object romVersion_;
            private volatile Object appVersion_;
            private volatile Object lang_;
            private volatile Object sdkVersion_;
            private volatile Object serverVersion_;
            private volatile Object deviceCategory_;
            private volatile Object extraInfo_;
            private volatile Object subDeviceCategory_;
            private volatile Object module_;
            private volatile Object uniqueid_;
            private volatile Object deviceName_;
            /**
             * The PushTokenType is kept as a raw int, like mechanism_; brand_ is a plain int with
             * no enum behind it.
             */
            private int pushTokenType_;
            private int brand_;

            /**
             * Authentication mechanism for a login. Declaration order must match the descriptor's
             * value order, because getValueDescriptor indexes by ordinal and valueOf(desc) indexes
             * by descriptor index.
             */
            public enum AuthType
                    implements ProtocolMessageEnum {
                UNKNOW_AUTHTYPE(0),
                ACCESSTOKEN(1),
                SERVICETOKEN(2),
                SERVICE_TOKEN(3),
                AGC(4),
                /**
                 * Stands for a number that forNumber does not know. It has no number or descriptor
                 * of its own, and must stay last so the ordinals of the real constants line up
                 * with descriptor indexes.
                 */
                UNRECOGNIZED(-1),
                ;

                public static final int UNKNOW_AUTHTYPE_VALUE = 0;
                public static final int ACCESSTOKEN_VALUE = 1;
                public static final int SERVICETOKEN_VALUE = 2;
                public static final int SERVICE_TOKEN_VALUE = 3;
                public static final int AGC_VALUE = 4;


                @Override
                public final int getNumber() {
                    // Callers must test for UNRECOGNIZED before asking for the number, since it
                    // has none.
                    if (this == UNRECOGNIZED) {
                        throw new IllegalArgumentException(
                                "Can't get the number of an unknown enum value.");
                    }
                    return value;
                }

                /**
                 * @deprecated Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static AuthType valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * Maps a wire number to its constant. Any other number, e.g. 5 or -1, gives null,
                 * never UNRECOGNIZED.
                 */
                public static AuthType forNumber(int value) {
                    switch (value) {
                        case 0:
                            return UNKNOW_AUTHTYPE;
                        case 1:
                            return ACCESSTOKEN;
                        case 2:
                            return SERVICETOKEN;
                        case 3:
                            return SERVICE_TOKEN;
                        case 4:
                            return AGC;
                        default:
                            return null;
                    }
                }

                public static Internal.EnumLiteMap<AuthType>
                internalGetValueMap() {
                    return internalValueMap;
                }

                /**
                 * Lookup handed to the protobuf runtime; it only forwards to forNumber, so it also
                 * yields null for unknown numbers.
                 */
                private static final Internal.EnumLiteMap<
                        AuthType> internalValueMap =
                        new Internal.EnumLiteMap<AuthType>() {
                            @Override
                            public AuthType findValueByNumber(int number) {
                                return AuthType.forNumber(number);
                            }
                        };

                public final Descriptors.EnumValueDescriptor
                getValueDescriptor() {
                    // Unlike getNumber, this throws IllegalStateException for UNRECOGNIZED.
                    if (this == UNRECOGNIZED) {
                        throw new IllegalStateException(
                                "Can't get the descriptor of an unrecognized enum value.");
                    }
                    // Relies on ordinal equalling descriptor index: ACCESSTOKEN has ordinal 1 and
                    // is value 1 of the descriptor.
                    return getDescriptor().getValues().get(ordinal());
                }

                public final Descriptors.EnumDescriptor getDescriptorForType() {
                    return getDescriptor();
                }

                public static final Descriptors.EnumDescriptor getDescriptor() {
                    // AuthType is the first enum declared inside Login and PushTokenType the
                    // second; reordering those declarations breaks both descriptor lookups.
                    return Login.getDescriptor().getEnumTypes().get(0);
                }

                /**
                 * Cached once so that valueOf(desc) does not copy the array on every call, as
                 * values() does.
                 */
                private static final AuthType[] VALUES = values();

                public static AuthType valueOf(
                        Descriptors.EnumValueDescriptor desc) {
                    // A descriptor from another enum type is rejected here rather than mapped by
                    // index.
                    if (desc.getType() != getDescriptor()) {
                        throw new IllegalArgumentException(
                                "EnumValueDescriptor is not for this type.");
                    }
                    // An index of -1 is mapped to UNRECOGNIZED instead of being used as an array
                    // index.
                    if (desc.getIndex() == -1) {
                        return UNRECOGNIZED;
                    }
                    // Any other index is used directly, so it has to fall within 0..4 for this
                    // enum.
                    return VALUES[desc.getIndex()];
                }

                private final int value;

                private AuthType(int value) {
                    this.value = value;
                }
            }

            /**
             * Kind of push token sent with a login. It follows the same layout rules as AuthType:
             * ordinal equals descriptor index, and UNRECOGNIZED comes last.
             */
            public enum PushTokenType
                    implements ProtocolMessageEnum {
                UNKNOW_PUSHTOKENTYPE(0),
                WELINK_PUSH_CENTER(1),
                PUSHSERVER(2),
                UNRECOGNIZED(-1),
                ;

                public static final int UNKNOW_PUSHTOKENTYPE_VALUE = 0;
                public static final int WELINK_PUSH_CENTER_VALUE = 1;
                public static final int PUSHSERVER_VALUE = 2;


                @Override
                public final int getNumber() {
                    if (this == UNRECOGNIZED) {
                        throw new IllegalArgumentException(
                                "Can't get the number of an unknown enum value.");
                    }
                    return value;
                }

                /**
                 * @deprecated Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static PushTokenType valueOf(int value) {
                    return forNumber(value);
                }

                public static PushTokenType forNumber(int value) {
                    switch (value) {
                        case 0:
                            return UNKNOW_PUSHTOKENTYPE;
                        case 1:
                            return WELINK_PUSH_CENTER;
                        case 2:
                            return PUSHSERVER;
                        default:
                            return null;
                    }
                }

                public static Internal.EnumLiteMap<PushTokenType>
                internalGetValueMap() {
                    return internalValueMap;
                }

                private static final Internal.EnumLiteMap<
                        PushTokenType> internalValueMap =
                        new Internal.EnumLiteMap<PushTokenType>() {
                            @Override
                            public PushTokenType findValueByNumber(int number) {
                                return PushTokenType.forNumber(number);
                            }
                        };

                public final Descriptors.EnumValueDescriptor
                getValueDescriptor() {
                    if (this == UNRECOGNIZED) {
                        throw new IllegalStateException(
                                "Can't get the descriptor of an unrecognized enum value.");
                    }
                    return getDescriptor().getValues().get(ordinal());
                }

                public final Descriptors.EnumDescriptor getDescriptorForType() {
                    return getDescriptor();
                }

                public static final Descriptors.EnumDescriptor getDescriptor() {
                    // Second enum declared in Login; see AuthType.getDescriptor for the ordering
                    // rule.
                    return Login.getDescriptor().getEnumTypes().get(1);
                }

                private static final PushTokenType[] VALUES = values();

                public static PushTokenType valueOf(
                        Descriptors.EnumValueDescriptor desc) {
                    if (desc.getType() != getDescriptor()) {
                        throw new IllegalArgumentException(
                                "EnumValueDescriptor is not for this type.");
                    }
                    if (desc.getIndex() == -1) {
                        return UNRECOGNIZED;
                    }
                    // Valid indexes here are 0..2.
                    return VALUES[desc.getIndex()];
                }

                private final int value;

                private PushTokenType(int value) {
                    this.value = value;
                }
            }

            /**
             * Mutable builder for Login. String fields start as "" and enum fields as 0, so an
             * untouched field reads as its protobuf default.
             */
            public static final class Builder extends
                    GeneratedMessageV3.Builder<Builder> implements
                    LoginOrBuilder {
                /**
                 * No initializer; Java's default of 0 applies, the same as the other int fields.
                 */
                private int brand_;
                private int mechanism_ = 0;
                private Object version_ = "";
                private Object checkOnline_ = "";
                private Object token_ = "";
                private Object streamId_ = "";
                private Object pushToken_ = "";
                private Object phoneType_ = "";
                private Object romVersion_ = "";
                private Object appVersion_ = "";
                private Object lang_ = "";
                private Object sdkVersion_ = "";
                private Object serverVersion_ = "";
                private Object deviceCategory_ = "";
                private Object extraInfo_ = "";
                private Object subDeviceCategory_ = "";
                private Object module_ = "";
                private Object uniqueid_ = "";
                private Object deviceName_ = "";
                private int pushTokenType_ = 0;

                /**
                 * String setters reject null and store the text as given, without the check* call
                 * that the ByteString variants make. Every setter calls onChanged so that a parent
                 * builder holding this one learns of the edit.
                 */
                public Builder setVersion(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    version_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * The ByteString variant hands the bytes to Login.checkVersion before storing
                 * them; if that call throws, the field keeps its old value.
                 */
                public Builder setVersionBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkVersion(value);
                    version_ = value;
                    onChanged();
                    return this;
                }

                public Builder setCheckOnline(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkOnline_ = value;
                    onChanged();
                    return this;
                }

                public Builder setCheckOnlineBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkCheckOnline(value);
                    checkOnline_ = value;
                    onChanged();
                    return this;
                }

                public Builder setToken(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    token_ = value;
                    onChanged();
                    return this;
                }

                public Builder setTokenBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkToken(value);
                    token_ = value;
                    onChanged();
                    return this;
                }

                public Builder setStreamId(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    streamId_ = value;
                    onChanged();
                    return this;
                }

                public Builder setStreamIdBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkStreamId(value);
                    streamId_ = value;
                    onChanged();
                    return this;
                }

                public Builder setPushToken(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    pushToken_ = value;
                    onChanged();
                    return this;
                }

                public Builder setPushTokenBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkPushToken(value);
                    pushToken_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * Stores the enum's number. Passing UNRECOGNIZED throws from getNumber before
                 * anything is stored.
                 */
                public Builder setPushTokenType(PushTokenType value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    pushTokenType_ = value.getNumber();
                    onChanged();
                    return this;
                }

                /**
                 * Accepts any int without a range check; e.g. 7 is stored even though forNumber
                 * returns null for it.
                 */
                public Builder setPushTokenTypeValue(int value) {
                    pushTokenType_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * Brand is a bare int; no value is rejected.
                 */
                public Builder setBrand(int value) {
                    brand_ = value;
                    onChanged();
                    return this;
                }

                public Builder setPhoneType(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    phoneType_ = value;
                    onChanged();
                    return this;
                }

                public Builder setPhoneTypeBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkPhoneType(value);
                    phoneType_ = value;
                    onChanged();
                    return this;
                }

                public Builder setRomVersion(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    romVersion_ = value;
                    onChanged();
                    return this;
                }

                public Builder setRomVersionBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkRomVersion(value);
                    romVersion_ = value;
                    onChanged();
                    return this;
                }

                public Builder setAppVersionBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkAppVersion(value);
                    appVersion_ = value;
                    onChanged();
                    return this;
                }

                public Builder setLang(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    lang_ = value;
                    onChanged();
                    return this;
                }

                public Builder setLangBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkLang(value);
                    lang_ = value;
                    onChanged();
                    return this;
                }

                public Builder setSdkVersion(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    sdkVersion_ = value;
                    onChanged();
                    return this;
                }

                public Builder setSdkVersionBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkSdkVersion(value);
                    sdkVersion_ = value;
                    onChanged();
                    return this;
                }

                public Builder setServerVersion(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    serverVersion_ = value;
                    onChanged();
                    return this;
                }

                public Builder setServerVersionBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkServerVersion(value);
                    serverVersion_ = value;
                    onChanged();
                    return this;
                }

                public Builder setDeviceCategory(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    deviceCategory_ = value;
                    onChanged();
                    return this;
                }

                public Builder setDeviceCategoryBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkDeviceCategory(value);
                    deviceCategory_ = value;
                    onChanged();
                    return this;
                }

                public Builder setExtraInfo(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    extraInfo_ = value;
                    onChanged();
                    return this;
                }

                public Builder setExtraInfoBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkExtraInfo(value);
                    extraInfo_ = value;
                    onChanged();
                    return this;
                }

                public Builder setSubDeviceCategory(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    subDeviceCategory_ = value;
                    onChanged();
                    return this;
                }

                public Builder setSubDeviceCategoryBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkSubDeviceCategory(value);
                    subDeviceCategory_ = value;
                    onChanged();
                    return this;
                }

                public Builder setModule(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    module_ = value;
                    onChanged();
                    return this;
                }

                public Builder setModuleBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkModule(value);
                    module_ = value;
                    onChanged();
                    return this;
                }

                public Builder setUniqueid(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    uniqueid_ = value;
                    onChanged();
                    return this;
                }

                public Builder setUniqueidBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkUniqueid(value);
                    uniqueid_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * Stores the enum's number. Passing AuthType.UNRECOGNIZED throws
                 * IllegalArgumentException from getNumber, and mechanism_ keeps its old value.
                 */
                public Builder setMechanism(AuthType value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    mechanism_ = value.getNumber();
                    onChanged();
                    return this;
                }

                /**
                 * Any int is stored as is; numbers below 0 or above 4 have no AuthType constant.
                 */
                public Builder setMechanismValue(int value) {
                    mechanism_ = value;
                    onChanged();
                    return this;
                }

                public Builder setDeviceName(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    deviceName_ = value;
                    onChanged();
                    return this;
                }

                public Builder setDeviceNameBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    Login.checkDeviceName(value);
                    deviceName_ = value;
                    onChanged();
                    return this;
                }

                @Override
                public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                    return super.setField(field, value);
                }

                @Override
                public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return super.setRepeatedField(field, index, value);
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return super.setUnknownFields(unknownFields);
                }
            }
        }

        /**
         * Read view of Login shared with its builder. Each enum field has both a typed getter and
         * a *Value getter for its raw int, which matches the int storage in Login.
         */
        public interface LoginOrBuilder extends
                MessageOrBuilder {

            String getAppId();

            ByteString
            getAppIdBytes();

            String getAppVersion();

            ByteString
            getAppVersionBytes();

            /**
             * Brand is read as a bare int and has no enum view.
             */
            int getBrand();

            String getCheckOnline();

            ByteString
            getCheckOnlineBytes();

            String getDeviceCategory();

            ByteString
            getDeviceCategoryBytes();

            String getDeviceName();

            ByteString
            getDeviceNameBytes();

            String getExtraInfo();

            ByteString
            getExtraInfoBytes();

            String getLang();

            ByteString
            getLangBytes();

            Login.AuthType getMechanism();

            int getMechanismValue();

            String getModule();

            ByteString
            getModuleBytes();

            String getPhoneType();

            ByteString
            getPhoneTypeBytes();

            String getPushToken();

            ByteString
            getPushTokenBytes();

            Login.PushTokenType getPushTokenType();

            int getPushTokenTypeValue();

            String getRomVersion();

            ByteString
            getRomVersionBytes();

            String getSdkVersion();

            ByteString
            getSdkVersionBytes();

            String getServerVersion();

            ByteString
            getServerVersionBytes();

            String getStreamId();

            ByteString
            getStreamIdBytes();

            String getSubDeviceCategory();

            ByteString
            getSubDeviceCategoryBytes();

            String getToken();

            ByteString
            getTokenBytes();

            String getUniqueid();

            ByteString
            getUniqueidBytes();

            String getVersion();

            ByteString
            getVersionBytes();
        }
    }
}
