package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import java.util.List;

/**
 * Holder for the Stream message type and its builder interfaces.
 */
public final class StreamMessage {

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

    /**
     * Message with four string fields (serviceId, id, to, logicLinkNo) and a command that is at
     * most one of login, logout, success, error or conflict.
     */
    public static final class Stream extends GeneratedMessageV3 implements StreamOrBuilder {

        /**
         * 0 means no command is set; 1 to 5 match the CommandCase numbers.
         */
        private int commandCase_ = 0;

        private volatile Object serviceId_;

        private volatile Object id_;

        private volatile Object to_;

        private volatile Object logicLinkNo_;

        /**
         * Holds only the command named by commandCase_.
         */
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

        /**
         * Builder for Stream. Every setter returns this so calls can be chained, and string
         * setters reject null.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements StreamOrBuilder {

            private Object command_;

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
                    errorBuilder_.b(builderForValue.build());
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
                    errorBuilder_.b(value);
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
                // The bytes go to Stream.access$16400 before id_ is assigned. If that call throws,
                // id_ keeps its old value and onChanged is not called.
                Stream.access$16400(value);
                id_ = value;
                onChanged();
                return this;
            }

            public Builder setLogOut(Logout.Builder builderForValue) {
                if (logOutBuilder_ == null) {
                    command_ = builderForValue.build();
                    onChanged();
                } else {
                    logOutBuilder_.b(builderForValue.build());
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
                    logOutBuilder_.b(value);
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
                // The same order applies as in setIdBytes: Stream.access$16600 runs first, so a
                // throw leaves logicLinkNo_ unchanged.
                Stream.access$16600(value);
                logicLinkNo_ = value;
                onChanged();
                return this;
            }

            public Builder setLogin(Login.Builder builderForValue) {
                if (loginBuilder_ == null) {
                    command_ = builderForValue.build();
                    onChanged();
                } else {
                    loginBuilder_.b(builderForValue.build());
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
                    loginBuilder_.b(value);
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
                // Stream.access$16300 runs before the store, so a throw leaves serviceId_
                // unchanged.
                Stream.access$16300(value);
                serviceId_ = value;
                onChanged();
                return this;
            }

            public Builder setSuccess(Success.Builder builderForValue) {
                if (successBuilder_ == null) {
                    command_ = builderForValue.build();
                    onChanged();
                } else {
                    successBuilder_.b(builderForValue.build());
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
                    successBuilder_.b(value);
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
                // Stream.access$16500 runs before the store, so a throw leaves to_ unchanged.
                Stream.access$16500(value);
                to_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }
        }

        /**
         * Which of the oneof "command" fields is set; the numbers match commandCase_.
         */
        public enum CommandCase implements Internal.EnumLite, AbstractMessage.InternalOneOfEnum {
            LOGIN(1),
            LOGOUT(2),
            SUCCESS(3),
            ERROR(4),
            CONFLICT(5),
            COMMAND_NOT_SET(0);

            private final int value;

            CommandCase(int value) {
                this.value = value;
            }

            /**
             * Maps a case number to its constant. 0 gives COMMAND_NOT_SET, and anything outside 0
             * to 5, such as 6 or -1, gives null, so callers must handle null.
             */
            public static CommandCase forNumber(int value) {
                if (value != 0) {
                    if (value != 1) {
                        if (value != 2) {
                            if (value != 3) {
                                if (value != 4) {
                                    if (value != 5) {
                                        return null;
                                    }
                                    return CONFLICT;
                                }
                                return ERROR;
                            }
                            return SUCCESS;
                        }
                        return LOGOUT;
                    }
                    return LOGIN;
                }
                return COMMAND_NOT_SET;
            }

            @Deprecated
            public static CommandCase valueOf(int value) {
                return forNumber(value);
            }

            @Override
            public int getNumber() {
                return value;
            }
        }
    }
}
