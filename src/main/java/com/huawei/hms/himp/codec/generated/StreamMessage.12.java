package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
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
     * Error's descriptor is taken at position 2 from the Stream descriptor, so this must run after
     * that descriptor exists and the index must keep matching Error's place there. Otherwise the
     * accessor table below would bind Error's accessors to another type's fields.
     */
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_descriptor = (Descriptors.Descriptor) internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.g()
        .get(2);

    /**
     * Protobuf's reflection resolves accessor methods from these camel-case names, in field order
     * (code, info, module). Renaming a getter or setter on Error or its Builder without changing
     * this list breaks reflective field access. This field must also stay declared after the
     * descriptor it reads, or static initialization sees null.
     */
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_huawei_hms_himp_codec_generated_Stream_Error_descriptor,
        new String[] {"ErrorCode", "ErrorInfo", "Module"});

    /**
     * getCommandCase reports which of the conflict, error, logOut, login and success variants is
     * present. The matching has method is the way to tell a set variant from its default value.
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

    public static final class Stream extends GeneratedMessageV3 implements StreamOrBuilder {
        /**
         * Every parse entry point goes through this parser, which calls the wire-reading
         * constructor.
         */
        private static final Parser<Stream> PARSER = new AbstractParser<Stream>() {
            @Override
            public Stream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Stream(input, extensionRegistry);
            }
        };

        private byte memoizedIsInitialized = -1;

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

        public static final class Conflict extends GeneratedMessageV3 implements ConflictOrBuilder {
            public static final int DEVICENAME_FIELD_NUMBER = 4;

            public static final int PEERSUBDEVICECATEGORY_FIELD_NUMBER = 3;

            public static final int PHONETYPE_FIELD_NUMBER = 1;

            public static final int TS_FIELD_NUMBER = 2;

            private static final long serialVersionUID = 0L;

            private static final Conflict DEFAULT_INSTANCE = new Conflict();

            private static final Parser<Conflict> PARSER = new AbstractParser<Conflict>() {
                @Override
                public Stream.Conflict parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new Stream.Conflict(input, extensionRegistry);
                }
            };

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
                            int tag = input.u();
                            // A tag of 0 ends the loop. Protobuf never uses 0 as a real tag, so it
                            // marks the end of input.
                            if (tag != 0) {
                                // field 1: errorCode (varint)
                                if (tag == 8) {
                                    errorCode_ = input.l();
                                    continue;
                                }
                                // field 2: errorInfo (length-delimited)
                                if (tag == 18) {
                                    errorInfo_ = input.t();
                                    continue;
                                }
                                // field 3: module (length-delimited)
                                if (tag == 26) {
                                    module_ = input.t();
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
                    size = 0 + CodedOutputStream.j(1, errorCode);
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
                    codedOutputStream.c(1, errorCode);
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

        public interface ErrorOrBuilder extends MessageOrBuilder {
            int getErrorCode();

            String getErrorInfo();

            ByteString getErrorInfoBytes();

            String getModule();

            ByteString getModuleBytes();
        }
    }
}
