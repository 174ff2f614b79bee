package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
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

public final class StreamMessage {
    /**
     * Index 1 selects the second message type nested inside Stream, so it must follow the
     * declaration order of Stream's nested types.
     */
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_descriptor =
        StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.getNestedTypes().get(1);

    /**
     * Read-only view shared by Stream and its builder. Login, logout, success, error and conflict
     * are alternative commands: the has methods tell which one is present.
     */
    public interface StreamOrBuilder extends MessageOrBuilder {

        String getId();

        ByteString getIdBytes();

        String getTo();

        ByteString getToBytes();

        String getServiceId();

        ByteString getServiceIdBytes();

        String getLogicLinkNo();

        ByteString getLogicLinkNoBytes();

        Stream.Login getLogin();

        Stream.LoginOrBuilder getLoginOrBuilder();

        Stream.Logout getLogOut();

        Stream.LogoutOrBuilder getLogOutOrBuilder();

        Stream.Success getSuccess();

        Stream.SuccessOrBuilder getSuccessOrBuilder();

        Stream.Error getError();

        Stream.ErrorOrBuilder getErrorOrBuilder();

        Stream.Conflict getConflict();

        Stream.ConflictOrBuilder getConflictOrBuilder();

        boolean hasLogin();

        boolean hasLogOut();

        boolean hasSuccess();

        boolean hasError();

        boolean hasConflict();

        /**
         * Names the single command variant currently set.
         */
        Stream.CommandCase getCommandCase();
    }

    public static final class Stream extends GeneratedMessageV3 implements StreamOrBuilder {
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
         * Cache for isInitialized: -1 means not yet computed, 0 means false, 1 means true.
         */
        private byte memoizedIsInitialized = -1;

        public interface ConflictOrBuilder extends MessageOrBuilder {

            String getPhonetype();

            ByteString getPhonetypeBytes();

            String getTs();

            ByteString getTsBytes();

            String getPeerSubDeviceCategory();

            ByteString getPeerSubDeviceCategoryBytes();

            String getDeviceName();

            ByteString getDeviceNameBytes();
        }

        /**
         * Conflict payload of four UTF-8 string fields, numbered 1 to 4 on the wire.
         */
        public static final class Conflict extends GeneratedMessageV3 implements ConflictOrBuilder {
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
             * Storage is either String or ByteString, as described at getPhonetype.
             */
            private volatile Object phonetype_;

            private volatile Object ts_;

            private volatile Object peerSubDeviceCategory_;

            private volatile Object deviceName_;
        }

    }

}
