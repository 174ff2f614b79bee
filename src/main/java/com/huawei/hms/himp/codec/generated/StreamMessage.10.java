package com.huawei.hms.himp.codec.generated;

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

/**
 * Holds the generated Stream message types together with the descriptors that describe their
 * fields for reflection.
 */
public final class StreamMessage {
	// Login is the nested message type at index 3 of Stream.
	private static final Descriptors.Descriptor internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_descriptor = (Descriptors.Descriptor) StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.getNestedTypes()
			.get(3);

	/**
	 * Read-only view shared by Stream and its builder. Each string field has a String getter and a
	 * Bytes getter that returns the same text as UTF-8.
	 */
	public interface StreamOrBuilder extends MessageOrBuilder {
		boolean hasSuccess();
		
		Stream.Success getSuccess();
		
		Stream.SuccessOrBuilder getSuccessOrBuilder();
		
		boolean hasError();
		
		Stream.Error getError();
		
		Stream.ErrorOrBuilder getErrorOrBuilder();
		
		boolean hasConflict();
		
		Stream.Conflict getConflict();
		
		Stream.ConflictOrBuilder getConflictOrBuilder();
		
		boolean hasLogin();
		
		Stream.Login getLogin();
		
		Stream.LoginOrBuilder getLoginOrBuilder();
		
		boolean hasLogOut();
		
		Stream.Logout getLogOut();
		
		Stream.LogoutOrBuilder getLogOutOrBuilder();
		
		String getId();
		
		ByteString getIdBytes();
		
		String getTo();
		
		ByteString getToBytes();
		
		String getLogicLinkNo();
		
		ByteString getLogicLinkNoBytes();
		
		String getServiceId();
		
		ByteString getServiceIdBytes();
	
		Stream.CommandCase getCommandCase();
	}
	
	public static final class Stream extends GeneratedMessageV3 implements StreamOrBuilder {
		/**
		 * Parses without checking required fields. All field decoding happens in the Stream
		 * constructor that takes a stream.
		 */
		private static final Parser<Stream> PARSER = new AbstractParser<Stream>() {
			@Override
			public Stream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new Stream(input, extensionRegistry);
			}};
			
