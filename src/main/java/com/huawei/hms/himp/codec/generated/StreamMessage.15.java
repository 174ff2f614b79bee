package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class StreamMessage {
    public static final class Stream extends GeneratedMessageV3 implements StreamOrBuilder {
        /**
         * A single empty instance is shared by every caller. It returns the defaults for all
         * fields, and toBuilder treats it as the empty case.
         */
        private static final Stream DEFAULT_INSTANCE = new Stream();
        private static final Parser<Stream> PARSER = new AbstractParser<Stream>() {
            @Override
            public Stream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // Parsing partial data skips the required-field check. This message has no such
                // fields, so a partial parse is a complete one.
                return new Stream(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private volatile Object to_;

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

        public static final class OpenStream extends GeneratedMessageV3 implements OpenStreamOrBuilder {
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
            private byte memoizedIsInitialized = -1;
            private boolean simplify_;
            private volatile Object stream_;
            private volatile Object to_;
            private volatile Object uid_;
            private volatile Object version_;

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
        }
    }

    public interface StreamOrBuilder extends MessageOrBuilder {

        /**
         * This tells which of the alternative commands, if any, is set. Setting one alternative
         * clears the others.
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
}
