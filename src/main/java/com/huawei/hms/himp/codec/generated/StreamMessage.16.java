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

public final class StreamMessage {
    /**
     * The OpenStream descriptor is taken by position as entry 0 of the Stream descriptor's nested
     * types. Reordering nested messages in the schema would silently bind OpenStream to another
     * type's descriptor. This static initializer also reads the Stream descriptor field, so that
     * field must already be assigned when this line runs, or the call fails with a
     * NullPointerException.
     */
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_OpenStream_descriptor = (Descriptors.Descriptor) StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.getNestedTypes()
            .get(0);

    /**
     * Holds its own string fields with the same lazy String-or-ByteString storage as OpenStream,
     * and nests OpenStream as a sub-message type.
     */
    public static final class Stream extends GeneratedMessageV3 implements StreamOrBuilder {
        /**
         * parsePartialFrom builds the message straight from the parsing constructor and performs
         * no initialization check.
         */
        private static final Parser<Stream> PARSER = new AbstractParser<Stream>() {
            @Override
            public Stream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
                return new Stream(input, registry);
            }
        };
        /**
         * Holds either a String or a ByteString, switched lazily by the accessors. volatile makes
         * a replaced cached form visible to other threads reading the message.
         */
        private volatile Object to_;

        public static final class OpenStream extends GeneratedMessageV3 implements OpenStreamOrBuilder {
            private static final Parser<OpenStream> PARSER = new AbstractParser<OpenStream>() {
                @Override
                public OpenStream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
                    return new OpenStream(input, registry);
                }
            };
            /**
             * Each string field below uses the same String-or-ByteString lazy form. The empty
             * string is the proto3 default that merge treats as unset.
             */
            private volatile Object to_;
            private volatile Object version_;
            private volatile Object stream_;
            private volatile Object appversion_;
            private volatile Object lang_;
            private volatile Object uid_;
            private boolean simplify_;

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
    }

    /**
     * Read view of Stream. getCommandCase reports which command variant is set. The has methods
     * tell a set message field from its default instance, which the plain getters return when
     * unset.
     */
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
}
