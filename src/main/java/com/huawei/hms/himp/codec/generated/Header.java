/*
 * Defines HimpHeader, a protobuf message of twelve int32 fields and three string fields, along
 * with the builder that creates it and the descriptor data that reflection needs. Bytes come in
 * through the static parseFrom and parseDelimitedFrom overloads, which all pass to PARSER, which
 * runs the stream constructor to read tags into fields. Messages are built by setting values on a
 * Builder and calling build, which copies each field into a new immutable HimpHeader. writeTo and
 * getSerializedSize emit only fields that differ from zero or empty, followed by any unknown
 * fields kept from parsing. The outer static block must run before any descriptor or reflection
 * call, because both classes read the descriptor and accessor table it assigns.
 */
package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Message;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder class that cannot be instantiated; it owns the file-level descriptor and nests the
 * HimpHeader message type.
 */
public  final class Header {
  /**
   * The private constructor prevents instances, since only the static members are meant to be
   * used.
   */
  private Header() {}
  /**
   * The full registry is accepted only for API symmetry and is passed straight to the Lite
   * overload.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The cast selects the ExtensionRegistryLite overload. Without it this call would resolve to
    // this same method and recurse until the stack overflows.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  /**
   * The body is empty because this file declares no extensions, so there is nothing to add to the
   * registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Read-only view implemented by both HimpHeader and HimpHeader.Builder, so callers can read
   * field values without knowing whether they hold a finished message or a builder in progress.
   */
  public interface HimpHeaderOrBuilder extends
      com.google.protobuf.MessageOrBuilder {

    /**
     * <code>int32 Version = 1;</code>
     */
    int getVersion();

    /**
     * <code>int32 PacketType = 2;</code>
     */
    int getPacketType();

    /**
     * <code>int32 CityID = 3;</code>
     */
    int getCityID();

    /**
     * <code>int32 ProvinceID = 4;</code>
     */
    int getProvinceID();

    /**
     * Field number 5, which matches ISPID_FIELD_NUMBER in the message class and is read from tag
     * 40 (5 * 8 + wire type 0).
     */
    int getIspID();

    /**
     * <code>int32 NetworkType = 6;</code>
     */
    int getNetworkType();

    /**
     * <code>int32 SignalStrength = 7;</code>
     */
    int getSignalStrength();

    /**
     * <code>int32 ScreenStatus = 8;</code>
     */
    int getScreenStatus();

    /**
     * <code>int32 RunningStatus = 9;</code>
     */
    int getRunningStatus();

    /**
     * <code>string UserTrace = 10;</code>
     */
    String getUserTrace();
    /**
     * <code>string UserTrace = 10;</code>
     */
    com.google.protobuf.ByteString
        getUserTraceBytes();

    /**
     * <code>string PacketTrace = 11;</code>
     */
    String getPacketTrace();
    /**
     * <code>string PacketTrace = 11;</code>
     */
    com.google.protobuf.ByteString
        getPacketTraceBytes();

    /**
     * <code>int32 ServiceID = 12;</code>
     */
    int getServiceID();

    /**
     * <code>string PackageName = 13;</code>
     */
    String getPackageName();
    /**
     * <code>string PackageName = 13;</code>
     */
    com.google.protobuf.ByteString
        getPackageNameBytes();

    /**
     * <code>int32 PayloadLength = 14;</code>
     */
    int getPayloadLength();

    /**
     * <code>int32 Priority = 15;</code>
     */
    int getPriority();
  }
  /**
   * Protobuf type {@code com.huawei.hms.himp.codec.generated.HimpHeader}
   */
  public  static final class HimpHeader extends
      GeneratedMessageV3 implements
      HimpHeaderOrBuilder {
  /**
   * Fixed Java serialization version for the message class.
   */
  private static final long serialVersionUID = 0L;
    // Use HimpHeader.newBuilder() to construct.
    private HimpHeader(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      // The base class receives the builder, and Builder.buildPartial assigns the field values
      // right after this constructor returns.
      super(builder);
    }
    /**
     * String fields start as empty strings rather than null, because the getters cast the stored
     * object and writeTo tests it with isStringEmpty. Int fields are already 0 by Java default.
     */
    private HimpHeader() {
      userTrace_ = "";
      packetTrace_ = "";
      packageName_ = "";
    }

    /**
     * The protobuf runtime calls this hook when it needs a fresh empty instance; the parameter
     * exists only to pick this signature.
     */
    @Override
    protected Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new HimpHeader();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor. It loops reading tags until readTag returns 0 at end of input, or until
     * parseUnknownField returns false when it reaches an end-group tag. Each tag equals field
     * number * 8 + wire type, so Version (field 1, varint) is 8, UserTrace (field 10,
     * length-delimited) is 82, and Priority (field 15, varint) is 120.
     */
    private HimpHeader(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // A null registry is rejected before any bytes are consumed, so the stream is left
      // untouched.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Fields with unrecognised numbers are collected here so that writeTo can emit them again
      // and nothing is lost in a round trip.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Switch order has no effect, so placing default first changes nothing. A known field
            // number with an unexpected wire type also lands here: tag 10 is field 1 as
            // length-delimited, which does not match case 8, so it is kept as an unknown field.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {

              // If the same field appears more than once, each read overwrites the previous one,
              // so the last value in the input wins.
              version_ = input.readInt32();
              break;
            }
            case 16: {

              packetType_ = input.readInt32();
              break;
            }
            case 24: {

              cityID_ = input.readInt32();
              break;
            }
            case 32: {

              provinceID_ = input.readInt32();
              break;
            }
            case 40: {

              ispID_ = input.readInt32();
              break;
            }
            case 48: {

              networkType_ = input.readInt32();
              break;
            }
            case 56: {

              signalStrength_ = input.readInt32();
              break;
            }
            case 64: {

              screenStatus_ = input.readInt32();
              break;
            }
            case 72: {

              runningStatus_ = input.readInt32();
              break;
            }
            case 82: {
              // readStringRequireUtf8 fails the parse with InvalidProtocolBufferException when the
              // bytes are not valid UTF-8, so a parsed message only ever holds decodable text.
              String s = input.readStringRequireUtf8();

              userTrace_ = s;
              break;
            }
            case 90: {
              String s = input.readStringRequireUtf8();

              packetTrace_ = s;
              break;
            }
            case 96: {

              serviceID_ = input.readInt32();
              break;
            }
            case 106: {
              String s = input.readStringRequireUtf8();

              packageName_ = s;
              break;
            }
            case 112: {

              payloadLength_ = input.readInt32();
              break;
            }
            case 120: {

              priority_ = input.readInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message is attached to the exception, which lets Builder.mergeFrom
        // recover the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Plain I/O errors are wrapped so that callers only have to handle the protobuf exception
        // type, and the unfinished message is attached here as well.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // This runs on both success and failure, so even an unfinished message attached to an
        // exception carries the unknown fields read up to that point.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the message descriptor that the outer static block assigns. Calling it before that
     * block has run would return null.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Header.internal_static_com_huawei_hms_himp_codec_generated_HimpHeader_descriptor;
    }

    /**
     * The shared table binds reflective field access to the getter and setter methods of
     * HimpHeader and Builder. ensureFieldAccessorsInitialized does that binding on first use, and
     * later calls reuse it.
     */
    @Override
    protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table =
          Header.internal_static_com_huawei_hms_himp_codec_generated_HimpHeader_fieldAccessorTable;
      table.ensureFieldAccessorsInitialized(
          HimpHeader.class, Builder.class);
      return table;
    }

