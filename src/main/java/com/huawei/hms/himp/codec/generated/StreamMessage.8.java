package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Holder for the Stream message types and the descriptors they are resolved against.
 */
public final class StreamMessage {
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_descriptor = (Descriptors.Descriptor) StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.g().get(3);

    public interface StreamOrBuilder extends MessageOrBuilder {
        /**
         * Reports which member of the command oneof is set. Each has* method below tests for one
         * member.
         */
        Stream.CommandCase getCommandCase();

        Stream.Conflict getConflict();

        Stream.ConflictOrBuilder getConflictOrBuilder();

        Stream.Error getError();

        Stream.ErrorOrBuilder getErrorOrBuilder();

        String getId();

        ByteString getIdBytes();

        Stream.Logout getLogOut();

        Stream.LogoutOrBuilder getLogOutOrBuilder();

        String getLogicLinkNo();

        ByteString getLogicLinkNoBytes();

        Stream.Login getLogin();

        Stream.LoginOrBuilder getLoginOrBuilder();

        String getServiceId();

        ByteString getServiceIdBytes();

        Stream.Success getSuccess();

        Stream.SuccessOrBuilder getSuccessOrBuilder();

        String getTo();

        ByteString getToBytes();

        boolean hasConflict();

        boolean hasError();

        boolean hasLogOut();

        boolean hasLogin();

        boolean hasSuccess();
    }

    public static final class Stream extends GeneratedMessageV3 implements StreamOrBuilder {
        private static final Stream DEFAULT_INSTANCE = new Stream();
        /**
         * Shared by every static parse method of Stream. It builds the message through the
         * stream-reading constructor.
         */
        private static final Parser<Stream> PARSER = new AbstractParser<Stream>() {

            @Override
            public Stream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Stream(input, extensionRegistry);
            }
        };

        public interface ServiceModuleOrBuilder extends MessageOrBuilder {
            /**
             * index must lie between 0 and getModuleNamesCount() - 1.
             */
            String getModuleNames(int index);

            ByteString getModuleNamesBytes(int index);

            int getModuleNamesCount();

            List<String> getModuleNamesList();

            String getServiceId();

            ByteString getServiceIdBytes();
        }

        public interface SuccessOrBuilder extends MessageOrBuilder {
            String getCipherType();

            ByteString getCipherTypeBytes();

            int getHeartBeat();

            int getHeartbeatTimes();

            String getModule();

            ByteString getModuleBytes();

            /**
             * index must lie between 0 and getServiceModulesCount() - 1.
             */
            ServiceModule getServiceModules(int index);

            int getServiceModulesCount();

            List<ServiceModule> getServiceModulesList();

            ServiceModuleOrBuilder getServiceModulesOrBuilder(int index);

            List<? extends ServiceModuleOrBuilder> getServiceModulesOrBuilderList();

            String getStreamId();

            ByteString getStreamIdBytes();
        }

