package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamMessage {

    private static final com.google.protobuf.Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Logout_descriptor = internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.g().get(5);

    /**
     * Read access to a Stream. Each message-typed getter pairs with a has* method that tells an
     * unset field apart from its default.
     */
    public interface StreamOrBuilder extends MessageOrBuilder {

        Stream.CommandCase getCommandCase();

        String getId();

        ByteString getIdBytes();

        String getLogicLinkNo();

        ByteString getLogicLinkNoBytes();

        Stream.Login getLogin();

        Stream.LoginOrBuilder getLoginOrBuilder();

        Stream.Logout getLogOut();

        Stream.LogoutOrBuilder getLogOutOrBuilder();

        Stream.Conflict getConflict();

        Stream.ConflictOrBuilder getConflictOrBuilder();

        Stream.Error getError();

        Stream.ErrorOrBuilder getErrorOrBuilder();

        boolean hasConflict();

        boolean hasError();

        boolean hasLogOut();

        boolean hasLogin();

        boolean hasSuccess();

        String getServiceId();

        ByteString getServiceIdBytes();

        Stream.Success getSuccess();

        Stream.SuccessOrBuilder getSuccessOrBuilder();

        String getTo();

        ByteString getToBytes();
    }

    public static final class Stream extends GeneratedMessageV3 implements StreamOrBuilder {
        private static final Stream DEFAULT_INSTANCE = new Stream();
        private static final Parser<Stream> PARSER = new AbstractParser<Stream>() {
            @Override
            public Stream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Stream(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;

        /**
         * Read access shared by Logout and its Builder. getSide and getSideValue expose the same
         * stored number, either as a constant or as the raw int.
         */
        public interface LogoutOrBuilder extends MessageOrBuilder {
            int getOption();

            int getReturnCode();

            String getReturnInfo();

            ByteString getReturnInfoBytes();

            Logout.SideType getSide();

            int getSideValue();

            String getStreamId();

            ByteString getStreamIdBytes();
        }

        /**
         * <pre>
         *退出消息
         * </pre>
         */
        public static final class Logout extends GeneratedMessageV3 implements LogoutOrBuilder {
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
            private byte memoizedIsInitialized = -1;
            private volatile Object streamId_;
            private int side_;
            private volatile Object returnInfo_;
            private int option_;
            private int returnCode_;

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
        }
    }
}