    /**
     * These field-number constants match the numbers behind the parse-switch tags (number * 8 +
     * wire type) and are mixed into hashCode.
     */
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;
    /**
     * <code>int32 Version = 1;</code>
     */
    @Override
    public int getVersion() {
      return version_;
    }

    public static final int PACKETTYPE_FIELD_NUMBER = 2;
    private int packetType_;
    /**
     * <code>int32 PacketType = 2;</code>
     */
    @Override
    public int getPacketType() {
      return packetType_;
    }

    public static final int CITYID_FIELD_NUMBER = 3;
    private int cityID_;
    /**
     * <code>int32 CityID = 3;</code>
     */
    @Override
    public int getCityID() {
      return cityID_;
    }

    public static final int PROVINCEID_FIELD_NUMBER = 4;
    private int provinceID_;
    /**
     * <code>int32 ProvinceID = 4;</code>
     */
    @Override
    public int getProvinceID() {
      return provinceID_;
    }

    public static final int ISPID_FIELD_NUMBER = 5;
    private int ispID_;
    @Override
    public int getIspID() {
      return ispID_;
    }

    public static final int NETWORKTYPE_FIELD_NUMBER = 6;
    private int networkType_;
    /**
     * <code>int32 NetworkType = 6;</code>
     */
    @Override
    public int getNetworkType() {
      return networkType_;
    }

    public static final int SIGNALSTRENGTH_FIELD_NUMBER = 7;
    private int signalStrength_;
    /**
     * <code>int32 SignalStrength = 7;</code>
     */
    @Override
    public int getSignalStrength() {
      return signalStrength_;
    }

    public static final int SCREENSTATUS_FIELD_NUMBER = 8;
    private int screenStatus_;
    /**
     * <code>int32 ScreenStatus = 8;</code>
     */
    @Override
    public int getScreenStatus() {
      return screenStatus_;
    }

