package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamMessage {
    /**
     * Nested types are looked up by position in the Stream descriptor, so Conflict must stay
     * second (index 1) among its nested message declarations. Reordering them there would swap
     * these descriptors.
     */
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Conflict_descriptor = internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.getNestedTypes().get(1);
    /**
     * OpenStream is the first nested type of Stream (index 0). Its reflection, field accessors and
     * descriptor-based equality all depend on this lookup.
     */
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_descriptor = internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.getNestedTypes().get(0);

    public static final class Stream extends GeneratedMessageV3 implements StreamOrBuilder {
        private static final Stream DEFAULT_INSTANCE = new Stream();
        private static final Parser<Stream> PARSER = new AbstractParser<Stream>() {
            @Override
            public Stream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Stream(input, extensionRegistry);
            }
        };
        /**
         * Holds either a String or the ByteString read from the wire. Getters swap in whichever
         * form was last requested.
         */
        private volatile Object to_;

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
            private volatile Object appversion_;
            private volatile Object lang_;
            /**
             * -1 means not yet computed. This value caches the result of isInitialized.
             */
            private byte memoizedIsInitialized = -1;
            private volatile Object stream_;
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
        }

        /**
         * This interface is shared by OpenStream and its builder, so code reading these fields can
         * take either one.
         */
        public interface OpenStreamOrBuilder extends MessageOrBuilder {
            String getAppversion();

            ByteString getAppversionBytes();

            String getLang();

            ByteString getLangBytes();

            boolean getSimplify();

            String getStream();

            ByteString getStreamBytes();

            String getTo();

            ByteString getToBytes();

            String getUid();

            ByteString getUidBytes();

            String getVersion();

            ByteString getVersionBytes();
        }

        public static final class Conflict extends GeneratedMessageV3 implements ConflictOrBuilder {
            private static final Parser<Conflict> PARSER = new AbstractParser<Conflict>() {
                @Override
                public Conflict parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new Conflict(input, extensionRegistry);
                }
            };
            private volatile Object deviceName_;
            private volatile Object peerSubDeviceCategory_;
            private volatile Object phonetype_;
            private volatile Object ts_;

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
    }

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

        /**
         * The has methods report whether a message-valued field is present, since their getters
         * return a default instance rather than null when it is absent.
         */
        boolean hasConflict();

        boolean hasError();

        boolean hasLogOut();

        boolean hasLogin();

        boolean hasSuccess();
    }
}
