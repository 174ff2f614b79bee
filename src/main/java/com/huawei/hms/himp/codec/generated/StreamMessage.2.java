package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.List;

public final class StreamMessage {
    /**
     * Taken from the first message type in this file's descriptor, so Stream must remain the first
     * message declared there.
     */
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor =
            getDescriptor().getMessageTypes().get(0);

    /**
     * Read view shared by Stream and its Builder, so callers can inspect either without building.
     */
    public interface StreamOrBuilder extends MessageOrBuilder {

        StreamMessage.Stream.CommandCase getCommandCase();

        StreamMessage.Stream.Conflict getConflict();

        StreamMessage.Stream.ConflictOrBuilder getConflictOrBuilder();

        StreamMessage.Stream.Error getError();

        StreamMessage.Stream.ErrorOrBuilder getErrorOrBuilder();

        String getId();

        ByteString getIdBytes();

        StreamMessage.Stream.Logout getLogOut();

        StreamMessage.Stream.LogoutOrBuilder getLogOutOrBuilder();

        String getLogicLinkNo();

        ByteString getLogicLinkNoBytes();

        StreamMessage.Stream.Login getLogin();

        StreamMessage.Stream.LoginOrBuilder getLoginOrBuilder();

        String getServiceId();

        ByteString getServiceIdBytes();

        StreamMessage.Stream.Success getSuccess();

        StreamMessage.Stream.SuccessOrBuilder getSuccessOrBuilder();

        String getTo();

        ByteString getToBytes();

        boolean hasConflict();

        boolean hasError();

        boolean hasLogOut();

        boolean hasLogin();

        boolean hasSuccess();
    }

    /**
     * A message with four string fields, numbered 6 to 9, and a oneof "command" whose members
     * Login, Logout, Success, Error and Conflict use field numbers 1 to 5.
     */
    public static final class Stream extends GeneratedMessageV3
            implements StreamOrBuilder {
        private static final StreamMessage.Stream DEFAULT_INSTANCE;
        private static final Parser<Stream> PARSER;

        static {
            DEFAULT_INSTANCE = new StreamMessage.Stream();
            // Parsing goes through the stream constructor. parsePartialFrom does not itself run
            // the isInitialized check.
            PARSER = new AbstractParser<StreamMessage.Stream>() {
                @Override
                public StreamMessage.Stream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new StreamMessage.Stream(input, extensionRegistry);
                }
            };
        }

        /**
         * Each string field holds either a String or a ByteString, whichever form was last asked
         * for. The getters swap the cached form in place. volatile makes a swapped value visible
         * to other threads. Two threads swapping at once both store equal content, so the last
         * write wins without changing the field's value.
         */
        private volatile Object serviceId_;
        private volatile Object id_;
        private volatile Object to_;
        private volatile Object logicLinkNo_;
        /**
         * Cache for isInitialized: -1 not yet checked, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * commandCase_ equals the field number of the oneof member that is set, 1 to 5, and
         * command_ holds that member. 0 means no command is set, and command_ is then ignored.
         * Every accessor keys off commandCase_ alone, so the two must always be changed together.
         */
        private int commandCase_ = 0;
        private Object command_;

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

        public interface ErrorOrBuilder extends MessageOrBuilder {
            int getErrorCode();

            String getErrorInfo();

            ByteString getErrorInfoBytes();

            String getModule();

            ByteString getModuleBytes();
        }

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
            private int commandCase_ = 0;
            private Object serviceId_ = "";
            private Object id_ = "";
            private Object to_ = "";
            private Object logicLinkNo_ = "";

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

        }

    }
}
