package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StreamMessage {
    /**
     * Holds the generated Stream message types and the descriptors they are bound to.
     */
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Success_descriptor = (Descriptors.Descriptor) StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.g()
            .get(4);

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
        private static final Parser<Stream> PARSER;

        static {
            // Parses into a new Stream without checking initialization. Callers that need
            // completeness must check it themselves.
            PARSER = new AbstractParser<Stream>() {
                @Override
                public Stream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new Stream(input, extensionRegistry);
                }
            };
        }

        public interface ServiceModuleOrBuilder extends MessageOrBuilder {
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
            ServiceModule getServiceModules(int index);
            int getServiceModulesCount();
            List<ServiceModule> getServiceModulesList();
            ServiceModuleOrBuilder getServiceModulesOrBuilder(int index);
            List<? extends ServiceModuleOrBuilder> getServiceModulesOrBuilderList();
            String getStreamId();
            ByteString getStreamIdBytes();
        }

        public static final class Success extends GeneratedMessageV3 implements SuccessOrBuilder {
            private static final Parser<Success> PARSER;

            static {
                // Each parse builds a new Success from the stream, so a parsed message is never
                // shared with a builder.
                PARSER = new AbstractParser<Success>() {
                    @Override
                    public Success parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Success(input, extensionRegistry);
                    }
                };
            }

            /**
             * Each string field holds either a String or a ByteString and is swapped to the other
             * form on first access. The field is volatile so a reference cached by one thread is
             * seen whole by another.
             */
            private volatile Object streamId_;
            private volatile Object module_;
            private volatile Object cipherType_;
            /**
             * Built messages may share this list with the builder that made them, so it must stay
             * read-only once published.
             */
            private List<ServiceModule> serviceModules_;
            private int heartbeatTimes_;
            private int heartBeat_;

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
                    if (Success.shouldForceFieldBuilders()) {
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
                        this.serviceModulesBuilder_.c();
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
                        repeatedValues = this.serviceModulesBuilder_.b();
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
                        // only if Success.shouldRebuildFieldBuilder() allows it.
                        if (this.serviceModulesBuilder_.i()) {
                            this.serviceModulesBuilder_.d();
                            this.serviceModulesBuilder_ = null;
                            this.serviceModules_ = other.serviceModules_;
                            this.bitField0_ &= -2;
                            this.serviceModulesBuilder_ = Success.shouldRebuildFieldBuilder() ? getServiceModulesFieldBuilder() : null;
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
                    Success.validateStreamIdBytes(value);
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
                    Success.validateModuleBytes(value);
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
                    Success.validateCipherTypeBytes(value);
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
                    return this.serviceModulesBuilder_.g();
                }

                @Override
                public int getServiceModulesCount() {
                    if (this.serviceModulesBuilder_ == null) {
                        return this.serviceModules_.size();
                    }
                    return this.serviceModulesBuilder_.f();
                }

                @Override
                public ServiceModule getServiceModules(int index) {
                    if (this.serviceModulesBuilder_ == null) {
                        return (ServiceModule) this.serviceModules_.get(index);
                    }
                    return (ServiceModule) this.serviceModulesBuilder_.b(index);
                }

                public Builder setServiceModules(int index, ServiceModule value) {
                    // The null check applies only when no field builder exists; otherwise the
                    // value is handed over as given.
                    if (this.serviceModulesBuilder_ != null) {
                        this.serviceModulesBuilder_.c(index, value);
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
                        this.serviceModulesBuilder_.c(index, builderForValue.build());
                    }
                    return this;
                }

                public Builder addServiceModules(ServiceModule value) {
                    // The null check applies only when no field builder exists; otherwise the
                    // value is handed over as given.
                    if (this.serviceModulesBuilder_ != null) {
                        this.serviceModulesBuilder_.b(value);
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
                        this.serviceModulesBuilder_.b(index, value);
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
                        this.serviceModulesBuilder_.b(builderForValue.build());
                    }
                    return this;
                }

                public Builder addServiceModules(int index, ServiceModule.Builder builderForValue) {
                    if (this.serviceModulesBuilder_ == null) {
                        ensureServiceModulesIsMutable();
                        this.serviceModules_.add(index, builderForValue.build());
                        onChanged();
                    } else {
                        this.serviceModulesBuilder_.b(index, builderForValue.build());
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
                        this.serviceModulesBuilder_.c();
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
                        this.serviceModulesBuilder_.d(index);
                    }
                    return this;
                }

                public ServiceModule.Builder getServiceModulesBuilder(int index) {
                    // Asking for an element builder switches to field-builder mode for good. Only
                    // the merge path above ever sets serviceModulesBuilder_ back to null.
                    return (ServiceModule.Builder) getServiceModulesFieldBuilder().a(index);
                }

                @Override
                public ServiceModuleOrBuilder getServiceModulesOrBuilder(int index) {
                    if (this.serviceModulesBuilder_ == null) {
                        // Without a field builder, the stored messages themselves serve as the
                        // OrBuilder view.
                        return (ServiceModuleOrBuilder) this.serviceModules_.get(index);
                    }
                    return (ServiceModuleOrBuilder) this.serviceModulesBuilder_.c(index);
                }

                @Override
                public List<? extends ServiceModuleOrBuilder> getServiceModulesOrBuilderList() {
                    if (this.serviceModulesBuilder_ != null) {
                        return this.serviceModulesBuilder_.h();
                    }
                    return Collections.unmodifiableList(this.serviceModules_);
                }

                public ServiceModule.Builder addServiceModulesBuilder() {
                    // Appends a default-valued element and switches to field-builder mode.
                    return (ServiceModule.Builder) getServiceModulesFieldBuilder().a(ServiceModule.getDefaultInstance());
                }

                public ServiceModule.Builder addServiceModulesBuilder(int index) {
                    // Inserts a default-valued element at index and switches to field-builder
                    // mode.
                    return (ServiceModule.Builder) getServiceModulesFieldBuilder().a(index, ServiceModule.getDefaultInstance());
                }

                public List<ServiceModule.Builder> getServiceModulesBuilderList() {
                    // Also switches to field-builder mode, even if the caller only reads the list.
                    return getServiceModulesFieldBuilder().e();
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.setUnknownFields(unknownFields);
                }
            }
        }
    }
}