        /**
         * Login message. The *_FIELD_NUMBER constants and the tags matched in the parsing
         * constructor must agree, and neither can change without breaking data already encoded.
         */
        public static final class Login extends GeneratedMessageV3 implements LoginOrBuilder {
            public static final int APPID_FIELD_NUMBER = 11;
            public static final int APPVERSION_FIELD_NUMBER = 10;
            public static final int BRAND_FIELD_NUMBER = 15;
            public static final int CHECKONLINE_FIELD_NUMBER = 4;
            public static final int DEVICECATEGORY_FIELD_NUMBER = 16;
            public static final int DEVICENAME_FIELD_NUMBER = 21;
            public static final int EXTRAINFO_FIELD_NUMBER = 17;
            public static final int LANG_FIELD_NUMBER = 12;
            public static final int MECHANISM_FIELD_NUMBER = 1;
            public static final int MODULE_FIELD_NUMBER = 19;
            public static final int PHONETYPE_FIELD_NUMBER = 8;
            public static final int PUSHTOKENTYPE_FIELD_NUMBER = 100;
            public static final int PUSHTOKEN_FIELD_NUMBER = 7;
            public static final int ROMVERSION_FIELD_NUMBER = 9;
            public static final int SDKVERSION_FIELD_NUMBER = 13;
            public static final int SERVERVERSION_FIELD_NUMBER = 14;
            public static final int STREAMID_FIELD_NUMBER = 6;
            public static final int SUBDEVICECATEGORY_FIELD_NUMBER = 18;
            public static final int TOKEN_FIELD_NUMBER = 5;
            public static final int UNIQUEID_FIELD_NUMBER = 20;
            public static final int VERSION_FIELD_NUMBER = 2;
            private static final Login DEFAULT_INSTANCE = new Login();
            /**
             * Shared by every static parse method of Login. It builds the message through the
             * stream-reading constructor, which fills fields as they arrive.
             */
            private static final Parser<Login> PARSER = new AbstractParser<Login>() {

                @Override
                public Login parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new Login(input, extensionRegistry);
                }
            };
            /**
             * Fixed at 0, so serialised forms do not depend on class layout changes.
             */
            private static final long serialVersionUID = 0;
            /**
             * Each string field holds either a String or a ByteString. The getters convert on
             * demand and store the converted form back.
             */
            private volatile Object appId_;
            private volatile Object appVersion_;
            private int brand_;
            private volatile Object checkOnline_;
            private volatile Object deviceCategory_;
            private volatile Object deviceName_;
            private volatile Object extraInfo_;
            private volatile Object lang_;
            private int mechanism_;
            private volatile Object module_;
            /**
             * Cached result of the initialization check: -1 until computed.
             */
            private byte memoizedIsInitialized;
            private volatile Object phoneType_;
            private int pushTokenType_;
            private volatile Object pushToken_;
            private volatile Object romVersion_;
            private volatile Object sdkVersion_;
            private volatile Object serverVersion_;
            private volatile Object streamId_;
            private volatile Object subDeviceCategory_;
            private volatile Object token_;
            private volatile Object uniqueid_;
            private volatile Object version_;

            private Login() {
                // -1 marks the initialization check as not yet computed.
                this.memoizedIsInitialized = (byte) -1;
                // Unset fields read as 0 or "", never null. brand_ is left at Java's default of 0.
                this.mechanism_ = 0;
                this.version_ = "";
                this.checkOnline_ = "";
                this.token_ = "";
                this.streamId_ = "";
                this.pushToken_ = "";
                this.phoneType_ = "";
                this.romVersion_ = "";
                this.appVersion_ = "";
                this.appId_ = "";
                this.lang_ = "";
                this.sdkVersion_ = "";
                this.serverVersion_ = "";
                this.deviceCategory_ = "";
                this.extraInfo_ = "";
                this.subDeviceCategory_ = "";
                this.module_ = "";
                this.uniqueid_ = "";
                this.deviceName_ = "";
                this.pushTokenType_ = 0;
            }

            private Login(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                // Only the initialization memo is reset here.
                this.memoizedIsInitialized = (byte) -1;
            }

            /**
             * Parses one Login from the stream. Every field starts from the defaults set by
             * this(), so a field absent from the input keeps its empty string or zero. If a field
             * appears more than once, the later value replaces the earlier one.
             */
            private Login(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                // A null registry is rejected with NullPointerException before any input is read.
                if (extensionRegistry != null) {
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                    boolean done = false;
                    // Reads fields until tag 0 or an unknown field that cannot be kept
                    while (!done) {
                        try {
                            try {
                                // Tags follow the protobuf rule tag = (field number << 3) | wire
                                // type. So 8 is field 1 as a varint, 18 is field 2
                                // length-delimited, and 130 is field 16 (16 << 3 = 128, plus 2).
                                int tag = input.u();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag == 8) {
                                    this.mechanism_ = input.h();
                                } else if (tag == 18) {
                                    this.version_ = input.t();
                                } else if (tag == 34) {
                                    this.checkOnline_ = input.t();
                                } else if (tag == 42) {
                                    this.token_ = input.t();
                                } else if (tag == 50) {
                                    this.streamId_ = input.t();
                                } else if (tag == 58) {
                                    this.pushToken_ = input.t();
                                } else if (tag == 66) {
                                    this.phoneType_ = input.t();
                                } else if (tag == 74) {
                                    this.romVersion_ = input.t();
                                } else if (tag == 82) {
                                    this.appVersion_ = input.t();
                                } else if (tag == 90) {
                                    this.appId_ = input.t();
                                } else if (tag == 98) {
                                    this.lang_ = input.t();
                                } else if (tag == 106) {
                                    this.sdkVersion_ = input.t();
                                } else if (tag == 114) {
                                    this.serverVersion_ = input.t();
                                } else if (tag == 120) {
                                    this.brand_ = input.l();
                                } else if (tag == 130) {
                                    this.deviceCategory_ = input.t();
                                } else if (tag == 138) {
                                    this.extraInfo_ = input.t();
                                } else if (tag == 146) {
                                    this.subDeviceCategory_ = input.t();
                                } else if (tag == 154) {
                                    this.module_ = input.t();
                                } else if (tag == 162) {
                                    this.uniqueid_ = input.t();
                                } else if (tag == 170) {
                                    this.deviceName_ = input.t();
                                } else if (tag == 800) {
                                    this.pushTokenType_ = input.h();
                                } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // The partly filled message travels with the exception, so callers
                                // can inspect what was read before the error.
                                throw e.setUnfinishedMessage(this);
                            } catch (IOException e2) {
                                // Other I/O failures are rewrapped, so the constructor only ever
                                // throws InvalidProtocolBufferException or an unchecked error.
                                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                            }
                        } catch (Throwable th) {
                            this.unknownFields = unknownFields.build();
                            makeExtensionsImmutable();
                            throw th;
                        }
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    return;
                }
                throw new NullPointerException();
            }