		public static final class Login extends GeneratedMessageV3 implements LoginOrBuilder {
			private static final Parser<Login> PARSER = new AbstractParser<Login>() {@Override
				public Login parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
					return new Login(input, extensionRegistry);
				}};
			private int mechanism_;
			/**
			 * Each string field holds either a String or a ByteString, whichever form was asked
			 * for last. The fields are volatile so that a form cached by one thread's getter is
			 * seen whole by other threads.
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
			private int brand_;
			private volatile Object deviceCategory_;
			private volatile Object extraInfo_;
			private volatile Object subDeviceCategory_;
			private volatile Object module_;
			private volatile Object uniqueid_;
			private volatile Object deviceName_;
			private int pushTokenType_;
			
			/**
			 * Builder fields start at the same values as an empty message, and brand_ relies on
			 * Java's zero default. These fields are not volatile, and nothing here guards
			 * concurrent use of one builder.
			 */
			public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LoginOrBuilder {
				private int mechanism_ = 0;
				private Object version_ = "";
				private Object checkOnline_ = "";
				private Object token_ = "";
				private Object streamId_ = "";
				private Object pushToken_ = "";
				private Object phoneType_ = "";
				private Object romVersion_ = "";
				private Object appVersion_ = "";
				private Object appId_ = "";
				private Object lang_ = "";
				private Object sdkVersion_ = "";
				private Object serverVersion_ = "";
				private int brand_;
				private Object deviceCategory_ = "";
				private Object extraInfo_ = "";
				private Object subDeviceCategory_ = "";
				private Object module_ = "";
				private Object uniqueid_ = "";
				private Object deviceName_ = "";
				private int pushTokenType_ = 0;
				
				/**
				 * Clearing restores the default instance's value and calls onChanged, so any
				 * parent builder sees the edit.
				 */
				public Builder clearRomVersion() {romVersion_ = Login.getDefaultInstance().getRomVersion(); onChanged(); return this;}
				
				public Builder clearSdkVersion() {sdkVersion_ = Login.getDefaultInstance().getSdkVersion(); onChanged(); return this;}
				
				public Builder clearServerVersion() {serverVersion_ = Login.getDefaultInstance().getServerVersion(); onChanged(); return this;}
				
				public Builder clearStreamId() {streamId_ = Login.getDefaultInstance().getStreamId(); onChanged(); return this;}
				
				public Builder clearSubDeviceCategory() {subDeviceCategory_ = Login.getDefaultInstance().getSubDeviceCategory(); onChanged(); return this;}
				
				public Builder clearToken() {token_ = Login.getDefaultInstance().getToken(); onChanged(); return this;}
				
				public Builder clearUniqueid() {uniqueid_ = Login.getDefaultInstance().getUniqueid(); onChanged(); return this;}
				
				public Builder clearVersion() {version_ = getDefaultInstance().getVersion(); onChanged(); return this;}
				
				@Override
				public Builder clone() {
					return super.clone();}
				
				@Override
				public String getAppId() {
					// After a Bytes set or a merge, the first call decodes UTF-8 and replaces the
					// field with the String, so later calls skip decoding. Malformed bytes decode
					// with replacement characters rather than failing.
					Object ref = appId_;
					if (ref instanceof String) { return(String) ref;}
					else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); appId_ = s; return s;}}
				@Override
				public ByteString getAppIdBytes() {
					Object ref = appId_;
					// Mirror of getAppId: it encodes once and caches the ByteString. Alternating
					// between the two getters therefore converts again on each call.
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); appId_ = b; return b;}
					else {return(ByteString) ref;}}
				
				@Override
				public String getAppVersion() {
					Object ref = appVersion_;
					if (ref instanceof String) { return(String) ref;}
					else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); appVersion_ = s; return s; }}
				@Override
				public ByteString getAppVersionBytes() {
					Object ref = appVersion_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); appVersion_ = b; return b;}
					else {return(ByteString) ref;}}
				
				@Override
				public int getBrand() {return brand_;}
				
				@Override
				public String getCheckOnline() {
					Object ref = checkOnline_;
					if (ref instanceof String) { return(String) ref;} else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); checkOnline_ = s; return s;}}
				
				@Override
				public ByteString getCheckOnlineBytes() {
					Object ref = checkOnline_;
					if (ref instanceof String) {
						ByteString b = ByteString.copyFromUtf8((String) ref); checkOnline_ = b; return b;} else { return(ByteString) ref;}}
				
				@Override
				public Login getDefaultInstanceForType() {
					return Login.getDefaultInstance();}
				
				@Override
				public Descriptors.Descriptor getDescriptorForType() {
					return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_descriptor;}
				
				@Override
				public String getDeviceCategory() {
					Object ref = deviceCategory_;
					if (ref instanceof String) { return(String) ref;}
					else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); deviceCategory_ = s; return s;}}
				@Override
				public ByteString getDeviceCategoryBytes() {
					Object ref = deviceCategory_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); deviceCategory_ = b; return b;}
					else { return(ByteString) ref;}}
				
				@Override
				public String getDeviceName() {
					Object ref = deviceName_;
					if (ref instanceof String) {return(String) ref;}
					else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); deviceName_ = s; return s;}}
				@Override
				public ByteString getDeviceNameBytes() {
					Object ref = deviceName_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); deviceName_ = b; return b;}
					else { return(ByteString) ref;}}
				
				@Override
				public String getExtraInfo() {
					Object ref = extraInfo_;
					if (ref instanceof String) { return(String) ref;}
					else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); extraInfo_ = s; return s;}}
				@Override
				public ByteString getExtraInfoBytes() {
					Object ref = extraInfo_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); extraInfo_ = b; return b;}
					else {return(ByteString) ref;}}
				
				@Override
				public String getLang() {
					Object ref = lang_;
					if (ref instanceof String) { return(String) ref;}
					else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); lang_ = s; return s;}}
				@Override
				public ByteString getLangBytes() {
					Object ref = lang_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); lang_ = b; return b;}
					else { return(ByteString) ref;}}
				
				@Override
				public AuthType getMechanism() {
					// valueOf yields null for a number with no matching constant, such as one sent
					// by a newer peer. Mapping it to UNRECOGNIZED keeps this getter from returning
					// null, and getMechanismValue still returns the raw number.
					AuthType result = AuthType.valueOf(mechanism_);
					return result == null ? AuthType.UNRECOGNIZED : result;}
				
				@Override
				public int getMechanismValue() {
					return mechanism_;}
				
				@Override
				public String getModule() {
					Object ref = module_;
					if (ref instanceof String) { return(String) ref;}
					else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); module_ = s; return s;}}
				@Override
				public ByteString getModuleBytes() {
					Object ref = module_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); module_ = b;
						return b;}
					else {return(ByteString) ref;}}
				
				@Override
				public String getPhoneType() {
					Object ref = phoneType_;
					if (ref instanceof String) { return(String) ref;}
					else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); phoneType_ = s; return s;}}
				
				@Override
				public ByteString getPhoneTypeBytes() {
					Object ref = phoneType_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); phoneType_ = b; return b;}
					else { return(ByteString) ref;}}
				
				@Override
				public String getPushToken() {
					Object ref = pushToken_;
					if (ref instanceof String) { return(String) ref;}
					else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); pushToken_ = s; return s;}}
				
				@Override
				public ByteString getPushTokenBytes() {
					Object ref = pushToken_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); pushToken_ = b; return b;}
					else { return(ByteString) ref;}}
				
				@Override
				public PushTokenType getPushTokenType() {
					// Same mapping as getMechanism: an unknown number becomes UNRECOGNIZED, and
					// getPushTokenTypeValue keeps the raw value.
					PushTokenType result = PushTokenType.valueOf(pushTokenType_);
					return result == null ? PushTokenType.UNRECOGNIZED : result;}
				
				@Override
				public int getPushTokenTypeValue() {return pushTokenType_;}
				
				@Override
				public String getRomVersion() {
					Object ref = romVersion_;
					if (ref instanceof String) { return(String) ref;}
					else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); romVersion_ = s; return s; }}
				@Override
				public ByteString getRomVersionBytes() {
					Object ref = romVersion_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); romVersion_ = b; return b;}
					else {return(ByteString) ref;}}
				
				@Override
				public String getSdkVersion() {
					Object ref = sdkVersion_;
					if (ref instanceof String) { return(String) ref;}
					else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); sdkVersion_ = s; return s;}}
				@Override
				public ByteString getSdkVersionBytes() {
					Object ref = sdkVersion_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); sdkVersion_ = b;
						return b;}
					else {return(ByteString) ref;}}
				
				@Override
				public String getServerVersion() {
					Object ref = serverVersion_;
					if (ref instanceof String) { return(String) ref;}
					else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); serverVersion_ = s; return s;}}
				@Override
				public ByteString getServerVersionBytes() {
					Object ref = serverVersion_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); serverVersion_ = b;return b;}
					else {return(ByteString) ref;}}
				
				@Override
				public String getStreamId() {
					Object ref = streamId_;
					if (ref instanceof String) { return(String) ref;}
					else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); streamId_ = s; return s;}}
				
				@Override
				public ByteString getStreamIdBytes() {
					Object ref = streamId_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); streamId_ = b; return b;}
					else {return(ByteString) ref;}}
				
				@Override
				public String getSubDeviceCategory() {
					Object ref = subDeviceCategory_;
					if (ref instanceof String) { return(String) ref;}
					else {ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); subDeviceCategory_ = s; return s;}}
				@Override
				public ByteString getSubDeviceCategoryBytes() {
					Object ref = subDeviceCategory_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); subDeviceCategory_ = b;
						return b;}
					else {return(ByteString) ref;}}
				
				@Override
				public String getToken() {
					Object ref = token_;
					if (ref instanceof String) { return(String) ref;}
					else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); token_ = s; return s;}}
				
				@Override
				public ByteString getTokenBytes() {
					Object ref = token_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); token_ = b; return b;}
					else {return(ByteString) ref;}}
				
				@Override
				public String getUniqueid() {
					Object ref = uniqueid_;
					if (ref instanceof String) { return(String) ref;}
					else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); uniqueid_ = s; return s;}}
				@Override
				public ByteString getUniqueidBytes() {
					Object ref = uniqueid_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); uniqueid_ = b; return b;}
					else { return(ByteString) ref;}}
				
				@Override
				public String getVersion() {
					Object ref = version_;
					if (ref instanceof String) { return(String) ref;}
					else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); version_ = s; return s;}}
				
				@Override
				public ByteString getVersionBytes() {
					Object ref = version_;
					if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); version_ = b; return b;} else { return(ByteString) ref;}}
				
				@Override
				protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
					// Binds the reflective accessors for Login and this builder on first use;
					// later calls reuse them.
					return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_Login_fieldAccessorTable.ensureFieldAccessorsInitialized(Login.class,Builder.class);}
				
				@Override
				public final boolean isInitialized() {
					// Always true, because no field has to be present before build.
					return true;}
				
				@Override
				public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
					Login parsedMessage = null;
					try {
						parsedMessage = Login.PARSER.parsePartialFrom(input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						// The partly decoded message is merged in the finally block before the
						// exception leaves. Fields read before the error therefore stay in this
						// builder.
						parsedMessage = (Login) e.getUnfinishedMessage();
						// Rethrows the underlying I/O failure when there is one, so callers see
						// the original IOException rather than the protobuf wrapper.
						throw e.unwrapIOException();
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
					return this;
				}
				
				@Override
				public Builder mergeFrom(Message other) {
					// Login takes the typed merge below. Any other Message goes through the
					// reflective merge of the superclass.
					if (other instanceof Login) {
						return mergeFrom((Login) other);
					}
					super.mergeFrom(other);
					return this;
				}
				
				public Builder mergeFrom(Login other) {
					// Merging the shared default instance changes nothing, so this identity check
					// skips all the work.
					if (other == Login.getDefaultInstance()) { return this; }
					// Only non-default values are copied, so zeros and empty strings in other
					// never overwrite this builder. A merge therefore cannot clear a field.
					if (other.mechanism_ != 0) { setMechanismValue(other.getMechanismValue()); }
					// The raw field object is taken as it is, String or ByteString, with no
					// conversion.
					if (!other.getVersion().isEmpty()) { version_ = other.version_; onChanged(); }
					if (!other.getCheckOnline().isEmpty()) { checkOnline_ = other.checkOnline_; onChanged(); }
					if (!other.getToken().isEmpty()) { token_ = other.token_; onChanged(); }
					if (!other.getStreamId().isEmpty()) { streamId_ = other.streamId_; onChanged(); }
					if (!other.getPushToken().isEmpty()) { pushToken_ = other.pushToken_; onChanged(); }
					if (!other.getPhoneType().isEmpty()) { phoneType_ = other.phoneType_; onChanged(); }
					if (!other.getRomVersion().isEmpty()) { romVersion_ = other.romVersion_; onChanged(); }
					if (!other.getAppVersion().isEmpty()) { appVersion_ = other.appVersion_; onChanged(); }
					if (!other.getAppId().isEmpty()) { appId_ = other.appId_; onChanged(); }
					if (!other.getLang().isEmpty()) { lang_ = other.lang_; onChanged(); }
					if (!other.getSdkVersion().isEmpty()) { sdkVersion_ = other.sdkVersion_; onChanged(); }
					if (!other.getServerVersion().isEmpty()) { serverVersion_ = other.serverVersion_; onChanged(); }
					if (other.getBrand() != 0) { setBrand(other.getBrand()); }
					if (!other.getDeviceCategory().isEmpty()) { deviceCategory_ = other.deviceCategory_; onChanged(); }
					if (!other.getExtraInfo().isEmpty()) { extraInfo_ = other.extraInfo_; onChanged(); }
					if (!other.getSubDeviceCategory().isEmpty()) { subDeviceCategory_ = other.subDeviceCategory_; onChanged(); }
					if (!other.getModule().isEmpty()) { module_ = other.module_; onChanged(); }
					if (!other.getUniqueid().isEmpty()) { uniqueid_ = other.uniqueid_; onChanged(); }
					if (!other.getDeviceName().isEmpty()) { deviceName_ = other.deviceName_; onChanged(); }
					if (other.pushTokenType_ != 0) { setPushTokenTypeValue(other.getPushTokenTypeValue()); }
					// Unknown fields from other are combined with this builder's own, so data
					// under unrecognized tags survives the merge.
					mergeUnknownFields(other.unknownFields);
					// Runs even when no field was copied.
					onChanged();
					return this;
				}
				
				@Override
				public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
					return super.mergeUnknownFields(unknownFields);}
				
				public Builder setAppId(String value) {
					// Null is rejected with NullPointerException. A String needs no UTF-8 check
					// here, since any Java String can be encoded.
					if (value == null) { throw new NullPointerException(); }
					appId_ = value; onChanged();
					return this;
				}
				
				public Builder setAppIdBytes(ByteString value) {
					if (value == null) { throw new NullPointerException(); }
					// The bytes must be valid UTF-8, otherwise checkByteStringIsUtf8 throws
					// IllegalArgumentException before the field is set. This guarantees that
					// getAppId can decode whatever is stored.
					checkByteStringIsUtf8(value); appId_ = value; onChanged(); return this;}
				
				public Builder setAppVersion(String value) {
					if (value == null) { throw new NullPointerException(); }
					appVersion_ = value; onChanged();
					return this;
				}
			}
		}
	}
}