    public static final int RUNNINGSTATUS_FIELD_NUMBER = 9;
    private int runningStatus_;
    /**
     * <code>int32 RunningStatus = 9;</code>
     */
    @Override
    public int getRunningStatus() {
      return runningStatus_;
    }

    public static final int USERTRACE_FIELD_NUMBER = 10;
    /**
     * Holds either a String or a UTF-8 ByteString. The getters convert between the two and cache
     * the result back into the field. volatile makes a cached form written by one thread visible
     * to others, and both forms carry the same text, so the race does no harm.
     */
    private volatile Object userTrace_;
    /**
     * <code>string UserTrace = 10;</code>
     */
    @Override
    public String getUserTrace() {
      // The field is read once into a local variable, so a concurrent swap between String and
      // ByteString cannot make the later cast fail.
      Object ref = userTrace_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        // The bytes are decoded once and the String is cached, so later calls take the fast
        // instanceof branch.
        String s = bs.toStringUtf8();
        userTrace_ = s;
        return s;
      }
    }
    /**
     * <code>string UserTrace = 10;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getUserTraceBytes() {
      Object ref = userTrace_;
      if (ref instanceof String) {
        // The encoded form is cached in place of the String, so alternating calls to getUserTrace
        // and getUserTraceBytes swap the stored form back and forth, converting each time.
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        userTrace_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int PACKETTRACE_FIELD_NUMBER = 11;
    /**
     * Same String-or-ByteString caching scheme as userTrace_.
     */
    private volatile Object packetTrace_;
    /**
     * <code>string PacketTrace = 11;</code>
     */
    @Override
    public String getPacketTrace() {
      Object ref = packetTrace_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        packetTrace_ = s;
        return s;
      }
    }
    /**
     * <code>string PacketTrace = 11;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getPacketTraceBytes() {
      Object ref = packetTrace_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        packetTrace_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int SERVICEID_FIELD_NUMBER = 12;
    private int serviceID_;
    /**
     * <code>int32 ServiceID = 12;</code>
     */
    @Override
    public int getServiceID() {
      return serviceID_;
    }

    public static final int PACKAGENAME_FIELD_NUMBER = 13;
    /**
     * Same String-or-ByteString caching scheme as userTrace_.
     */
    private volatile Object packageName_;
    /**
     * <code>string PackageName = 13;</code>
     */
    @Override
    public String getPackageName() {
      Object ref = packageName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        packageName_ = s;
        return s;
      }
    }
    /**
     * <code>string PackageName = 13;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getPackageNameBytes() {
      Object ref = packageName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        packageName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int PAYLOADLENGTH_FIELD_NUMBER = 14;
    private int payloadLength_;
    /**
     * <code>int32 PayloadLength = 14;</code>
     */
    @Override
    public int getPayloadLength() {
      return payloadLength_;
    }

    public static final int PRIORITY_FIELD_NUMBER = 15;
    private int priority_;
    /**
     * <code>int32 Priority = 15;</code>
     */
    @Override
    public int getPriority() {
      return priority_;
    }

    /**
     * Cached result of isInitialized: -1 means not yet computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // The message has no required fields, so the check always succeeds and the answer is stored
      // as 1 without scanning anything.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Fields are written in ascending field-number order. Zero ints and empty strings are skipped,
     * so a default message writes only its unknown fields. The skip conditions must stay identical
     * to those in getSerializedSize, or a length prefix computed from the size would not match the
     * bytes written.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (version_ != 0) {
        output.writeInt32(1, version_);
      }
      if (packetType_ != 0) {
        output.writeInt32(2, packetType_);
      }
      if (cityID_ != 0) {
        output.writeInt32(3, cityID_);
      }
      if (provinceID_ != 0) {
        output.writeInt32(4, provinceID_);
      }
      if (ispID_ != 0) {
        output.writeInt32(5, ispID_);
      }
      if (networkType_ != 0) {
        output.writeInt32(6, networkType_);
      }
      if (signalStrength_ != 0) {
        output.writeInt32(7, signalStrength_);
      }
      if (screenStatus_ != 0) {
        output.writeInt32(8, screenStatus_);
      }
      if (runningStatus_ != 0) {
        output.writeInt32(9, runningStatus_);
      }
      // isStringEmpty checks whichever form the field currently holds, String or ByteString,
      // without converting it.
      if (!isStringEmpty(userTrace_)) {
        GeneratedMessageV3.writeString(output, 10, userTrace_);
      }
      if (!isStringEmpty(packetTrace_)) {
        GeneratedMessageV3.writeString(output, 11, packetTrace_);
      }
      if (serviceID_ != 0) {
        output.writeInt32(12, serviceID_);
      }
      if (!isStringEmpty(packageName_)) {
        GeneratedMessageV3.writeString(output, 13, packageName_);
      }
      if (payloadLength_ != 0) {
        output.writeInt32(14, payloadLength_);
      }
      if (priority_ != 0) {
        output.writeInt32(15, priority_);
      }
      // Unknown fields kept from parsing are appended after all known fields.
      unknownFields.writeTo(output);
    }

    /**
     * The size is computed once and stored in memoizedSize, where -1 means not yet computed. For
     * example, a message with only Version = 1 costs 2 bytes: one tag byte and one varint byte. A
     * negative int32 such as Priority = -1 is sign-extended to a 10-byte varint, so it costs 11
     * bytes.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (version_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, version_);
      }
      if (packetType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, packetType_);
      }
      if (cityID_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, cityID_);
      }
      if (provinceID_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(4, provinceID_);
      }
      if (ispID_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(5, ispID_);
      }
      if (networkType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(6, networkType_);
      }
      if (signalStrength_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(7, signalStrength_);
      }
      if (screenStatus_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(8, screenStatus_);
      }
      if (runningStatus_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(9, runningStatus_);
      }
      if (!isStringEmpty(userTrace_)) {
        size += GeneratedMessageV3.computeStringSize(10, userTrace_);
      }
      if (!isStringEmpty(packetTrace_)) {
        size += GeneratedMessageV3.computeStringSize(11, packetTrace_);
      }
      if (serviceID_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(12, serviceID_);
      }
      if (!isStringEmpty(packageName_)) {
        size += GeneratedMessageV3.computeStringSize(13, packageName_);
      }
      if (payloadLength_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(14, payloadLength_);
      }
      if (priority_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(15, priority_);
      }
      size += unknownFields.getSerializedSize();
      // Caching is valid because a built message's field values never change. A later switch
      // between String and ByteString keeps the same bytes, so it does not change the size either.
      memoizedSize = size;
      return size;
    }

    /**
     * Compares field values through the getters, so a field held as a String equals one held as a
     * ByteString with the same text. Unknown fields are compared last.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof HimpHeader)) {
        // Other Message types fall back to the base class's descriptor-driven comparison.
        return super.equals(obj);
      }
      HimpHeader other = (HimpHeader) obj;

      if (getVersion()
          != other.getVersion()) return false;
      if (getPacketType()
          != other.getPacketType()) return false;
      if (getCityID()
          != other.getCityID()) return false;
      if (getProvinceID()
          != other.getProvinceID()) return false;
      if (getIspID()
          != other.getIspID()) return false;
      if (getNetworkType()
          != other.getNetworkType()) return false;
      if (getSignalStrength()
          != other.getSignalStrength()) return false;
      if (getScreenStatus()
          != other.getScreenStatus()) return false;
      if (getRunningStatus()
          != other.getRunningStatus()) return false;
      if (!getUserTrace()
          .equals(other.getUserTrace())) return false;
      if (!getPacketTrace()
          .equals(other.getPacketTrace())) return false;
      if (getServiceID()
          != other.getServiceID()) return false;
      if (!getPackageName()
          .equals(other.getPackageName())) return false;
      if (getPayloadLength()
          != other.getPayloadLength()) return false;
      if (getPriority()
          != other.getPriority()) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * The hash is cached in memoizedHashCode, where 0 means not yet computed, so a hash that
     * happens to come out as 0 is recomputed on every call.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Each field adds its number times 37 and then its value times 53, so equal values in
      // different fields still change the hash differently. Mixing in the descriptor separates
      // this type from other message types that have the same values.
      int hash = 779;
      hash = (37 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + VERSION_FIELD_NUMBER;
      hash = (53 * hash) + getVersion();
      hash = (37 * hash) + PACKETTYPE_FIELD_NUMBER;
      hash = (53 * hash) + getPacketType();
      hash = (37 * hash) + CITYID_FIELD_NUMBER;
      hash = (53 * hash) + getCityID();
      hash = (37 * hash) + PROVINCEID_FIELD_NUMBER;
      hash = (53 * hash) + getProvinceID();
      hash = (37 * hash) + ISPID_FIELD_NUMBER;
      hash = (53 * hash) + getIspID();
      hash = (37 * hash) + NETWORKTYPE_FIELD_NUMBER;
      hash = (53 * hash) + getNetworkType();
      hash = (37 * hash) + SIGNALSTRENGTH_FIELD_NUMBER;
      hash = (53 * hash) + getSignalStrength();
      hash = (37 * hash) + SCREENSTATUS_FIELD_NUMBER;
      hash = (53 * hash) + getScreenStatus();
      hash = (37 * hash) + RUNNINGSTATUS_FIELD_NUMBER;
      hash = (53 * hash) + getRunningStatus();
      hash = (37 * hash) + USERTRACE_FIELD_NUMBER;
      hash = (53 * hash) + getUserTrace().hashCode();
      hash = (37 * hash) + PACKETTRACE_FIELD_NUMBER;
      hash = (53 * hash) + getPacketTrace().hashCode();
      hash = (37 * hash) + SERVICEID_FIELD_NUMBER;
      hash = (53 * hash) + getServiceID();
      hash = (37 * hash) + PACKAGENAME_FIELD_NUMBER;
      hash = (53 * hash) + getPackageName().hashCode();
      hash = (37 * hash) + PAYLOADLENGTH_FIELD_NUMBER;
      hash = (53 * hash) + getPayloadLength();
      hash = (37 * hash) + PRIORITY_FIELD_NUMBER;
      hash = (53 * hash) + getPriority();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * The in-memory parseFrom overloads all delegate to PARSER, which throws
     * InvalidProtocolBufferException on malformed input.
     */
    public static HimpHeader
        parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static HimpHeader parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static HimpHeader parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static HimpHeader parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static HimpHeader parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static HimpHeader parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream overloads go through parseWithIOException, which rethrows an I/O failure from the
     * stream as IOException instead of leaving it wrapped.
     */
    public static HimpHeader parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static HimpHeader parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * The delimited form reads a varint length prefix and then exactly that many bytes, so several
     * messages can be read one after another from a single stream.
     */
    public static HimpHeader parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static HimpHeader parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static HimpHeader parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static HimpHeader parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * The default instance is special-cased in toBuilder, so this returns an empty Builder without
     * a merge.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Only the prototype's non-zero and non-empty fields are copied, following the rules in
     * Builder.mergeFrom(HimpHeader).
     */
    public static Builder newBuilder(HimpHeader prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // Merging the default instance would copy nothing, so a bare Builder is returned directly in
      // that case.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * The runtime uses this constructor when the builder sits inside a parent builder, which it
     * notifies of changes through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.huawei.hms.himp.codec.generated.HimpHeader}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<
          Builder> implements
        HimpHeaderOrBuilder {
      /**
       * Returns the same descriptor as HimpHeader.getDescriptor, so reflection sees one type
       * whether it starts from the message or the builder.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return Header.internal_static_com_huawei_hms_himp_codec_generated_HimpHeader_descriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table =
            Header.internal_static_com_huawei_hms_himp_codec_generated_HimpHeader_fieldAccessorTable;
        table.ensureFieldAccessorsInitialized(
            HimpHeader.class, Builder.class);
        return table;
      }

      // Construct using Header.HimpHeader.newBuilder()
      private Builder() {
        // Message-typed fields would need nested field builders, but this type has none, so the
        // initialisation hook does nothing.
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets every field to the same zero or empty defaults that writeTo skips. super.clear also
       * discards the unknown fields.
       */
      @Override
      public Builder clear() {
        super.clear();
        version_ = 0;

        packetType_ = 0;

        cityID_ = 0;

        provinceID_ = 0;

        ispID_ = 0;

        networkType_ = 0;

        signalStrength_ = 0;

        screenStatus_ = 0;

        runningStatus_ = 0;

        // Strings reset to empty rather than null, because the getters and buildPartial pass the
        // stored object on without a null check.
        userTrace_ = "";

        packetTrace_ = "";

        serviceID_ = 0;

        packageName_ = "";

        payloadLength_ = 0;

        priority_ = 0;

        return this;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }

      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }

      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return Header.internal_static_com_huawei_hms_himp_codec_generated_HimpHeader_descriptor;
      }

      @Override
      public HimpHeader getDefaultInstanceForType() {
        return HimpHeader.getDefaultInstance();
      }

      /**
       * isInitialized always returns true for this type, so build never throws and does the same
       * work as buildPartial.
       */
      @Override
      public HimpHeader build() {
        HimpHeader result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public HimpHeader buildPartial() {
        // Field values are copied by reference. The String and ByteString objects are immutable,
        // so sharing them is sound, and the builder stays usable after build.
        HimpHeader result = new HimpHeader(this);
        result.version_ = version_;
        result.packetType_ = packetType_;
        result.cityID_ = cityID_;
        result.provinceID_ = provinceID_;
        result.ispID_ = ispID_;
        result.networkType_ = networkType_;
        result.signalStrength_ = signalStrength_;
        result.screenStatus_ = screenStatus_;
        result.runningStatus_ = runningStatus_;
        result.userTrace_ = userTrace_;
        result.packetTrace_ = packetTrace_;
        result.serviceID_ = serviceID_;
        result.packageName_ = packageName_;
        result.payloadLength_ = payloadLength_;
        result.priority_ = priority_;
        onBuilt();
        return result;
      }

      /**
       * A HimpHeader goes to the typed merge below; any other Message goes to the base class's
       * reflective merge.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof HimpHeader) {
          return mergeFrom((HimpHeader)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Proto3 merge rules apply: a non-zero or non-empty field in other overwrites the builder's
       * value, and a zero or empty one leaves it alone. For example, with the builder's Priority
       * at 5, merging a message with Priority 0 keeps 5, while Priority 3 sets 3. A merge
       * therefore cannot reset a field to zero.
       */
      public Builder mergeFrom(HimpHeader other) {
        // Merging the shared default instance cannot change anything, so this identity test
        // returns early.
        if (other == HimpHeader.getDefaultInstance()) return this;
        if (other.getVersion() != 0) {
          setVersion(other.getVersion());
        }
        if (other.getPacketType() != 0) {
          setPacketType(other.getPacketType());
        }
        if (other.getCityID() != 0) {
          setCityID(other.getCityID());
        }
        if (other.getProvinceID() != 0) {
          setProvinceID(other.getProvinceID());
        }
        if (other.getIspID() != 0) {
          setIspID(other.getIspID());
        }
        if (other.getNetworkType() != 0) {
          setNetworkType(other.getNetworkType());
        }
        if (other.getSignalStrength() != 0) {
          setSignalStrength(other.getSignalStrength());
        }
        if (other.getScreenStatus() != 0) {
          setScreenStatus(other.getScreenStatus());
        }
        if (other.getRunningStatus() != 0) {
          setRunningStatus(other.getRunningStatus());
        }
        // The emptiness test goes through the getter, which decodes bytes if needed. The raw field
        // is then copied, so whichever form other holds is shared without conversion.
        if (!other.getUserTrace().isEmpty()) {
          userTrace_ = other.userTrace_;
          onChanged();
        }
        if (!other.getPacketTrace().isEmpty()) {
          packetTrace_ = other.packetTrace_;
          onChanged();
        }
        if (other.getServiceID() != 0) {
          setServiceID(other.getServiceID());
        }
        if (!other.getPackageName().isEmpty()) {
          packageName_ = other.packageName_;
          onChanged();
        }
        if (other.getPayloadLength() != 0) {
          setPayloadLength(other.getPayloadLength());
        }
        if (other.getPriority() != 0) {
          setPriority(other.getPriority());
        }
        // Unknown fields from other are added to the builder's own rather than replacing them.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses into a fresh message and merges it. The merge runs in finally, so the fields read
       * before a parse failure still reach the builder, and the builder can hold partial data when
       * the exception propagates.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        HimpHeader parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (HimpHeader) e.getUnfinishedMessage();
          // unwrapIOException rethrows the underlying IOException when the failure came from the
          // stream and not from malformed data.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder copy of the message field. Every setter and clear method calls onChanged, which
       * lets a parent builder learn that this one was modified.
       */
      private int version_ ;
      /**
       * <code>int32 Version = 1;</code>
       */
      @Override
      public int getVersion() {
        return version_;
      }
      /**
       * <code>int32 Version = 1;</code>
       */
      public Builder setVersion(int value) {
        
        // No range check is made: any int32, including negative values, is stored and later
        // serialised.
        version_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 Version = 1;</code>
       */
      public Builder clearVersion() {
        
        version_ = 0;
        onChanged();
        return this;
      }

      private int packetType_ ;
      /**
       * <code>int32 PacketType = 2;</code>
       */
      @Override
      public int getPacketType() {
        return packetType_;
      }
      /**
       * <code>int32 PacketType = 2;</code>
       */
      public Builder setPacketType(int value) {
        
        packetType_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 PacketType = 2;</code>
       */
      public Builder clearPacketType() {
        
        packetType_ = 0;
        onChanged();
        return this;
      }

      private int cityID_ ;
      /**
       * <code>int32 CityID = 3;</code>
       */
      @Override
      public int getCityID() {
        return cityID_;
      }
      /**
       * <code>int32 CityID = 3;</code>
       */
      public Builder setCityID(int value) {
        
        cityID_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 CityID = 3;</code>
       */
      public Builder clearCityID() {
        
        cityID_ = 0;
        onChanged();
        return this;
      }

      private int provinceID_ ;
      /**
       * <code>int32 ProvinceID = 4;</code>
       */
      @Override
      public int getProvinceID() {
        return provinceID_;
      }
      /**
       * <code>int32 ProvinceID = 4;</code>
       */
      public Builder setProvinceID(int value) {
        
        provinceID_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 ProvinceID = 4;</code>
       */
      public Builder clearProvinceID() {
        
        provinceID_ = 0;
        onChanged();
        return this;
      }

      private int ispID_ ;
      @Override
      public int getIspID() {
        return ispID_;
      }
      public Builder setIspID(int value) {
        
        ispID_ = value;
        onChanged();
        return this;
      }
      public Builder clearIspID() {
        
        ispID_ = 0;
        onChanged();
        return this;
      }

      private int networkType_ ;
      /**
       * <code>int32 NetworkType = 6;</code>
       */
      @Override
      public int getNetworkType() {
        return networkType_;
      }
      /**
       * <code>int32 NetworkType = 6;</code>
       */
      public Builder setNetworkType(int value) {
        
        networkType_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 NetworkType = 6;</code>
       */
      public Builder clearNetworkType() {
        
        networkType_ = 0;
        onChanged();
        return this;
      }

      private int signalStrength_ ;
      /**
       * <code>int32 SignalStrength = 7;</code>
       */
      @Override
      public int getSignalStrength() {
        return signalStrength_;
      }
      /**
       * <code>int32 SignalStrength = 7;</code>
       */
      public Builder setSignalStrength(int value) {
        
        signalStrength_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 SignalStrength = 7;</code>
       */
      public Builder clearSignalStrength() {
        
        signalStrength_ = 0;
        onChanged();
        return this;
      }

      private int screenStatus_ ;
      /**
       * <code>int32 ScreenStatus = 8;</code>
       */
      @Override
      public int getScreenStatus() {
        return screenStatus_;
      }
      /**
       * <code>int32 ScreenStatus = 8;</code>
       */
      public Builder setScreenStatus(int value) {
        
        screenStatus_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 ScreenStatus = 8;</code>
       */
      public Builder clearScreenStatus() {
        
        screenStatus_ = 0;
        onChanged();
        return this;
      }

      private int runningStatus_ ;
      /**
       * <code>int32 RunningStatus = 9;</code>
       */
      @Override
      public int getRunningStatus() {
        return runningStatus_;
      }
      /**
       * <code>int32 RunningStatus = 9;</code>
       */
      public Builder setRunningStatus(int value) {
        
        runningStatus_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 RunningStatus = 9;</code>
       */
      public Builder clearRunningStatus() {
        
        runningStatus_ = 0;
        onChanged();
        return this;
      }

      /**
       * Like the message field, this holds either a String or a ByteString and caches conversions
       * in place. It is not volatile, because a builder is not shared between threads.
       */
      private Object userTrace_ = "";
      /**
       * <code>string UserTrace = 10;</code>
       */
      public String getUserTrace() {
        Object ref = userTrace_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          userTrace_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string UserTrace = 10;</code>
       */
      public com.google.protobuf.ByteString
          getUserTraceBytes() {
        Object ref = userTrace_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          userTrace_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string UserTrace = 10;</code>
       */
      public Builder setUserTrace(
          String value) {
        // Null is rejected, so the field always holds an object the getters can cast. To reset the
        // field, use clearUserTrace.
        if (value == null) {
    throw new NullPointerException();
  }
  
        userTrace_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string UserTrace = 10;</code>
       */
      public Builder clearUserTrace() {
        
        // The value comes from the default instance, so a cleared field equals the message default
        // and is skipped by writeTo.
        userTrace_ = HimpHeader.getDefaultInstance().getUserTrace();
        onChanged();
        return this;
      }
      /**
       * <code>string UserTrace = 10;</code>
       */
      public Builder setUserTraceBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected with IllegalArgumentException before they are
  // stored, so getUserTrace can always decode them.
  checkByteStringIsUtf8(value);
        
        // The value is stored in its encoded form and decoded only when getUserTrace is first
        // called.
        userTrace_ = value;
        onChanged();
        return this;
      }

      private Object packetTrace_ = "";
      /**
       * <code>string PacketTrace = 11;</code>
       */
      public String getPacketTrace() {
        Object ref = packetTrace_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          packetTrace_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string PacketTrace = 11;</code>
       */
      public com.google.protobuf.ByteString
          getPacketTraceBytes() {
        Object ref = packetTrace_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          packetTrace_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string PacketTrace = 11;</code>
       */
      public Builder setPacketTrace(
          String value) {
        // Null is rejected for the same reason as in setUserTrace.
        if (value == null) {
    throw new NullPointerException();
  }
  
        packetTrace_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string PacketTrace = 11;</code>
       */
      public Builder clearPacketTrace() {
        
        packetTrace_ = HimpHeader.getDefaultInstance().getPacketTrace();
        onChanged();
        return this;
      }
      /**
       * <code>string PacketTrace = 11;</code>
       */
      public Builder setPacketTraceBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check is the same as in setUserTraceBytes.
  checkByteStringIsUtf8(value);
        
        packetTrace_ = value;
        onChanged();
        return this;
      }

      private int serviceID_ ;
      /**
       * <code>int32 ServiceID = 12;</code>
       */
      @Override
      public int getServiceID() {
        return serviceID_;
      }
      /**
       * <code>int32 ServiceID = 12;</code>
       */
      public Builder setServiceID(int value) {
        
        serviceID_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 ServiceID = 12;</code>
       */
      public Builder clearServiceID() {
        
        serviceID_ = 0;
        onChanged();
        return this;
      }

      private Object packageName_ = "";
      /**
       * <code>string PackageName = 13;</code>
       */
      public String getPackageName() {
        Object ref = packageName_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          packageName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string PackageName = 13;</code>
       */
      public com.google.protobuf.ByteString
          getPackageNameBytes() {
        Object ref = packageName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          packageName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>string PackageName = 13;</code>
       */
      public Builder setPackageName(
          String value) {
        // Null is rejected for the same reason as in setUserTrace.
        if (value == null) {
    throw new NullPointerException();
  }
  
        packageName_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string PackageName = 13;</code>
       */
      public Builder clearPackageName() {
        
        packageName_ = HimpHeader.getDefaultInstance().getPackageName();
        onChanged();
        return this;
      }
      /**
       * <code>string PackageName = 13;</code>
       */
      public Builder setPackageNameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check is the same as in setUserTraceBytes.
  checkByteStringIsUtf8(value);
        
        packageName_ = value;
        onChanged();
        return this;
      }

      private int payloadLength_ ;
      /**
       * <code>int32 PayloadLength = 14;</code>
       */
      @Override
      public int getPayloadLength() {
        return payloadLength_;
      }
      /**
       * <code>int32 PayloadLength = 14;</code>
       */
      public Builder setPayloadLength(int value) {
        
        payloadLength_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 PayloadLength = 14;</code>
       */
      public Builder clearPayloadLength() {
        
        payloadLength_ = 0;
        onChanged();
        return this;
      }

      private int priority_ ;
      /**
       * <code>int32 Priority = 15;</code>
       */
      @Override
      public int getPriority() {
        return priority_;
      }
      /**
       * <code>int32 Priority = 15;</code>
       */
      public Builder setPriority(int value) {
        
        priority_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 Priority = 15;</code>
       */
      public Builder clearPriority() {
        
        priority_ = 0;
        onChanged();
        return this;
      }



      /**
       * These final overrides only delegate to the base class and return this Builder type, which
       * keeps call chains typed.
       */
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    /**
     * Shared empty message. getDefaultInstance and getDefaultInstanceForType return it, newBuilder
     * starts from it, and mergeFrom and toBuilder short-circuit on it by identity.
     */
    private static final HimpHeader DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new HimpHeader();
    }

    public static HimpHeader getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The single parser holds no state, so one instance serves every parseFrom call. Each call
     * builds a new message through the stream constructor. The initialisation check that the
     * parseFrom methods apply afterwards always passes for this type.
     */
    private static final Parser<HimpHeader>
        PARSER = new com.google.protobuf.AbstractParser<HimpHeader>() {
      @Override
      public HimpHeader parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new HimpHeader(input, extensionRegistry);
      }
    };

    public static Parser<HimpHeader> parser() {
      return PARSER;
    }

    @Override
    public Parser<HimpHeader> getParserForType() {
      return PARSER;
    }

    @Override
    public HimpHeader getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Assigned once in the outer static block and then read by getDescriptor and
   * internalGetFieldAccessorTable in both classes.
   */
  private static final Descriptors.Descriptor
    internal_static_com_huawei_hms_himp_codec_generated_HimpHeader_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_com_huawei_hms_himp_codec_generated_HimpHeader_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // The steps must run in this order: the file descriptor is built first, then the message
    // descriptor is taken from it, then the accessor table is built from that message descriptor.
    String[] descriptorData = {
      ""
    };
    // The file descriptor is built from descriptorData with an empty array of dependency files.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(
        descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // HimpHeader's descriptor is the message type at index 0 of the file descriptor built above.
    internal_static_com_huawei_hms_himp_codec_generated_HimpHeader_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Pairs the descriptor's fields, in field order, with the names listed here. Reflection uses
    // those names to find the matching get and set methods on HimpHeader and Builder.
    internal_static_com_huawei_hms_himp_codec_generated_HimpHeader_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_huawei_hms_himp_codec_generated_HimpHeader_descriptor,
        new String[] { "Version", "PacketType", "CityID", "ProvinceID", "", "NetworkType", "SignalStrength", "ScreenStatus", "RunningStatus", "UserTrace", "PacketTrace", "ServiceID", "PackageName", "PayloadLength", "Priority", });
  }

}
