package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StreamMessage {
    /**
     * Read view shared by a Stream message and its builder. Message-typed parts have a has* check,
     * but string parts do not, so through this view an unset string and an empty one look the
     * same.
     */
    public interface StreamOrBuilder extends
            MessageOrBuilder {
        /**
         * This tells which of the alternative commands, if any, is set. Setting one alternative
         * clears the others.
         */
        Stream.CommandCase getCommandCase();

        StreamMessage.Stream.Conflict getConflict();

        StreamMessage.Stream.ConflictOrBuilder getConflictOrBuilder();

        StreamMessage.Stream.Error getError();

        StreamMessage.Stream.ErrorOrBuilder getErrorOrBuilder();

        String getId();

        ByteString
        getIdBytes();

        StreamMessage.Stream.Logout getLogOut();

        StreamMessage.Stream.LogoutOrBuilder getLogOutOrBuilder();

        String getLogicLinkNo();

        ByteString
        getLogicLinkNoBytes();

        StreamMessage.Stream.Login getLogin();

        StreamMessage.Stream.LoginOrBuilder getLoginOrBuilder();

        String getServiceId();

        ByteString
        getServiceIdBytes();

        StreamMessage.Stream.Success getSuccess();

        StreamMessage.Stream.SuccessOrBuilder getSuccessOrBuilder();

        String getTo();

        ByteString
        getToBytes();

        /**
         * The has-methods tell an unset message field apart from one set to its default. The plain
         * getters cannot do this, because they return a default instance when the field is unset.
         */
        boolean hasConflict();

        boolean hasError();

        boolean hasLogOut();

        boolean hasLogin();

        boolean hasSuccess();
    }

    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            new String[]{
                "\n\024stream_message.proto\022#com.huawei.hms.h" +
                "imp.codec.generated\"\352\016\n\006Stream\022B\n\005login\030" +
                "\001 \001(\01321.com.huawei.hms.himp.codec.genera" +
                "ted.Stream.LoginH\000\022D\n\006logOut\030\002 \001(\01322.com" +
                ".huawei.hms.himp.codec.generated.Stream." +
                "LogoutH\000\022F\n\007success\030\003 \001(\01323.com.huawei.h" +
                "ms.himp.codec.generated.Stream.SuccessH\000" +
                "\022B\n\005error\030\004 \001(\01321.com.huawei.hms.himp.co" +
                "dec.generated.Stream.ErrorH\000\022H\n\010conflict" +
                "\030\005 \001(\01324.com.huawei.hms.himp.codec.gener" +
                "ated.Stream.ConflictH\000\022\021\n\tserviceId\030\006 \001(" +
                "\t\022\n\n\002id\030\007 \001(\t\022\n\n\002to\030\010 \001(\t\022\023\n\013logicLinkNo" +
                "\030\t \001(\t\032z\n\nOpenStream\022\n\n\002to\030\001 \001(\t\022\017\n\007vers" +
                "ion\030\002 \001(\t\022\016\n\006stream\030\003 \001(\t\022\022\n\nappversion\030" +
                "\004 \001(\t\022\014\n\004lang\030\005 \001(\t\022\020\n\010simplify\030\006 \001(\010\022\013\n" +
                "\003uid\030\007 \001(\t\032\\\n\010Conflict\022\021\n\tphonetype\030\001 \001(" +
                "\t\022\n\n\002ts\030\002 \001(\t\022\035\n\025peerSubDeviceCategory\030\003" +
                " \001(\t\022\022\n\ndeviceName\030\004 \001(\t\032=\n\005Error\022\021\n\terr" +
                "orCode\030\001 \001(\005\022\021\n\terrorInfo\030\002 \001(\t\022\016\n\006modul" +
                "e\030\003 \001(\t\032\311\005\n\005Login\022M\n\tmechanism\030\001 \001(\0162:.c" +
                "om.huawei.hms.himp.codec.generated.Strea" +
                "m.Login.AuthType\022\017\n\007version\030\002 \001(\t\022\023\n\013che" +
                "ckOnline\030\004 \001(\t\022\r\n\005token\030\005 \001(\t\022\020\n\010streamI" +
                "d\030\006 \001(\t\022\021\n\tpushToken\030\007 \001(\t\022\021\n\tphoneType\030" +
                "\010 \001(\t\022\022\n\nromVersion\030\t \001(\t\022\022\n\nappVersion\030" +
                "\n \001(\t\022\r\n\005appId\030\013 \001(\t\022\014\n\004lang\030\014 \001(\t\022\022\n\nsd" +
                "kVersion\030\r \001(\t\022\025\n\rserverVersion\030\016 \001(\t\022\r\n" +
                "\005brand\030\017 \001(\005\022\026\n\016deviceCategory\030\020 \001(\t\022\021\n\t" +
                "extraInfo\030\021 \001(\t\022\031\n\021subDeviceCategory\030\022 \001" +
                "(\t\022\016\n\006module\030\023 \001(\t\022\020\n\010uniqueid\030\024 \001(\t\022\022\n\n" +
                "deviceName\030\025 \001(\t\022V\n\rpushTokenType\030d \001(\0162" +
                "?.com.huawei.hms.himp.codec.generated.St" +
                "ream.Login.PushTokenType\"^\n\010AuthType\022\023\n\017" +
                "UNKNOW_AUTHTYPE\020\000\022\017\n\013ACCESSTOKEN\020\001\022\020\n\014SE" +
                "RVICETOKEN\020\002\022\021\n\rSERVICE_TOKEN\020\003\022\007\n\003AGC\020\004" +
                "\"Q\n\rPushTokenType\022\030\n\024UNKNOW_PUSHTOKENTYP" +
                "E\020\000\022\026\n\022WELINK_PUSH_CENTER\020\001\022\016\n\nPUSHSERVE" +
                "R\020\002\032\275\001\n\007Success\022\021\n\theartBeat\030\001 \001(\005\022\020\n\010st" +
                "reamId\030\002 \001(\t\022\026\n\016heartbeatTimes\030\003 \001(\005\022\016\n\006" +
                "module\030\004 \001(\t\022\022\n\ncipherType\030\006 \001(\t\022Q\n\016serv" +
                "iceModules\030\007 \003(\01329.com.huawei.hms.himp.c" +
                "odec.generated.Stream.ServiceModule\032\326\001\n\006" +
                "Logout\022\020\n\010streamId\030\001 \001(\t\022I\n\004side\030\002 \001(\0162;" +
                ".com.huawei.hms.himp.codec.generated.Str" +
                "eam.Logout.SideType\022\022\n\nreturnCode\030\003 \001(\005\022" +
                "\022\n\nreturnInfo\030\004 \001(\t\022\016\n\006option\030\005 \001(\005\"7\n\010S" +
                "ideType\022\023\n\017UNKNOW_SIDETYPE\020\000\022\n\n\006SERVER\020\001" +
                "\022\n\n\006CLIENT\020\002\0327\n\rServiceModule\022\021\n\tservice" +
                "Id\030\001 \001(\t\022\023\n\013moduleNames\030\002 \003(\tB\t\n\007command" +
                "B4\n#com.huawei.hms.himp.codec.generatedB" +
                "\rStreamMessageb\006proto3"
            }, new Descriptors.FileDescriptor[0]);

    /**
     * Taken from the first message type in this file's descriptor, so Stream must remain the first
     * message declared there.
     */
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor =
            getDescriptor().getMessageTypes().get(0);

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor,
            new String[]{"Login", "LogOut", "Success", "Error", "Conflict", "ServiceId", "Id", "To", "LogicLinkNo", "Command"});

    /**
     * The OpenStream descriptor is taken by position as entry 0 of the Stream descriptor's nested
     * types. Reordering nested messages in the schema would silently bind OpenStream to another
     * type's descriptor. This static initializer also reads the Stream descriptor field, so that
     * field must already be assigned when this line runs, or the call fails with a
     * NullPointerException.
     */
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_descriptor = (Descriptors.Descriptor) StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.getNestedTypes()
            .get(0);

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_descriptor,
            new String[]{"To", "Version", "Stream", "Appversion", "Lang", "Simplify", "Uid"});

    /**
     * Nested types are looked up by position in the Stream descriptor, so Conflict must stay
     * second (index 1) among its nested message declarations. Reordering them there would swap
     * these descriptors.
     */
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_descriptor = internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.getNestedTypes().get(1);

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_descriptor,
            new String[]{"Phonetype", "Ts", "PeerSubDeviceCategory", "DeviceName"});

    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_descriptor = internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor
            .getNestedTypes().get(2);

    /**
     * Protobuf's reflection resolves accessor methods from these camel-case names, in field order
     * (code, info, module). Renaming a getter or setter on Error or its Builder without changing
     * this list breaks reflective field access. This field must also stay declared after the
     * descriptor it reads, or static initialization sees null.
     */
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_descriptor,
        new String[] {"ErrorCode", "ErrorInfo", "Module"});

    // Login is the nested message type at index 3 of Stream.
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_descriptor = (Descriptors.Descriptor) StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.getNestedTypes()
            .get(3);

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

    /**
     * FieldAccessorTable uses these camel-case names to find accessors such as getServiceId and
     * getModuleNamesList by reflection. They must keep matching the method names and the
     * descriptor's field order.
     */
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_fieldAccessorTable =
                    new GeneratedMessageV3.FieldAccessorTable(
                            StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_descriptor,
                            new String[] { "ServiceId", "ModuleNames" });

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

    /**
     * A message with four string fields, numbered 6 to 9, and a oneof "command" whose members
     * Login, Logout, Success, Error and Conflict use field numbers 1 to 5.
     */
    public static final class Stream extends GeneratedMessageV3
            implements StreamOrBuilder {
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

        /**
         * A single empty instance is shared by every caller. It returns the defaults for all
         * fields, and toBuilder treats it as the empty case.
         */
        private static final Stream DEFAULT_INSTANCE = new Stream();

        /**
         * Builds the message without an initialization check. The public parse methods then check
         * isInitialized.
         */
        private static final Parser<Stream> PARSER = new AbstractParser<Stream>() {
            @Override
            public Stream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
                return new Stream(input, extensionRegistry);
            }
        };

        /**
         * commandCase_ equals the field number of the oneof member that is set, 1 to 5, and
         * command_ holds that member. 0 means no command is set, and command_ is then ignored.
         * Every accessor keys off commandCase_ alone, so the two must always be changed together.
         */
        private int commandCase_ = 0;

        /**
         * Holds only the command named by commandCase_.
         */
        private Object command_;

        private volatile Object id_;

        private volatile Object logicLinkNo_;

        /**
         * Cache for isInitialized: -1 means not yet computed, 0 means false, 1 means true.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Each string field holds either a String or a ByteString, whichever form was last asked
         * for. The getters swap the cached form in place. volatile makes a swapped value visible
         * to other threads. Two threads swapping at once both store equal content, so the last
         * write wins without changing the field's value.
         */
        private volatile Object serviceId_;

        /**
         * Holds either a String or a ByteString, switched lazily by the accessors. volatile makes
         * a replaced cached form visible to other threads reading the message.
         */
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
                                    this.serviceId_ = input.readStringRequireUtf8();
                                } else if (tag == 58) {
                                    this.id_ = input.readStringRequireUtf8();
                                } else if (tag == 66) {
                                    this.to_ = input.readStringRequireUtf8();
                                } else if (tag == 74) {
                                    this.logicLinkNo_ = input.readStringRequireUtf8();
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


        /**
         * Read access shared by Logout and its Builder. getSide and getSideValue expose the same
         * stored number, either as a constant or as the raw int.
         */
        public interface LogoutOrBuilder extends MessageOrBuilder {
            /**
             * <code>int32 option = 5;</code>
             * @return The option.
             */
            int getOption();

            /**
             * <code>int32 returnCode = 3;</code>
             * @return The returnCode.
             */
            int getReturnCode();

            /**
             * <code>string returnInfo = 4;</code>
             * @return The returnInfo.
             */
            String getReturnInfo();

            /**
             * <code>string returnInfo = 4;</code>
             * @return The bytes for returnInfo.
             */
            ByteString
                    getReturnInfoBytes();

            /**
             * <code>Stream.Logout.SideType side = 2;</code>
             * @return The side.
             */
            Logout.SideType getSide();

            /**
             * <code>Stream.Logout.SideType side = 2;</code>
             * @return The enum numeric value on the wire for side.
             */
            int getSideValue();

            /**
             * <code>string streamId = 1;</code>
             * @return The streamId.
             */
            String getStreamId();

            /**
             * <code>string streamId = 1;</code>
             * @return The bytes for streamId.
             */
            ByteString
                    getStreamIdBytes();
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

        public interface ErrorOrBuilder extends MessageOrBuilder {
            int getErrorCode();

            String getErrorInfo();

            ByteString getErrorInfoBytes();

            String getModule();

            ByteString getModuleBytes();
        }

        /**
         * This interface is shared by Conflict and Conflict.Builder. Every string getter has a
         * Bytes twin that returns the same field UTF-8 encoded.
         */
        public interface ConflictOrBuilder extends MessageOrBuilder {
            String getDeviceName();

            ByteString getDeviceNameBytes();

            String getPeerSubDeviceCategory();

            ByteString getPeerSubDeviceCategoryBytes();

            String getPhonetype();

            ByteString getPhonetypeBytes();

            String getTs();

            ByteString getTsBytes();
        }

        /**
         * Compares the four strings and the command case before looking at the command itself.
         * Because the cases are known to match, the switch only needs to compare the one active
         * member. Objects that are not a Stream fall back to the superclass comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof StreamMessage.Stream)) {
                return super.equals(obj);
            }
            StreamMessage.Stream other = (StreamMessage.Stream) obj;
            boolean result = true;
            result = result && getServiceId()
                    .equals(other.getServiceId());
            result = result && getId()
                    .equals(other.getId());
            result = result && getTo()
                    .equals(other.getTo());
            result = result && getLogicLinkNo()
                    .equals(other.getLogicLinkNo());
            result = result && getCommandCase().equals(
                    other.getCommandCase());
            if (!result) {
                return false;
            }
            switch (commandCase_) {
                case 1:
                    result = result && getLogin()
                            .equals(other.getLogin());
                    break;
                case 2:
                    result = result && getLogOut()
                            .equals(other.getLogOut());
                    break;
                case 3:
                    result = result && getSuccess()
                            .equals(other.getSuccess());
                    break;
                case 4:
                    result = result && getError()
                            .equals(other.getError());
                    break;
                case 5:
                    result = result && getConflict()
                            .equals(other.getConflict());
                    break;
                case 0:
                default:
            }
            // Unknown fields retained from parsing take part in equality, so two messages with
            // identical known fields can still differ.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public StreamMessage.Stream.CommandCase getCommandCase() {
            // forNumber yields null for any number outside 0 to 5.
            return StreamMessage.Stream.CommandCase.forNumber(
                    commandCase_);
        }

        @Override
        public StreamMessage.Stream.Conflict getConflict() {
            // When another member, or none, is set, this returns the default Conflict rather than
            // null. Callers needing to tell the difference must use hasConflict.
            if (commandCase_ == 5) {
                return (StreamMessage.Stream.Conflict) command_;
            }
            return StreamMessage.Stream.Conflict.getDefaultInstance();
        }

        @Override
        public StreamMessage.Stream.ConflictOrBuilder getConflictOrBuilder() {
            if (commandCase_ == 5) {
                return (StreamMessage.Stream.Conflict) command_;
            }
            return StreamMessage.Stream.Conflict.getDefaultInstance();
        }

        @Override
        public StreamMessage.Stream getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public StreamMessage.Stream.Error getError() {
            if (commandCase_ == 4) {
                return (StreamMessage.Stream.Error) command_;
            }
            return StreamMessage.Stream.Error.getDefaultInstance();
        }

        @Override
        public StreamMessage.Stream.ErrorOrBuilder getErrorOrBuilder() {
            if (commandCase_ == 4) {
                return (StreamMessage.Stream.Error) command_;
            }
            return StreamMessage.Stream.Error.getDefaultInstance();
        }

        /**
         * Decodes the bytes once and caches the String back into id_. Later calls skip decoding,
         * and getIdBytes then re-encodes from that String.
         */
        @Override
        public String getId() {
            Object ref = id_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                id_ = s;
                return s;
            }
        }

        @Override
        public ByteString getIdBytes() {
            Object ref = id_;
            if (ref instanceof String) {
                // Caches the encoded bytes in place of the String. Alternating calls to getId and
                // getIdBytes therefore convert back and forth each time.
                ByteString b = ByteString.copyFromUtf8((String) ref);
                id_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public StreamMessage.Stream.Logout getLogOut() {
            if (commandCase_ == 2) {
                return (StreamMessage.Stream.Logout) command_;
            }
            return StreamMessage.Stream.Logout.getDefaultInstance();
        }

        @Override
        public StreamMessage.Stream.LogoutOrBuilder getLogOutOrBuilder() {
            if (commandCase_ == 2) {
                return (StreamMessage.Stream.Logout) command_;
            }
            return StreamMessage.Stream.Logout.getDefaultInstance();
        }

        @Override
        public String getLogicLinkNo() {
            Object ref = logicLinkNo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                logicLinkNo_ = s;
                return s;
            }
        }

        @Override
        public ByteString getLogicLinkNoBytes() {
            Object ref = logicLinkNo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                logicLinkNo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public StreamMessage.Stream.Login getLogin() {
            if (commandCase_ == 1) {
                return (StreamMessage.Stream.Login) command_;
            }
            return StreamMessage.Stream.Login.getDefaultInstance();
        }

        @Override
        public StreamMessage.Stream.LoginOrBuilder getLoginOrBuilder() {
            if (commandCase_ == 1) {
                return (StreamMessage.Stream.Login) command_;
            }
            return StreamMessage.Stream.Login.getDefaultInstance();
        }

        @Override
        public Parser<Stream> getParserForType() {
            return PARSER;
        }

        /**
         * memoizedSize is -1 until computed, and the result is cached. That works because a built
         * message does not change. The conditions here must stay identical to writeTo. Length
         * prefixes for nested messages come from this size, so any mismatch yields a corrupt
         * encoding.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (commandCase_ == 1) {
                size += CodedOutputStream.computeMessageSize(
                        1, (StreamMessage.Stream.Login) command_);
            }
            if (commandCase_ == 2) {
                size += CodedOutputStream.computeMessageSize(
                        2, (StreamMessage.Stream.Logout) command_);
            }
            if (commandCase_ == 3) {
                size += CodedOutputStream.computeMessageSize(
                        3, (StreamMessage.Stream.Success) command_);
            }
            if (commandCase_ == 4) {
                size += CodedOutputStream.computeMessageSize(
                        4, (StreamMessage.Stream.Error) command_);
            }
            if (commandCase_ == 5) {
                size += CodedOutputStream.computeMessageSize(
                        5, (StreamMessage.Stream.Conflict) command_);
            }
            // Empty strings are left out, matching writeTo, so a field set to "" and an unset
            // field encode to the same bytes.
            if (!GeneratedMessageV3.isStringEmpty(serviceId_)) {
                size += GeneratedMessageV3.computeStringSize(6, serviceId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(id_)) {
                size += GeneratedMessageV3.computeStringSize(7, id_);
            }
            if (!GeneratedMessageV3.isStringEmpty(to_)) {
                size += GeneratedMessageV3.computeStringSize(8, to_);
            }
            if (!GeneratedMessageV3.isStringEmpty(logicLinkNo_)) {
                size += GeneratedMessageV3.computeStringSize(9, logicLinkNo_);
            }
            // Unknown fields count toward the size, since writeTo emits them too.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public String getServiceId() {
            Object ref = serviceId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                serviceId_ = s;
                return s;
            }
        }

        @Override
        public ByteString getServiceIdBytes() {
            Object ref = serviceId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                serviceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public StreamMessage.Stream.Success getSuccess() {
            if (commandCase_ == 3) {
                return (StreamMessage.Stream.Success) command_;
            }
            return StreamMessage.Stream.Success.getDefaultInstance();
        }

        @Override
        public StreamMessage.Stream.SuccessOrBuilder getSuccessOrBuilder() {
            if (commandCase_ == 3) {
                return (StreamMessage.Stream.Success) command_;
            }
            return StreamMessage.Stream.Success.getDefaultInstance();
        }

        @Override
        public String getTo() {
            Object ref = to_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                to_ = s;
                return s;
            }
        }

        @Override
        public ByteString getToBytes() {
            Object ref = to_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                to_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public boolean hasConflict() {
            return commandCase_ == 5;
        }

        @Override
        public boolean hasError() {
            return commandCase_ == 4;
        }

        @Override
        public boolean hasLogOut() {
            return commandCase_ == 2;
        }

        @Override
        public boolean hasLogin() {
            return commandCase_ == 1;
        }

        @Override
        public boolean hasSuccess() {
            return commandCase_ == 3;
        }

        @Override
        public int hashCode() {
            // 0 marks "not yet computed". A message whose hash really comes out as 0 is simply
            // recomputed on every call, with the same result.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Seeded from the descriptor so that messages of different types with equal contents
            // tend to hash apart. The first step gives 19 * 41 = 779 plus the descriptor's hash.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // Each field's number is mixed in before its value, so equal strings in, say,
            // serviceId and id still move the hash differently. int overflow simply wraps around,
            // which does not matter for a hash.
            hash = (37 * hash) + 6;
            hash = (53 * hash) + getServiceId().hashCode();
            hash = (37 * hash) + 7;
            hash = (53 * hash) + getId().hashCode();
            hash = (37 * hash) + 8;
            hash = (53 * hash) + getTo().hashCode();
            hash = (37 * hash) + 9;
            hash = (53 * hash) + getLogicLinkNo().hashCode();
            // Only the active command contributes, mirroring equals, so equal messages always hash
            // alike.
            switch (commandCase_) {
                case 1:
                    hash = (37 * hash) + 1;
                    hash = (53 * hash) + getLogin().hashCode();
                    break;
                case 2:
                    hash = (37 * hash) + 2;
                    hash = (53 * hash) + getLogOut().hashCode();
                    break;
                case 3:
                    hash = (37 * hash) + 3;
                    hash = (53 * hash) + getSuccess().hashCode();
                    break;
                case 4:
                    hash = (37 * hash) + 4;
                    hash = (53 * hash) + getError().hashCode();
                    break;
                case 5:
                    hash = (37 * hash) + 5;
                    hash = (53 * hash) + getConflict().hashCode();
                    break;
                case 0:
                default:
            }
            // Unknown fields are hashed last, matching their part in equals.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(StreamMessage.Stream.class, StreamMessage.Stream.Builder.class);
        }

        /**
         * memoizedIsInitialized starts at -1. This method only ever stores 1, since Stream has no
         * required fields to check, so the result is always true here.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            return new Stream();
        }

        @Override
        public Builder toBuilder() {
            // The default instance has nothing to copy, so it gets a fresh builder without the
            // merge.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Writes the set oneof member first, then fields 6 to 9 in ascending number order, then
         * any unknown fields carried over from parsing. At most one of the first five branches
         * runs, because commandCase_ holds a single value.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (commandCase_ == 1) {
                output.writeMessage(1, (StreamMessage.Stream.Login) command_);
            }
            if (commandCase_ == 2) {
                output.writeMessage(2, (StreamMessage.Stream.Logout) command_);
            }
            if (commandCase_ == 3) {
                output.writeMessage(3, (StreamMessage.Stream.Success) command_);
            }
            if (commandCase_ == 4) {
                output.writeMessage(4, (StreamMessage.Stream.Error) command_);
            }
            if (commandCase_ == 5) {
                output.writeMessage(5, (StreamMessage.Stream.Conflict) command_);
            }
            if (!GeneratedMessageV3.isStringEmpty(serviceId_)) {
                GeneratedMessageV3.writeString(output, 6, serviceId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(id_)) {
                GeneratedMessageV3.writeString(output, 7, id_);
            }
            if (!GeneratedMessageV3.isStringEmpty(to_)) {
                GeneratedMessageV3.writeString(output, 8, to_);
            }
            if (!GeneratedMessageV3.isStringEmpty(logicLinkNo_)) {
                GeneratedMessageV3.writeString(output, 9, logicLinkNo_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Each constant's number equals the field number of its oneof member, with COMMAND_NOT_SET
         * as 0 when nothing is chosen.
         */
        public enum CommandCase
                implements
                Internal.EnumLite,
                AbstractMessageLite.InternalOneOfEnum {
            LOGIN(1),
            LOGOUT(2),
            SUCCESS(3),
            ERROR(4),
            CONFLICT(5),
            COMMAND_NOT_SET(0);

            private final int value;

            private CommandCase(int value) {
                this.value = value;
            }

            /**
             * @param value The number of the enum to look for.
             * @return The enum associated with the given number.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static StreamMessage.Stream.CommandCase valueOf(int value) {
                return forNumber(value);
            }

            public static StreamMessage.Stream.CommandCase forNumber(int value) {
                switch (value) {
                    case 1:
                        return LOGIN;
                    case 2:
                        return LOGOUT;
                    case 3:
                        return SUCCESS;
                    case 4:
                        return ERROR;
                    case 5:
                        return CONFLICT;
                    case 0:
                        return COMMAND_NOT_SET;
                    default:
                        // Numbers outside 0 to 5 have no constant and give null, not an exception.
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        /**
         * Mutable counterpart of Stream. A oneof member lives either as a plain value in command_
         * or, once its field builder has been requested, inside that builder.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<StreamMessage.Stream.Builder>
                implements StreamMessage.StreamOrBuilder {
            private Object command_;

            private SingleFieldBuilderV3<Conflict, Conflict.Builder, ConflictOrBuilder> conflictBuilder_;

            private SingleFieldBuilderV3<Error, Error.Builder, ErrorOrBuilder> errorBuilder_;

            private SingleFieldBuilderV3<Logout, Logout.Builder, LogoutOrBuilder> logOutBuilder_;

            private SingleFieldBuilderV3<Login, Login.Builder, LoginOrBuilder> loginBuilder_;

            private SingleFieldBuilderV3<Success, Success.Builder, SuccessOrBuilder> successBuilder_;

            /**
             * Starts at 0, which is COMMAND_NOT_SET, until one of the command setters runs.
             */
            private int commandCase_ = 0;

            /**
             * Each string field starts empty and holds either a String or a ByteString, depending
             * on which setter ran last.
             */
            private Object serviceId_ = "";

            private Object id_ = "";

            private Object to_ = "";

            private Object logicLinkNo_ = "";

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(StreamMessage.Stream.class, StreamMessage.Stream.Builder.class);
            }

            @Override
            public StreamMessage.Stream getDefaultInstanceForType() {
                return StreamMessage.Stream.getDefaultInstance();
            }

            @Override
            public CommandCase getCommandCase() {
                return CommandCase.forNumber(commandCase_);
            }

            @Override
            public boolean hasLogin() {
                return commandCase_ == 1;
            }

            @Override
            public Login getLogin() {
                if (loginBuilder_ == null) {
                    if (commandCase_ == 1) {
                        return (Login) command_;
                    }
                    return Login.getDefaultInstance();
                }
                if (commandCase_ == 1) {
                    return loginBuilder_.getMessage();
                }
                return Login.getDefaultInstance();
            }

            @Override
            public LoginOrBuilder getLoginOrBuilder() {
                if ((commandCase_ == 1) && (loginBuilder_ != null)) {
                    return loginBuilder_.getMessageOrBuilder();
                }
                if (commandCase_ == 1) {
                    return (Login) command_;
                }
                return Login.getDefaultInstance();
            }

            public Login.Builder getLoginBuilder() {
                return getLoginFieldBuilder().getBuilder();
            }

            public Builder clearLogin() {
                if (loginBuilder_ == null) {
                    if (commandCase_ == 1) {
                        commandCase_ = 0;
                        command_ = null;
                        onChanged();
                    }
                } else {
                    if (commandCase_ == 1) {
                        commandCase_ = 0;
                        command_ = null;
                    }
                    loginBuilder_.clear();
                }
                return this;
            }

            @Override
            public boolean hasLogOut() {
                return commandCase_ == 2;
            }

            @Override
            public Logout getLogOut() {
                if (logOutBuilder_ == null) {
                    if (commandCase_ == 2) {
                        return (Logout) command_;
                    }
                    return Logout.getDefaultInstance();
                }
                if (commandCase_ == 2) {
                    return logOutBuilder_.getMessage();
                }
                return Logout.getDefaultInstance();
            }

            @Override
            public LogoutOrBuilder getLogOutOrBuilder() {
                if ((commandCase_ == 2) && (logOutBuilder_ != null)) {
                    return logOutBuilder_.getMessageOrBuilder();
                }
                if (commandCase_ == 2) {
                    return (Logout) command_;
                }
                return Logout.getDefaultInstance();
            }

            public Logout.Builder getLogOutBuilder() {
                return getLogOutFieldBuilder().getBuilder();
            }

            public Builder clearLogOut() {
                if (logOutBuilder_ == null) {
                    if (commandCase_ == 2) {
                        commandCase_ = 0;
                        command_ = null;
                        onChanged();
                    }
                } else {
                    if (commandCase_ == 2) {
                        commandCase_ = 0;
                        command_ = null;
                    }
                    logOutBuilder_.clear();
                }
                return this;
            }

            @Override
            public boolean hasSuccess() {
                return commandCase_ == 3;
            }

            @Override
            public Success getSuccess() {
                if (successBuilder_ == null) {
                    if (commandCase_ == 3) {
                        return (Success) command_;
                    }
                    return Success.getDefaultInstance();
                }
                if (commandCase_ == 3) {
                    return successBuilder_.getMessage();
                }
                return Success.getDefaultInstance();
            }

            @Override
            public SuccessOrBuilder getSuccessOrBuilder() {
                if ((commandCase_ == 3) && (successBuilder_ != null)) {
                    return successBuilder_.getMessageOrBuilder();
                }
                if (commandCase_ == 3) {
                    return (Success) command_;
                }
                return Success.getDefaultInstance();
            }

            public Success.Builder getSuccessBuilder() {
                return getSuccessFieldBuilder().getBuilder();
            }

            public Builder clearSuccess() {
                if (successBuilder_ == null) {
                    if (commandCase_ == 3) {
                        commandCase_ = 0;
                        command_ = null;
                        onChanged();
                    }
                } else {
                    if (commandCase_ == 3) {
                        commandCase_ = 0;
                        command_ = null;
                    }
                    successBuilder_.clear();
                }
                return this;
            }

            @Override
            public boolean hasError() {
                return commandCase_ == 4;
            }

            @Override
            public Error getError() {
                if (errorBuilder_ == null) {
                    if (commandCase_ == 4) {
                        return (Error) command_;
                    }
                    return Error.getDefaultInstance();
                }
                if (commandCase_ == 4) {
                    return errorBuilder_.getMessage();
                }
                return Error.getDefaultInstance();
            }

            @Override
            public ErrorOrBuilder getErrorOrBuilder() {
                if ((commandCase_ == 4) && (errorBuilder_ != null)) {
                    return errorBuilder_.getMessageOrBuilder();
                }
                if (commandCase_ == 4) {
                    return (Error) command_;
                }
                return Error.getDefaultInstance();
            }

            public Error.Builder getErrorBuilder() {
                return getErrorFieldBuilder().getBuilder();
            }

            @Override
            public boolean hasConflict() {
                return commandCase_ == 5;
            }

            @Override
            public Conflict getConflict() {
                if (conflictBuilder_ == null) {
                    if (commandCase_ == 5) {
                        return (Conflict) command_;
                    }
                    return Conflict.getDefaultInstance();
                }
                if (commandCase_ == 5) {
                    return conflictBuilder_.getMessage();
                }
                return Conflict.getDefaultInstance();
            }

            @Override
            public ConflictOrBuilder getConflictOrBuilder() {
                if ((commandCase_ == 5) && (conflictBuilder_ != null)) {
                    return conflictBuilder_.getMessageOrBuilder();
                }
                if (commandCase_ == 5) {
                    return (Conflict) command_;
                }
                return Conflict.getDefaultInstance();
            }

            public Conflict.Builder getConflictBuilder() {
                return getConflictFieldBuilder().getBuilder();
            }

            public Builder setConflict(Conflict value) {
                if (conflictBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    command_ = value;
                    onChanged();
                } else {
                    conflictBuilder_.setMessage(value);
                }
                commandCase_ = 5;
                return this;
            }

            public Builder setConflict(Conflict.Builder builderForValue) {
                if (conflictBuilder_ == null) {
                    command_ = builderForValue.build();
                    onChanged();
                } else {
                    conflictBuilder_.setMessage(builderForValue.build());
                }
                commandCase_ = 5;
                return this;
            }

            @Override
            public String getServiceId() {
                Object ref = serviceId_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    serviceId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getServiceIdBytes() {
                Object ref = serviceId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    serviceId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder clearServiceId() {
                serviceId_ = Stream.getDefaultInstance().getServiceId();
                onChanged();
                return this;
            }

            @Override
            public String getId() {
                Object ref = id_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    id_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getIdBytes() {
                Object ref = id_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    id_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            @Override
            public String getTo() {
                Object ref = to_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    to_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getToBytes() {
                Object ref = to_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    to_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder clearTo() {
                to_ = Stream.getDefaultInstance().getTo();
                onChanged();
                return this;
            }

            @Override
            public String getLogicLinkNo() {
                Object ref = logicLinkNo_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    logicLinkNo_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getLogicLinkNoBytes() {
                Object ref = logicLinkNo_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    logicLinkNo_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder clearLogicLinkNo() {
                logicLinkNo_ = Stream.getDefaultInstance().getLogicLinkNo();
                onChanged();
                return this;
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Creates the nested builder lazily, seeded with the current Conflict if that case is
             * active, otherwise with the default instance. From then on the builder owns the value
             * and command_ stays null. Builders made earlier for other members are not dropped;
             * buildPartial simply ignores those whose case is not active.
             */
            private SingleFieldBuilderV3<Conflict, Conflict.Builder, ConflictOrBuilder> getConflictFieldBuilder() {
                if (conflictBuilder_ == null) {
                    if (commandCase_ != 5) {
                        command_ = Conflict.getDefaultInstance();
                    }
                    conflictBuilder_ = new SingleFieldBuilderV3<>(
                            (Conflict) command_, getParentForChildren(), isClean());
                    // The value now lives in conflictBuilder_. Leaving it in command_ too would
                    // let the two copies drift apart.
                    command_ = null;
                }
                // Asking for the field builder selects the Conflict case, even if nothing is ever
                // set on it. Any other command previously chosen is then no longer written out.
                commandCase_ = 5;
                onChanged();
                return conflictBuilder_;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor;
            }

            private SingleFieldBuilderV3<Error, Error.Builder, ErrorOrBuilder> getErrorFieldBuilder() {
                if (errorBuilder_ == null) {
                    if (commandCase_ != 4) {
                        command_ = Error.getDefaultInstance();
                    }
                    errorBuilder_ = new SingleFieldBuilderV3<>(
                            (Error) command_, getParentForChildren(), isClean());
                    command_ = null;
                }
                commandCase_ = 4;
                onChanged();
                return errorBuilder_;
            }

            private SingleFieldBuilderV3<Logout, Logout.Builder, LogoutOrBuilder> getLogOutFieldBuilder() {
                if (logOutBuilder_ == null) {
                    if (commandCase_ != 2) {
                        command_ = Logout.getDefaultInstance();
                    }
                    logOutBuilder_ = new SingleFieldBuilderV3<>(
                            (Logout) command_, getParentForChildren(), isClean());
                    command_ = null;
                }
                commandCase_ = 2;
                onChanged();
                return logOutBuilder_;
            }

            private SingleFieldBuilderV3<Login, Login.Builder, LoginOrBuilder> getLoginFieldBuilder() {
                if (loginBuilder_ == null) {
                    if (commandCase_ != 1) {
                        command_ = Login.getDefaultInstance();
                    }
                    loginBuilder_ = new SingleFieldBuilderV3<>(
                            (Login) command_, getParentForChildren(), isClean());
                    command_ = null;
                }
                commandCase_ = 1;
                onChanged();
                return loginBuilder_;
            }

            private SingleFieldBuilderV3<Success, Success.Builder, SuccessOrBuilder> getSuccessFieldBuilder() {
                if (successBuilder_ == null) {
                    if (commandCase_ != 3) {
                        command_ = Success.getDefaultInstance();
                    }
                    successBuilder_ = new SingleFieldBuilderV3<>(
                            (Success) command_, getParentForChildren(), isClean());
                    command_ = null;
                }
                commandCase_ = 3;
                onChanged();
                return successBuilder_;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Throws if the result reports itself uninitialized; buildPartial alone skips that
             * check.
             */
            @Override
            public StreamMessage.Stream build() {
                StreamMessage.Stream result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Only the member matching commandCase_ is copied. For that member, the nested
             * builder's value wins whenever a builder exists, because command_ was nulled when the
             * builder took over. The string fields are handed over in whichever form they hold.
             */
            @Override
            public StreamMessage.Stream buildPartial() {
                StreamMessage.Stream result =
                        new StreamMessage.Stream(this);
                if (commandCase_ == 1) {
                    if (loginBuilder_ == null) {
                        result.command_ = command_;
                    } else {
                        result.command_ = loginBuilder_.build();
                    }
                }
                if (commandCase_ == 2) {
                    if (logOutBuilder_ == null) {
                        result.command_ = command_;
                    } else {
                        result.command_ = logOutBuilder_.build();
                    }
                }
                if (commandCase_ == 3) {
                    if (successBuilder_ == null) {
                        result.command_ = command_;
                    } else {
                        result.command_ = successBuilder_.build();
                    }
                }
                if (commandCase_ == 4) {
                    if (errorBuilder_ == null) {
                        result.command_ = command_;
                    } else {
                        result.command_ = errorBuilder_.build();
                    }
                }
                if (commandCase_ == 5) {
                    if (conflictBuilder_ == null) {
                        result.command_ = command_;
                    } else {
                        result.command_ = conflictBuilder_.build();
                    }
                }
                result.serviceId_ = serviceId_;
                result.id_ = id_;
                result.to_ = to_;
                result.logicLinkNo_ = logicLinkNo_;
                result.commandCase_ = commandCase_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clear() {
                // Resets the strings to "" and the command to unset. After this, build produces a
                // message whose fields all read as defaults.
                super.clear();
                serviceId_ = "";

                id_ = "";

                to_ = "";

                logicLinkNo_ = "";

                commandCase_ = 0;
                command_ = null;
                return this;
            }

            /**
             * Unsets whichever member is chosen, regardless of its kind.
             */
            public Builder clearCommand() {
                commandCase_ = 0;
                command_ = null;
                onChanged();
                return this;
            }

            /**
             * With no field builder, only the active Conflict is dropped and other cases are left
             * untouched. With a builder, the builder is always cleared, even when a different
             * member is active.
             */
            public Builder clearConflict() {
                if (conflictBuilder_ == null) {
                    if (commandCase_ == 5) {
                        commandCase_ = 0;
                        command_ = null;
                        onChanged();
                    }
                } else {
                    if (commandCase_ == 5) {
                        commandCase_ = 0;
                        command_ = null;
                    }
                    conflictBuilder_.clear();
                }
                return this;
            }

            public Builder clearError() {
                if (errorBuilder_ == null) {
                    if (commandCase_ == 4) {
                        commandCase_ = 0;
                        command_ = null;
                        onChanged();
                    }
                } else {
                    if (commandCase_ == 4) {
                        commandCase_ = 0;
                        command_ = null;
                    }
                    errorBuilder_.clear();
                }
                return this;
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearId() {
                // Resets to whatever the default instance reports for id, which keeps the builder
                // consistent with an unset field.
                id_ = Stream.getDefaultInstance().getId();
                onChanged();
                return this;
            }

            public Builder setError(Error.Builder builderForValue) {
                if (errorBuilder_ == null) {
                    // build() runs on the given builder now, so later edits to that builder do not
                    // reach this message. A null builder fails on this call before commandCase_
                    // changes.
                    command_ = builderForValue.build();
                    onChanged();
                } else {
                    // With errorBuilder_ present, the value goes to it and command_ is not written
                    // here. commandCase_ still becomes 4 below in both branches.
                    errorBuilder_.setMessage(builderForValue.build());
                }
                // Setting error replaces any login, logout or success held before, because all
                // commands share command_ and commandCase_.
                commandCase_ = 4;
                return this;
            }

            public Builder setError(Error value) {
                if (errorBuilder_ == null) {
                    // Null is rejected before command_ is written, so a failed call leaves the
                    // earlier command and case in place.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    command_ = value;
                    onChanged();
                } else {
                    errorBuilder_.setMessage(value);
                }
                commandCase_ = 4;
                return this;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            /**
             * Null throws before anything changes. An empty string is accepted and stored as
             * given.
             */
            public Builder setId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                id_ = value;
                onChanged();
                return this;
            }

            public Builder setIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The bytes go to checkByteStringIsUtf8 before id_ is assigned. If that call throws,
                // id_ keeps its old value and onChanged is not called.
                checkByteStringIsUtf8(value);
                id_ = value;
                onChanged();
                return this;
            }

            public Builder setLogOut(Logout.Builder builderForValue) {
                if (logOutBuilder_ == null) {
                    command_ = builderForValue.build();
                    onChanged();
                } else {
                    logOutBuilder_.setMessage(builderForValue.build());
                }
                // Case 2 is LOGOUT and drops whatever command was held before.
                commandCase_ = 2;
                return this;
            }

            public Builder setLogOut(Logout value) {
                if (logOutBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    command_ = value;
                    onChanged();
                } else {
                    logOutBuilder_.setMessage(value);
                }
                commandCase_ = 2;
                return this;
            }

            public Builder setLogicLinkNo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                logicLinkNo_ = value;
                onChanged();
                return this;
            }

            public Builder setLogicLinkNoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The same order applies as in setIdBytes: checkByteStringIsUtf8 runs first, so a
                // throw leaves logicLinkNo_ unchanged.
                checkByteStringIsUtf8(value);
                logicLinkNo_ = value;
                onChanged();
                return this;
            }

            public Builder setLogin(Login.Builder builderForValue) {
                if (loginBuilder_ == null) {
                    command_ = builderForValue.build();
                    onChanged();
                } else {
                    loginBuilder_.setMessage(builderForValue.build());
                }
                // Case 1 is LOGIN and drops whatever command was held before.
                commandCase_ = 1;
                return this;
            }

            public Builder setLogin(Login value) {
                if (loginBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    command_ = value;
                    onChanged();
                } else {
                    loginBuilder_.setMessage(value);
                }
                commandCase_ = 1;
                return this;
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder setServiceId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                serviceId_ = value;
                onChanged();
                return this;
            }

            public Builder setServiceIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // checkByteStringIsUtf8 runs before the store, so a throw leaves serviceId_
                // unchanged.
                checkByteStringIsUtf8(value);
                serviceId_ = value;
                onChanged();
                return this;
            }

            public Builder setSuccess(Success.Builder builderForValue) {
                if (successBuilder_ == null) {
                    command_ = builderForValue.build();
                    onChanged();
                } else {
                    successBuilder_.setMessage(builderForValue.build());
                }
                // Case 3 is SUCCESS and drops whatever command was held before.
                commandCase_ = 3;
                return this;
            }

            public Builder setSuccess(Success value) {
                if (successBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    command_ = value;
                    onChanged();
                } else {
                    successBuilder_.setMessage(value);
                }
                commandCase_ = 3;
                return this;
            }

            public Builder setTo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                to_ = value;
                onChanged();
                return this;
            }

            public Builder setToBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // checkByteStringIsUtf8 runs before the store, so a throw leaves to_ unchanged.
                checkByteStringIsUtf8(value);
                to_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }
        }

        public interface ServiceModuleOrBuilder extends
                MessageOrBuilder {
            /**
             * <pre>
             *指定服务Id
             * </pre>
             *
             * <code>string serviceId = 1;</code>
             * @return The serviceId.
             */
            String getServiceId();

            /**
             * <pre>
             *指定服务Id
             * </pre>
             *
             * <code>string serviceId = 1;</code>
             * @return The bytes for serviceId.
             */
            ByteString
                    getServiceIdBytes();

            /**
             * <pre>
             *指定服务模块名称
             * </pre>
             *
             * <code>repeated string moduleNames = 2;</code>
             * @return A list containing the moduleNames.
             */
            List<String>
                    getModuleNamesList();

            /**
             * <pre>
             *指定服务模块名称
             * </pre>
             *
             * <code>repeated string moduleNames = 2;</code>
             * @return The count of moduleNames.
             */
            int getModuleNamesCount();

            /**
             * <pre>
             *指定服务模块名称
             * </pre>
             *
             * <code>repeated string moduleNames = 2;</code>
             * @param index The index of the element to return.
             * @return The moduleNames at the given index.
             */
            String getModuleNames(int index);

            /**
             * <pre>
             *指定服务模块名称
             * </pre>
             *
             * <code>repeated string moduleNames = 2;</code>
             * @param index The index of the value to return.
             * @return The bytes of the moduleNames at the given index.
             */
            ByteString
                    getModuleNamesBytes(int index);
        }

        /**
         * <pre>
         * 指定服务与模块Id
         * </pre>
         *
         * Protobuf type {@code Stream.ServiceModule}
         */
        public  static final class ServiceModule extends
                GeneratedMessageV3 implements
                ServiceModuleOrBuilder {
            private static final long serialVersionUID = 0L;

            // Use ServiceModule.newBuilder() to construct.
            private ServiceModule(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            /**
             * Defaults give an empty serviceId and the shared empty list. These are the values reported
             * for a field that is absent on the wire.
             */
            private ServiceModule() {
                serviceId_ = "";
                moduleNames_ = LazyStringArrayList.EMPTY;
            }

            @Override
            @SuppressWarnings({"unused"})
            protected Object newInstance(
                    GeneratedMessageV3.UnusedPrivateParameter unused) {
                return new ServiceModule();
            }

            @Override
            public final UnknownFieldSet
            getUnknownFields() {
                return this.unknownFields;
            }

            private ServiceModule(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                this();
                // A null registry is rejected before any input is consumed.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                // Bit 0x1 records whether moduleNames_ has been swapped from the shared EMPTY list for a
                // list this parse owns. The first moduleNames entry makes that swap, so the shared default
                // is never appended to.
                int mutable_bitField0_ = 0;
                UnknownFieldSet.Builder unknownFields =
                        UnknownFieldSet.newBuilder();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // A tag of 0 ends the loop.
                            case 0:
                                done = true;
                                break;
                            // Default sits before the numbered cases but is still taken only for tags no case
                            // matches. Its break keeps it from falling through into the serviceId case. When
                            // parseUnknownField returns false, parsing stops as if input had ended.
                            default: {
                                if (!parseUnknownField(
                                        input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). If serviceId appears more than
                            // once, each occurrence overwrites the last, so the final one wins.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                serviceId_ = s;
                                break;
                            }
                            // Tag 18 is field 2 with wire type 2 (2 << 3 | 2). Each occurrence adds one list
                            // element.
                            case 18: {
                                String s = input.readStringRequireUtf8();
                                // Only the first moduleNames entry allocates a new list. Later entries append in
                                // wire order, and duplicates are kept. For example, entries "a", "b", "a" give a
                                // count of 3.
                                if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                                    moduleNames_ = new LazyStringArrayList();
                                    mutable_bitField0_ |= 0x00000001;
                                }
                                moduleNames_.add(s);
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message goes with the exception so callers can recover the fields
                    // read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(
                            e).setUnfinishedMessage(this);
                } finally {
                    if (((mutable_bitField0_ & 0x00000001) != 0)) {
                        moduleNames_ = moduleNames_.getUnmodifiableView();
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor
                    getDescriptor() {
                return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
                    internalGetFieldAccessorTable() {
                // Accessors are bound to the message and builder classes lazily, on first reflective use.
                GeneratedMessageV3.FieldAccessorTable table =
                        StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_fieldAccessorTable;
                table.ensureFieldAccessorsInitialized(
                                ServiceModule.class, Builder.class);
                return table;
            }

            public static final int SERVICEID_FIELD_NUMBER = 1;

            private volatile Object serviceId_;

            /**
             * <pre>
             *指定服务Id
             * </pre>
             *
             * <code>string serviceId = 1;</code>
             * @return The serviceId.
             */
            @Override
            public String getServiceId() {
                // serviceId_ holds either a String or a ByteString. Each getter converts to the form it
                // returns and caches it back into the volatile field. Both forms carry the same text, so
                // concurrent readers can race on which form is stored without seeing different values.
                Object ref = serviceId_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    serviceId_ = s;
                    return s;
                }
            }

            /**
             * <pre>
             *指定服务Id
             * </pre>
             *
             * <code>string serviceId = 1;</code>
             * @return The bytes for serviceId.
             */
            @Override
            public ByteString
                    getServiceIdBytes() {
                Object ref = serviceId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    serviceId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public static final int MODULENAMES_FIELD_NUMBER = 2;

            private LazyStringList moduleNames_;

            /**
             * <pre>
             *指定服务模块名称
             * </pre>
             *
             * <code>repeated string moduleNames = 2;</code>
             * @return A list containing the moduleNames.
             */
            public ProtocolStringList
                    getModuleNamesList() {
                return moduleNames_;
            }

            /**
             * <pre>
             *指定服务模块名称
             * </pre>
             *
             * <code>repeated string moduleNames = 2;</code>
             * @return The count of moduleNames.
             */
            public int getModuleNamesCount() {
                return moduleNames_.size();
            }

            /**
             * <pre>
             *指定服务模块名称
             * </pre>
             *
             * <code>repeated string moduleNames = 2;</code>
             * @param index The index of the element to return.
             * @return The moduleNames at the given index.
             */
            public String getModuleNames(int index) {
                return moduleNames_.get(index);
            }

            /**
             * <pre>
             *指定服务模块名称
             * </pre>
             *
             * <code>repeated string moduleNames = 2;</code>
             * @param index The index of the value to return.
             * @return The bytes of the moduleNames at the given index.
             */
            public ByteString
                    getModuleNamesBytes(int index) {
                return moduleNames_.getByteString(index);
            }

            private byte memoizedIsInitialized = -1;

            /**
             * ServiceModule declares no required fields, so the check always memoizes and returns true.
             * The 0 branch is never reached here.
             */
            @Override
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return true;
                if (isInitialized == 0) return false;

                memoizedIsInitialized = 1;
                return true;
            }

            @Override
            public void writeTo(CodedOutputStream output)
                                                    throws IOException {
                // An empty serviceId is not written. Reading the output back yields the same empty
                // default.
                if (!isStringEmpty(serviceId_)) {
                    GeneratedMessageV3.writeString(output, 1, serviceId_);
                }
                for (int i = 0; i < moduleNames_.size(); i++) {
                    GeneratedMessageV3.writeString(output, 2, moduleNames_.getRaw(i));
                }
                // Unknown fields are written after known fields. getSerializedSize must count exactly what
                // is written here.
                unknownFields.writeTo(output);
            }

            @Override
            public int getSerializedSize() {
                // -1 means the size has not been computed yet. The cached value is reused from then on,
                // which relies on the message not changing after construction.
                int size = memoizedSize;
                if (size != -1) return size;

                size = 0;
                if (!isStringEmpty(serviceId_)) {
                    size += GeneratedMessageV3.computeStringSize(1, serviceId_);
                }
                {
                    int dataSize = 0;
                    for (int i = 0; i < moduleNames_.size(); i++) {
                        dataSize += computeStringSizeNoTag(moduleNames_.getRaw(i));
                    }
                    size += dataSize;
                    // Each entry adds one tag byte, because tag 18 fits in a single varint byte. For
                    // example, ["ab"] costs 1 tag + 1 length + 2 data = 4 bytes.
                    size += 1 * getModuleNamesList().size();
                }
                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }

            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                 return true;
                }
                if (!(obj instanceof ServiceModule)) {
                    return super.equals(obj);
                }
                ServiceModule other = (ServiceModule) obj;

                // Strings are compared as decoded text, so one message holding a String and the other
                // holding a ByteString still compare equal. These getters may re-cache serviceId_ as a
                // side effect.
                if (!getServiceId()
                        .equals(other.getServiceId())) return false;
                if (!getModuleNamesList()
                        .equals(other.getModuleNamesList())) return false;
                // Unknown fields count toward equality, so messages with the same known fields but
                // different unknown data are not equal.
                if (!unknownFields.equals(other.unknownFields)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                // 0 means not yet computed. A hash that happens to be 0 is simply recomputed on each call.
                if (memoizedHashCode != 0) {
                    return memoizedHashCode;
                }
                int hash = 41;
                hash = (19 * hash) + getDescriptor().hashCode();
                hash = (37 * hash) + SERVICEID_FIELD_NUMBER;
                hash = (53 * hash) + getServiceId().hashCode();
                // moduleNames changes the hash only when non-empty. serviceId always does, even when
                // empty.
                if (getModuleNamesCount() > 0) {
                    hash = (37 * hash) + MODULENAMES_FIELD_NUMBER;
                    hash = (53 * hash) + getModuleNamesList().hashCode();
                }
                hash = (29 * hash) + unknownFields.hashCode();
                memoizedHashCode = hash;
                return hash;
            }

            public static ServiceModule parseFrom(
                    ByteBuffer data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static ServiceModule parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static ServiceModule parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static ServiceModule parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static ServiceModule parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static ServiceModule parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static ServiceModule parseFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static ServiceModule parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            /**
             * These read a varint length prefix first and then exactly that many bytes. This allows
             * several messages to be read one after another from the same stream.
             */
            public static ServiceModule parseDelimitedFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static ServiceModule parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static ServiceModule parseFrom(CodedInputStream input)
                    throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static ServiceModule parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            @Override
            public Builder newBuilderForType() { return newBuilder(); }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(ServiceModule prototype) {
                // Merging onto an empty builder copies every set field of the prototype, including unknown
                // fields.
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            public Builder toBuilder() {
                // The default instance has nothing to copy, so it gets a plain new Builder. Any other
                // message is merged into a fresh one.
                return this == DEFAULT_INSTANCE
                        ? new Builder() : new Builder().mergeFrom(this);
            }

            @Override
            protected Builder newBuilderForType(
                    GeneratedMessageV3.BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }

            /**
             * <pre>
             * 指定服务与模块Id
             * </pre>
             *
             * Protobuf type {@code Stream.ServiceModule}
             */
            public static final class Builder extends
                    GeneratedMessageV3.Builder<Builder> implements
                    ServiceModuleOrBuilder {
                public static final Descriptors.Descriptor
                        getDescriptor() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_descriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable
                        internalGetFieldAccessorTable() {
                    GeneratedMessageV3.FieldAccessorTable table =
                            StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_fieldAccessorTable;
                    table.ensureFieldAccessorsInitialized(
                                    ServiceModule.class, Builder.class);
                    return table;
                }

                // Construct using ServiceModule.newBuilder()
                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(
                        GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (GeneratedMessageV3
                                    .alwaysUseFieldBuilders) {
                    }
                }

                @Override
                public Builder clear() {
                    super.clear();
                    serviceId_ = "";

                    moduleNames_ = LazyStringArrayList.EMPTY;
                    // Clearing the bit returns moduleNames_ to the shared EMPTY list, so the next add copies
                    // it instead of mutating the shared one.
                    bitField0_ = (bitField0_ & ~0x00000001);
                    return this;
                }

                @Override
                public Descriptors.Descriptor
                        getDescriptorForType() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_descriptor;
                }

                @Override
                public ServiceModule getDefaultInstanceForType() {
                    return ServiceModule.getDefaultInstance();
                }

                @Override
                public ServiceModule build() {
                    // Because isInitialized is always true, build never throws for this type.
                    ServiceModule result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public ServiceModule buildPartial() {
                    ServiceModule result = new ServiceModule(this);
                    result.serviceId_ = serviceId_;
                    // If this builder owns its list, the bit is cleared after handing the list to the
                    // result. Any later edit then goes through ensureModuleNamesIsMutable, which copies
                    // first, so the built message never sees later builder changes.
                    if (((bitField0_ & 0x00000001) != 0)) {
                        moduleNames_ = moduleNames_.getUnmodifiableView();
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.moduleNames_ = moduleNames_;
                    onBuilt();
                    return result;
                }

                @Override
                public Builder clone() {
                    return super.clone();
                }

                @Override
                public Builder setField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return super.setField(field, value);
                }

                @Override
                public Builder clearField(
                        Descriptors.FieldDescriptor field) {
                    return super.clearField(field);
                }

                @Override
                public Builder clearOneof(
                        Descriptors.OneofDescriptor oneof) {
                    return super.clearOneof(oneof);
                }

                @Override
                public Builder setRepeatedField(
                        Descriptors.FieldDescriptor field,
                        int index, Object value) {
                    return super.setRepeatedField(field, index, value);
                }

                @Override
                public Builder addRepeatedField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return super.addRepeatedField(field, value);
                }

                @Override
                public Builder mergeFrom(Message other) {
                    // Messages of another type go through the reflective merge in the superclass.
                    if (other instanceof ServiceModule) {
                        return mergeFrom((ServiceModule)other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public Builder mergeFrom(ServiceModule other) {
                    // Merging the shared default instance changes nothing, so it returns at once without
                    // calling onChanged.
                    if (other == ServiceModule.getDefaultInstance()) return this;
                    // An empty serviceId in the other message leaves this builder's value unchanged, because
                    // an empty string cannot be told apart from an unset field.
                    if (!other.getServiceId().isEmpty()) {
                        serviceId_ = other.serviceId_;
                        onChanged();
                    }
                    if (!other.moduleNames_.isEmpty()) {
                        // When this builder has no entries, it shares the other message's list instead of
                        // copying it. The bit is cleared so the first later edit copies before mutating.
                        // Otherwise entries are appended: ["a"] merged with ["b", "c"] gives ["a", "b", "c"].
                        if (moduleNames_.isEmpty()) {
                            moduleNames_ = other.moduleNames_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            ensureModuleNamesIsMutable();
                            moduleNames_.addAll(other.moduleNames_);
                        }
                        onChanged();
                    }
                    // Unknown fields are always merged, even when both known fields were empty.
                    this.mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                /**
                 * There are no required fields, so a builder is always buildable.
                 */
                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    ServiceModule parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (ServiceModule) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                private int bitField0_;

                private Object serviceId_ = "";

                /**
                 * <pre>
                 *指定服务Id
                 * </pre>
                 *
                 * <code>string serviceId = 1;</code>
                 * @return The serviceId.
                 */
                public String getServiceId() {
                    Object ref = serviceId_;
                    if (!(ref instanceof String)) {
                        ByteString bs =
                                (ByteString) ref;
                        String s = bs.toStringUtf8();
                        serviceId_ = s;
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                /**
                 * <pre>
                 *指定服务Id
                 * </pre>
                 *
                 * <code>string serviceId = 1;</code>
                 * @return The bytes for serviceId.
                 */
                public ByteString
                        getServiceIdBytes() {
                    Object ref = serviceId_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        serviceId_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                /**
                 * <pre>
                 *指定服务Id
                 * </pre>
                 *
                 * <code>string serviceId = 1;</code>
                 * @param value The serviceId to set.
                 * @return This builder for chaining.
                 */
                public Builder setServiceId(
                        String value) {
                    if (value == null) {
                throw new NullPointerException();
                }

                    serviceId_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 *指定服务Id
                 * </pre>
                 *
                 * <code>string serviceId = 1;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearServiceId() {

                    // The default instance's serviceId is the empty string set in the no-argument
                    // constructor.
                    serviceId_ = getDefaultInstance().getServiceId();
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 *指定服务Id
                 * </pre>
                 *
                 * <code>string serviceId = 1;</code>
                 * @param value The bytes for serviceId to set.
                 * @return This builder for chaining.
                 */
                public Builder setServiceIdBytes(
                        ByteString value) {
                    if (value == null) {
                throw new NullPointerException();
                }
                // Bytes that are not valid UTF-8 are rejected here, so getServiceId can always decode what was
                // stored.
                checkByteStringIsUtf8(value);

                    serviceId_ = value;
                    onChanged();
                    return this;
                }

                private LazyStringList moduleNames_ = LazyStringArrayList.EMPTY;

                /**
                 * The copy happens only while bit 0x1 is clear, that is, while moduleNames_ may be shared
                 * with EMPTY, a built message or a merged message. Every mutator must call this before
                 * changing the list.
                 */
                private void ensureModuleNamesIsMutable() {
                    if (!((bitField0_ & 0x00000001) != 0)) {
                        moduleNames_ = new LazyStringArrayList(moduleNames_);
                        bitField0_ |= 0x00000001;
                    }
                }

                /**
                 * <pre>
                 *指定服务模块名称
                 * </pre>
                 *
                 * <code>repeated string moduleNames = 2;</code>
                 * @return A list containing the moduleNames.
                 */
                public ProtocolStringList
                        getModuleNamesList() {
                    return moduleNames_.getUnmodifiableView();
                }

                /**
                 * <pre>
                 *指定服务模块名称
                 * </pre>
                 *
                 * <code>repeated string moduleNames = 2;</code>
                 * @return The count of moduleNames.
                 */
                public int getModuleNamesCount() {
                    return moduleNames_.size();
                }

                /**
                 * <pre>
                 *指定服务模块名称
                 * </pre>
                 *
                 * <code>repeated string moduleNames = 2;</code>
                 * @param index The index of the element to return.
                 * @return The moduleNames at the given index.
                 */
                public String getModuleNames(int index) {
                    return moduleNames_.get(index);
                }

                /**
                 * <pre>
                 *指定服务模块名称
                 * </pre>
                 *
                 * <code>repeated string moduleNames = 2;</code>
                 * @param index The index of the value to return.
                 * @return The bytes of the moduleNames at the given index.
                 */
                public ByteString
                        getModuleNamesBytes(int index) {
                    return moduleNames_.getByteString(index);
                }

                /**
                 * <pre>
                 *指定服务模块名称
                 * </pre>
                 *
                 * <code>repeated string moduleNames = 2;</code>
                 * @param index The index to set the value at.
                 * @param value The moduleNames to set.
                 * @return This builder for chaining.
                 */
                public Builder setModuleNames(
                        int index, String value) {
                    if (value == null) {
                throw new NullPointerException();
                }
                ensureModuleNamesIsMutable();
                    moduleNames_.set(index, value);
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 *指定服务模块名称
                 * </pre>
                 *
                 * <code>repeated string moduleNames = 2;</code>
                 * @param value The moduleNames to add.
                 * @return This builder for chaining.
                 */
                public Builder addModuleNames(
                        String value) {
                    if (value == null) {
                throw new NullPointerException();
                }
                ensureModuleNamesIsMutable();
                    moduleNames_.add(value);
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 *指定服务模块名称
                 * </pre>
                 *
                 * <code>repeated string moduleNames = 2;</code>
                 * @param values The moduleNames to add.
                 * @return This builder for chaining.
                 */
                public Builder addAllModuleNames(
                        Iterable<String> values) {
                    ensureModuleNamesIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder
                                .addAll(values, moduleNames_);
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 *指定服务模块名称
                 * </pre>
                 *
                 * <code>repeated string moduleNames = 2;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearModuleNames() {
                    // The bit is cleared for the same reason as in clear().
                    moduleNames_ =  LazyStringArrayList.EMPTY;
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 *指定服务模块名称
                 * </pre>
                 *
                 * <code>repeated string moduleNames = 2;</code>
                 * @param value The bytes of the moduleNames to add.
                 * @return This builder for chaining.
                 */
                public Builder addModuleNamesBytes(
                        ByteString value) {
                    if (value == null) {
                throw new NullPointerException();
                }
                // Same UTF-8 check as setServiceIdBytes, applied before the list is made mutable.
                checkByteStringIsUtf8(value);
                    ensureModuleNamesIsMutable();
                    moduleNames_.add(value);
                    onChanged();
                    return this;
                }

                @Override
                public final Builder setUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return super.setUnknownFields(unknownFields);
                }

                @Override
                public final Builder mergeUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return super.mergeUnknownFields(unknownFields);
                }
            }

            private static final ServiceModule DEFAULT_INSTANCE;

            static {
                // The default instance comes from the no-argument constructor, so all fields hold their
                // empty defaults.
                DEFAULT_INSTANCE = new ServiceModule();
            }

            public static ServiceModule getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static final Parser<ServiceModule>
                    PARSER = new com.google.protobuf.AbstractParser<ServiceModule>() {
                @Override
                public ServiceModule parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new ServiceModule(input, extensionRegistry);
                }
            };

            public static Parser<ServiceModule> parser() {
                return PARSER;
            }

            @Override
            public Parser<ServiceModule> getParserForType() {
                return PARSER;
            }

            @Override
            public ServiceModule getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }
        }

        /**
         * <pre>
         *退出消息
         * </pre>
         */
        public static final class Logout extends GeneratedMessageV3 implements LogoutOrBuilder {
            private static final long serialVersionUID = 0L;

            /**
             * Defaults: empty streamId and returnInfo, and side 0. returnCode and option keep Java's int
             * default of 0.
             */
            private Logout() {
                streamId_ = "";
                side_ = 0;
                returnInfo_ = "";
            }

            public static final int STREAMID_FIELD_NUMBER = 1;

            private volatile Object streamId_;

            public static final int SIDE_FIELD_NUMBER = 2;

            private int side_;

            public static final int RETURNCODE_FIELD_NUMBER = 3;

            private int returnCode_;

            public static final int RETURNINFO_FIELD_NUMBER = 4;

            private volatile Object returnInfo_;

            public static final int OPTION_FIELD_NUMBER = 5;

            private int option_;

            private byte memoizedIsInitialized = -1;

            /**
             * This is shared by getDefaultInstance, newBuilder and toBuilder. mergeFrom uses it as
             * a reference to skip no-op merges.
             */
            private static final Logout DEFAULT_INSTANCE = new Logout();


            private static final Parser<Logout> PARSER = new AbstractParser<Logout>() {
                @Override
                public Logout parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    // This delegates to the parsing constructor. Because there are no required
                    // fields, a partial parse is a complete one.
                    return new Logout(input, extensionRegistry);
                }
            };

            private Logout(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            /**
             * Builds a message straight from wire data, reading tags until a zero tag or an
             * end-group tag ends the loop.
             */
            private Logout(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                this();
                // A null registry is rejected before any input is consumed.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // Field number 0 is not valid in the protobuf wire format, so a tag of
                            // 0 ends the loop instead of being read as a field.
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2 ((1 << 3) | 2), the
                            // length-delimited stream_id. The field may hold either a String or a
                            // ByteString, and the getters accept both.
                            case 10:
                                streamId_ = input.readStringRequireUtf8();
                                break;
                            // Tag 16 is field 2 with wire type 0 ((2 << 3) | 0). The raw number is
                            // stored even when SideType has no constant for it, so it round-trips
                            // unchanged.
                            case 16:
                                side_ = input.readEnum();
                                break;
                            // Tag 24 is field 3 with wire type 0 ((3 << 3) | 0).
                            case 24:
                                returnCode_ = input.readInt32();
                                break;
                            // Tag 34 is field 4 with wire type 2 ((4 << 3) | 2).
                            case 34:
                                returnInfo_ = input.readStringRequireUtf8();
                                break;
                            // Tag 40 is field 5 with wire type 0 ((5 << 3) | 0).
                            case 40:
                                option_ = input.readInt32();
                                break;
                            default:
                                // Unrecognised tags are kept in unknownFields, so writeTo re-emits
                                // them and equals and hashCode take them into account. A false
                                // result stops parsing.
                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message is attached to the exception. Builder.mergeFrom
                    // recovers it with getUnfinishedMessage and merges whatever was read before
                    // the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static Logout getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Logout_descriptor;
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(Logout prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            public static Logout parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static Logout parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static Logout parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Logout parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Logout parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static Logout parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static Logout parseFrom(InputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static Logout parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static Logout parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Logout parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Logout parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Logout parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            /**
             * <pre>
             *退出选项
             * </pre>
             */
            @Override
            public int getOption() {
                return option_;
            }

            public static Parser<Logout> parser() {
                return PARSER;
            }

            @Override
            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                // Objects that are not Logout fall back to the superclass comparison and are not
                // simply rejected.
                if (!(obj instanceof Logout)) {
                    return super.equals(obj);
                }
                Logout other = (Logout) obj;
                if (!getStreamId().equals(other.getStreamId())) {
                    return false;
                }
                // This compares the raw number, so two unrecognised sides with different numbers
                // are unequal even though getSide returns UNRECOGNIZED for both.
                if (side_ != other.side_) {
                    return false;
                }
                if (getReturnCode() != other.getReturnCode()) {
                    return false;
                }
                if (!getReturnInfo().equals(other.getReturnInfo())) {
                    return false;
                }
                if (getOption() != other.getOption()) {
                    return false;
                }
                if (!unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            @Override
            public Logout getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            @Override
            public Parser<Logout> getParserForType() {
                return PARSER;
            }

            @Override
            public int getReturnCode() {
                return returnCode_;
            }

            /**
             * The first String read decodes the bytes and caches the String in place. The field is
             * volatile so the cached form is visible to other threads. Either form holds the same
             * text.
             */
            @Override
            public String getReturnInfo() {
                Object ref = returnInfo_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                returnInfo_ = s;
                return s;
            }

            @Override
            public ByteString getReturnInfoBytes() {
                Object ref = returnInfo_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    returnInfo_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            @Override
            public int getSerializedSize() {
                // -1 means the size has not been computed yet. The message does not change after
                // it is built, so the cached value stays valid.
                int size = memoizedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                // Default values are never written: an empty string, UNKNOW_SIDETYPE and zero.
                // Changing one of these conditions also requires the same change in writeTo, or
                // the cached size will not match the bytes written. For example, stream_id "ab"
                // costs 4 bytes: 1 tag, 1 length and 2 data bytes.
                if (!GeneratedMessageV3.isStringEmpty(streamId_)) {
                    size += GeneratedMessageV3.computeStringSize(1, streamId_);
                }
                // mergeFrom and clearSide use the literal 0 for side, so the three checks agree
                // only while UNKNOW_SIDETYPE keeps number 0.
                if (side_ != SideType.UNKNOW_SIDETYPE.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(2, side_);
                }
                if (returnCode_ != 0) {
                    size += CodedOutputStream.computeInt32Size(3, returnCode_);
                }
                if (!GeneratedMessageV3.isStringEmpty(returnInfo_)) {
                    size += GeneratedMessageV3.computeStringSize(4, returnInfo_);
                }
                if (option_ != 0) {
                    size += CodedOutputStream.computeInt32Size(5, option_);
                }
                // Unknown fields are counted last, matching the order in which writeTo emits them.
                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }

            /**
             * <pre>
             *流ID
             * </pre>
             *
             * <code>string stream_id = 1;</code>
             */
            @Override
            public String getStreamId() {
                Object ref = streamId_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    streamId_ = s;
                    return s;
                }
            }

            /**
             * <pre>
             *流ID
             * </pre>
             *
             * <code>string stream_id = 1;</code>
             */
            @Override
            public ByteString
            getStreamIdBytes() {
                Object ref = streamId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    streamId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *退出发起方
             * </pre>
             */
            @Override
            public int getSideValue() {
                return side_;
            }

            /**
             * <pre>
             *退出发起方
             * </pre>
             */
            @Override
            public SideType getSide() {
                // A null result is reported as UNRECOGNIZED. getSideValue still returns the raw
                // number, which keeps unknown values available.
                SideType result = SideType.valueOf(side_);
                return result == null ? SideType.UNRECOGNIZED : result;
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return unknownFields;
            }

            @Override
            public int hashCode() {
                // 0 means the hash has not been computed yet. A hash that really is 0 is
                // recomputed on every call.
                if (memoizedHashCode != 0) {
                    return memoizedHashCode;
                }
                int hash = 41;
                hash = (19 * hash) + getDescriptor().hashCode();
                // Each field number is mixed in before its value, so equal values in different
                // fields hash differently. The fields match those used in equals.
                hash = (37 * hash) + 1;
                hash = (53 * hash) + getStreamId().hashCode();
                hash = (37 * hash) + 2;
                hash = (53 * hash) + side_;
                hash = (37 * hash) + 3;
                hash = (53 * hash) + getReturnCode();
                hash = (37 * hash) + 4;
                hash = (53 * hash) + getReturnInfo().hashCode();
                hash = (37 * hash) + 5;
                hash = (53 * hash) + getOption();
                hash = (29 * hash) + unknownFields.hashCode();
                memoizedHashCode = hash;
                return hash;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Logout_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Logout.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                // The message has no required fields, so this always ends up true. The check is
                // memoised only to skip repeat work.
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) {
                    return true;
                }
                if (isInitialized == 0) {
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            @Override
            public Builder newBuilderForType() {
                return newBuilder();
            }

            @Override
            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                return new Builder(parent);
            }

            @Override
            protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
                return new Logout();
            }

            @Override
            public Builder toBuilder() {
                // The default instance has nothing to copy, so it gets a fresh builder without a
                // merge.
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // Fields are written in field-number order and use the same skip rules as
                // getSerializedSize. A message with every field at its default writes only its
                // unknown fields.
                if (!GeneratedMessageV3.isStringEmpty(streamId_)) {
                    GeneratedMessageV3.writeString(output, 1, streamId_);
                }
                if (side_ != SideType.UNKNOW_SIDETYPE.getNumber()) {
                    output.writeEnum(2, side_);
                }
                if (returnCode_ != 0) {
                    output.writeInt32(3, returnCode_);
                }
                if (!GeneratedMessageV3.isStringEmpty(returnInfo_)) {
                    GeneratedMessageV3.writeString(output, 4, returnInfo_);
                }
                if (option_ != 0) {
                    output.writeInt32(5, option_);
                }
                unknownFields.writeTo(output);
            }

            /**
             * Mutable builder for Logout. Each setter calls onChanged so that a parent builder, if
             * any, learns of the change.
             */
            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LogoutOrBuilder {
                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Logout_descriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Logout_fieldAccessorTable
                            .ensureFieldAccessorsInitialized(Logout.class, Builder.class);
                }

                private void maybeForceBuilderInitialization() {
                    // This message has no nested message fields, so there are no field builders to create.
                    if (GeneratedMessageV3
                            .alwaysUseFieldBuilders) {
                    }
                }

                @Override
                public Builder clear() {
                    super.clear();
                    streamId_ = "";

                    side_ = 0;

                    returnCode_ = 0;

                    returnInfo_ = "";

                    option_ = 0;

                    return this;
                }

                @Override
                public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Logout_descriptor;
                }

                @Override
                public Logout getDefaultInstanceForType() {
                    return Logout.getDefaultInstance();
                }

                @Override
                public Logout build() {
                    // isInitialized is always true for this message, so build never throws here.
                    Logout result = buildPartial();
                    if (!result.isInitialized()) {
                        throw AbstractMessage.Builder.newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public Logout buildPartial() {
                    // Each field is handed over as it is. Strings and ByteStrings are immutable,
                    // so later builder changes do not reach the built message.
                    Logout result = new Logout(this);
                    result.streamId_ = streamId_;
                    result.side_ = side_;
                    result.returnCode_ = returnCode_;
                    result.returnInfo_ = returnInfo_;
                    result.option_ = option_;
                    onBuilt();
                    return result;
                }

                @Override
                public Builder clone() {
                    return (Builder) super.clone();
                }

                @Override
                public Builder setField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return (Builder) super.setField(field, value);
                }

                @Override
                public Builder clearField(
                        Descriptors.FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                @Override
                public Builder clearOneof(
                        Descriptors.OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                @Override
                public Builder setRepeatedField(
                        Descriptors.FieldDescriptor field,
                        int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                @Override
                public Builder addRepeatedField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                @Override
                public Builder mergeFrom(Message other) {
                    if (other instanceof Logout) {
                        return mergeFrom((Logout) other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                /**
                 * Only non-default fields of other overwrite this builder, so merging cannot reset
                 * a field to empty or zero. For example, a return code of 7 here survives merging
                 * a message whose return code is 0.
                 */
                public Builder mergeFrom(Logout other) {
                    // Merging the default instance cannot change anything, so it returns at once.
                    if (other == Logout.getDefaultInstance()) return this;
                    if (!other.getStreamId().isEmpty()) {
                        // The stored object is copied as it is, String or ByteString, with no
                        // conversion.
                        streamId_ = other.streamId_;
                        onChanged();
                    }
                    if (other.side_ != 0) {
                        setSideValue(other.getSideValue());
                    }
                    if (other.getReturnCode() != 0) {
                        setReturnCode(other.getReturnCode());
                    }
                    if (!other.getReturnInfo().isEmpty()) {
                        returnInfo_ = other.returnInfo_;
                        onChanged();
                    }
                    if (other.getOption() != 0) {
                        setOption(other.getOption());
                    }
                    // Unknown fields from other are merged in, not substituted.
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    // Whatever was parsed before a failure is still merged in the finally block,
                    // and then the error is rethrown. On a failure the builder can therefore hold
                    // some fields from the bad input.
                    Logout parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Logout) e.getUnfinishedMessage();
                        // The caller receives the underlying IOException when the parse failure
                        // wrapped one.
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                private Object streamId_ = "";

                /**
                 * <pre>
                 *流ID
                 * </pre>
                 *
                 * <code>string stream_id = 1;</code>
                 */
                @Override
                public String getStreamId() {
                    Object ref = streamId_;
                    if (!(ref instanceof String)) {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        streamId_ = s;
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                /**
                 * <pre>
                 *流ID
                 * </pre>
                 *
                 * <code>string stream_id = 1;</code>
                 */
                @Override
                public ByteString
                getStreamIdBytes() {
                    Object ref = streamId_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        streamId_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                /**
                 * <pre>
                 *流ID
                 * </pre>
                 *
                 * <code>string stream_id = 1;</code>
                 */
                public Builder setStreamId(
                        String value) {
                    // Proto3 strings cannot be null. Clearing goes through clearStreamId, which
                    // stores the empty default.
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    streamId_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 *流ID
                 * </pre>
                 *
                 * <code>string stream_id = 1;</code>
                 */
                public Builder clearStreamId() {

                    // This takes the default instance's value, the empty string, so a cleared
                    // field is skipped on serialization.
                    streamId_ = getDefaultInstance().getStreamId();
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 *流ID
                 * </pre>
                 *
                 * <code>string stream_id = 1;</code>
                 */
                public Builder setStreamIdBytes(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Invalid UTF-8 is rejected here. As a result, later decoding in getStreamId
                    // cannot produce replacement characters from bytes set through the builder.
                    AbstractMessageLite.checkByteStringIsUtf8(value);

                    streamId_ = value;
                    onChanged();
                    return this;
                }

                private int side_ = 0;

                /**
                 * <pre>
                 *退出发起方
                 * </pre>
                 */
                @Override
                public int getSideValue() {
                    return side_;
                }

                /**
                 * <pre>
                 *退出发起方
                 * </pre>
                 */
                public Builder setSideValue(int value) {
                    // Any int is accepted, including numbers with no SideType constant. getSide
                    // then reports UNRECOGNIZED for those.
                    side_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 *退出发起方
                 * </pre>
                 */
                @Override
                public SideType getSide() {
                    SideType result = SideType.valueOf(side_);
                    return result == null ? SideType.UNRECOGNIZED : result;
                }

                /**
                 * <pre>
                 *退出发起方
                 * </pre>
                 */
                public Builder setSide(SideType value) {
                    // setSide stores only the number. Use setSideValue to keep a value that has no
                    // constant.
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    side_ = value.getNumber();
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 *退出发起方
                 * </pre>
                 */
                public Builder clearSide() {

                    side_ = 0;
                    onChanged();
                    return this;
                }

                private int returnCode_;

                @Override
                public int getReturnCode() {
                    return returnCode_;
                }

                public Builder setReturnCode(int value) {

                    returnCode_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearReturnCode() {

                    returnCode_ = 0;
                    onChanged();
                    return this;
                }

                private Object returnInfo_ = "";

                @Override
                public String getReturnInfo() {
                    Object ref = returnInfo_;
                    if (!(ref instanceof String)) {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        returnInfo_ = s;
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                @Override
                public ByteString
                getReturnInfoBytes() {
                    Object ref = returnInfo_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        returnInfo_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                public Builder setReturnInfo(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    returnInfo_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearReturnInfo() {

                    // This resets to the empty default, which is then omitted from the encoded
                    // output.
                    returnInfo_ = getDefaultInstance().getReturnInfo();
                    onChanged();
                    return this;
                }

                public Builder setReturnInfoBytes(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // This is the same UTF-8 check as setStreamIdBytes, applied to return_info.
                    AbstractMessageLite.checkByteStringIsUtf8(value);

                    returnInfo_ = value;
                    onChanged();
                    return this;
                }

                private int option_;

                /**
                 * <pre>
                 *退出选项
                 * </pre>
                 */
                @Override
                public int getOption() {
                    return option_;
                }

                /**
                 * <pre>
                 *退出选项
                 * </pre>
                 */
                public Builder setOption(int value) {

                    option_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 *退出选项
                 * </pre>
                 */
                public Builder clearOption() {

                    option_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return super.mergeUnknownFields(unknownFields);
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return super.setUnknownFields(unknownFields);
                }
            }

            /**
             * Proto3 open enum. A wire number that matches no constant maps to UNRECOGNIZED (-1)
             * instead of failing.
             */
            public enum SideType implements ProtocolMessageEnum {
                UNKNOW_SIDETYPE(0),

                SERVER(1),

                CLIENT(2),

                UNRECOGNIZED(-1);

                public static final int UNKNOW_SIDETYPE_VALUE = 0;

                public static final int SERVER_VALUE = 1;

                public static final int CLIENT_VALUE = 2;

                /**
                 * UNRECOGNIZED has no wire number to return, so asking for one throws.
                 */
                @Override
                public final int getNumber() {
                    if (this == UNRECOGNIZED)
                        throw new IllegalArgumentException(
                                "Can't get the number of an unknown enum value.");

                    return value;
                }

                /**
                 * Kept only as an alias for forNumber, with the same null result for unknown
                 * numbers.
                 */
                @Deprecated
                public static SideType valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * Returns null for any number outside 0 to 2. Callers must check for null or
                 * substitute UNRECOGNIZED themselves.
                 */
                public static SideType forNumber(int value) {
                    switch (value) {
                        case 0:
                            return SideType.UNKNOW_SIDETYPE;

                        case 1:
                            return SideType.SERVER;

                        case 2:
                            return SideType.CLIENT;

                        default:
                            return null;
                    }
                }

                public static Internal.EnumLiteMap<SideType> internalGetValueMap() {
                    return internalValueMap;
                }

                private static final Internal.EnumLiteMap<SideType> internalValueMap =
                        new Internal.EnumLiteMap<SideType>() {

                            public SideType findValueByNumber(int number) {
                                return SideType.forNumber(number);
                            }

                        };

                /**
                 * Uses ordinal() as the lookup position, so the order in which the constants are
                 * declared must follow the schema's value order. UNRECOGNIZED stays last and is
                 * rejected here.
                 */
                public final Descriptors.EnumValueDescriptor getValueDescriptor() {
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
                    return Stream.Logout.getDescriptor().getEnumTypes().get(0);
                }

                /**
                 * Cached once because values() returns a new array copy on every call.
                 */
                private static final SideType[] VALUES = values();

                /**
                 * A descriptor that belongs to another enum type is rejected. A value of -1 maps
                 * to UNRECOGNIZED, and any other value indexes VALUES directly.
                 */
                public static SideType valueOf(Descriptors.EnumValueDescriptor desc) {
                    if (desc.getType() != getDescriptor()) {
                        throw new IllegalArgumentException(
                                "EnumValueDescriptor is not for this type.");
                    }

                    if (desc.getIndex() == -1)
                        return UNRECOGNIZED;

                    return VALUES[desc.getIndex()];
                }

                private final int value;

                private SideType(int value) {
                    this.value = value;
                }
            }
        }

        public static final class Success extends GeneratedMessageV3 implements SuccessOrBuilder {
            private static final long serialVersionUID = 0L;

            public static final int HEARTBEATTIMES_FIELD_NUMBER = 3;

            private int heartbeatTimes_;

            @Override
            public int getHeartbeatTimes() {
                return heartbeatTimes_;
            }

            public static final int HEARTBEAT_FIELD_NUMBER = 1;

            private int heartBeat_;

            @Override
            public int getHeartBeat() {
                return heartBeat_;
            }

            public static final int STREAMID_FIELD_NUMBER = 2;

            /**
             * Each string field holds either a String or a ByteString and is swapped to the other
             * form on first access. The field is volatile so a reference cached by one thread is
             * seen whole by another.
             */
            private volatile Object streamId_;

            /**
             * streamId_ holds either a String or a ByteString, never anything else. The first
             * String read decodes the bytes once and caches the result. Because the field is
             * volatile, other threads see the cached form. Concurrent first calls may each decode,
             * but they store equal values.
             */
            @Override
            public String getStreamId() {
                Object object = streamId_;
                if (object instanceof String)
                    return (String) object;

                ByteString bs = (ByteString) object;
                String s = bs.toStringUtf8();
                streamId_ = s;

                return s;
            }

            /**
             * The reverse conversion. The String is encoded to UTF-8 once and the bytes are
             * cached, so later byte reads or serialization do not re-encode.
             */
            @Override
            public ByteString getStreamIdBytes() {
                Object object = streamId_;
                if (object instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) object);
                    streamId_ = bs;
                    return bs;
                } else
                    return (ByteString) object;
            }

            public static final int MODULE_FIELD_NUMBER = 4;

            private volatile Object module_;

            @Override
            public String getModule() {
                Object object = module_;
                if (object instanceof String)
                    return (String) object;

                ByteString bs = (ByteString) object;
                String s = bs.toStringUtf8();
                module_ = s;

                return s;
            }

            @Override
            public ByteString getModuleBytes() {
                Object object = module_;
                if (object instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) object);
                    module_ = bs;
                    return bs;
                } else
                    return (ByteString) object;
            }

            public static final int CIPHERTYPE_FIELD_NUMBER = 6;

            private volatile Object cipherType_;

            @Override
            public String getCipherType() {
                Object object = cipherType_;
                if (object instanceof String)
                    return (String) object;

                ByteString bs = (ByteString) object;
                String s = bs.toStringUtf8();
                cipherType_ = s;

                return s;
            }

            @Override
            public ByteString getCipherTypeBytes() {
                Object object = cipherType_;
                if (object instanceof String){
                    ByteString bs = ByteString.copyFromUtf8((String) object);
                    cipherType_ = bs;
                    return bs;
                } else
                    return (ByteString) object;
            }

            public static final int SERVICEMODULES_FIELD_NUMBER = 7;

            /**
             * Built messages may share this list with the builder that made them, so it must stay
             * read-only once published.
             */
            private List<ServiceModule> serviceModules_;

            /**
             * Returns the stored list itself. On the parse and default paths it is read-only:
             * either the shared empty list or one wrapped as unmodifiable.
             */
            @Override
            public List<ServiceModule> getServiceModulesList() {
                return serviceModules_;
            }

            @Override
            public List<? extends ServiceModuleOrBuilder> getServiceModulesOrBuilderList() {
                return serviceModules_;
            }

            @Override
            public int getServiceModulesCount() {
                return serviceModules_.size();
            }

            @Override
            public ServiceModule getServiceModules(int i) {
                return serviceModules_.get(i);
            }

            @Override
            public ServiceModuleOrBuilder getServiceModulesOrBuilder(int i) {
                return serviceModules_.get(i);
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_com_huawei_hms_himp_codec_generated_Stream_Success_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Success.class, Builder.class);
            }

            private Success() {
                streamId_ = "";
                module_ = "";
                cipherType_ = "";
                serviceModules_ = Collections.emptyList();
            }

            private Success(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            /**
             * Starts from the no-argument constructor so any field absent from the input keeps its
             * default: zero, an empty string or the shared empty list.
             */
            private Success(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();

                // A null registry is rejected before any input is read.
                if (extensionRegistry == null)
                    throw new NullPointerException();

                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                // Bit flag marking that serviceModules_ was replaced with a private mutable list.
                // Messages with no field 7 keep the shared immutable empty list and never
                // allocate.
                final int MODULE_COUNT_CHECK = 1;

                int mutable_bitField0_ = 0;

                try {
                    boolean done = false;

                    // Reads fields by wire tag until the end of input or a field that can't be parsed.
                    while (!done) {
                        int tag = input.readTag();

                        switch (tag) {
                            case 0:
                                done = true;
                                break;

                            // Fields this class does not know about are kept in unknownFields, so
                            // re-serializing the message writes them back out. If the
                            // unknown-field handler returns false, parsing stops there.
                            default:
                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;

                            case 8:
                                heartBeat_ = input.readInt32();
                                break;

                            case 18:
                                streamId_ = input.readStringRequireUtf8();
                                break;

                            case 24:
                                heartbeatTimes_ = input.readInt32();
                                break;

                            case 34:
                                module_ = input.readStringRequireUtf8();
                                break;

                            case 50:
                                cipherType_ = input.readStringRequireUtf8();
                                break;

                            // Each occurrence of field 7 appends one ServiceModule, so wire order
                            // becomes list order. Duplicates are kept.
                            case 58:
                                if ((mutable_bitField0_ & MODULE_COUNT_CHECK) == 0) {
                                    serviceModules_ = new ArrayList<ServiceModule>();
                                    mutable_bitField0_ |= MODULE_COUNT_CHECK;
                                }

                                serviceModules_.add(input.readMessage(ServiceModule.parser(), extensionRegistry));
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                } finally {
                    if ((mutable_bitField0_ & MODULE_COUNT_CHECK) != 0) {
                        serviceModules_ = Collections.unmodifiableList(serviceModules_);
                    }

                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_com_huawei_hms_himp_codec_generated_Stream_Success_descriptor;
            }

            private byte memoizedIsInitialized = -1;

            /**
             * Tri-state cache: -1 unknown, 0 false, 1 true. No field here is required, so once
             * evaluated the answer is always true.
             */
            @Override
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;

                if (isInitialized == 1)
                    return true;

                if (isInitialized == 0)
                    return false;

                memoizedIsInitialized = 1;

                return true;
            }

            /**
             * Proto3-style defaults: a zero int or an empty string is not written at all. Fields
             * go out in field-number order 1, 2, 3, 4, 6, 7, and unknown fields come last. Field 5
             * is never written.
             */
            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                if (heartBeat_ != 0)
                    output.writeInt32(1, heartBeat_);

                if (!isStringEmpty(streamId_))
                    writeString(output, 2, streamId_);

                if (heartbeatTimes_ != 0)
                    output.writeInt32(3, heartbeatTimes_);

                if (!isStringEmpty(module_))
                    writeString(output, 4, module_);

                if (!isStringEmpty(cipherType_))
                    writeString(output, 6, cipherType_);

                for (int i = 0; i < serviceModules_.size(); i++) {
                    output.writeMessage(7, serviceModules_.get(i));
                }

                unknownFields.writeTo(output);
            }

            /**
             * Must add up exactly what writeTo emits, field for field. Any condition changed in
             * one method has to change in the other. The result is cached in memoizedSize, where
             * -1 means not yet computed, so the message's content must not change after the first
             * call.
             */
            @Override
            public int getSerializedSize() {
                int size = memoizedSize;
                if (size != -1)
                    return size;

                size = 0;

                if (heartBeat_ != 0)
                    size += CodedOutputStream.computeInt32Size(1, heartBeat_);

                if (!isStringEmpty(streamId_))
                    size += computeStringSize(2, streamId_);

                if (heartbeatTimes_ != 0)
                    size += CodedOutputStream.computeInt32Size(3, heartbeatTimes_);

                if (!isStringEmpty(module_))
                    size += computeStringSize(4, module_);

                if (!isStringEmpty(cipherType_))
                    size += computeStringSize(6, cipherType_);

                for (int i = 0; i < serviceModules_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(7, serviceModules_.get(i));
                }

                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }

            /**
             * Strings are compared through their decoded getters, so one side caching a String and
             * the other a ByteString still compares equal. Objects that are not a Success fall
             * back to the superclass comparison.
             */
            @Override
            public boolean equals(Object object) {
                if (object == this)
                    return true;

                if (!(object instanceof Success)) {
                    return super.equals(object);
                }

                Success other = (Success)object;

                if (getHeartBeat() != other.getHeartBeat())
                    return false;

                if (!getStreamId().equals(other.getStreamId()))
                    return false;

                if (getHeartbeatTimes() != other.getHeartbeatTimes())
                    return false;

                if (!getModule().equals(other.getModule()))
                    return false;

                if (!getCipherType().equals(other.getCipherType()))
                    return false;

                if (!getServiceModulesList().equals(other.getServiceModulesList()))
                    return false;

                if (!unknownFields.equals(other.unknownFields))
                    return false;

                return true;
            }

            /**
             * Cached in memoizedHashCode, where 0 means not computed. A real hash of 0 is simply
             * recomputed on every call. Each field mixes in its field number with 37 and its value
             * with 53. With h = 779 + descriptor hash and heartBeat 0, the first step gives h = 53
             * * (37 * h + 1) + 0.
             */
            @Override
            public int hashCode() {
                int memoized_hash_code = memoizedHashCode;
                if (memoized_hash_code != 0)
                    return memoized_hash_code;

                memoized_hash_code = 779 + getDescriptor().hashCode();

                final int HASH = 37;
                final int CONTENT = 53;

                memoized_hash_code = (HASH * memoized_hash_code) + 1;
                memoized_hash_code = (CONTENT * memoized_hash_code) + getHeartBeat();
                memoized_hash_code = (HASH * memoized_hash_code) + 2;
                memoized_hash_code = (CONTENT * memoized_hash_code) + getStreamId().hashCode();
                memoized_hash_code = (HASH * memoized_hash_code) + 3;
                memoized_hash_code = (CONTENT * memoized_hash_code) + getHeartbeatTimes();
                memoized_hash_code = (HASH * memoized_hash_code) + 4;
                memoized_hash_code = (CONTENT * memoized_hash_code) + getModule().hashCode();
                memoized_hash_code = (HASH * memoized_hash_code) + 6;
                memoized_hash_code = (CONTENT * memoized_hash_code) + getCipherType().hashCode();

                // Mixed in only when the list is non-empty. An empty list therefore adds nothing,
                // while equals still treats two empty lists as equal.
                if (getServiceModulesCount() > 0) {
                    memoized_hash_code = (HASH * memoized_hash_code) + 7;
                    memoized_hash_code = (CONTENT * memoized_hash_code) + getServiceModulesList().hashCode();
                }

                // The multiplier 29 sets the unknown-field contribution apart from the per-field
                // steps.
                memoized_hash_code = (29 * memoized_hash_code) + unknownFields.hashCode();
                memoizedHashCode = memoized_hash_code;

                return memoized_hash_code;
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return unknownFields;
            }

            @Override
            public Builder newBuilderForType() {
                return newBuilder();
            }

            @Override
            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                return new Builder(parent);
            }

            @Override
            protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
                return new Success();
            }

            /**
             * The default instance has nothing to copy, so it gets a bare builder and skips the
             * merge.
             */
            @Override
            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Merges into a fresh builder taken from the default instance, so the prototype is
             * never changed.
             */
            public static Builder newBuilder(Success prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Reads a length-prefixed message, so several messages can be read one after another
             * from the same stream.
             */
            public static Success parseDelimitedFrom(InputStream input) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static Success parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static Success parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Success parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Success parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static Success parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static Success parseFrom(InputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static Success parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static Success parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Success parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Success parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Success parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            /**
             * Shared empty message returned by getDefaultInstance. newBuilder and toBuilder start
             * from it.
             */
            private static final Stream.Success DEFAULT_INSTANCE = new Stream.Success();

            public static Stream.Success getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Every static parseFrom variant goes through this parser, which calls the parsing
             * constructor.
             */
            private static final Parser<Stream.Success> PARSER = new AbstractParser<Stream.Success>() {

                public Stream.Success parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new Stream.Success(input, extensionRegistry);
                }

            };

            public static Parser<Stream.Success> parser() {
                return PARSER;
            }

            @Override
            public Parser<Stream.Success> getParserForType() {
                return PARSER;
            }

            @Override
            public Stream.Success getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }


            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SuccessOrBuilder {
                // Bit 1 set: serviceModules_ is this builder's own mutable copy.
                private int bitField0_;

                private int heartBeat_;

                private int heartbeatTimes_;

                private RepeatedFieldBuilderV3<ServiceModule, ServiceModule.Builder, ServiceModuleOrBuilder> serviceModulesBuilder_;

                /**
                 * Each string field starts as a String; the getters below may later replace it
                 * with a ByteString, and the reverse.
                 */
                private Object streamId_ = "";

                private Object module_ = "";

                private Object cipherType_ = "";

                /**
                 * The shared empty list is immutable, so bit 1 starts clear and the first edit
                 * copies it.
                 */
                private List<ServiceModule> serviceModules_ = Collections.emptyList();

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                /**
                 * When forced, the field builder is created at once. From then on serviceModules_
                 * is null and every list access goes through serviceModulesBuilder_.
                 */
                private void maybeForceBuilderInitialization() {
                    if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                        getServiceModulesFieldBuilder();
                    }
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return internal_static_com_huawei_hms_himp_codec_generated_Stream_Success_descriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    // Binds the reflection accessors on first use; later calls find them ready.
                    GeneratedMessageV3.FieldAccessorTable table = internal_static_com_huawei_hms_himp_codec_generated_Stream_Success_fieldAccessorTable;
                    table.ensureFieldAccessorsInitialized(Success.class, Builder.class);
                    return table;
                }

                @Override
                public final boolean isInitialized() {
                    // No field is required, so a Success builder is always complete.
                    return true;
                }

                @Override
                public Builder clear() {
                    super.clear();
                    this.heartBeat_ = 0;
                    this.streamId_ = "";
                    this.heartbeatTimes_ = 0;
                    this.module_ = "";
                    this.cipherType_ = "";
                    // Only one of the two list stores is live at a time. Once the field builder
                    // exists, serviceModules_ is null, so this check must stay in front of any use
                    // of the list.
                    if (this.serviceModulesBuilder_ == null) {
                        this.serviceModules_ = Collections.emptyList();
                        // Drops the ownership bit because the shared empty list must never be
                        // edited in place.
                        this.bitField0_ &= -2;
                    } else {
                        this.serviceModulesBuilder_.clear();
                    }
                    return this;
                }

                @Override
                public Builder clone() {
                    return super.clone();
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return internal_static_com_huawei_hms_himp_codec_generated_Stream_Success_descriptor;
                }

                @Override
                public Success getDefaultInstanceForType() {
                    return Success.getDefaultInstance();
                }

                @Override
                public Success build() {
                    Success result = buildPartial();
                    // The built message is returned only if it reports itself initialized;
                    // otherwise the uninitialized-message exception is thrown.
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException(result);
                }

                @Override
                public Success buildPartial() {
                    Success result = new Success(this);
                    // String fields move across in whatever form they are in now, String or
                    // ByteString, with no conversion.
                    result.heartBeat_ = this.heartBeat_;
                    result.streamId_ = this.streamId_;
                    result.heartbeatTimes_ = this.heartbeatTimes_;
                    result.module_ = this.module_;
                    result.cipherType_ = this.cipherType_;
                    List<ServiceModule> repeatedValues;
                    if (this.serviceModulesBuilder_ == null) {
                        // Wraps the owned list read-only and gives up ownership. The new message
                        // and this builder now share one list, and the next edit on the builder
                        // copies it first, so the built message never changes.
                        if ((this.bitField0_ & 1) != 0) {
                            this.serviceModules_ = Collections.unmodifiableList(this.serviceModules_);
                            this.bitField0_ &= -2;
                        }
                        repeatedValues = this.serviceModules_;
                    } else {
                        repeatedValues = this.serviceModulesBuilder_.build();
                    }
                    result.serviceModules_ = repeatedValues;
                    onBuilt();
                    return result;
                }

                @Override
                public Builder mergeFrom(Message other) {
                    // A Success merges field by field; any other message type goes through the
                    // reflective merge in the superclass.
                    if (other instanceof Success) {
                        return mergeFrom((Success) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(Success other) {
                    // Nothing to merge from the default instance, so this returns before any
                    // change notice.
                    if (other == Success.getDefaultInstance()) {
                        return this;
                    }
                    // Zero and empty count as unset, so merging can never reset a field to 0 or
                    // "". For example, a heartBeat of 30 here merged with 0 from other stays 30.
                    if (other.getHeartBeat() != 0) {
                        setHeartBeat(other.getHeartBeat());
                    }
                    if (!other.getStreamId().isEmpty()) {
                        // Takes the raw stored object, so nothing is decoded or re-checked here.
                        this.streamId_ = other.streamId_;
                        onChanged();
                    }
                    if (other.getHeartbeatTimes() != 0) {
                        setHeartbeatTimes(other.getHeartbeatTimes());
                    }
                    if (!other.getModule().isEmpty()) {
                        this.module_ = other.module_;
                        onChanged();
                    }
                    if (!other.getCipherType().isEmpty()) {
                        this.cipherType_ = other.cipherType_;
                        onChanged();
                    }
                    if (this.serviceModulesBuilder_ == null) {
                        if (!other.serviceModules_.isEmpty()) {
                            // If this list is empty, other's list is adopted without a copy. The
                            // bit is cleared so the adopted list is copied before the first edit
                            // and other is never changed.
                            if (this.serviceModules_.isEmpty()) {
                                this.serviceModules_ = other.serviceModules_;
                                this.bitField0_ &= -2;
                            } else {
                                // Other's entries go after the existing ones, in their original
                                // order.
                                ensureServiceModulesIsMutable();
                                this.serviceModules_.addAll(other.serviceModules_);
                            }
                            onChanged();
                        }
                    } else if (!other.serviceModules_.isEmpty()) {
                        // With a field builder live, serviceModules_ is null. This branch can drop
                        // the builder, adopt other's list directly, and then rebuild the builder
                        // only if GeneratedMessageV3.alwaysUseFieldBuilders allows it.
                        if (this.serviceModulesBuilder_.isEmpty()) {
                            this.serviceModulesBuilder_.dispose();
                            this.serviceModulesBuilder_ = null;
                            this.serviceModules_ = other.serviceModules_;
                            this.bitField0_ &= -2;
                            this.serviceModulesBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getServiceModulesFieldBuilder() : null;
                        } else {
                            this.serviceModulesBuilder_.addAllMessages(other.serviceModules_);
                        }
                    }
                    // Unknown fields are carried over so data from fields this schema lacks
                    // survives a merge.
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                @Override
                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.mergeUnknownFields(unknownFields);
                }

                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    Success parsedMessage = null;
                    Success parsed;
                    // On a parse failure, the part read so far is merged before the exception is
                    // rethrown. The builder is therefore left partly updated, not rolled back.
                    try {
                        try {
                            parsed = Success.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (Success) e.getUnfinishedMessage();
                            // If the failure wraps an IOException, that IOException is thrown
                            // instead of the protobuf exception.
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        // parsedMessage is set only by the inner catch, so other failures are
                        // rethrown without any merge.
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw e;
                    }
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                    return this;
                }

                /**
                 * Copy-on-write. The list is copied into a new ArrayList only when this builder
                 * does not own it yet; later edits reuse the copy.
                 */
                private void ensureServiceModulesIsMutable() {
                    if ((this.bitField0_ & 1) == 0) {
                        this.serviceModules_ = new ArrayList<>(this.serviceModules_);
                        this.bitField0_ |= 1;
                    }
                }

                private RepeatedFieldBuilderV3<ServiceModule, ServiceModule.Builder, ServiceModuleOrBuilder> getServiceModulesFieldBuilder() {
                    if (this.serviceModulesBuilder_ == null) {
                        // Passes on whether the current list is owned, so the field builder knows
                        // whether it may edit it in place.
                        this.serviceModulesBuilder_ = new RepeatedFieldBuilderV3<>(this.serviceModules_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                        // From here on the field builder alone holds the entries. No code may read
                        // serviceModules_ while serviceModulesBuilder_ is non-null.
                        this.serviceModules_ = null;
                    }
                    return this.serviceModulesBuilder_;
                }

                @Override
                public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.setField(field, value);
                }

                @Override
                public Builder clearField(Descriptors.FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                @Override
                public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                @Override
                public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                @Override
                public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                @Override
                public int getHeartBeat() {
                    return this.heartBeat_;
                }

                public Builder setHeartBeat(int value) {
                    this.heartBeat_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearHeartBeat() {
                    this.heartBeat_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public String getStreamId() {
                    // Decodes bytes once and keeps the String, so later calls skip the UTF-8
                    // conversion.
                    Object ref = this.streamId_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.streamId_ = s;
                    return s;
                }

                @Override
                public ByteString getStreamIdBytes() {
                    Object ref = this.streamId_;
                    if (ref instanceof String) {
                        // Encodes once and keeps the bytes; a later getStreamId call turns the
                        // field back into a String.
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        this.streamId_ = b;
                        return b;
                    }
                    return (ByteString) ref;
                }

                public Builder setStreamId(String value) {
                    // Null is rejected; use clearStreamId to reset the field.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.streamId_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearStreamId() {
                    this.streamId_ = Success.getDefaultInstance().getStreamId();
                    onChanged();
                    return this;
                }

                public Builder setStreamIdBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // The check runs before the store, so if it throws the previous value stays.
                    checkByteStringIsUtf8(value);
                    this.streamId_ = value;
                    onChanged();
                    return this;
                }

                @Override
                public int getHeartbeatTimes() {
                    return this.heartbeatTimes_;
                }

                public Builder setHeartbeatTimes(int value) {
                    this.heartbeatTimes_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearHeartbeatTimes() {
                    this.heartbeatTimes_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public String getModule() {
                    // Same lazy decode-and-cache as getStreamId.
                    Object ref = this.module_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.module_ = s;
                    return s;
                }

                @Override
                public ByteString getModuleBytes() {
                    // Same encode-and-cache as getStreamIdBytes.
                    Object ref = this.module_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        this.module_ = b;
                        return b;
                    }
                    return (ByteString) ref;
                }

                public Builder setModule(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.module_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearModule() {
                    this.module_ = Success.getDefaultInstance().getModule();
                    onChanged();
                    return this;
                }

                public Builder setModuleBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // The check runs before the store, so if it throws the previous value stays.
                    checkByteStringIsUtf8(value);
                    this.module_ = value;
                    onChanged();
                    return this;
                }

                @Override
                public String getCipherType() {
                    // Same lazy decode-and-cache as getStreamId.
                    Object ref = this.cipherType_;
                    if (ref instanceof String) {
                        return (String) ref;
                    }
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.cipherType_ = s;
                    return s;
                }

                @Override
                public ByteString getCipherTypeBytes() {
                    Object ref = this.cipherType_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        this.cipherType_ = b;
                        return b;
                    }
                    return (ByteString) ref;
                }

                public Builder setCipherType(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.cipherType_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearCipherType() {
                    this.cipherType_ = Success.getDefaultInstance().getCipherType();
                    onChanged();
                    return this;
                }

                public Builder setCipherTypeBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // The check runs before the store, so if it throws the previous value stays.
                    checkByteStringIsUtf8(value);
                    this.cipherType_ = value;
                    onChanged();
                    return this;
                }

                @Override
                public List<ServiceModule> getServiceModulesList() {
                    if (this.serviceModulesBuilder_ == null) {
                        // The view is read-only so callers cannot change the list outside
                        // ensureServiceModulesIsMutable and its ownership bit.
                        return Collections.unmodifiableList(this.serviceModules_);
                    }
                    return this.serviceModulesBuilder_.getMessageList();
                }

                @Override
                public int getServiceModulesCount() {
                    if (this.serviceModulesBuilder_ == null) {
                        return this.serviceModules_.size();
                    }
                    return this.serviceModulesBuilder_.getCount();
                }

                @Override
                public ServiceModule getServiceModules(int index) {
                    if (this.serviceModulesBuilder_ == null) {
                        return (ServiceModule) this.serviceModules_.get(index);
                    }
                    return (ServiceModule) this.serviceModulesBuilder_.getMessage(index);
                }

                public Builder setServiceModules(int index, ServiceModule value) {
                    // The null check applies only when no field builder exists; otherwise the
                    // value is handed over as given.
                    if (this.serviceModulesBuilder_ != null) {
                        this.serviceModulesBuilder_.setMessage(index, value);
                    } else if (value == null) {
                        throw new NullPointerException();
                    } else {
                        // Copies first, so a list shared with a built message or adopted from a
                        // merge is never written to.
                        ensureServiceModulesIsMutable();
                        this.serviceModules_.set(index, value);
                        onChanged();
                    }
                    return this;
                }

                public Builder setServiceModules(int index, ServiceModule.Builder builderForValue) {
                    if (this.serviceModulesBuilder_ == null) {
                        ensureServiceModulesIsMutable();
                        // builderForValue is built at this point; later edits to that builder do
                        // not reach this list.
                        this.serviceModules_.set(index, builderForValue.build());
                        onChanged();
                    } else {
                        this.serviceModulesBuilder_.setMessage(index, builderForValue.build());
                    }
                    return this;
                }

                public Builder addServiceModules(ServiceModule value) {
                    // The null check applies only when no field builder exists; otherwise the
                    // value is handed over as given.
                    if (this.serviceModulesBuilder_ != null) {
                        this.serviceModulesBuilder_.addMessage(value);
                    } else if (value == null) {
                        throw new NullPointerException();
                    } else {
                        ensureServiceModulesIsMutable();
                        this.serviceModules_.add(value);
                        onChanged();
                    }
                    return this;
                }

                public Builder addServiceModules(int index, ServiceModule value) {
                    // The index follows List.add(int, E): it may equal the size to append, and a
                    // larger value throws.
                    if (this.serviceModulesBuilder_ != null) {
                        this.serviceModulesBuilder_.addMessage(index, value);
                    } else if (value == null) {
                        throw new NullPointerException();
                    } else {
                        ensureServiceModulesIsMutable();
                        this.serviceModules_.add(index, value);
                        onChanged();
                    }
                    return this;
                }

                public Builder addServiceModules(ServiceModule.Builder builderForValue) {
                    if (this.serviceModulesBuilder_ == null) {
                        ensureServiceModulesIsMutable();
                        // builderForValue is built at this point; later edits to that builder do
                        // not reach this list.
                        this.serviceModules_.add(builderForValue.build());
                        onChanged();
                    } else {
                        this.serviceModulesBuilder_.addMessage(builderForValue.build());
                    }
                    return this;
                }

                public Builder addServiceModules(int index, ServiceModule.Builder builderForValue) {
                    if (this.serviceModulesBuilder_ == null) {
                        ensureServiceModulesIsMutable();
                        this.serviceModules_.add(index, builderForValue.build());
                        onChanged();
                    } else {
                        this.serviceModulesBuilder_.addMessage(index, builderForValue.build());
                    }
                    return this;
                }

                public Builder addAllServiceModules(Iterable<? extends ServiceModule> values) {
                    if (this.serviceModulesBuilder_ == null) {
                        // Ownership must come first because addAll writes straight into
                        // serviceModules_.
                        ensureServiceModulesIsMutable();
                        AbstractMessageLite.Builder.addAll(values, this.serviceModules_);
                        onChanged();
                    } else {
                        this.serviceModulesBuilder_.addAllMessages(values);
                    }
                    return this;
                }

                public Builder clearServiceModules() {
                    if (this.serviceModulesBuilder_ == null) {
                        // Goes back to the shared immutable empty list, so ownership must be
                        // dropped with it.
                        this.serviceModules_ = Collections.emptyList();
                        this.bitField0_ &= -2;
                        onChanged();
                    } else {
                        this.serviceModulesBuilder_.clear();
                    }
                    return this;
                }

                public Builder removeServiceModules(int index) {
                    if (this.serviceModulesBuilder_ == null) {
                        ensureServiceModulesIsMutable();
                        // An index outside the list throws, and the list is left as it was, except
                        // that it may already have been copied.
                        this.serviceModules_.remove(index);
                        onChanged();
                    } else {
                        this.serviceModulesBuilder_.remove(index);
                    }
                    return this;
                }

                public ServiceModule.Builder getServiceModulesBuilder(int index) {
                    // Asking for an element builder switches to field-builder mode for good. Only
                    // the merge path above ever sets serviceModulesBuilder_ back to null.
                    return (ServiceModule.Builder) getServiceModulesFieldBuilder().getBuilder(index);
                }

                @Override
                public ServiceModuleOrBuilder getServiceModulesOrBuilder(int index) {
                    if (this.serviceModulesBuilder_ == null) {
                        // Without a field builder, the stored messages themselves serve as the
                        // OrBuilder view.
                        return (ServiceModuleOrBuilder) this.serviceModules_.get(index);
                    }
                    return (ServiceModuleOrBuilder) this.serviceModulesBuilder_.getMessageOrBuilder(index);
                }

                @Override
                public List<? extends ServiceModuleOrBuilder> getServiceModulesOrBuilderList() {
                    if (this.serviceModulesBuilder_ != null) {
                        return this.serviceModulesBuilder_.getMessageOrBuilderList();
                    }
                    return Collections.unmodifiableList(this.serviceModules_);
                }

                public ServiceModule.Builder addServiceModulesBuilder() {
                    // Appends a default-valued element and switches to field-builder mode.
                    return (ServiceModule.Builder) getServiceModulesFieldBuilder().addBuilder(ServiceModule.getDefaultInstance());
                }

                public ServiceModule.Builder addServiceModulesBuilder(int index) {
                    // Inserts a default-valued element at index and switches to field-builder
                    // mode.
                    return (ServiceModule.Builder) getServiceModulesFieldBuilder().addBuilder(index, ServiceModule.getDefaultInstance());
                }

                public List<ServiceModule.Builder> getServiceModulesBuilderList() {
                    // Also switches to field-builder mode, even if the caller only reads the list.
                    return getServiceModulesFieldBuilder().getBuilderList();
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.setUnknownFields(unknownFields);
                }
            }
        }


        /**
         * Login message. Each string field is an Object that holds either a String or a
         * ByteString, depending on which setter filled it, so code reading it must handle both
         * forms.
         */
        public static final class Login extends
                GeneratedMessageV3 implements
                LoginOrBuilder {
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

            /**
             * The AuthType is kept as its raw int, so a number with no AuthType constant can still
             * be held.
             */
            private int mechanism_;

            private volatile Object module_;

            private byte memoizedIsInitialized = -1;

            private volatile Object phoneType_;

            /**
             * The PushTokenType is kept as a raw int, like mechanism_; brand_ is a plain int with
             * no enum behind it.
             */
            private int pushTokenType_;

            private volatile Object pushToken_;

            private volatile Object romVersion_;

            private volatile Object sdkVersion_;

            private volatile Object serverVersion_;

            private volatile Object streamId_;

            private volatile Object subDeviceCategory_;

            private volatile Object token_;

            private volatile Object uniqueid_;

            /**
             * Each string field holds either a String or a ByteString, whichever form was asked
             * for last. The fields are volatile so that a form cached by one thread's getter is
             * seen whole by other threads.
             */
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
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag == 8) {
                                    this.mechanism_ = input.readEnum();
                                } else if (tag == 18) {
                                    this.version_ = input.readStringRequireUtf8();
                                } else if (tag == 34) {
                                    this.checkOnline_ = input.readStringRequireUtf8();
                                } else if (tag == 42) {
                                    this.token_ = input.readStringRequireUtf8();
                                } else if (tag == 50) {
                                    this.streamId_ = input.readStringRequireUtf8();
                                } else if (tag == 58) {
                                    this.pushToken_ = input.readStringRequireUtf8();
                                } else if (tag == 66) {
                                    this.phoneType_ = input.readStringRequireUtf8();
                                } else if (tag == 74) {
                                    this.romVersion_ = input.readStringRequireUtf8();
                                } else if (tag == 82) {
                                    this.appVersion_ = input.readStringRequireUtf8();
                                } else if (tag == 90) {
                                    this.appId_ = input.readStringRequireUtf8();
                                } else if (tag == 98) {
                                    this.lang_ = input.readStringRequireUtf8();
                                } else if (tag == 106) {
                                    this.sdkVersion_ = input.readStringRequireUtf8();
                                } else if (tag == 114) {
                                    this.serverVersion_ = input.readStringRequireUtf8();
                                } else if (tag == 120) {
                                    this.brand_ = input.readInt32();
                                } else if (tag == 130) {
                                    this.deviceCategory_ = input.readStringRequireUtf8();
                                } else if (tag == 138) {
                                    this.extraInfo_ = input.readStringRequireUtf8();
                                } else if (tag == 146) {
                                    this.subDeviceCategory_ = input.readStringRequireUtf8();
                                } else if (tag == 154) {
                                    this.module_ = input.readStringRequireUtf8();
                                } else if (tag == 162) {
                                    this.uniqueid_ = input.readStringRequireUtf8();
                                } else if (tag == 170) {
                                    this.deviceName_ = input.readStringRequireUtf8();
                                } else if (tag == 800) {
                                    this.pushTokenType_ = input.readEnum();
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

            /**
             * Holds the fields that were read but not declared in this schema.
             */
            @Override
            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            @Override
            public ByteString getRomVersionBytes() {
                // Each string field holds either a String or a ByteString. The first call to a
                // getter converts it and stores the result back, and later calls of the same form
                // return the cached object. Two threads racing here store equal values, so the
                // volatile field still yields correct content.
                Object romVersion_;
                romVersion_ = this.romVersion_;
                // Caching the UTF-8 bytes replaces the String in the field. A later call to the
                // String getter decodes again and swaps it back.
                if (romVersion_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) romVersion_);
                    this.romVersion_ = bytes;
                    return bytes;
                }
                return (ByteString) romVersion_;
            }

            @Override
            public String getSdkVersion() {
                Object sdkVersion_;
                sdkVersion_ = this.sdkVersion_;
                if (sdkVersion_ instanceof String) {
                } else {
                    sdkVersion_ = ((ByteString) sdkVersion_).toStringUtf8();
                    this.sdkVersion_ = sdkVersion_;
                }
                return (String) sdkVersion_;
            }

            @Override
            public ByteString getSdkVersionBytes() {
                Object sdkVersion_;
                sdkVersion_ = this.sdkVersion_;
                if (sdkVersion_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) sdkVersion_);
                    this.sdkVersion_ = bytes;
                    return bytes;
                }
                return (ByteString) sdkVersion_;
            }

            /**
             * Memoized: a size already worked out is returned as is, and -1 means not yet
             * computed. Each field is counted under exactly the condition and field number that
             * writeTo uses. A change to one method without the other makes the stated size
             * disagree with the bytes written. Example: version "abc" as field 2 costs 1 tag byte
             * + 1 length byte + 3 data bytes = 5 bytes.
             */
            @Override
            public int getSerializedSize() {
                int memoizedSize = this.memoizedSize;
                if (memoizedSize != -1) {
                    return memoizedSize;
                }
                int size = 0;
                // The mechanism is skipped only when it equals the UNKNOW_AUTHTYPE number, so a
                // message left at that value adds no bytes for it.
                if (this.mechanism_ != AuthType.UNKNOW_AUTHTYPE.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(1, this.mechanism_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.version_)) {
                    size += GeneratedMessageV3.computeStringSize(2, this.version_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.checkOnline_)) {
                    size += GeneratedMessageV3.computeStringSize(4, this.checkOnline_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.token_)) {
                    size += GeneratedMessageV3.computeStringSize(5, this.token_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.streamId_)) {
                    size += GeneratedMessageV3.computeStringSize(6, this.streamId_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.pushToken_)) {
                    size += GeneratedMessageV3.computeStringSize(7, this.pushToken_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.phoneType_)) {
                    size += GeneratedMessageV3.computeStringSize(8, this.phoneType_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.romVersion_)) {
                    size += GeneratedMessageV3.computeStringSize(9, this.romVersion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.appVersion_)) {
                    size += GeneratedMessageV3.computeStringSize(10, this.appVersion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.appId_)) {
                    size += GeneratedMessageV3.computeStringSize(11, this.appId_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.lang_)) {
                    size += GeneratedMessageV3.computeStringSize(12, this.lang_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.sdkVersion_)) {
                    size += GeneratedMessageV3.computeStringSize(13, this.sdkVersion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.serverVersion_)) {
                    size += GeneratedMessageV3.computeStringSize(14, this.serverVersion_);
                }
                // Brand is field 15, the last field number whose tag fits in one byte. From field
                // 16 on, each tag takes 2 bytes, and field 100's tag value of 800 takes 2.
                if (this.brand_ != 0) {
                    size += CodedOutputStream.computeInt32Size(15, this.brand_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.deviceCategory_)) {
                    size += GeneratedMessageV3.computeStringSize(16, this.deviceCategory_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.extraInfo_)) {
                    size += GeneratedMessageV3.computeStringSize(17, this.extraInfo_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.subDeviceCategory_)) {
                    size += GeneratedMessageV3.computeStringSize(18, this.subDeviceCategory_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.module_)) {
                    size += GeneratedMessageV3.computeStringSize(19, this.module_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.uniqueid_)) {
                    size += GeneratedMessageV3.computeStringSize(20, this.uniqueid_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.deviceName_)) {
                    size += GeneratedMessageV3.computeStringSize(21, this.deviceName_);
                }
                // Written under field 100, after all of fields 1–21, which keeps writeTo in
                // ascending field order.
                if (this.pushTokenType_ != PushTokenType.UNKNOW_PUSHTOKENTYPE.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(100, this.pushTokenType_);
                }
                // Fields this schema does not know are counted here and re-emitted by writeTo, so
                // a parse-and-write round trip keeps them.
                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }

            @Override
            public String getServerVersion() {
                Object serverVersion_;
                serverVersion_ = this.serverVersion_;
                if (serverVersion_ instanceof String) {
                } else {
                    serverVersion_ = ((ByteString) serverVersion_).toStringUtf8();
                    this.serverVersion_ = serverVersion_;
                }
                return (String) serverVersion_;
            }

            @Override
            public ByteString getServerVersionBytes() {
                Object serverVersion_;
                serverVersion_ = this.serverVersion_;
                if (serverVersion_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) serverVersion_);
                    this.serverVersion_ = bytes;
                    return bytes;
                }
                return (ByteString) serverVersion_;
            }

            @Override
            public String getStreamId() {
                Object streamId_;
                streamId_ = this.streamId_;
                if (streamId_ instanceof String) {
                } else {
                    streamId_ = ((ByteString) streamId_).toStringUtf8();
                    this.streamId_ = streamId_;
                }
                return (String) streamId_;
            }

            @Override
            public ByteString getStreamIdBytes() {
                Object streamId_;
                streamId_ = this.streamId_;
                if (streamId_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) streamId_);
                    this.streamId_ = bytes;
                    return bytes;
                }
                return (ByteString) streamId_;
            }

            @Override
            public String getSubDeviceCategory() {
                Object subDeviceCategory_;
                subDeviceCategory_ = this.subDeviceCategory_;
                if (subDeviceCategory_ instanceof String) {
                } else {
                    subDeviceCategory_ = ((ByteString) subDeviceCategory_).toStringUtf8();
                    this.subDeviceCategory_ = subDeviceCategory_;
                }
                return (String) subDeviceCategory_;
            }

            @Override
            public ByteString getSubDeviceCategoryBytes() {
                Object subDeviceCategory_;
                subDeviceCategory_ = this.subDeviceCategory_;
                if (subDeviceCategory_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) subDeviceCategory_);
                    this.subDeviceCategory_ = bytes;
                    return bytes;
                }
                return (ByteString) subDeviceCategory_;
            }

            @Override
            public String getToken() {
                Object token_;
                token_ = this.token_;
                if (token_ instanceof String) {
                } else {
                    token_ = ((ByteString) token_).toStringUtf8();
                    this.token_ = token_;
                }
                return (String) token_;
            }

            @Override
            public ByteString getTokenBytes() {
                Object token_;
                token_ = this.token_;
                if (token_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) token_);
                    this.token_ = bytes;
                    return bytes;
                }
                return (ByteString) token_;
            }

            @Override
            public String getUniqueid() {
                Object uniqueid_;
                uniqueid_ = this.uniqueid_;
                if (uniqueid_ instanceof String) {
                } else {
                    uniqueid_ = ((ByteString) uniqueid_).toStringUtf8();
                    this.uniqueid_ = uniqueid_;
                }
                return (String) uniqueid_;
            }

            @Override
            public ByteString getUniqueidBytes() {
                Object uniqueid_;
                uniqueid_ = this.uniqueid_;
                if (uniqueid_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) uniqueid_);
                    this.uniqueid_ = bytes;
                    return bytes;
                }
                return (ByteString) uniqueid_;
            }

            @Override
            public String getVersion() {
                Object version_;
                version_ = this.version_;
                if (version_ instanceof String) {
                } else {
                    version_ = ((ByteString) version_).toStringUtf8();
                    this.version_ = version_;
                }
                return (String) version_;
            }

            @Override
            public ByteString getVersionBytes() {
                Object version_;
                version_ = this.version_;
                if (version_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) version_);
                    this.version_ = bytes;
                    return bytes;
                }
                return (ByteString) version_;
            }

            /**
             * Memoized with 0 meaning not yet computed. A hash that really comes out as 0 is
             * recomputed on every call, but it stays correct. Strings are hashed through their
             * getters, so a field held as a ByteString hashes the same as the equal String.
             * Calling this also converts such fields to String form.
             */
            @Override
            public int hashCode() {
                int memoizedHashCode = this.memoizedHashCode;
                if (memoizedHashCode != 0) {
                    return memoizedHashCode;
                }
                // Each field adds its field number times 37, then its value times 53. Two messages
                // with the same values in different fields therefore hash differently. The unknown
                // fields are mixed in last, times 29.
                int hash = 779 + Login.getDescriptor().hashCode();
                hash = hash * 37 + 1;
                hash = hash * 53 + this.mechanism_;
                hash = hash * 37 + 2;
                hash = hash * 53 + getVersion().hashCode();
                hash = hash * 37 + 4;
                hash = hash * 53 + getCheckOnline().hashCode();
                hash = hash * 37 + 5;
                hash = hash * 53 + getToken().hashCode();
                hash = hash * 37 + 6;
                hash = hash * 53 + getStreamId().hashCode();
                hash = hash * 37 + 7;
                hash = hash * 53 + getPushToken().hashCode();
                hash = hash * 37 + 8;
                hash = hash * 53 + getPhoneType().hashCode();
                hash = hash * 37 + 9;
                hash = hash * 53 + getRomVersion().hashCode();
                hash = hash * 37 + 10;
                hash = hash * 53 + getAppVersion().hashCode();
                hash = hash * 37 + 11;
                hash = hash * 53 + getAppId().hashCode();
                hash = hash * 37 + 12;
                hash = hash * 53 + getLang().hashCode();
                hash = hash * 37 + 13;
                hash = hash * 53 + getSdkVersion().hashCode();
                hash = hash * 37 + 14;
                hash = hash * 53 + getServerVersion().hashCode();
                hash = hash * 37 + 15;
                hash = hash * 53 + getBrand();
                hash = hash * 37 + 16;
                hash = hash * 53 + getDeviceCategory().hashCode();
                hash = hash * 37 + 17;
                hash = hash * 53 + getExtraInfo().hashCode();
                hash = hash * 37 + 18;
                hash = hash * 53 + getSubDeviceCategory().hashCode();
                hash = hash * 37 + 19;
                hash = hash * 53 + getModule().hashCode();
                hash = hash * 37 + 20;
                hash = hash * 53 + getUniqueid().hashCode();
                hash = hash * 37 + 21;
                hash = hash * 53 + getDeviceName().hashCode();
                hash = hash * 37 + 100;
                hash = hash * 53 + this.pushTokenType_;
                // Unknown fields take part in the hash, so two Logins with equal known fields but
                // different unknown fields usually hash differently.
                hash = hash * 29 + this.unknownFields.hashCode();
                return this.memoizedHashCode = hash;
            }

            /**
             * The accessor table is filled in lazily. Calling ensureFieldAccessorsInitialized on
             * every request makes sure reflection-based access never sees an unfilled table.
             */
            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_fieldAccessorTable;
                table.ensureFieldAccessorsInitialized(Login.class, Login.Builder.class);
                return table;
            }

            /**
             * This message checks no required fields, so the first call always stores 1 and
             * returns true. This method never stores 0, and -1 means not yet checked.
             */
            @Override
            public final boolean isInitialized() {
                byte memoizedIsInitialized;
                memoizedIsInitialized = this.memoizedIsInitialized;
                if (memoizedIsInitialized == 1) {
                    return true;
                } else {
                    if (memoizedIsInitialized == 0) {
                        return false;
                    }
                    this.memoizedIsInitialized = 1;
                    return true;
                }
            }

            @Override
            public Login.Builder newBuilderForType() {
                return newBuilder();
            }

            /**
             * The parent is passed so the new builder can report changes to its enclosing builder.
             */
            @Override
            protected Login.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                Login.Builder builder = new Login.Builder(parent);
                return builder;
            }

            @Override
            protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
                return new Login();
            }

            /**
             * The shared default instance has nothing to merge, so it gets a fresh builder. Any
             * other message is copied in by mergeFrom.
             */
            @Override
            public Login.Builder toBuilder() {
                return this == Login.DEFAULT_INSTANCE ? new Login.Builder() : new Login.Builder().mergeFrom(this);
            }

            /**
             * Fields are written in ascending field-number order, with the same skip rules that
             * getSerializedSize counts. Empty strings, a zero brand and the UNKNOW enum values
             * emit nothing, so a Login left at its defaults serializes to its unknown fields only.
             */
            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                if (this.mechanism_ != AuthType.UNKNOW_AUTHTYPE.getNumber()) {
                    output.writeEnum(1, this.mechanism_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.version_)) {
                    GeneratedMessageV3.writeString(output, 2, this.version_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.checkOnline_)) {
                    GeneratedMessageV3.writeString(output, 4, this.checkOnline_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.token_)) {
                    GeneratedMessageV3.writeString(output, 5, this.token_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.streamId_)) {
                    GeneratedMessageV3.writeString(output, 6, this.streamId_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.pushToken_)) {
                    GeneratedMessageV3.writeString(output, 7, this.pushToken_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.phoneType_)) {
                    GeneratedMessageV3.writeString(output, 8, this.phoneType_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.romVersion_)) {
                    GeneratedMessageV3.writeString(output, 9, this.romVersion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.appVersion_)) {
                    GeneratedMessageV3.writeString(output, 10, this.appVersion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.appId_)) {
                    GeneratedMessageV3.writeString(output, 11, this.appId_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.lang_)) {
                    GeneratedMessageV3.writeString(output, 12, this.lang_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.sdkVersion_)) {
                    GeneratedMessageV3.writeString(output, 13, this.sdkVersion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.serverVersion_)) {
                    GeneratedMessageV3.writeString(output, 14, this.serverVersion_);
                }
                if (this.brand_ != 0) {
                    output.writeInt32(15, this.brand_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.deviceCategory_)) {
                    GeneratedMessageV3.writeString(output, 16, this.deviceCategory_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.extraInfo_)) {
                    GeneratedMessageV3.writeString(output, 17, this.extraInfo_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.subDeviceCategory_)) {
                    GeneratedMessageV3.writeString(output, 18, this.subDeviceCategory_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.module_)) {
                    GeneratedMessageV3.writeString(output, 19, this.module_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.uniqueid_)) {
                    GeneratedMessageV3.writeString(output, 20, this.uniqueid_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.deviceName_)) {
                    GeneratedMessageV3.writeString(output, 21, this.deviceName_);
                }
                if (this.pushTokenType_ != PushTokenType.UNKNOW_PUSHTOKENTYPE.getNumber()) {
                    output.writeEnum(100, this.pushTokenType_);
                }
                // Unknown fields go last, after all known fields.
                this.unknownFields.writeTo(output);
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

                private Object appId_ = "";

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
                 * Starts from the same defaults as clear: empty strings and zero numbers.
                 */
                private Builder() {
                    super();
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
                    this.brand_ = 0;
                    this.deviceCategory_ = "";
                    this.extraInfo_ = "";
                    this.subDeviceCategory_ = "";
                    this.module_ = "";
                    this.uniqueid_ = "";
                    this.deviceName_ = "";
                    this.pushTokenType_ = 0;
                    maybeForceBuilderInitialization();
                }

                /**
                 * Nested builder. Edits are reported up to the parent through onChanged.
                 */
                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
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
                    this.brand_ = 0;
                    this.deviceCategory_ = "";
                    this.extraInfo_ = "";
                    this.subDeviceCategory_ = "";
                    this.module_ = "";
                    this.uniqueid_ = "";
                    this.deviceName_ = "";
                    this.pushTokenType_ = 0;
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    }
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_descriptor;
                }

                @Override
                public Login.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return super.addRepeatedField(field, value);
                }

                /**
                 * The uninitialized branch cannot be reached while Login.isInitialized always
                 * returns true. Even so, build keeps the check before handing out the message.
                 */
                @Override
                public Login build() {
                    boolean initialized;
                    final Login login = buildPartial();
                    initialized = login.isInitialized();
                    if (!initialized) {
                    } else {
                        return login;
                    }
                    // Reached only when the built message reports itself uninitialized.
                    throw AbstractMessage.Builder.newUninitializedMessageException(login);
                }

                /**
                 * Copies the field objects as they are, so string fields may reach the message as
                 * either String or ByteString. The message decodes them lazily later.
                 */
                @Override
                public Login buildPartial() {
                    final Login login = new Login(this);
                    login.mechanism_ = this.mechanism_;
                    login.version_ = this.version_;
                    login.checkOnline_ = this.checkOnline_;
                    login.token_ = this.token_;
                    login.streamId_ = this.streamId_;
                    login.pushToken_ = this.pushToken_;
                    login.phoneType_ = this.phoneType_;
                    login.romVersion_ = this.romVersion_;
                    login.appVersion_ = this.appVersion_;
                    login.appId_ = this.appId_;
                    login.lang_ = this.lang_;
                    login.sdkVersion_ = this.sdkVersion_;
                    login.serverVersion_ = this.serverVersion_;
                    login.brand_ = this.brand_;
                    login.deviceCategory_ = this.deviceCategory_;
                    login.extraInfo_ = this.extraInfo_;
                    login.subDeviceCategory_ = this.subDeviceCategory_;
                    login.module_ = this.module_;
                    login.uniqueid_ = this.uniqueid_;
                    login.deviceName_ = this.deviceName_;
                    login.pushTokenType_ = this.pushTokenType_;
                    // Must run after all fields are copied.
                    onBuilt();
                    return login;
                }

                /**
                 * super.clear() runs first, then every field is reset to the defaults the
                 * constructors use.
                 */
                @Override
                public Login.Builder clear() {
                    super.clear();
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
                    this.brand_ = 0;
                    this.deviceCategory_ = "";
                    this.extraInfo_ = "";
                    this.subDeviceCategory_ = "";
                    this.module_ = "";
                    this.uniqueid_ = "";
                    this.deviceName_ = "";
                    this.pushTokenType_ = 0;
                    return this;
                }

                /**
                 * The default instance's getter gives the empty string, the same value clear sets
                 * for this field.
                 */
                public Login.Builder clearAppId() {
                    this.appId_ = Login.getDefaultInstance().getAppId();
                    onChanged();
                    return this;
                }

                public Login.Builder clearAppVersion() {
                    this.appVersion_ = Login.getDefaultInstance().getAppVersion();
                    onChanged();
                    return this;
                }

                /**
                 * Resets to 0. A zero brand is not written by writeTo.
                 */
                public Login.Builder clearBrand() {
                    this.brand_ = 0;
                    onChanged();
                    return this;
                }

                public Login.Builder clearCheckOnline() {
                    this.checkOnline_ = Login.getDefaultInstance().getCheckOnline();
                    onChanged();
                    return this;
                }

                public Login.Builder clearDeviceCategory() {
                    this.deviceCategory_ = Login.getDefaultInstance().getDeviceCategory();
                    onChanged();
                    return this;
                }

                public Login.Builder clearDeviceName() {
                    this.deviceName_ = Login.getDefaultInstance().getDeviceName();
                    onChanged();
                    return this;
                }

                public Login.Builder clearExtraInfo() {
                    this.extraInfo_ = Login.getDefaultInstance().getExtraInfo();
                    onChanged();
                    return this;
                }

                @Override
                public Login.Builder clearField(Descriptors.FieldDescriptor field) {
                    return super.clearField(field);
                }

                public Login.Builder clearLang() {
                    this.lang_ = Login.getDefaultInstance().getLang();
                    onChanged();
                    return this;
                }

                /**
                 * Resets to 0, the same value clear and the constructors use for mechanism.
                 */
                public Login.Builder clearMechanism() {
                    this.mechanism_ = 0;
                    onChanged();
                    return this;
                }

                public Login.Builder clearModule() {
                    this.module_ = Login.getDefaultInstance().getModule();
                    onChanged();
                    return this;
                }

                @Override
                public Login.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return super.clearOneof(oneof);
                }

                public Login.Builder clearPhoneType() {
                    this.phoneType_ = Login.getDefaultInstance().getPhoneType();
                    onChanged();
                    return this;
                }

                public Login.Builder clearPushToken() {
                    this.pushToken_ = Login.getDefaultInstance().getPushToken();
                    onChanged();
                    return this;
                }

                /**
                 * Resets to 0, the value the constructors use. writeTo and getSerializedSize skip
                 * the field only when it equals the UNKNOW_PUSHTOKENTYPE number.
                 */
                public Login.Builder clearPushTokenType() {
                    this.pushTokenType_ = 0;
                    onChanged();
                    return this;
                }


                /**
                 * Clearing restores the default instance's value and calls onChanged, so any
                 * parent builder sees the edit.
                 */
                public Builder clearRomVersion() {romVersion_ = Login.getDefaultInstance().getRomVersion(); onChanged(); return this;}


                public Builder clearSdkVersion() {sdkVersion_ = Login.getDefaultInstance().getSdkVersion(); onChanged(); return this;}


                public Builder clearServerVersion() {serverVersion_ = Login.getDefaultInstance().getServerVersion(); onChanged(); return this;}


                public Builder clearStreamId() {streamId_ = Login.getDefaultInstance().getStreamId(); onChanged(); return this;}


                public Builder clearSubDeviceCategory() {subDeviceCategory_ = Login.getDefaultInstance().getSubDeviceCategory(); onChanged(); return this;}


                public Builder clearToken() {token_ = Login.getDefaultInstance().getToken(); onChanged(); return this;}


                public Builder clearUniqueid() {uniqueid_ = Login.getDefaultInstance().getUniqueid(); onChanged(); return this;}


                public Builder clearVersion() {version_ = getDefaultInstance().getVersion(); onChanged(); return this;}


                @Override
                public Builder clone() {
                    return super.clone();}


                @Override
                public String getAppId() {
                    // After a Bytes set or a merge, the first call decodes UTF-8 and replaces the
                    // field with the String, so later calls skip decoding. Malformed bytes decode
                    // with replacement characters rather than failing.
                    Object ref = appId_;
                    if (ref instanceof String) { return(String) ref;}
                    else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); appId_ = s; return s;}}

                @Override
                public ByteString getAppIdBytes() {
                    Object ref = appId_;
                    // Mirror of getAppId: it encodes once and caches the ByteString. Alternating
                    // between the two getters therefore converts again on each call.
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); appId_ = b; return b;}
                    else {return(ByteString) ref;}}


                @Override
                public String getAppVersion() {
                    Object ref = appVersion_;
                    if (ref instanceof String) { return(String) ref;}
                    else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); appVersion_ = s; return s; }}

                @Override
                public ByteString getAppVersionBytes() {
                    Object ref = appVersion_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); appVersion_ = b; return b;}
                    else {return(ByteString) ref;}}


                @Override
                public int getBrand() {return brand_;}


                @Override
                public String getCheckOnline() {
                    Object ref = checkOnline_;
                    if (ref instanceof String) { return(String) ref;} else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); checkOnline_ = s; return s;}}


                @Override
                public ByteString getCheckOnlineBytes() {
                    Object ref = checkOnline_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref); checkOnline_ = b; return b;} else { return(ByteString) ref;}}


                @Override
                public Login getDefaultInstanceForType() {
                    return Login.getDefaultInstance();}


                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_descriptor;}


                @Override
                public String getDeviceCategory() {
                    Object ref = deviceCategory_;
                    if (ref instanceof String) { return(String) ref;}
                    else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); deviceCategory_ = s; return s;}}

                @Override
                public ByteString getDeviceCategoryBytes() {
                    Object ref = deviceCategory_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); deviceCategory_ = b; return b;}
                    else { return(ByteString) ref;}}


                @Override
                public String getDeviceName() {
                    Object ref = deviceName_;
                    if (ref instanceof String) {return(String) ref;}
                    else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); deviceName_ = s; return s;}}

                @Override
                public ByteString getDeviceNameBytes() {
                    Object ref = deviceName_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); deviceName_ = b; return b;}
                    else { return(ByteString) ref;}}


                @Override
                public String getExtraInfo() {
                    Object ref = extraInfo_;
                    if (ref instanceof String) { return(String) ref;}
                    else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); extraInfo_ = s; return s;}}

                @Override
                public ByteString getExtraInfoBytes() {
                    Object ref = extraInfo_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); extraInfo_ = b; return b;}
                    else {return(ByteString) ref;}}


                @Override
                public String getLang() {
                    Object ref = lang_;
                    if (ref instanceof String) { return(String) ref;}
                    else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); lang_ = s; return s;}}

                @Override
                public ByteString getLangBytes() {
                    Object ref = lang_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); lang_ = b; return b;}
                    else { return(ByteString) ref;}}


                @Override
                public AuthType getMechanism() {
                    // valueOf yields null for a number with no matching constant, such as one sent
                    // by a newer peer. Mapping it to UNRECOGNIZED keeps this getter from returning
                    // null, and getMechanismValue still returns the raw number.
                    AuthType result = AuthType.valueOf(mechanism_);
                    return result == null ? AuthType.UNRECOGNIZED : result;}


                @Override
                public int getMechanismValue() {
                    return mechanism_;}


                @Override
                public String getModule() {
                    Object ref = module_;
                    if (ref instanceof String) { return(String) ref;}
                    else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); module_ = s; return s;}}

                @Override
                public ByteString getModuleBytes() {
                    Object ref = module_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); module_ = b;
                        return b;}
                    else {return(ByteString) ref;}}


                @Override
                public String getPhoneType() {
                    Object ref = phoneType_;
                    if (ref instanceof String) { return(String) ref;}
                    else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); phoneType_ = s; return s;}}


                @Override
                public ByteString getPhoneTypeBytes() {
                    Object ref = phoneType_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); phoneType_ = b; return b;}
                    else { return(ByteString) ref;}}


                @Override
                public String getPushToken() {
                    Object ref = pushToken_;
                    if (ref instanceof String) { return(String) ref;}
                    else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); pushToken_ = s; return s;}}


                @Override
                public ByteString getPushTokenBytes() {
                    Object ref = pushToken_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); pushToken_ = b; return b;}
                    else { return(ByteString) ref;}}


                @Override
                public PushTokenType getPushTokenType() {
                    // Same mapping as getMechanism: an unknown number becomes UNRECOGNIZED, and
                    // getPushTokenTypeValue keeps the raw value.
                    PushTokenType result = PushTokenType.valueOf(pushTokenType_);
                    return result == null ? PushTokenType.UNRECOGNIZED : result;}


                @Override
                public int getPushTokenTypeValue() {return pushTokenType_;}


                @Override
                public String getRomVersion() {
                    Object ref = romVersion_;
                    if (ref instanceof String) { return(String) ref;}
                    else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); romVersion_ = s; return s; }}

                @Override
                public ByteString getRomVersionBytes() {
                    Object ref = romVersion_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); romVersion_ = b; return b;}
                    else {return(ByteString) ref;}}


                @Override
                public String getSdkVersion() {
                    Object ref = sdkVersion_;
                    if (ref instanceof String) { return(String) ref;}
                    else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); sdkVersion_ = s; return s;}}

                @Override
                public ByteString getSdkVersionBytes() {
                    Object ref = sdkVersion_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); sdkVersion_ = b;
                        return b;}
                    else {return(ByteString) ref;}}


                @Override
                public String getServerVersion() {
                    Object ref = serverVersion_;
                    if (ref instanceof String) { return(String) ref;}
                    else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); serverVersion_ = s; return s;}}

                @Override
                public ByteString getServerVersionBytes() {
                    Object ref = serverVersion_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); serverVersion_ = b;return b;}
                    else {return(ByteString) ref;}}


                @Override
                public String getStreamId() {
                    Object ref = streamId_;
                    if (ref instanceof String) { return(String) ref;}
                    else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); streamId_ = s; return s;}}


                @Override
                public ByteString getStreamIdBytes() {
                    Object ref = streamId_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); streamId_ = b; return b;}
                    else {return(ByteString) ref;}}


                @Override
                public String getSubDeviceCategory() {
                    Object ref = subDeviceCategory_;
                    if (ref instanceof String) { return(String) ref;}
                    else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); subDeviceCategory_ = s; return s;}}

                @Override
                public ByteString getSubDeviceCategoryBytes() {
                    Object ref = subDeviceCategory_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); subDeviceCategory_ = b;
                        return b;}
                    else {return(ByteString) ref;}}


                @Override
                public String getToken() {
                    Object ref = token_;
                    if (ref instanceof String) { return(String) ref;}
                    else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); token_ = s; return s;}}


                @Override
                public ByteString getTokenBytes() {
                    Object ref = token_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); token_ = b; return b;}
                    else {return(ByteString) ref;}}


                @Override
                public String getUniqueid() {
                    Object ref = uniqueid_;
                    if (ref instanceof String) { return(String) ref;}
                    else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); uniqueid_ = s; return s;}}

                @Override
                public ByteString getUniqueidBytes() {
                    Object ref = uniqueid_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); uniqueid_ = b; return b;}
                    else { return(ByteString) ref;}}


                @Override
                public String getVersion() {
                    Object ref = version_;
                    if (ref instanceof String) { return(String) ref;}
                    else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); version_ = s; return s;}}


                @Override
                public ByteString getVersionBytes() {
                    Object ref = version_;
                    if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); version_ = b; return b;} else { return(ByteString) ref;}}


                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    // Binds the reflective accessors for Login and this builder on first use;
                    // later calls reuse them.
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_fieldAccessorTable.ensureFieldAccessorsInitialized(Login.class,Builder.class);}


                @Override
                public final boolean isInitialized() {
                    // Always true, because no field has to be present before build.
                    return true;}


                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    Login parsedMessage = null;
                    try {
                        parsedMessage = Login.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // The partly decoded message is merged in the finally block before the
                        // exception leaves. Fields read before the error therefore stay in this
                        // builder.
                        parsedMessage = (Login) e.getUnfinishedMessage();
                        // Rethrows the underlying I/O failure when there is one, so callers see
                        // the original IOException rather than the protobuf wrapper.
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }


                @Override
                public Builder mergeFrom(Message other) {
                    // Login takes the typed merge below. Any other Message goes through the
                    // reflective merge of the superclass.
                    if (other instanceof Login) {
                        return mergeFrom((Login) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }


                public Builder mergeFrom(Login other) {
                    // Merging the shared default instance changes nothing, so this identity check
                    // skips all the work.
                    if (other == Login.getDefaultInstance()) { return this; }
                    // Only non-default values are copied, so zeros and empty strings in other
                    // never overwrite this builder. A merge therefore cannot clear a field.
                    if (other.mechanism_ != 0) { setMechanismValue(other.getMechanismValue()); }
                    // The raw field object is taken as it is, String or ByteString, with no
                    // conversion.
                    if (!other.getVersion().isEmpty()) { version_ = other.version_; onChanged(); }
                    if (!other.getCheckOnline().isEmpty()) { checkOnline_ = other.checkOnline_; onChanged(); }
                    if (!other.getToken().isEmpty()) { token_ = other.token_; onChanged(); }
                    if (!other.getStreamId().isEmpty()) { streamId_ = other.streamId_; onChanged(); }
                    if (!other.getPushToken().isEmpty()) { pushToken_ = other.pushToken_; onChanged(); }
                    if (!other.getPhoneType().isEmpty()) { phoneType_ = other.phoneType_; onChanged(); }
                    if (!other.getRomVersion().isEmpty()) { romVersion_ = other.romVersion_; onChanged(); }
                    if (!other.getAppVersion().isEmpty()) { appVersion_ = other.appVersion_; onChanged(); }
                    if (!other.getAppId().isEmpty()) { appId_ = other.appId_; onChanged(); }
                    if (!other.getLang().isEmpty()) { lang_ = other.lang_; onChanged(); }
                    if (!other.getSdkVersion().isEmpty()) { sdkVersion_ = other.sdkVersion_; onChanged(); }
                    if (!other.getServerVersion().isEmpty()) { serverVersion_ = other.serverVersion_; onChanged(); }
                    if (other.getBrand() != 0) { setBrand(other.getBrand()); }
                    if (!other.getDeviceCategory().isEmpty()) { deviceCategory_ = other.deviceCategory_; onChanged(); }
                    if (!other.getExtraInfo().isEmpty()) { extraInfo_ = other.extraInfo_; onChanged(); }
                    if (!other.getSubDeviceCategory().isEmpty()) { subDeviceCategory_ = other.subDeviceCategory_; onChanged(); }
                    if (!other.getModule().isEmpty()) { module_ = other.module_; onChanged(); }
                    if (!other.getUniqueid().isEmpty()) { uniqueid_ = other.uniqueid_; onChanged(); }
                    if (!other.getDeviceName().isEmpty()) { deviceName_ = other.deviceName_; onChanged(); }
                    if (other.pushTokenType_ != 0) { setPushTokenTypeValue(other.getPushTokenTypeValue()); }
                    // Unknown fields from other are combined with this builder's own, so data
                    // under unrecognized tags survives the merge.
                    mergeUnknownFields(other.unknownFields);
                    // Runs even when no field was copied.
                    onChanged();
                    return this;
                }


                @Override
                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return super.mergeUnknownFields(unknownFields);}


                public Builder setAppId(String value) {
                    // Null is rejected with NullPointerException. A String needs no UTF-8 check
                    // here, since any Java String can be encoded.
                    if (value == null) { throw new NullPointerException(); }
                    appId_ = value; onChanged();
                    return this;
                }


                public Builder setAppIdBytes(ByteString value) {
                    if (value == null) { throw new NullPointerException(); }
                    // The bytes must be valid UTF-8, otherwise checkByteStringIsUtf8 throws
                    // IllegalArgumentException before the field is set. This guarantees that
                    // getAppId can decode whatever is stored.
                    checkByteStringIsUtf8(value); appId_ = value; onChanged(); return this;}


                public Builder setAppVersion(String value) {
                    if (value == null) { throw new NullPointerException(); }
                    appVersion_ = value; onChanged();
                    return this;
                }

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
                 * The ByteString variant hands the bytes to checkByteStringIsUtf8 before storing
                 * them; if that call throws, the field keeps its old value.
                 */
                public Builder setVersionBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
                    romVersion_ = value;
                    onChanged();
                    return this;
                }

                public Builder setAppVersionBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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
                    checkByteStringIsUtf8(value);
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

        /**
         * Conflict payload of four UTF-8 string fields, numbered 1 to 4 on the wire.
         */
        public static final class Conflict extends GeneratedMessageV3 implements ConflictOrBuilder {
            public static final int DEVICENAME_FIELD_NUMBER = 4;

            public static final int PEERSUBDEVICECATEGORY_FIELD_NUMBER = 3;

            public static final int PHONETYPE_FIELD_NUMBER = 1;

            public static final int TS_FIELD_NUMBER = 2;

            private static final long serialVersionUID = 0L;

            private static final Conflict DEFAULT_INSTANCE = new Conflict();

            private static final Parser<Conflict> PARSER = new AbstractParser<Conflict>() {
                @Override
                public Conflict parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                    return new Conflict(input, extensionRegistry);
                }
            };

            /**
             * Same -1/0/1 cache as in Stream.
             */
            private byte memoizedIsInitialized = -1;

            /**
             * The string fields hold either a String or a ByteString and switch lazily between the
             * two. They are volatile so a form cached by one thread is fully visible to another; a
             * race only repeats an equal conversion.
             */
            private volatile Object phonetype_;

            private volatile Object ts_;

            private volatile Object peerSubDeviceCategory_;

            private volatile Object deviceName_;

            /**
             * All four strings start as "" so the lazily converting getters never see null.
             */
            private Conflict() {
                phonetype_ = "";
                ts_ = "";
                peerSubDeviceCategory_ = "";
                deviceName_ = "";
            }

            private Conflict(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            // Reads tagged fields until end of input or an unparseable unknown field.
            private Conflict(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
                this();
                if (extensionRegistry == null) {
                    // A null registry is rejected before any bytes are read.
                    throw new NullPointerException();
                }
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        // A tag is the field number shifted left by 3, OR'd with the wire type.
                        // Tag 0 only appears at end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 10 = (1 << 3) | 2, which is field 1 in length-delimited form.
                            // Likewise 18, 26 and 34 are fields 2, 3 and 4.
                            case 10:
                                // Invalid UTF-8 throws InvalidProtocolBufferException instead of
                                // producing a garbled string. A repeated field number keeps the
                                // last value read.
                                String phonetype = input.readStringRequireUtf8();
                                this.phonetype_ = phonetype;
                                break;
                            case 18:
                                String ts = input.readStringRequireUtf8();
                                this.ts_ = ts;
                                break;
                            case 26:
                                String peerSubDeviceCategory = input.readStringRequireUtf8();
                                this.peerSubDeviceCategory_ = peerSubDeviceCategory;
                                break;
                            case 34:
                                String deviceName = input.readStringRequireUtf8();
                                this.deviceName_ = deviceName;
                                break;
                            // Unrecognised fields are kept in unknownFields so they survive
                            // re-serialization. A false return, such as on an end-group tag, ends
                            // parsing.
                            default:
                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaching the partly built message lets callers inspect whatever fields were
                    // read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (java.io.IOException e) {
                    // Plain I/O errors are wrapped so that every parse failure surfaces as
                    // InvalidProtocolBufferException.
                    throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
                } finally {
                    // Runs even on failure, so the unfinished message still has a built
                    // unknown-field set and immutable extensions.
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor
                getDescriptor() {
                return internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_descriptor;
            }

            public static Conflict parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Conflict parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Conflict parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Conflict parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Conflict parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Conflict parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Conflict parseFrom(InputStream input) throws java.io.IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static Conflict parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            /**
             * Reads a varint length prefix and then exactly that many bytes. This allows several
             * messages to share one stream.
             */
            public static Conflict parseDelimitedFrom(InputStream input)
                throws java.io.IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static Conflict parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static Conflict parseFrom(CodedInputStream input)
                throws java.io.IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static Conflict parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Merging into a fresh builder copies only the non-empty fields of the prototype.
             */
            public static Builder newBuilder(Conflict prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            public static Conflict getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Conflict> parser() {
                return PARSER;
            }

            /**
             * Fields are compared through their String getters, so an instance holding ByteString
             * and one holding String with the same text are equal.
             */
            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof Conflict)) {
                    // For any other type, the superclass comparison decides.
                    return super.equals(obj);
                }
                Conflict other = (Conflict) obj;

                if (!getPhonetype()
                    .equals(other.getPhonetype())) {
                    return false;
                }
                if (!getTs()
                    .equals(other.getTs())) {
                    return false;
                }
                if (!getPeerSubDeviceCategory()
                    .equals(other.getPeerSubDeviceCategory())) {
                    return false;
                }
                if (!getDeviceName()
                    .equals(other.getDeviceName())) {
                    return false;
                }
                // Two messages with equal known fields but different unknown fields are not equal.
                if (!unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            @Override
            public Conflict getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            @Override
            public Parser<Conflict> getParserForType() {
                return PARSER;
            }

            /**
             * Each field holds either a String or a ByteString. The first conversion in either
             * direction replaces the stored value, so later calls skip decoding. The fields are
             * volatile so the cached form becomes visible across threads.
             */
            @Override
            public String getPhonetype() {
                Object ref = phonetype_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                        (ByteString) ref;
                    String s = bs.toStringUtf8();
                    phonetype_ = s;
                    return s;
                }
            }

            /**
             * Encodes once and caches. Repeated calls return the same ByteString instance.
             */
            @Override
            public ByteString getPhonetypeBytes() {
                Object ref = phonetype_;
                if (ref instanceof String) {
                    ByteString b =
                        ByteString.copyFromUtf8(
                            (String) ref);
                    phonetype_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            @Override
            public String getTs() {
                Object ref = ts_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                        (ByteString) ref;
                    String s = bs.toStringUtf8();
                    ts_ = s;
                    return s;
                }
            }

            @Override
            public ByteString getTsBytes() {
                Object ref = ts_;
                if (ref instanceof String) {
                    ByteString b =
                        ByteString.copyFromUtf8(
                            (String) ref);
                    ts_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            @Override
            public String getPeerSubDeviceCategory() {
                Object ref = peerSubDeviceCategory_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                        (ByteString) ref;
                    String s = bs.toStringUtf8();
                    peerSubDeviceCategory_ = s;
                    return s;
                }
            }

            @Override
            public ByteString getPeerSubDeviceCategoryBytes() {
                Object ref = peerSubDeviceCategory_;
                if (ref instanceof String) {
                    ByteString b =
                        ByteString.copyFromUtf8(
                            (String) ref);
                    peerSubDeviceCategory_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            @Override
            public String getDeviceName() {
                Object ref = deviceName_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                        (ByteString) ref;
                    String s = bs.toStringUtf8();
                    deviceName_ = s;
                    return s;
                }
            }

            @Override
            public ByteString getDeviceNameBytes() {
                Object ref = deviceName_;
                if (ref instanceof String) {
                    ByteString b =
                        ByteString.copyFromUtf8(
                            (String) ref);
                    deviceName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            @Override
            public Conflict.Builder newBuilderForType() { return newBuilder(); }

            @Override
            protected Conflict.Builder newBuilderForType(
                BuilderParent builderParent) {
                Builder builder = new Builder(builderParent);
                return builder;
            }

            @Override
            protected Object newInstance(
                UnusedPrivateParameter unused) {
                return new Conflict();
            }

            @Override
            public Builder toBuilder() {
                // The default instance has nothing to merge, so an empty builder is returned
                // directly.
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            @Override
            public final UnknownFieldSet
            getUnknownFields() {
                return this.unknownFields;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                        Conflict.class, Conflict.Builder.class);
            }

            /**
             * There are no required fields. The first call stores 1, and the result is always
             * true.
             */
            @Override
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) {
                    return true;
                }
                if (isInitialized == 0) {
                    return false;
                }

                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * -1 marks an uncomputed size. The cached value is valid because the message is
             * immutable.
             */
            @Override
            public int getSerializedSize() {
                int size = memoizedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                // Empty strings are the default value and are not serialized, so each one adds 0
                // bytes. For example, phonetype "ab" costs 1 tag byte + 1 length byte + 2 data
                // bytes = 4 bytes.
                if (!GeneratedMessageV3.isStringEmpty(phonetype_)) {
                    size += GeneratedMessageV3.computeStringSize(1, phonetype_);
                }
                if (!GeneratedMessageV3.isStringEmpty(ts_)) {
                    size += GeneratedMessageV3.computeStringSize(2, ts_);
                }
                if (!GeneratedMessageV3.isStringEmpty(peerSubDeviceCategory_)) {
                    size += GeneratedMessageV3.computeStringSize(3, peerSubDeviceCategory_);
                }
                if (!GeneratedMessageV3.isStringEmpty(deviceName_)) {
                    size += GeneratedMessageV3.computeStringSize(4, deviceName_);
                }
                // Unknown fields are written back, so they count toward the size.
                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }

            /**
             * Field order and skip conditions must match getSerializedSize, or the bytes written
             * will differ from the size callers preallocate for.
             */
            @Override
            public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
                if (!GeneratedMessageV3.isStringEmpty(phonetype_)) {
                    GeneratedMessageV3.writeString(output, 1, phonetype_);
                }
                if (!GeneratedMessageV3.isStringEmpty(ts_)) {
                    GeneratedMessageV3.writeString(output, 2, ts_);
                }
                if (!GeneratedMessageV3.isStringEmpty(peerSubDeviceCategory_)) {
                    GeneratedMessageV3.writeString(output, 3, peerSubDeviceCategory_);
                }
                if (!GeneratedMessageV3.isStringEmpty(deviceName_)) {
                    GeneratedMessageV3.writeString(output, 4, deviceName_);
                }
                // Unknown fields are written after all known fields, regardless of where they
                // appeared in the input.
                unknownFields.writeTo(output);
            }

            @Override
            public int hashCode() {
                // 0 means not yet computed. A hash that happens to equal 0 is recomputed on every
                // call.
                if (memoizedHashCode != 0) {
                    return memoizedHashCode;
                }
                // The descriptor hash ties the result to this message type. Each field number is
                // mixed in before its value, so identical strings in different fields hash
                // differently.
                int hash = 779 + getDescriptor().hashCode();
                hash = (37 * hash) + 1;
                hash = (53 * hash) + getPhonetype().hashCode();
                hash = (37 * hash) + 2;
                hash = (53 * hash) + getTs().hashCode();
                hash = (37 * hash) + 3;
                hash = (53 * hash) + getPeerSubDeviceCategory().hashCode();
                hash = (37 * hash) + 4;
                hash = (53 * hash) + getDeviceName().hashCode();
                // Unknown fields take part in the hash, which keeps it consistent with equals.
                hash = (29 * hash) + unknownFields.hashCode();
                memoizedHashCode = hash;
                return hash;
            }

            /**
             * Holds String or ByteString per field, like the message. Setters reject null, and the
             * Bytes setters also reject invalid UTF-8.
             */
            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ConflictOrBuilder {
                private Object deviceName_;

                private Object peerSubDeviceCategory_;

                private Object phonetype_;

                private Object ts_;

                public static final Descriptors.Descriptor getDescriptor() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_descriptor;
                }

                @Override
                public Builder mergeFrom(Message other) {
                    if (other instanceof Conflict) {
                        return mergeFrom((Conflict) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(Conflict other) {
                    // Merging the shared default instance changes nothing. The identity check
                    // skips the field checks and the onChanged notifications.
                    if (other == Conflict.getDefaultInstance()) {
                        return this;
                    }
                    // Empty means unset for these proto3 string fields. So merging can never
                    // overwrite a value here with "", and clearing has to go through
                    // clearPhonetype and the other clear methods.
                    if (!other.getPhonetype().isEmpty()) {
                        // This copies the raw field object, String or ByteString, without decoding
                        // it. Any UTF-8 conversion is deferred to the getters.
                        this.phonetype_ = other.phonetype_;
                        onChanged();
                    }
                    if (!other.getTs().isEmpty()) {
                        this.ts_ = other.ts_;
                        onChanged();
                    }
                    if (!other.getPeerSubDeviceCategory().isEmpty()) {
                        this.peerSubDeviceCategory_ = other.peerSubDeviceCategory_;
                        onChanged();
                    }
                    if (!other.getDeviceName().isEmpty()) {
                        this.deviceName_ = other.deviceName_;
                        onChanged();
                    }
                    mergeUnknownFields(other.unknownFields);
                    // This is called even when no field changed, so a parent builder is always
                    // told about a merge.
                    onChanged();
                    return this;
                }

                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    // If parsing fails, whatever was decoded before the error is still merged into
                    // this builder. The original exception is then rethrown, with
                    // unwrapIOException restoring the underlying IOException when one was wrapped.
                    Conflict parsedMessage = null;
                    try {
                        parsedMessage = Conflict.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Conflict) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            // This runs in finally, so the merge happens on both the success and
                            // the failure path, but only when a message object exists.
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                private Builder() {
                    this.phonetype_ = "";
                    this.ts_ = "";
                    this.peerSubDeviceCategory_ = "";
                    this.deviceName_ = "";
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    this.phonetype_ = "";
                    this.ts_ = "";
                    this.peerSubDeviceCategory_ = "";
                    this.deviceName_ = "";
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                        // Conflict holds only string fields, so there are no field builders to create
                    }
                }

                @Override
                public Builder clear() {
                    super.clear();
                    this.phonetype_ = "";
                    this.ts_ = "";
                    this.peerSubDeviceCategory_ = "";
                    this.deviceName_ = "";
                    return this;
                }

                @Override
                public Builder clone() {
                    return super.clone();
                }

                @Override
                public Conflict getDefaultInstanceForType() {
                    return Conflict.getDefaultInstance();
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_descriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    GeneratedMessageV3.FieldAccessorTable table = StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_fieldAccessorTable;
                    table.ensureFieldAccessorsInitialized(Conflict.class, Builder.class);
                    return table;
                }

                @Override
                public final boolean isInitialized() {
                    // Conflict has no required fields, so this is always true and build never
                    // reaches the exception below.
                    return true;
                }

                @Override
                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return super.mergeUnknownFields(unknownFields);
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return super.setUnknownFields(unknownFields);
                }

                @Override
                public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                    return super.setField(field, value);
                }

                @Override
                public Builder clearField(Descriptors.FieldDescriptor field) {
                    return super.clearField(field);
                }

                @Override
                public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return super.clearOneof(oneof);
                }

                @Override
                public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return super.setRepeatedField(field, index, value);
                }

                @Override
                public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return super.addRepeatedField(field, value);
                }

                @Override
                public Conflict build() {
                    // This can only fail if isInitialized changes. With the override above it
                    // always returns result.
                    Conflict result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }

                @Override
                public Conflict buildPartial() {
                    // The builder's current field objects, String or ByteString, are handed to the
                    // message as is. Later setter calls replace the builder's references and leave
                    // this message unchanged.
                    Conflict result = new Conflict(this);
                    result.phonetype_ = this.phonetype_;
                    result.ts_ = this.ts_;
                    result.peerSubDeviceCategory_ = this.peerSubDeviceCategory_;
                    result.deviceName_ = this.deviceName_;
                    onBuilt();
                    return result;
                }

                @Override
                public String getPhonetype() {
                    Object ref = this.phonetype_;
                    // A ByteString set by setPhonetypeBytes or by merging is decoded once and then
                    // cached as a String.
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        this.phonetype_ = s;
                        return s;
                    }
                    return (String) ref;
                }

                @Override
                public ByteString getPhonetypeBytes() {
                    Object ref = this.phonetype_;
                    if (ref instanceof String) {
                        // The encoded form replaces the String, so repeated byte access does not
                        // re-encode. A later getPhonetype decodes it back.
                        ByteString bytes = ByteString.copyFromUtf8((String) ref);
                        this.phonetype_ = bytes;
                        return bytes;
                    }
                    return (ByteString) ref;
                }

                public Builder setPhonetype(String value) {
                    // Null is never stored. To reset the field, use clearPhonetype, which restores
                    // "".
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.phonetype_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPhonetype() {
                    // This resets to the default instance's value, "" for this string field.
                    this.phonetype_ = Conflict.getDefaultInstance().getPhonetype();
                    onChanged();
                    return this;
                }

                public Builder setPhonetypeBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Invalid UTF-8 is rejected here with an exception before it is stored. This
                    // keeps the builder from ever holding bytes that the getter could not decode
                    // faithfully.
                    checkByteStringIsUtf8(value);
                    this.phonetype_ = value;
                    onChanged();
                    return this;
                }

                @Override
                public String getTs() {
                    Object ref = this.ts_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        this.ts_ = s;
                        return s;
                    }
                    return (String) ref;
                }

                @Override
                public ByteString getTsBytes() {
                    Object ref = this.ts_;
                    if (ref instanceof String) {
                        ByteString bytes = ByteString.copyFromUtf8((String) ref);
                        this.ts_ = bytes;
                        return bytes;
                    }
                    return (ByteString) ref;
                }

                public Builder setTs(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.ts_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearTs() {
                    this.ts_ = Conflict.getDefaultInstance().getTs();
                    onChanged();
                    return this;
                }

                public Builder setTsBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // As with setPhonetypeBytes, non-UTF-8 bytes are refused before they reach
                    // ts_.
                    checkByteStringIsUtf8(value);
                    this.ts_ = value;
                    onChanged();
                    return this;
                }

                @Override
                public String getPeerSubDeviceCategory() {
                    Object ref = this.peerSubDeviceCategory_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        this.peerSubDeviceCategory_ = s;
                        return s;
                    }
                    return (String) ref;
                }

                @Override
                public ByteString getPeerSubDeviceCategoryBytes() {
                    Object ref = this.peerSubDeviceCategory_;
                    if (ref instanceof String) {
                        ByteString bytes = ByteString.copyFromUtf8((String) ref);
                        this.peerSubDeviceCategory_ = bytes;
                        return bytes;
                    }
                    return (ByteString) ref;
                }

                public Builder setPeerSubDeviceCategory(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.peerSubDeviceCategory_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPeerSubDeviceCategory() {
                    this.peerSubDeviceCategory_ = Conflict.getDefaultInstance().getPeerSubDeviceCategory();
                    onChanged();
                    return this;
                }

                public Builder setPeerSubDeviceCategoryBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Bytes must be valid UTF-8. Otherwise an exception is thrown and the field is
                    // left untouched.
                    checkByteStringIsUtf8(value);
                    this.peerSubDeviceCategory_ = value;
                    onChanged();
                    return this;
                }

                @Override
                public String getDeviceName() {
                    Object ref = this.deviceName_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        this.deviceName_ = s;
                        return s;
                    }
                    return (String) ref;
                }

                @Override
                public ByteString getDeviceNameBytes() {
                    Object ref = this.deviceName_;
                    if (ref instanceof String) {
                        ByteString bytes = ByteString.copyFromUtf8((String) ref);
                        this.deviceName_ = bytes;
                        return bytes;
                    }
                    return (ByteString) ref;
                }

                public Builder setDeviceName(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.deviceName_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearDeviceName() {
                    this.deviceName_ = Conflict.getDefaultInstance().getDeviceName();
                    onChanged();
                    return this;
                }

                public Builder setDeviceNameBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    // Same UTF-8 check as the other byte setters. Failure leaves deviceName_
                    // unchanged.
                    checkByteStringIsUtf8(value);
                    this.deviceName_ = value;
                    onChanged();
                    return this;
                }
            }
        }

        public static final class Error extends GeneratedMessageV3 implements ErrorOrBuilder {
            public static final int ERRORCODE_FIELD_NUMBER = 1;

            public static final int ERRORINFO_FIELD_NUMBER = 2;

            public static final int MODULE_FIELD_NUMBER = 3;

            private static final long serialVersionUID = 0L;

            private static final Error DEFAULT_INSTANCE = new Error();

            private static final Parser<Error> PARSER = new AbstractParser<Error>() {
                @Override
                public Stream.Error parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new Stream.Error(input, extensionRegistry);
                }
            };

            private byte memoizedIsInitialized = -1;

            private int errorCode_;

            private volatile Object errorInfo_;

            private volatile Object module_;

            /**
             * Strings start as "" rather than null. Every getter casts to ByteString when the
             * value is not a String, so a null would fail there.
             */
            private Error() {
                errorInfo_ = "";
                module_ = "";
            }

            private Error(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            /**
             * Builds an Error straight from wire data. Unrecognised tags go into unknownFields
             * rather than being dropped, so re-serialising keeps fields this type does not know.
             */
            private Error(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                // The registry is rejected up front, because parseUnknownField may need it when it
                // meets a tag not listed here.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            // A tag of 0 ends the loop. Protobuf never uses 0 as a real tag, so it
                            // marks the end of input.
                            if (tag != 0) {
                                // field 1: errorCode (varint)
                                if (tag == 8) {
                                    errorCode_ = input.readInt32();
                                    continue;
                                }
                                // field 2: errorInfo (length-delimited)
                                if (tag == 18) {
                                    errorInfo_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                // field 3: module (length-delimited)
                                if (tag == 26) {
                                    module_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                // A false return also ends parsing. That happens for a tag that
                                // closes an enclosing group.
                                if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The exception carries this half-built message, so callers such as
                            // Builder.mergeFrom can keep the fields read before the failure.
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                        }
                    } catch (Throwable e) {
                        unknownFields = unknownFieldsBuilder.build();
                        makeExtensionsImmutable();
                        throw e;
                    }
                }
                unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }

            public static Error getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_descriptor;
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(Error error) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(error);
            }

            public static Error parseDelimitedFrom(InputStream inputStream) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
            }

            public static Error parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistry);
            }

            public static Error parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(byteString);
            }

            public static Error parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(byteString, extensionRegistry);
            }

            public static Error parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static Error parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static Error parseFrom(InputStream inputStream) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
            }

            public static Error parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistry);
            }

            public static Error parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(byteBuffer);
            }

            public static Error parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(byteBuffer, extensionRegistry);
            }

            public static Error parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(bytes);
            }

            public static Error parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(bytes, extensionRegistry);
            }

            public static Parser<Error> parser() {
                return PARSER;
            }

            @Override
            public boolean equals(Object object) {
                if (object == this) {
                    return true;
                }
                if (!(object instanceof Error)) {
                    return super.equals(object);
                }
                Error error = (Error) object;
                // Unknown fields count toward equality, so two Errors with the same three values
                // but different unrecognised data are not equal.
                return ((getErrorCode() == error.getErrorCode()) && getErrorInfo().equals(error.getErrorInfo())) && getModule().equals(error.getModule()) && this.unknownFields.equals(error.unknownFields);
            }

            @Override
            public Error getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            @Override
            public int getErrorCode() {
                return this.errorCode_;
            }

            @Override
            public String getErrorInfo() {
                Object object = this.errorInfo_;
                if (object instanceof String) {
                    return (String) object;
                }
                // The decoded String replaces the ByteString, so later calls skip the UTF-8
                // decoding.
                String string = ((ByteString) object).toStringUtf8();
                this.errorInfo_ = string;
                return string;
            }

            @Override
            public ByteString getErrorInfoBytes() {
                Object object = this.errorInfo_;
                if (object instanceof String) {
                    ByteString byteStringCopyFromUtf8 = ByteString.copyFromUtf8((String) object);
                    this.errorInfo_ = byteStringCopyFromUtf8;
                    return byteStringCopyFromUtf8;
                }
                return (ByteString) object;
            }

            @Override
            public String getModule() {
                Object object = this.module_;
                if (object instanceof String) {
                    return (String) object;
                }
                String string = ((ByteString) object).toStringUtf8();
                this.module_ = string;
                return string;
            }

            @Override
            public ByteString getModuleBytes() {
                Object object = this.module_;
                if (object instanceof String) {
                    ByteString byteStringCopyFromUtf8 = ByteString.copyFromUtf8((String) object);
                    this.module_ = byteStringCopyFromUtf8;
                    return byteStringCopyFromUtf8;
                }
                return (ByteString) object;
            }

            @Override
            public Parser<Error> getParserForType() {
                return PARSER;
            }

            /**
             * The result is cached in memoizedSize, where -1 means not yet computed. The message
             * is immutable, so the cache never goes stale.
             */
            @Override
            public int getSerializedSize() {
                int cached = this.memoizedSize;
                if (cached != -1) {
                    return cached;
                }
                int errorCode = this.errorCode_;
                int size = 0;
                // Default values (code 0, empty strings) are left out of the encoding, so a
                // default Error is just its unknown fields. For example, code 5 plus info "ab"
                // takes 2 bytes (tag 8, value 5) plus 4 bytes (tag 18, length 2, "ab"), 6 in all.
                if (errorCode != 0) {
                    size = 0 + CodedOutputStream.computeInt32Size(1, errorCode);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.errorInfo_)) {
                    size += GeneratedMessageV3.computeStringSize(2, this.errorInfo_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.module_)) {
                    size += GeneratedMessageV3.computeStringSize(3, this.module_);
                }
                int serializedSize = size + this.unknownFields.getSerializedSize();
                this.memoizedSize = serializedSize;
                return serializedSize;
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            /**
             * A cached value of 0 means not yet computed. A hash that really comes out as 0 is
             * simply recomputed on each call.
             */
            @Override
            public int hashCode() {
                int cached = this.memoizedHashCode;
                if (cached != 0) {
                    return cached;
                }
                // Each field adds its field number times 37, then its value times 53, so equal
                // values in different fields still hash differently. Unknown fields are included
                // to match equals.
                int hash = ((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getErrorCode()) * 37) + 2) * 53) + getErrorInfo().hashCode()) * 37) + 3) * 53) + getModule().hashCode()) * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_fieldAccessorTable;
                table.ensureFieldAccessorsInitialized(Error.class, Builder.class);
                return table;
            }

            /**
             * Error has no required fields, so this is always true. Only 1 is ever stored in
             * memoizedIsInitialized, so the 0 branch never runs.
             */
            @Override
            public final boolean isInitialized() {
                byte initialized = this.memoizedIsInitialized;
                if (initialized == 1) {
                    return true;
                }
                if (initialized == 0) {
                    return false;
                }
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }

            @Override
            public Builder newBuilderForType() {
                return newBuilder();
            }

            @Override
            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                return new Builder(parent);
            }

            /**
             * Called by the protobuf runtime when it needs a fresh empty Error instead of going
             * through the private constructor.
             */
            @Override
            protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
                return new Error();
            }

            @Override
            public Builder toBuilder() {
                // The default instance has nothing to copy, so it gets an empty Builder without a
                // merge.
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            /**
             * This must skip exactly the fields getSerializedSize skips, or the size it reports
             * will not match the bytes written. Fields go out in number order, followed by the
             * unknown fields.
             */
            @Override
            public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
                int errorCode = this.errorCode_;
                if (errorCode != 0) {
                    codedOutputStream.writeInt32(1, errorCode);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.errorInfo_)) {
                    GeneratedMessageV3.writeString(codedOutputStream, 2, this.errorInfo_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.module_)) {
                    GeneratedMessageV3.writeString(codedOutputStream, 3, this.module_);
                }
                this.unknownFields.writeTo(codedOutputStream);
            }

            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ErrorOrBuilder {
                private int errorCode_;

                private Object errorInfo_ = "";

                private Object module_ = "";

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_descriptor;
                }

                /**
                 * Nothing to set up: Error has no message-typed fields needing nested builders.
                 */
                private void maybeForceBuilderInitialization() {
                }

                @Override
                public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object object) {
                    return super.addRepeatedField(fieldDescriptor, object);
                }

                /**
                 * isInitialized is always true for this type, so this never throws. It then
                 * behaves the same as buildPartial.
                 */
                @Override
                public Error build() {
                    Error errorBuildPartial = buildPartial();
                    if (errorBuildPartial.isInitialized()) {
                        return errorBuildPartial;
                    }
                    throw AbstractMessage.Builder.newUninitializedMessageException(errorBuildPartial);
                }

                /**
                 * Field objects are shared with the new message, not copied. That is sound only
                 * because String and ByteString are immutable.
                 */
                @Override
                public Error buildPartial() {
                    Error error = new Error(this);
                    error.errorCode_ = this.errorCode_;
                    error.errorInfo_ = this.errorInfo_;
                    error.module_ = this.module_;
                    onBuilt();
                    return error;
                }

                @Override
                public Builder clear() {
                    super.clear();
                    this.errorCode_ = 0;
                    this.errorInfo_ = "";
                    this.module_ = "";
                    return this;
                }

                public Builder clearErrorCode() {
                    this.errorCode_ = 0;
                    onChanged();
                    return this;
                }

                /**
                 * Resets to the default instance's value, which is the empty string, so the field
                 * is omitted again on write.
                 */
                public Builder clearErrorInfo() {
                    this.errorInfo_ = Error.getDefaultInstance().getErrorInfo();
                    onChanged();
                    return this;
                }

                @Override
                public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                    return super.clearField(fieldDescriptor);
                }

                public Builder clearModule() {
                    this.module_ = Error.getDefaultInstance().getModule();
                    onChanged();
                    return this;
                }

                @Override
                public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return super.clearOneof(oneof);
                }

                @Override
                public Builder clone() {
                    return super.clone();
                }

                @Override
                public Error getDefaultInstanceForType() {
                    return Error.getDefaultInstance();
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_descriptor;
                }

                @Override
                public int getErrorCode() {
                    return this.errorCode_;
                }

                @Override
                public String getErrorInfo() {
                    Object obj = this.errorInfo_;
                    if (obj instanceof String) {
                        return (String) obj;
                    }
                    String string = ((ByteString) obj).toStringUtf8();
                    this.errorInfo_ = string;
                    return string;
                }

                @Override
                public ByteString getErrorInfoBytes() {
                    Object obj = this.errorInfo_;
                    if (!(obj instanceof String)) {
                        return (ByteString) obj;
                    }
                    ByteString byteStringCopyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    this.errorInfo_ = byteStringCopyFromUtf8;
                    return byteStringCopyFromUtf8;
                }

                @Override
                public String getModule() {
                    Object obj = this.module_;
                    if (obj instanceof String) {
                        return (String) obj;
                    }
                    String string = ((ByteString) obj).toStringUtf8();
                    this.module_ = string;
                    return string;
                }

                @Override
                public ByteString getModuleBytes() {
                    Object obj = this.module_;
                    if (!(obj instanceof String)) {
                        return (ByteString) obj;
                    }
                    ByteString byteStringCopyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    this.module_ = byteStringCopyFromUtf8;
                    return byteStringCopyFromUtf8;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    GeneratedMessageV3.FieldAccessorTable table = StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_fieldAccessorTable;
                    table.ensureFieldAccessorsInitialized(Error.class, Builder.class);
                    return table;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                /**
                 * On a parse failure, whatever was read before the error is still merged into this
                 * builder, and then the exception is rethrown. unwrapIOException turns a wrapped
                 * I/O failure back into its original IOException.
                 */
                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    Error error = null;
                    try {
                        try {
                            Error parsedError = (Error) Error.PARSER.parsePartialFrom(input, extensionRegistry);
                            if (parsedError != null) {
                                mergeFrom(parsedError);
                            }
                            return this;
                        } catch (InvalidProtocolBufferException e) {
                            error = (Error) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable t) {
                        if (error != null) {
                            mergeFrom(error);
                        }
                        throw t;
                    }
                }

                @Override
                public Builder mergeFrom(Message other) {
                    if (other instanceof Error) {
                        return mergeFrom((Error) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                /**
                 * Protobuf merge rules: a value in other replaces the builder's value only when it
                 * is not the default. A 0 code or empty string in other cannot clear a field; a
                 * builder holding code 7 keeps 7 when merged with code 0. Unknown fields are
                 * merged in, not replaced.
                 */
                public Builder mergeFrom(Error other) {
                    // Merging the shared default instance has no effect, so it returns early
                    // without calling onChanged.
                    if (other == Error.getDefaultInstance()) {
                        return this;
                    }
                    if (other.getErrorCode() != 0) {
                        setErrorCode(other.getErrorCode());
                    }
                    if (!other.getErrorInfo().isEmpty()) {
                        // The raw field object is copied, so a ByteString form in other is carried
                        // over without decoding.
                        this.errorInfo_ = other.errorInfo_;
                        onChanged();
                    }
                    if (!other.getModule().isEmpty()) {
                        this.module_ = other.module_;
                        onChanged();
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                @Override
                public final Builder mergeUnknownFields(UnknownFieldSet fields) {
                    return super.mergeUnknownFields(fields);
                }

                public Builder setErrorCode(int value) {
                    this.errorCode_ = value;
                    onChanged();
                    return this;
                }

                public Builder setErrorInfo(String str) {
                    if (str == null) {
                        throw new NullPointerException();
                    }
                    this.errorInfo_ = str;
                    onChanged();
                    return this;
                }

                /**
                 * Unlike setErrorInfo, this accepts raw bytes, so it rejects anything that is not
                 * valid UTF-8 before storing. getErrorInfo can then decode it without loss.
                 */
                public Builder setErrorInfoBytes(ByteString byteString) {
                    if (byteString == null) {
                        throw new NullPointerException();
                    }
                    AbstractMessageLite.checkByteStringIsUtf8(byteString);
                    this.errorInfo_ = byteString;
                    onChanged();
                    return this;
                }

                @Override
                public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object object) {
                    return super.setField(fieldDescriptor, object);
                }

                public Builder setModule(String str) {
                    if (str == null) {
                        throw new NullPointerException();
                    }
                    this.module_ = str;
                    onChanged();
                    return this;
                }

                public Builder setModuleBytes(ByteString byteString) {
                    if (byteString == null) {
                        throw new NullPointerException();
                    }
                    AbstractMessageLite.checkByteStringIsUtf8(byteString);
                    this.module_ = byteString;
                    onChanged();
                    return this;
                }

                @Override
                public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object object) {
                    return super.setRepeatedField(fieldDescriptor, index, object);
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet fields) {
                    return super.setUnknownFields(fields);
                }
            }
        }

        public static final class OpenStream extends GeneratedMessageV3 implements OpenStreamOrBuilder {
            public static final int APPVERSION_FIELD_NUMBER = 4;

            public static final int LANG_FIELD_NUMBER = 5;

            public static final int SIMPLIFY_FIELD_NUMBER = 6;

            public static final int STREAM_FIELD_NUMBER = 3;

            public static final int TO_FIELD_NUMBER = 1;

            public static final int UID_FIELD_NUMBER = 7;

            public static final int VERSION_FIELD_NUMBER = 2;

            private static final long serialVersionUID = 0;

            private static final OpenStream DEFAULT_INSTANCE = new OpenStream();

            private static final Parser<OpenStream> PARSER = new AbstractParser<OpenStream>() {
                @Override
                public OpenStream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new OpenStream(input, extensionRegistry);
                }
            };

            /**
             * Each string field holds either a String or a ByteString, and the getters swap in
             * whichever form was last asked for. The field is volatile so another thread sees a
             * fully built replacement. Two threads converting at once store equal values, so the
             * race does no harm.
             */
            private volatile Object appversion_;

            private volatile Object lang_;

            /**
             * -1 means not yet computed. This value caches the result of isInitialized.
             */
            private byte memoizedIsInitialized = -1;

            private volatile Object stream_;

            /**
             * Each string field below uses the same String-or-ByteString lazy form. The empty
             * string is the proto3 default that merge treats as unset.
             */
            private volatile Object to_;

            private volatile Object uid_;

            private volatile Object version_;

            private boolean simplify_;

            private OpenStream() {
                to_ = "";
                version_ = "";
                stream_ = "";
                appversion_ = "";
                lang_ = "";
                uid_ = "";
            }

            /**
             * Only the builder's shared state is taken here. buildPartial assigns the field values
             * afterwards.
             */
            private OpenStream(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            private OpenStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // This runs first so every string field starts as "" and never null. A field
                // absent from the input then reads as empty.
                this();
                // A null registry is rejected up front, even though no case in this switch uses
                // extensions.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        // Tags are (field number << 3) | wire type
                        switch (tag) {
                            // readTag returns 0 at the end of input, so a zero tag ends the loop
                            // instead of being treated as a field.
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // This rejects invalid UTF-8 with InvalidProtocolBufferException
                                // instead of storing undecodable bytes.
                                to_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                version_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                stream_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                appversion_ = input.readStringRequireUtf8();
                                break;
                            case 42:
                                lang_ = input.readStringRequireUtf8();
                                break;
                            // Tag 48 is a varint, not length-delimited. Any nonzero varint reads
                            // as true.
                            case 48:
                                simplify_ = input.readBool();
                                break;
                            case 58:
                                uid_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unrecognised tags are kept in unknownFieldsBuilder, so they
                                // survive a parse and reserialise cycle. A false return means an
                                // end-group tag, which stops the loop.
                                if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // This attaches the fields read so far, so a caller such as Builder.mergeFrom
                    // can recover the partial message before rethrowing.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // A plain IOException is wrapped so this constructor only throws
                    // InvalidProtocolBufferException, still carrying the partial message.
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                } finally {
                    // This is in finally so unknownFields is set even when parsing fails. A
                    // partial message handed out through setUnfinishedMessage must not have a null
                    // unknownFields.
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                }
            }

            public static OpenStream getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_descriptor;
            }

            public static Builder newBuilder() {
                // New builders start from the default instance, so every string field begins as ""
                // and simplify as false.
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(OpenStream prototype) {
                // Starting from the default and merging keeps the proto3 rule that empty strings
                // in the prototype are skipped.
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            public static OpenStream parseDelimitedFrom(InputStream input) throws IOException {
                // The input starts with a varint length prefix, and only that many bytes are read,
                // so several messages can share one stream. At a clean end of stream this returns
                // null rather than throwing.
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static OpenStream parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static OpenStream parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static OpenStream parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static OpenStream parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static OpenStream parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static OpenStream parseFrom(InputStream input) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static OpenStream parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static OpenStream parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static OpenStream parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static OpenStream parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static OpenStream parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Parser<OpenStream> parser() {
                return PARSER;
            }

            @Override
            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                // A non-OpenStream argument is not rejected outright. It is handed to the
                // superclass comparison, which works from descriptors.
                if (!(obj instanceof OpenStream)) {
                    return super.equals(obj);
                }
                OpenStream other = (OpenStream) obj;
                // Fields are compared through the getters, so a String on one side and a
                // ByteString on the other still compare equal once decoded.
                if (!getTo().equals(other.getTo())) {
                    return false;
                }
                if (!getVersion().equals(other.getVersion())) {
                    return false;
                }
                if (!getStream().equals(other.getStream())) {
                    return false;
                }
                if (!getAppversion().equals(other.getAppversion())) {
                    return false;
                }
                if (!getLang().equals(other.getLang())) {
                    return false;
                }
                if (getSimplify() != other.getSimplify()) {
                    return false;
                }
                if (!getUid().equals(other.getUid())) {
                    return false;
                }
                // Two messages with the same known fields still differ if they carry different
                // preserved unknown fields.
                if (!unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            @Override
            public String getAppversion() {
                Object ref = appversion_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                // The decoded String replaces the ByteString so later calls skip decoding. The
                // field is volatile, so a racing thread at worst decodes again and stores an equal
                // String.
                String s = ((ByteString) ref).toStringUtf8();
                appversion_ = s;
                return s;
            }

            @Override
            public com.google.protobuf.ByteString getAppversionBytes() {
                Object ref = this.appversion_;
                if (ref instanceof String) {
                    // Caching the UTF-8 bytes replaces the cached String. A later getAppversion
                    // call then decodes the bytes again, so alternating between the two getters
                    // converts the value every time.
                    com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    this.appversion_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (com.google.protobuf.ByteString) ref;
            }

            @Override
            public OpenStream getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            @Override
            public String getLang() {
                Object ref = this.lang_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                // Invalid UTF-8 in the bytes is decoded to replacement characters, so getLang and
                // getLangBytes can then disagree.
                String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                this.lang_ = s;
                return s;
            }

            @Override
            public com.google.protobuf.ByteString getLangBytes() {
                Object ref = this.lang_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    this.lang_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (com.google.protobuf.ByteString) ref;
            }

            @Override
            public Parser<OpenStream> getParserForType() {
                return PARSER;
            }

            @Override
            public boolean getSimplify() {
                return this.simplify_;
            }

            @Override
            public String getStream() {
                Object ref = this.stream_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                this.stream_ = s;
                return s;
            }

            @Override
            public com.google.protobuf.ByteString getStreamBytes() {
                Object ref = this.stream_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    this.stream_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (com.google.protobuf.ByteString) ref;
            }

            @Override
            public String getTo() {
                Object ref = this.to_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                this.to_ = s;
                return s;
            }

            @Override
            public com.google.protobuf.ByteString getToBytes() {
                Object ref = this.to_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    this.to_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (com.google.protobuf.ByteString) ref;
            }

            @Override
            public String getUid() {
                Object ref = this.uid_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                this.uid_ = s;
                return s;
            }

            @Override
            public com.google.protobuf.ByteString getUidBytes() {
                Object ref = this.uid_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    this.uid_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (com.google.protobuf.ByteString) ref;
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            @Override
            public String getVersion() {
                Object ref = this.version_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                this.version_ = s;
                return s;
            }

            @Override
            public com.google.protobuf.ByteString getVersionBytes() {
                Object ref = this.version_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    this.version_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (com.google.protobuf.ByteString) ref;
            }

            @Override
            public int hashCode() {
                int i = this.memoizedHashCode;
                // Zero means not yet computed. If the real hash happens to be 0, it is recomputed
                // on every call, which costs time but gives the same answer.
                if (i != 0) {
                    return i;
                }
                // Each field adds (hash * 37 + its field number) * 53 + the value's hash, in
                // field-number order, and unknown fields are folded in last with * 29. A boolean
                // hashes as 1231 for true and 1237 for false. Two messages with equal fields and
                // equal unknown fields therefore hash alike.
                int hash = ((((((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getTo().hashCode()) * 37) + 2) * 53) + getVersion().hashCode()) * 37) + 3) * 53) + getStream().hashCode()) * 37) + 4) * 53) + getAppversion().hashCode()) * 37) + 5) * 53) + getLang().hashCode()) * 37) + 6) * 53) + Internal.hashBoolean(getSimplify())) * 37) + 7) * 53) + getUid().hashCode()) * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_fieldAccessorTable;
                // Reflection-based field access and descriptor lookups need these accessors to be
                // bound to this class and its Builder first.
                table.ensureFieldAccessorsInitialized(OpenStream.class, Builder.class);
                return table;
            }

            @Override
            public final boolean isInitialized() {
                // The byte is -1 until first asked, 1 for yes and 0 for no. Nothing here checks
                // any field, so the answer always settles on true.
                byte initialized = this.memoizedIsInitialized;
                if (initialized == 1) {
                    return true;
                }
                if (initialized == 0) {
                    return false;
                }
                this.memoizedIsInitialized = 1;
                return true;
            }

            @Override
            public Builder newBuilderForType() {
                return newBuilder();
            }

            @Override
            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                return new Builder(parent);
            }

            @Override
            protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
                return new OpenStream();
            }

            @Override
            public Builder toBuilder() {
                // The shared default instance has nothing to copy, so it gets an empty builder
                // without a merge.
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // Empty strings and a false flag are the defaults and are left off the wire. The
                // reader restores them from the defaults, so leaving them out loses nothing.
                // Fields go out in ascending field-number order.
                if (!GeneratedMessageV3.isStringEmpty(this.to_)) {
                    GeneratedMessageV3.writeString(output, 1, this.to_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.version_)) {
                    GeneratedMessageV3.writeString(output, 2, this.version_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.stream_)) {
                    GeneratedMessageV3.writeString(output, 3, this.stream_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.appversion_)) {
                    GeneratedMessageV3.writeString(output, 4, this.appversion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.lang_)) {
                    GeneratedMessageV3.writeString(output, 5, this.lang_);
                }
                boolean simplify = this.simplify_;
                if (simplify) {
                    output.writeBool(6, simplify);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.uid_)) {
                    GeneratedMessageV3.writeString(output, 7, this.uid_);
                }
                // Unknown fields are written last, so fields read from a newer sender survive a
                // parse and re-serialize.
                this.unknownFields.writeTo(output);
            }

            @Override
            public int getSerializedSize() {
                // -1 marks the size as not yet computed. The skip rules below must mirror writeTo
                // exactly, or the length prefixes written for nested messages will not match the
                // bytes that follow.
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                int size2 = 0;
                if (!GeneratedMessageV3.isStringEmpty(this.to_)) {
                    // For example, a to_ of "ab" costs one tag byte, one length byte and two data
                    // bytes, which is 4 bytes.
                    size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.to_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.version_)) {
                    size2 += GeneratedMessageV3.computeStringSize(2, this.version_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.stream_)) {
                    size2 += GeneratedMessageV3.computeStringSize(3, this.stream_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.appversion_)) {
                    size2 += GeneratedMessageV3.computeStringSize(4, this.appversion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.lang_)) {
                    size2 += GeneratedMessageV3.computeStringSize(5, this.lang_);
                }
                boolean simplify = this.simplify_;
                if (simplify) {
                    // A true flag always costs 2 bytes: one tag byte for field 6 and one value
                    // byte.
                    size2 += CodedOutputStream.computeBoolSize(6, simplify);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.uid_)) {
                    size2 += GeneratedMessageV3.computeStringSize(7, this.uid_);
                }
                int serializedSize = size2 + this.unknownFields.getSerializedSize();
                this.memoizedSize = serializedSize;
                return serializedSize;
            }

            /**
             * Mutable and unsynchronized; one builder should not be shared across threads while it
             * is being changed.
             */
            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements OpenStreamOrBuilder {
                private boolean simplify_;

                private Object to_ = "";

                private Object version_ = "";

                private Object stream_ = "";

                private Object appversion_ = "";

                private Object lang_ = "";

                private Object uid_ = "";

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                /**
                 * The parent constructor links this builder to an enclosing builder, so onChanged
                 * calls here propagate upward.
                 */
                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_descriptor;
                }

                private void maybeForceBuilderInitialization() {
                    // no nested message fields, so there are no field builders to create
                    if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    }
                }

                /**
                 * These overrides only narrow the return type to Builder for call chaining;
                 * behavior is the superclass's.
                 */
                @Override
                public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return super.addRepeatedField(field, value);
                }

                @Override
                public OpenStream build() {
                    // buildPartial always returns a message. The exception is thrown only if that
                    // message reports itself uninitialized.
                    OpenStream result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }

                @Override
                public OpenStream buildPartial() {
                    // Field values move by reference into the new message. onBuilt below lets a
                    // parent builder know this builder has produced a result.
                    OpenStream result = new OpenStream(this);
                    result.to_ = this.to_;
                    result.version_ = this.version_;
                    result.stream_ = this.stream_;
                    result.appversion_ = this.appversion_;
                    result.lang_ = this.lang_;
                    result.simplify_ = this.simplify_;
                    result.uid_ = this.uid_;
                    onBuilt();
                    return result;
                }

                @Override
                public Builder clear() {
                    // super.clear resets the unknown fields. The lines below restore each field to
                    // its proto3 default, empty or false.
                    super.clear();
                    this.to_ = "";
                    this.version_ = "";
                    this.stream_ = "";
                    this.appversion_ = "";
                    this.lang_ = "";
                    this.simplify_ = false;
                    this.uid_ = "";
                    return this;
                }

                public Builder clearAppversion() {
                    // Resetting from the default instance gives the same empty value as clear,
                    // without hard-coding it.
                    this.appversion_ = OpenStream.getDefaultInstance().getAppversion();
                    onChanged();
                    return this;
                }

                @Override
                public Builder clearField(Descriptors.FieldDescriptor field) {
                    return super.clearField(field);
                }

                public Builder clearLang() {
                    this.lang_ = OpenStream.getDefaultInstance().getLang();
                    onChanged();
                    return this;
                }

                @Override
                public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return super.clearOneof(oneof);
                }

                public Builder clearSimplify() {
                    this.simplify_ = false;
                    onChanged();
                    return this;
                }

                public Builder clearStream() {
                    this.stream_ = OpenStream.getDefaultInstance().getStream();
                    onChanged();
                    return this;
                }

                public Builder clearTo() {
                    this.to_ = OpenStream.getDefaultInstance().getTo();
                    onChanged();
                    return this;
                }

                public Builder clearUid() {
                    this.uid_ = OpenStream.getDefaultInstance().getUid();
                    onChanged();
                    return this;
                }

                public Builder clearVersion() {
                    this.version_ = OpenStream.getDefaultInstance().getVersion();
                    onChanged();
                    return this;
                }

                @Override
                public Builder clone() {
                    return super.clone();
                }

                /**
                 * The field holds either a String or a ByteString. The first String read decodes
                 * the bytes once and caches the result in place of them. Decoding here does not
                 * check UTF-8 validity; the bytes setters do that check on input.
                 */
                @Override
                public String getAppversion() {
                    Object ref = this.appversion_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        this.appversion_ = s;
                        return s;
                    }
                    return (String) ref;
                }

                /**
                 * Mirror of the String getter: encodes once and caches the ByteString. Repeated
                 * reads alternating between the two forms re-encode each time.
                 */
                @Override
                public ByteString getAppversionBytes() {
                    Object ref = this.appversion_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        this.appversion_ = b;
                        return b;
                    }
                    return (ByteString) ref;
                }

                @Override
                public OpenStream getDefaultInstanceForType() {
                    return OpenStream.getDefaultInstance();
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_descriptor;
                }

                @Override
                public String getLang() {
                    Object ref = this.lang_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        this.lang_ = s;
                        return s;
                    }
                    return (String) ref;
                }

                @Override
                public ByteString getLangBytes() {
                    Object ref = this.lang_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        this.lang_ = b;
                        return b;
                    }
                    return (ByteString) ref;
                }

                @Override
                public boolean getSimplify() {
                    return this.simplify_;
                }

                @Override
                public String getStream() {
                    Object ref = this.stream_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        this.stream_ = s;
                        return s;
                    }
                    return (String) ref;
                }

                @Override
                public ByteString getStreamBytes() {
                    Object ref = this.stream_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        this.stream_ = b;
                        return b;
                    }
                    return (ByteString) ref;
                }

                @Override
                public String getTo() {
                    Object ref = this.to_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        this.to_ = s;
                        return s;
                    }
                    return (String) ref;
                }

                @Override
                public ByteString getToBytes() {
                    Object ref = this.to_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        this.to_ = b;
                        return b;
                    }
                    return (ByteString) ref;
                }

                @Override
                public String getUid() {
                    Object ref = this.uid_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        this.uid_ = s;
                        return s;
                    }
                    return (String) ref;
                }

                @Override
                public ByteString getUidBytes() {
                    Object ref = this.uid_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        this.uid_ = b;
                        return b;
                    }
                    return (ByteString) ref;
                }

                @Override
                public String getVersion() {
                    Object ref = this.version_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        this.version_ = s;
                        return s;
                    }
                    return (String) ref;
                }

                @Override
                public ByteString getVersionBytes() {
                    Object ref = this.version_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        this.version_ = b;
                        return b;
                    }
                    return (ByteString) ref;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    // Lazily binds reflective accessors for this message and builder class. The
                    // generic setField, clearField and mergeFrom(Message) paths depend on it.
                    GeneratedMessageV3.FieldAccessorTable table = StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_fieldAccessorTable;
                    table.ensureFieldAccessorsInitialized(OpenStream.class, Builder.class);
                    return table;
                }

                /**
                 * OpenStream has no required fields, so the builder is always complete.
                 */
                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public Builder mergeFrom(Message other) {
                    // A concrete OpenStream takes the typed merge path. Any other Message goes
                    // through the reflective merge in the superclass, which works by field
                    // descriptors.
                    if (other instanceof OpenStream) {
                        return mergeFrom((OpenStream) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                /**
                 * Parses one OpenStream from the stream and merges it. If parsing fails part way,
                 * the fields read before the error are still merged into this builder before the
                 * exception is rethrown. The builder can therefore be left partly updated after an
                 * exception.
                 */
                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    OpenStream parsedMessage = null;
                    OpenStream parsedMessage2;
                    try {
                        try {
                            parsedMessage2 = (OpenStream) OpenStream.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (OpenStream) e.getUnfinishedMessage();
                            // unwrapIOException rethrows the underlying IOException when the
                            // failure came from the stream itself, rather than from malformed
                            // data.
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    // Always true on the success path, because a normal return from
                    // parsePartialFrom yields a message. The check only guards the merge call.
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                }

                /**
                 * Proto3-style merge: only non-default values overwrite. An empty string or false
                 * in other never clears this builder. For example, with to_ = "a" here and
                 * other.to = "", to_ stays "a". To reset a field, use the matching clear or set
                 * method, not a merge.
                 */
                public Builder mergeFrom(OpenStream other) {
                    // Identity check against the shared default instance skips all work, since
                    // every field there is empty or false and no unknown fields would be merged.
                    if (other == OpenStream.getDefaultInstance()) {
                        return this;
                    }
                    if (!other.getTo().isEmpty()) {
                        // The stored reference is copied as is, whether it is a String or a
                        // ByteString. This avoids converting between encodings. The isEmpty test
                        // above may already have cached a String form in other.
                        this.to_ = other.to_;
                        onChanged();
                    }
                    if (!other.getVersion().isEmpty()) {
                        this.version_ = other.version_;
                        onChanged();
                    }
                    if (!other.getStream().isEmpty()) {
                        this.stream_ = other.stream_;
                        onChanged();
                    }
                    if (!other.getAppversion().isEmpty()) {
                        this.appversion_ = other.appversion_;
                        onChanged();
                    }
                    if (!other.getLang().isEmpty()) {
                        this.lang_ = other.lang_;
                        onChanged();
                    }
                    // simplify_ is copied only when true, so a false in other can never turn off a
                    // true already set here.
                    if (other.getSimplify()) {
                        setSimplify(other.getSimplify());
                    }
                    if (!other.getUid().isEmpty()) {
                        this.uid_ = other.uid_;
                        onChanged();
                    }
                    mergeUnknownFields(other.unknownFields);
                    // onChanged runs even when no field was copied, so the parent is notified on
                    // every non-default merge.
                    onChanged();
                    return this;
                }

                @Override
                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return super.mergeUnknownFields(unknownFields);
                }

                public Builder setAppversion(String value) {
                    // A null argument is rejected with NullPointerException. An empty string is
                    // accepted and becomes the unset default for merging and serialization.
                    if (value != null) {
                        this.appversion_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder setAppversionBytes(ByteString value) {
                    if (value != null) {
                        // Rejects bytes that are not valid UTF-8 up front, so the lazy String
                        // getter never has to decode invalid data.
                        checkByteStringIsUtf8(value);
                        this.appversion_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                @Override
                public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                    return super.setField(field, value);
                }

                public Builder setLang(String value) {
                    if (value != null) {
                        this.lang_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder setLangBytes(ByteString value) {
                    if (value != null) {
                        checkByteStringIsUtf8(value);
                        this.lang_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                @Override
                public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return super.setRepeatedField(field, index, value);
                }

                public Builder setSimplify(boolean value) {
                    this.simplify_ = value;
                    onChanged();
                    return this;
                }

                public Builder setStream(String value) {
                    if (value != null) {
                        this.stream_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder setStreamBytes(ByteString value) {
                    if (value != null) {
                        checkByteStringIsUtf8(value);
                        this.stream_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder setTo(String value) {
                    if (value != null) {
                        this.to_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder setToBytes(ByteString value) {
                    if (value != null) {
                        checkByteStringIsUtf8(value);
                        this.to_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder setUid(String value) {
                    if (value != null) {
                        this.uid_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder setUidBytes(ByteString value) {
                    if (value != null) {
                        checkByteStringIsUtf8(value);
                        this.uid_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return super.setUnknownFields(unknownFields);
                }

                public Builder setVersion(String value) {
                    if (value != null) {
                        this.version_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder setVersionBytes(ByteString value) {
                    if (value != null) {
                        checkByteStringIsUtf8(value);
                        this.version_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }
            }
        }

        /**
         * Read view shared by OpenStream and its Builder, so callers can read either without
         * knowing which one they hold. Each string field has a decoded and a raw byte accessor.
         */
        public interface OpenStreamOrBuilder extends MessageOrBuilder {
            String getAppversion();

            com.google.protobuf.ByteString getAppversionBytes();

            String getLang();

            com.google.protobuf.ByteString getLangBytes();

            boolean getSimplify();

            String getStream();

            com.google.protobuf.ByteString getStreamBytes();

            String getTo();

            com.google.protobuf.ByteString getToBytes();

            String getUid();

            com.google.protobuf.ByteString getUidBytes();

            String getVersion();

            com.google.protobuf.ByteString getVersionBytes();
        }
    }
}