            public static Login getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Returns the descriptor resolved once in the static initializer of StreamMessage.
             */
            public static final Descriptors.Descriptor getDescriptor() {
                return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_descriptor;
            }

            /**
             * Starts from the default instance, so every field begins at its empty or zero value.
             */
            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Reads a varint length prefix, then exactly that many bytes as one Login. This lets
             * several messages follow each other on one stream.
             */
            public static Login parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static Login parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static Login parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Login parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            /**
             * Unlike the byte-array and ByteString forms, this form can also surface plain
             * IOException from the underlying stream.
             */
            public static Login parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static Login parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static Login parseFrom(InputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static Login parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static Login parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Login parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Login parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Login parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Parser<Login> parser() {
                return PARSER;
            }

            @Override
            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                // Arguments that are not a Login are left to the superclass comparison.
                if (!(obj instanceof Login)) {
                    return super.equals(obj);
                }
                Login other = (Login) obj;
                // Enums are compared by raw number, so two different unrecognised values are not
                // equal even though both read as UNRECOGNIZED.
                if (this.mechanism_ != other.mechanism_) {
                    return false;
                }
                if (!getVersion().equals(other.getVersion())) {
                    return false;
                }
                if (!getCheckOnline().equals(other.getCheckOnline())) {
                    return false;
                }
                if (!getToken().equals(other.getToken())) {
                    return false;
                }
                if (!getStreamId().equals(other.getStreamId())) {
                    return false;
                }
                if (!getPushToken().equals(other.getPushToken())) {
                    return false;
                }
                if (!getPhoneType().equals(other.getPhoneType())) {
                    return false;
                }
                if (!getRomVersion().equals(other.getRomVersion())) {
                    return false;
                }
                if (!getAppVersion().equals(other.getAppVersion())) {
                    return false;
                }
                if (!getAppId().equals(other.getAppId())) {
                    return false;
                }
                if (!getLang().equals(other.getLang())) {
                    return false;
                }
                if (!getSdkVersion().equals(other.getSdkVersion())) {
                    return false;
                }
                if (!getServerVersion().equals(other.getServerVersion())) {
                    return false;
                }
                if (getBrand() != other.getBrand()) {
                    return false;
                }
                if (!getDeviceCategory().equals(other.getDeviceCategory())) {
                    return false;
                }
                if (!getExtraInfo().equals(other.getExtraInfo())) {
                    return false;
                }
                if (!getSubDeviceCategory().equals(other.getSubDeviceCategory())) {
                    return false;
                }
                if (!getModule().equals(other.getModule())) {
                    return false;
                }
                if (!getUniqueid().equals(other.getUniqueid())) {
                    return false;
                }
                if (!getDeviceName().equals(other.getDeviceName())) {
                    return false;
                }
                if (this.pushTokenType_ != other.pushTokenType_) {
                    return false;
                }
                // Messages that differ only in fields this class does not know are not equal.
                if (!this.unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            @Override
            public Login getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            @Override
            public Parser<Login> getParserForType() {
                return PARSER;
            }

            @Override
            public int getMechanismValue() {
                return this.mechanism_;
            }

            @Override
            public AuthType getMechanism() {
                // valueOf yields null for a number with no AuthType constant. Such values read as
                // UNRECOGNIZED here, while getMechanismValue still returns the raw number.
                AuthType result = AuthType.valueOf(this.mechanism_);
                return result == null ? AuthType.UNRECOGNIZED : result;
            }

            @Override
            public String getCheckOnline() {
                // Caches the decoded String in place of the ByteString, so later calls skip UTF-8
                // decoding. Because the field is volatile, a concurrent caller sees either the old
                // ByteString and decodes it again, or the cached String; both give the same text.
                Object ref = this.checkOnline_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.checkOnline_ = s;
                return s;
            }

            @Override
            public ByteString getCheckOnlineBytes() {
                Object ref = this.checkOnline_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.checkOnline_ = b;
                return b;
            }

            @Override
            public String getPushToken() {
                Object ref = this.pushToken_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.pushToken_ = s;
                return s;
            }

            @Override
            public ByteString getPushTokenBytes() {
                Object ref = this.pushToken_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.pushToken_ = b;
                return b;
            }

            @Override
            public String getPhoneType() {
                Object ref = this.phoneType_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.phoneType_ = s;
                return s;
            }

            @Override
            public ByteString getPhoneTypeBytes() {
                Object ref = this.phoneType_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.phoneType_ = b;
                return b;
            }

            @Override
            public String getRomVersion() {
                Object ref = this.romVersion_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.romVersion_ = s;
                return s;
            }

            @Override
            public String getAppVersion() {
                Object ref = this.appVersion_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.appVersion_ = s;
                return s;
            }

            @Override
            public ByteString getAppVersionBytes() {
                Object ref = this.appVersion_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.appVersion_ = b;
                return b;
            }

            @Override
            public String getAppId() {
                Object ref = this.appId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.appId_ = s;
                return s;
            }

            @Override
            public ByteString getAppIdBytes() {
                Object ref = this.appId_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.appId_ = b;
                return b;
            }

            @Override
            public String getLang() {
                Object ref = this.lang_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.lang_ = s;
                return s;
            }

            @Override
            public ByteString getLangBytes() {
                Object ref = this.lang_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.lang_ = b;
                return b;
            }

            @Override
            public int getBrand() {
                return this.brand_;
            }

            @Override
            public String getDeviceCategory() {
                Object ref = this.deviceCategory_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.deviceCategory_ = s;
                return s;
            }

            @Override
            public ByteString getDeviceCategoryBytes() {
                Object ref = this.deviceCategory_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceCategory_ = b;
                return b;
            }

            @Override
            public String getExtraInfo() {
                Object ref = this.extraInfo_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.extraInfo_ = s;
                return s;
            }

            @Override
            public ByteString getExtraInfoBytes() {
                Object ref = this.extraInfo_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.extraInfo_ = b;
                return b;
            }

            @Override
            public String getModule() {
                Object ref = this.module_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.module_ = s;
                return s;
            }

            @Override
            public ByteString getModuleBytes() {
                Object ref = this.module_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.module_ = b;
                return b;
            }

            @Override
            public String getDeviceName() {
                Object ref = this.deviceName_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.deviceName_ = s;
                return s;
            }

            @Override
            public ByteString getDeviceNameBytes() {
                Object ref = this.deviceName_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceName_ = b;
                return b;
            }

            @Override
            public int getPushTokenTypeValue() {
                return this.pushTokenType_;
            }

            @Override
            public PushTokenType getPushTokenType() {
                // A number with no PushTokenType constant reads as UNRECOGNIZED;
                // getPushTokenTypeValue keeps the raw number.
                PushTokenType result = PushTokenType.valueOf(this.pushTokenType_);
                return result == null ? PushTokenType.UNRECOGNIZED : result;
            }

            /**
             * Returns a builder preloaded with the field values of prototype, on top of the
             * defaults.
             */
            public static Builder newBuilder(Login prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }
        }
    }
}
