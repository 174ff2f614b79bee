package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamMessage {

    public interface StreamOrBuilder extends MessageOrBuilder {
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

    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            new String[]{""}, new Descriptors.FileDescriptor[0]);
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor = getDescriptor()
            .getMessageTypes().get(0);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor,
            new String[]{"Login", "LogOut", "Success", "Error", "Conflict", "ServiceId", "", "", "LogicLinkNo", "Command"});
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_descriptor = internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor
            .getNestedTypes().get(0);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_descriptor,
            new String[]{"", "Version", "Stream", "Appversion", "Lang", "Simplify", "Uid"});
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_descriptor = internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor
            .getNestedTypes().get(1);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_descriptor,
            new String[]{"Phonetype", "", "PeerSubDeviceCategory", "DeviceName"});
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_descriptor = internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor
            .getNestedTypes().get(2);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_descriptor,
            new String[]{"ErrorCode", "ErrorInfo", "Module"});
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_descriptor = internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor
            .getNestedTypes().get(3);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_descriptor,
            new String[]{"Mechanism", "Version", "CheckOnline", "Token", "StreamId", "PushToken", "PhoneType",
                    "RomVersion", "AppVersion", "AppId", "Lang", "SdkVersion", "ServerVersion", "Brand", "DeviceCategory",
                    "ExtraInfo", "SubDeviceCategory", "Module", "Uniqueid", "DeviceName", "PushTokenType"});
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Success_descriptor = internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor
            .getNestedTypes().get(4);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_Success_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_huawei_hms_himp_codec_generated_Stream_Success_descriptor,
            new String[]{"HeartBeat", "StreamId", "HeartbeatTimes", "Module", "CipherType", "ServiceModules"});
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Logout_descriptor = internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor
            .getNestedTypes().get(5);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_Logout_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_huawei_hms_himp_codec_generated_Stream_Logout_descriptor,
            new String[]{"StreamId", "Side", "ReturnCode", "ReturnInfo", "Option"});
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_descriptor = internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor
            .getNestedTypes().get(6);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_descriptor,
            new String[]{"ServiceId", "ModuleNames"});

    private StreamMessage() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class Stream extends GeneratedMessageV3 implements StreamOrBuilder {
        public static final int CONFLICT_FIELD_NUMBER = 5;
        public static final int ERROR_FIELD_NUMBER = 4;
        public static final int ID_FIELD_NUMBER = 7;
        public static final int LOGICLINKNO_FIELD_NUMBER = 9;
        public static final int LOGIN_FIELD_NUMBER = 1;
        public static final int LOGOUT_FIELD_NUMBER = 2;
        public static final int SERVICEID_FIELD_NUMBER = 6;
        public static final int SUCCESS_FIELD_NUMBER = 3;
        public static final int TO_FIELD_NUMBER = 8;
        private static final long serialVersionUID = 0;
        private static final Stream DEFAULT_INSTANCE = new Stream();
        private static final Parser<Stream> PARSER = new AbstractParser<Stream>() {
            @Override
            public Stream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Stream(input, extensionRegistry);
            }
        };
        private int commandCase_ = 0;
        private Object command_;
        private volatile Object id_;
        private volatile Object logicLinkNo_;
        private byte memoizedIsInitialized = -1;
        private volatile Object serviceId_;
        private volatile Object to_;

        private Stream() {
            this.serviceId_ = "";
            this.id_ = "";
            this.to_ = "";
            this.logicLinkNo_ = "";
        }

        private Stream(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Stream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry != null) {
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                Login.Builder loginBuilder = null;
                                Logout.Builder logoutBuilder = null;
                                Success.Builder successBuilder = null;
                                Error.Builder errorBuilder = null;
                                Conflict.Builder conflictBuilder = null;
                                if (tag == 10) {
                                    if (this.commandCase_ == 1) {
                                        loginBuilder = ((Login) this.command_).toBuilder();
                                    }
                                    this.command_ = input.readMessage(Login.parser(), extensionRegistry);
                                    if (loginBuilder != null) {
                                        loginBuilder.mergeFrom((Login) this.command_);
                                        this.command_ = loginBuilder.buildPartial();
                                    }
                                    this.commandCase_ = 1;
                                } else if (tag == 18) {
                                    if (this.commandCase_ == 2) {
                                        logoutBuilder = ((Logout) this.command_).toBuilder();
                                    }
                                    this.command_ = input.readMessage(Logout.parser(), extensionRegistry);
                                    if (logoutBuilder != null) {
                                        logoutBuilder.mergeFrom((Logout) this.command_);
                                        this.command_ = logoutBuilder.buildPartial();
                                    }
                                    this.commandCase_ = 2;
                                } else if (tag == 26) {
                                    if (this.commandCase_ == 3) {
                                        successBuilder = ((Success) this.command_).toBuilder();
                                    }
                                    this.command_ = input.readMessage(Success.parser(), extensionRegistry);
                                    if (successBuilder != null) {
                                        successBuilder.mergeFrom((Success) this.command_);
                                        this.command_ = successBuilder.buildPartial();
                                    }
                                    this.commandCase_ = 3;
                                } else if (tag == 34) {
                                    if (this.commandCase_ == 4) {
                                        errorBuilder = ((Error) this.command_).toBuilder();
                                    }
                                    this.command_ = input.readMessage(Error.parser(), extensionRegistry);
                                    if (errorBuilder != null) {
                                        errorBuilder.mergeFrom((Error) this.command_);
                                        this.command_ = errorBuilder.buildPartial();
                                    }
                                    this.commandCase_ = 4;
                                } else if (tag == 42) {
                                    if (this.commandCase_ == 5) {
                                        conflictBuilder = ((Conflict) this.command_).toBuilder();
                                    }
                                    this.command_ = input.readMessage(Conflict.parser(), extensionRegistry);
                                    if (conflictBuilder != null) {
                                        conflictBuilder.mergeFrom((Conflict) this.command_);
                                        this.command_ = conflictBuilder.buildPartial();
                                    }
                                    this.commandCase_ = 5;
                                } else if (tag == 50) {
                                    this.serviceId_ = input.t();
                                } else if (tag == 58) {
                                    this.id_ = input.t();
                                } else if (tag == 66) {
                                    this.to_ = input.t();
                                } else if (tag == 74) {
                                    this.logicLinkNo_ = input.t();
                                } else if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        // keep what was read so far even when parsing fails
                        this.unknownFields = unknownFieldsBuilder.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
                return;
            }
            throw new NullPointerException();
        }

        public static Stream getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Stream stream) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(stream);
        }

        public static Stream parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static Stream parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistry);
        }

        public static Stream parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static Stream parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistry);
        }

        public static Stream parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Stream parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Stream parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static Stream parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistry);
        }

        public static Stream parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static Stream parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistry);
        }

        public static Stream parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Stream parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<Stream> parser() {
            return PARSER;
        }
    }

}
