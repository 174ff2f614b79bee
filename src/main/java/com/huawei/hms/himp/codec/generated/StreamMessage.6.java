package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StreamMessage {

    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Success_descriptor =
            StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.g().get(4);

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

    public static final class Stream extends GeneratedMessageV3 implements StreamOrBuilder {

        private static final Stream DEFAULT_INSTANCE = new Stream();

        /**
         * Parses into a new Stream through its parsing constructor. Each call yields a separate
         * instance.
         */
        private static final Parser<Stream> PARSER = new AbstractParser<Stream>() {

            @Override
            public Stream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Stream(input, extensionRegistry);
            }

        };

        private byte memoizedIsInitialized = -1;

        public interface ServiceModuleOrBuilder extends MessageOrBuilder {

            String getModuleNames(int i);

            ByteString getModuleNamesBytes(int i);

            int getModuleNamesCount();

            List<String> getModuleNamesList();

            String getServiceId();

            ByteString getServiceIdBytes();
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

                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.d();

                // Bit flag marking that serviceModules_ was replaced with a private mutable list.
                // Messages with no field 7 keep the shared immutable empty list and never
                // allocate.
                final int MODULE_COUNT_CHECK = 1;

                int mutable_bitField0_ = 0;

                try {
                    boolean done = false;

                    // Reads fields by wire tag until the end of input or a field that can't be parsed.
                    while (!done) {
                        int tag = input.u();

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
                                heartBeat_ = input.l();
                                break;

                            case 18:
                                streamId_ = input.t();
                                break;

                            case 24:
                                heartbeatTimes_ = input.l();
                                break;

                            case 34:
                                module_ = input.t();
                                break;

                            case 50:
                                cipherType_ = input.t();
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
                    output.c(1, heartBeat_);

                if (!isStringEmpty(streamId_))
                    writeString(output, 2, streamId_);

                if (heartbeatTimes_ != 0)
                    output.c(3, heartbeatTimes_);

                if (!isStringEmpty(module_))
                    writeString(output, 4, module_);

                if (!isStringEmpty(cipherType_))
                    writeString(output, 6, cipherType_);

                for (int i = 0; i < serviceModules_.size(); i++) {
                    output.b(7, serviceModules_.get(i));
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
                    size += CodedOutputStream.j(1, heartBeat_);

                if (!isStringEmpty(streamId_))
                    size += computeStringSize(2, streamId_);

                if (heartbeatTimes_ != 0)
                    size += CodedOutputStream.j(3, heartbeatTimes_);

                if (!isStringEmpty(module_))
                    size += computeStringSize(4, module_);

                if (!isStringEmpty(cipherType_))
                    size += computeStringSize(6, cipherType_);

                for (int i = 0; i < serviceModules_.size(); ++i) {
                    size += CodedOutputStream.f(7, serviceModules_.get(i));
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

        }

        public interface SuccessOrBuilder extends MessageOrBuilder {

            int getHeartbeatTimes();

            int getHeartBeat();

            String getStreamId();

            ByteString getStreamIdBytes();

            String getModule();

            ByteString getModuleBytes();

            String getCipherType();

            ByteString getCipherTypeBytes();

            List<ServiceModule> getServiceModulesList();

            ServiceModule getServiceModules(int i);

            int getServiceModulesCount();

            List<? extends ServiceModuleOrBuilder> getServiceModulesOrBuilderList();

            ServiceModuleOrBuilder getServiceModulesOrBuilder(int i);
        }

        public static final class Logout extends GeneratedMessageV3 implements LogoutOrBuilder {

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
                    return getDescriptor().e().get(ordinal());
                }

                public final Descriptors.EnumDescriptor getDescriptorForType() {
                    return getDescriptor();
                }

                public static final Descriptors.EnumDescriptor getDescriptor() {
                    return Stream.Logout.getDescriptor().e().get(0);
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
                    if (desc.f() != getDescriptor()) {
                        throw new IllegalArgumentException(
                                "EnumValueDescriptor is not for this type.");
                    }

                    if (desc.e() == -1)
                        return UNRECOGNIZED;

                    return VALUES[desc.e()];
                }

                private final int value;

                private SideType(int value) {
                    this.value = value;
                }
            }
        }

        public interface LogoutOrBuilder extends MessageOrBuilder {

            String getStreamId();

            ByteString getStreamIdBytes();

            int getReturnCode();

            String getReturnInfo();

            ByteString getReturnInfoBytes();

            Logout.SideType getSide();

            int getSideValue();

            int getOption();
        }
    }
}
