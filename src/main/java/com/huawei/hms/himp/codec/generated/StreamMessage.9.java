package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class StreamMessage {
    /**
     * This is a static initializer that reads StreamMessage's Stream descriptor field, so that
     * field must already be set when this line runs. The fixed index 3 ties this descriptor to one
     * position in that list.
     */
    private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_descriptor = (Descriptors.Descriptor) StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.g()
            .get(3);

    /**
     * Read view shared by Stream and its builder. The message-typed commands have has-methods. The
     * string fields have none, and an unset string field reads as empty.
     */
    public interface StreamOrBuilder extends MessageOrBuilder {
        /**
         * Reports which of the command messages is set. Being a protobuf oneof, at most one is set
         * at a time.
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

        boolean hasConflict();

        boolean hasError();

        boolean hasLogOut();

        boolean hasLogin();

        boolean hasSuccess();
    }

    public static final class Stream extends GeneratedMessageV3 implements StreamOrBuilder {
        /**
         * Shared instance holding every default. toBuilder checks against it by identity.
         */
        private static final Stream DEFAULT_INSTANCE = new Stream();

        /**
         * -1 unknown, 0 false, 1 true, so one byte covers all three states.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Field 3 is never read or written here, so the numbers jump from 2 to 4. Field 100 sits
         * well apart from the rest at 1–21.
         */
        public static final class Login extends GeneratedMessageV3 implements LoginOrBuilder {
            private static final Login DEFAULT_INSTANCE = new Login();
            private byte memoizedIsInitialized = -1;
            private int mechanism_;

            /**
             * Volatile because the lazy String/ByteString swap in the getters writes this field
             * after construction.
             */
            private volatile Object version_;

            private volatile Object checkOnline_;
            private volatile Object token_;
            private volatile Object streamId_;
            private volatile Object pushToken_;
            private volatile Object phoneType_;
            private volatile Object romVersion_;
            private volatile Object appVersion_;
            private volatile Object appId_;
            private volatile Object lang_;
            private volatile Object sdkVersion_;
            private volatile Object serverVersion_;
            private volatile Object deviceCategory_;
            private volatile Object extraInfo_;
            private volatile Object subDeviceCategory_;
            private volatile Object module_;
            private volatile Object uniqueid_;
            private volatile Object deviceName_;
            private int pushTokenType_;
            private int brand_;

            /**
             * Holds the fields that were read but not declared in this schema.
             */
            @Override
            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            @Override
            public ByteString getRomVersionBytes() {
                // Each string field holds either a String or a ByteString. The first call to a
                // getter converts it and stores the result back, and later calls of the same form
                // return the cached object. Two threads racing here store equal values, so the
                // volatile field still yields correct content.
                Object romVersion_;
                romVersion_ = this.romVersion_;
                // Caching the UTF-8 bytes replaces the String in the field. A later call to the
                // String getter decodes again and swaps it back.
                if (romVersion_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) romVersion_);
                    this.romVersion_ = bytes;
                    return bytes;
                }
                return (ByteString) romVersion_;
            }

            @Override
            public String getSdkVersion() {
                Object sdkVersion_;
                sdkVersion_ = this.sdkVersion_;
                if (sdkVersion_ instanceof String) {
                } else {
                    sdkVersion_ = ((ByteString) sdkVersion_).toStringUtf8();
                    this.sdkVersion_ = sdkVersion_;
                }
                return (String) sdkVersion_;
            }

            @Override
            public ByteString getSdkVersionBytes() {
                Object sdkVersion_;
                sdkVersion_ = this.sdkVersion_;
                if (sdkVersion_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) sdkVersion_);
                    this.sdkVersion_ = bytes;
                    return bytes;
                }
                return (ByteString) sdkVersion_;
            }

            /**
             * Memoized: a size already worked out is returned as is, and -1 means not yet
             * computed. Each field is counted under exactly the condition and field number that
             * writeTo uses. A change to one method without the other makes the stated size
             * disagree with the bytes written. Example: version "abc" as field 2 costs 1 tag byte
             * + 1 length byte + 3 data bytes = 5 bytes.
             */
            @Override
            public int getSerializedSize() {
                int memoizedSize = this.memoizedSize;
                if (memoizedSize != -1) {
                    return memoizedSize;
                }
                int size = 0;
                // The mechanism is skipped only when it equals the UNKNOW_AUTHTYPE number, so a
                // message left at that value adds no bytes for it.
                if (this.mechanism_ != AuthType.UNKNOW_AUTHTYPE.getNumber()) {
                    size += CodedOutputStream.h(1, this.mechanism_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.version_)) {
                    size += GeneratedMessageV3.computeStringSize(2, this.version_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.checkOnline_)) {
                    size += GeneratedMessageV3.computeStringSize(4, this.checkOnline_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.token_)) {
                    size += GeneratedMessageV3.computeStringSize(5, this.token_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.streamId_)) {
                    size += GeneratedMessageV3.computeStringSize(6, this.streamId_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.pushToken_)) {
                    size += GeneratedMessageV3.computeStringSize(7, this.pushToken_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.phoneType_)) {
                    size += GeneratedMessageV3.computeStringSize(8, this.phoneType_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.romVersion_)) {
                    size += GeneratedMessageV3.computeStringSize(9, this.romVersion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.appVersion_)) {
                    size += GeneratedMessageV3.computeStringSize(10, this.appVersion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.appId_)) {
                    size += GeneratedMessageV3.computeStringSize(11, this.appId_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.lang_)) {
                    size += GeneratedMessageV3.computeStringSize(12, this.lang_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.sdkVersion_)) {
                    size += GeneratedMessageV3.computeStringSize(13, this.sdkVersion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.serverVersion_)) {
                    size += GeneratedMessageV3.computeStringSize(14, this.serverVersion_);
                }
                // Brand is field 15, the last field number whose tag fits in one byte. From field
                // 16 on, each tag takes 2 bytes, and field 100's tag value of 800 takes 2.
                if (this.brand_ != 0) {
                    size += CodedOutputStream.j(15, this.brand_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.deviceCategory_)) {
                    size += GeneratedMessageV3.computeStringSize(16, this.deviceCategory_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.extraInfo_)) {
                    size += GeneratedMessageV3.computeStringSize(17, this.extraInfo_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.subDeviceCategory_)) {
                    size += GeneratedMessageV3.computeStringSize(18, this.subDeviceCategory_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.module_)) {
                    size += GeneratedMessageV3.computeStringSize(19, this.module_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.uniqueid_)) {
                    size += GeneratedMessageV3.computeStringSize(20, this.uniqueid_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.deviceName_)) {
                    size += GeneratedMessageV3.computeStringSize(21, this.deviceName_);
                }
                // Written under field 100, after all of fields 1–21, which keeps writeTo in
                // ascending field order.
                if (this.pushTokenType_ != PushTokenType.UNKNOW_PUSHTOKENTYPE.getNumber()) {
                    size += CodedOutputStream.h(100, this.pushTokenType_);
                }
                // Fields this schema does not know are counted here and re-emitted by writeTo, so
                // a parse-and-write round trip keeps them.
                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }

            @Override
            public String getServerVersion() {
                Object serverVersion_;
                serverVersion_ = this.serverVersion_;
                if (serverVersion_ instanceof String) {
                } else {
                    serverVersion_ = ((ByteString) serverVersion_).toStringUtf8();
                    this.serverVersion_ = serverVersion_;
                }
                return (String) serverVersion_;
            }

            @Override
            public ByteString getServerVersionBytes() {
                Object serverVersion_;
                serverVersion_ = this.serverVersion_;
                if (serverVersion_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) serverVersion_);
                    this.serverVersion_ = bytes;
                    return bytes;
                }
                return (ByteString) serverVersion_;
            }

            @Override
            public String getStreamId() {
                Object streamId_;
                streamId_ = this.streamId_;
                if (streamId_ instanceof String) {
                } else {
                    streamId_ = ((ByteString) streamId_).toStringUtf8();
                    this.streamId_ = streamId_;
                }
                return (String) streamId_;
            }

            @Override
            public ByteString getStreamIdBytes() {
                Object streamId_;
                streamId_ = this.streamId_;
                if (streamId_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) streamId_);
                    this.streamId_ = bytes;
                    return bytes;
                }
                return (ByteString) streamId_;
            }

            @Override
            public String getSubDeviceCategory() {
                Object subDeviceCategory_;
                subDeviceCategory_ = this.subDeviceCategory_;
                if (subDeviceCategory_ instanceof String) {
                } else {
                    subDeviceCategory_ = ((ByteString) subDeviceCategory_).toStringUtf8();
                    this.subDeviceCategory_ = subDeviceCategory_;
                }
                return (String) subDeviceCategory_;
            }

            @Override
            public ByteString getSubDeviceCategoryBytes() {
                Object subDeviceCategory_;
                subDeviceCategory_ = this.subDeviceCategory_;
                if (subDeviceCategory_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) subDeviceCategory_);
                    this.subDeviceCategory_ = bytes;
                    return bytes;
                }
                return (ByteString) subDeviceCategory_;
            }

            @Override
            public String getToken() {
                Object token_;
                token_ = this.token_;
                if (token_ instanceof String) {
                } else {
                    token_ = ((ByteString) token_).toStringUtf8();
                    this.token_ = token_;
                }
                return (String) token_;
            }

            @Override
            public ByteString getTokenBytes() {
                Object token_;
                token_ = this.token_;
                if (token_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) token_);
                    this.token_ = bytes;
                    return bytes;
                }
                return (ByteString) token_;
            }

            @Override
            public String getUniqueid() {
                Object uniqueid_;
                uniqueid_ = this.uniqueid_;
                if (uniqueid_ instanceof String) {
                } else {
                    uniqueid_ = ((ByteString) uniqueid_).toStringUtf8();
                    this.uniqueid_ = uniqueid_;
                }
                return (String) uniqueid_;
            }

            @Override
            public ByteString getUniqueidBytes() {
                Object uniqueid_;
                uniqueid_ = this.uniqueid_;
                if (uniqueid_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) uniqueid_);
                    this.uniqueid_ = bytes;
                    return bytes;
                }
                return (ByteString) uniqueid_;
            }

            @Override
            public String getVersion() {
                Object version_;
                version_ = this.version_;
                if (version_ instanceof String) {
                } else {
                    version_ = ((ByteString) version_).toStringUtf8();
                    this.version_ = version_;
                }
                return (String) version_;
            }

            @Override
            public ByteString getVersionBytes() {
                Object version_;
                version_ = this.version_;
                if (version_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) version_);
                    this.version_ = bytes;
                    return bytes;
                }
                return (ByteString) version_;
            }

            /**
             * Memoized with 0 meaning not yet computed. A hash that really comes out as 0 is
             * recomputed on every call, but it stays correct. Strings are hashed through their
             * getters, so a field held as a ByteString hashes the same as the equal String.
             * Calling this also converts such fields to String form.
             */
            @Override
            public int hashCode() {
                int memoizedHashCode = this.memoizedHashCode;
                if (memoizedHashCode != 0) {
                    return memoizedHashCode;
                }
                // Each field adds its field number times 37, then its value times 53. Two messages
                // with the same values in different fields therefore hash differently. The unknown
                // fields are mixed in last, times 29.
                int hash = 779 + Login.getDescriptor().hashCode();
                hash = hash * 37 + 1;
                hash = hash * 53 + this.mechanism_;
                hash = hash * 37 + 2;
                hash = hash * 53 + getVersion().hashCode();
                hash = hash * 37 + 4;
                hash = hash * 53 + getCheckOnline().hashCode();
                hash = hash * 37 + 5;
                hash = hash * 53 + getToken().hashCode();
                hash = hash * 37 + 6;
                hash = hash * 53 + getStreamId().hashCode();
                hash = hash * 37 + 7;
                hash = hash * 53 + getPushToken().hashCode();
                hash = hash * 37 + 8;
                hash = hash * 53 + getPhoneType().hashCode();
                hash = hash * 37 + 9;
                hash = hash * 53 + getRomVersion().hashCode();
                hash = hash * 37 + 10;
                hash = hash * 53 + getAppVersion().hashCode();
                hash = hash * 37 + 11;
                hash = hash * 53 + getAppId().hashCode();
                hash = hash * 37 + 12;
                hash = hash * 53 + getLang().hashCode();
                hash = hash * 37 + 13;
                hash = hash * 53 + getSdkVersion().hashCode();
                hash = hash * 37 + 14;
                hash = hash * 53 + getServerVersion().hashCode();
                hash = hash * 37 + 15;
                hash = hash * 53 + getBrand();
                hash = hash * 37 + 16;
                hash = hash * 53 + getDeviceCategory().hashCode();
                hash = hash * 37 + 17;
                hash = hash * 53 + getExtraInfo().hashCode();
                hash = hash * 37 + 18;
                hash = hash * 53 + getSubDeviceCategory().hashCode();
                hash = hash * 37 + 19;
                hash = hash * 53 + getModule().hashCode();
                hash = hash * 37 + 20;
                hash = hash * 53 + getUniqueid().hashCode();
                hash = hash * 37 + 21;
                hash = hash * 53 + getDeviceName().hashCode();
                hash = hash * 37 + 100;
                hash = hash * 53 + this.pushTokenType_;
                // Unknown fields take part in the hash, so two Logins with equal known fields but
                // different unknown fields usually hash differently.
                hash = hash * 29 + this.unknownFields.hashCode();
                return this.memoizedHashCode = hash;
            }

            /**
             * The accessor table is filled in lazily. Calling ensureFieldAccessorsInitialized on
             * every request makes sure reflection-based access never sees an unfilled table.
             */
            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_fieldAccessorTable;
                table.ensureFieldAccessorsInitialized(Login.class, Login.Builder.class);
                return table;
            }

            /**
             * This message checks no required fields, so the first call always stores 1 and
             * returns true. This method never stores 0, and -1 means not yet checked.
             */
            @Override
            public final boolean isInitialized() {
                byte memoizedIsInitialized;
                memoizedIsInitialized = this.memoizedIsInitialized;
                if (memoizedIsInitialized == 1) {
                    return true;
                } else {
                    if (memoizedIsInitialized == 0) {
                        return false;
                    }
                    this.memoizedIsInitialized = 1;
                    return true;
                }
            }

            @Override
            public Login.Builder newBuilderForType() {
                return newBuilder();
            }

            /**
             * The parent is passed so the new builder can report changes to its enclosing builder.
             */
            @Override
            protected Login.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                Login.Builder builder = new Login.Builder(parent);
                return builder;
            }

            @Override
            protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
                return new Login();
            }

            /**
             * The shared default instance has nothing to merge, so it gets a fresh builder. Any
             * other message is copied in by mergeFrom.
             */
            @Override
            public Login.Builder toBuilder() {
                return this == Login.DEFAULT_INSTANCE ? new Login.Builder() : new Login.Builder().mergeFrom(this);
            }

            /**
             * Fields are written in ascending field-number order, with the same skip rules that
             * getSerializedSize counts. Empty strings, a zero brand and the UNKNOW enum values
             * emit nothing, so a Login left at its defaults serializes to its unknown fields only.
             */
            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                if (this.mechanism_ != AuthType.UNKNOW_AUTHTYPE.getNumber()) {
                    output.a(1, this.mechanism_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.version_)) {
                    GeneratedMessageV3.writeString(output, 2, this.version_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.checkOnline_)) {
                    GeneratedMessageV3.writeString(output, 4, this.checkOnline_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.token_)) {
                    GeneratedMessageV3.writeString(output, 5, this.token_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.streamId_)) {
                    GeneratedMessageV3.writeString(output, 6, this.streamId_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.pushToken_)) {
                    GeneratedMessageV3.writeString(output, 7, this.pushToken_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.phoneType_)) {
                    GeneratedMessageV3.writeString(output, 8, this.phoneType_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.romVersion_)) {
                    GeneratedMessageV3.writeString(output, 9, this.romVersion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.appVersion_)) {
                    GeneratedMessageV3.writeString(output, 10, this.appVersion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.appId_)) {
                    GeneratedMessageV3.writeString(output, 11, this.appId_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.lang_)) {
                    GeneratedMessageV3.writeString(output, 12, this.lang_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.sdkVersion_)) {
                    GeneratedMessageV3.writeString(output, 13, this.sdkVersion_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.serverVersion_)) {
                    GeneratedMessageV3.writeString(output, 14, this.serverVersion_);
                }
                if (this.brand_ != 0) {
                    output.c(15, this.brand_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.deviceCategory_)) {
                    GeneratedMessageV3.writeString(output, 16, this.deviceCategory_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.extraInfo_)) {
                    GeneratedMessageV3.writeString(output, 17, this.extraInfo_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.subDeviceCategory_)) {
                    GeneratedMessageV3.writeString(output, 18, this.subDeviceCategory_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.module_)) {
                    GeneratedMessageV3.writeString(output, 19, this.module_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.uniqueid_)) {
                    GeneratedMessageV3.writeString(output, 20, this.uniqueid_);
                }
                if (!GeneratedMessageV3.isStringEmpty(this.deviceName_)) {
                    GeneratedMessageV3.writeString(output, 21, this.deviceName_);
                }
                if (this.pushTokenType_ != PushTokenType.UNKNOW_PUSHTOKENTYPE.getNumber()) {
                    output.a(100, this.pushTokenType_);
                }
                // Unknown fields go last, after all known fields.
                this.unknownFields.writeTo(output);
            }

            /**
             * Builder fields are plain, not volatile. A builder is meant to be filled by one
             * thread and then turned into a message by build.
             */
            public static final class Builder extends GeneratedMessageV3.Builder<Login.Builder> implements LoginOrBuilder {
                private int brand_;

                private int mechanism_;

                private Object version_;

                private Object checkOnline_;
                private Object token_;
                private Object streamId_;
                private Object pushToken_;
                private Object phoneType_;
                private Object romVersion_;
                private Object appVersion_;
                private Object appId_;
                private Object lang_;
                private Object sdkVersion_;
                private Object serverVersion_;

                private Object deviceCategory_;
                private Object extraInfo_;
                private Object subDeviceCategory_;
                private Object module_;
                private Object uniqueid_;
                private Object deviceName_;

                private int pushTokenType_;

                /**
                 * Starts from the same defaults as clear: empty strings and zero numbers.
                 */
                private Builder() {
                    super();
                    this.mechanism_ = 0;
                    this.version_ = "";
                    this.checkOnline_ = "";
                    this.token_ = "";
                    this.streamId_ = "";
                    this.pushToken_ = "";
                    this.phoneType_ = "";
                    this.romVersion_ = "";
                    this.appVersion_ = "";
                    this.appId_ = "";
                    this.lang_ = "";
                    this.sdkVersion_ = "";
                    this.serverVersion_ = "";
                    this.brand_ = 0;
                    this.deviceCategory_ = "";
                    this.extraInfo_ = "";
                    this.subDeviceCategory_ = "";
                    this.module_ = "";
                    this.uniqueid_ = "";
                    this.deviceName_ = "";
                    this.pushTokenType_ = 0;
                    maybeForceBuilderInitialization();
                }

                /**
                 * Nested builder. Edits are reported up to the parent through onChanged.
                 */
                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    this.mechanism_ = 0;
                    this.version_ = "";
                    this.checkOnline_ = "";
                    this.token_ = "";
                    this.streamId_ = "";
                    this.pushToken_ = "";
                    this.phoneType_ = "";
                    this.romVersion_ = "";
                    this.appVersion_ = "";
                    this.appId_ = "";
                    this.lang_ = "";
                    this.sdkVersion_ = "";
                    this.serverVersion_ = "";
                    this.brand_ = 0;
                    this.deviceCategory_ = "";
                    this.extraInfo_ = "";
                    this.subDeviceCategory_ = "";
                    this.module_ = "";
                    this.uniqueid_ = "";
                    this.deviceName_ = "";
                    this.pushTokenType_ = 0;
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    Login.access$5900();
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_descriptor;
                }

                @Override
                public Login.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return super.addRepeatedField(field, value);
                }

                /**
                 * The uninitialized branch cannot be reached while Login.isInitialized always
                 * returns true. Even so, build keeps the check before handing out the message.
                 */
                @Override
                public Login build() {
                    boolean initialized;
                    final Login login = buildPartial();
                    initialized = login.isInitialized();
                    if (!initialized) {
                    } else {
                        return login;
                    }
                    // Reached only when the built message reports itself uninitialized.
                    throw AbstractMessage.Builder.newUninitializedMessageException(login);
                }

                /**
                 * Copies the field objects as they are, so string fields may reach the message as
                 * either String or ByteString. The message decodes them lazily later.
                 */
                @Override
                public Login buildPartial() {
                    final Login login = new Login(this);
                    login.mechanism_ = this.mechanism_;
                    login.version_ = this.version_;
                    login.checkOnline_ = this.checkOnline_;
                    login.token_ = this.token_;
                    login.streamId_ = this.streamId_;
                    login.pushToken_ = this.pushToken_;
                    login.phoneType_ = this.phoneType_;
                    login.romVersion_ = this.romVersion_;
                    login.appVersion_ = this.appVersion_;
                    login.appId_ = this.appId_;
                    login.lang_ = this.lang_;
                    login.sdkVersion_ = this.sdkVersion_;
                    login.serverVersion_ = this.serverVersion_;
                    login.brand_ = this.brand_;
                    login.deviceCategory_ = this.deviceCategory_;
                    login.extraInfo_ = this.extraInfo_;
                    login.subDeviceCategory_ = this.subDeviceCategory_;
                    login.module_ = this.module_;
                    login.uniqueid_ = this.uniqueid_;
                    login.deviceName_ = this.deviceName_;
                    login.pushTokenType_ = this.pushTokenType_;
                    // Must run after all fields are copied.
                    onBuilt();
                    return login;
                }

                /**
                 * super.clear() runs first, then every field is reset to the defaults the
                 * constructors use.
                 */
                @Override
                public Login.Builder clear() {
                    super.clear();
                    this.mechanism_ = 0;
                    this.version_ = "";
                    this.checkOnline_ = "";
                    this.token_ = "";
                    this.streamId_ = "";
                    this.pushToken_ = "";
                    this.phoneType_ = "";
                    this.romVersion_ = "";
                    this.appVersion_ = "";
                    this.appId_ = "";
                    this.lang_ = "";
                    this.sdkVersion_ = "";
                    this.serverVersion_ = "";
                    this.brand_ = 0;
                    this.deviceCategory_ = "";
                    this.extraInfo_ = "";
                    this.subDeviceCategory_ = "";
                    this.module_ = "";
                    this.uniqueid_ = "";
                    this.deviceName_ = "";
                    this.pushTokenType_ = 0;
                    return this;
                }

                /**
                 * The default instance's getter gives the empty string, the same value clear sets
                 * for this field.
                 */
                public Login.Builder clearAppId() {
                    this.appId_ = Login.getDefaultInstance().getAppId();
                    onChanged();
                    return this;
                }

                public Login.Builder clearAppVersion() {
                    this.appVersion_ = Login.getDefaultInstance().getAppVersion();
                    onChanged();
                    return this;
                }

                /**
                 * Resets to 0. A zero brand is not written by writeTo.
                 */
                public Login.Builder clearBrand() {
                    this.brand_ = 0;
                    onChanged();
                    return this;
                }

                public Login.Builder clearCheckOnline() {
                    this.checkOnline_ = Login.getDefaultInstance().getCheckOnline();
                    onChanged();
                    return this;
                }

                public Login.Builder clearDeviceCategory() {
                    this.deviceCategory_ = Login.getDefaultInstance().getDeviceCategory();
                    onChanged();
                    return this;
                }

                public Login.Builder clearDeviceName() {
                    this.deviceName_ = Login.getDefaultInstance().getDeviceName();
                    onChanged();
                    return this;
                }

                public Login.Builder clearExtraInfo() {
                    this.extraInfo_ = Login.getDefaultInstance().getExtraInfo();
                    onChanged();
                    return this;
                }

                @Override
                public Login.Builder clearField(Descriptors.FieldDescriptor field) {
                    return super.clearField(field);
                }

                public Login.Builder clearLang() {
                    this.lang_ = Login.getDefaultInstance().getLang();
                    onChanged();
                    return this;
                }

                /**
                 * Resets to 0, the same value clear and the constructors use for mechanism.
                 */
                public Login.Builder clearMechanism() {
                    this.mechanism_ = 0;
                    onChanged();
                    return this;
                }

                public Login.Builder clearModule() {
                    this.module_ = Login.getDefaultInstance().getModule();
                    onChanged();
                    return this;
                }

                @Override
                public Login.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return super.clearOneof(oneof);
                }

                public Login.Builder clearPhoneType() {
                    this.phoneType_ = Login.getDefaultInstance().getPhoneType();
                    onChanged();
                    return this;
                }

                public Login.Builder clearPushToken() {
                    this.pushToken_ = Login.getDefaultInstance().getPushToken();
                    onChanged();
                    return this;
                }

                /**
                 * Resets to 0, the value the constructors use. writeTo and getSerializedSize skip
                 * the field only when it equals the UNKNOW_PUSHTOKENTYPE number.
                 */
                public Login.Builder clearPushTokenType() {
                    this.pushTokenType_ = 0;
                    onChanged();
                    return this;
                }
            }
        }
    }
}
