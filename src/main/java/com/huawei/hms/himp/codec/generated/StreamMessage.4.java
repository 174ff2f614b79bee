package com.huawei.hms.himp.codec.generated;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class StreamMessage {

  // ServiceModule is the seventh nested type of Stream
  private static final Descriptors.Descriptor
      internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_descriptor =
          (Descriptors.Descriptor) StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_descriptor.g()
              .get(6);
  /**
   * FieldAccessorTable uses these camel-case names to find accessors such as getServiceId and
   * getModuleNamesList by reflection. They must keep matching the method names and the
   * descriptor's field order.
   */
  private static final GeneratedMessageV3.FieldAccessorTable
      internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_fieldAccessorTable =
          new GeneratedMessageV3.FieldAccessorTable(
              StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_descriptor,
              new String[] { "ServiceId", "ModuleNames" });

  public interface StreamOrBuilder extends
      MessageOrBuilder {

    Stream.CommandCase getCommandCase();

    Stream.Conflict getConflict();

    Stream.ConflictOrBuilder getConflictOrBuilder();

    Stream.Error getError();

    Stream.ErrorOrBuilder getErrorOrBuilder();

    String getId();

    ByteString
        getIdBytes();

    Stream.Logout getLogOut();

    Stream.LogoutOrBuilder getLogOutOrBuilder();

    String getLogicLinkNo();

    ByteString
        getLogicLinkNoBytes();

    Stream.Login getLogin();

    Stream.LoginOrBuilder getLoginOrBuilder();

    String getServiceId();

    ByteString
        getServiceIdBytes();

    Stream.Success getSuccess();

    Stream.SuccessOrBuilder getSuccessOrBuilder();

    String getTo();

    ByteString
        getToBytes();

    boolean hasConflict();

    boolean hasError();

    boolean hasLogOut();

    boolean hasLogin();

    boolean hasSuccess();
  }

  public static final class Stream extends
      GeneratedMessageV3 implements
      StreamOrBuilder {

    /**
     * Each parse builds a new Stream directly from the input stream and the registry.
     */
    private static final Parser<Stream>
        PARSER = new com.google.protobuf.AbstractParser<Stream>() {
      @Override
      public Stream parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Stream(input, extensionRegistry);
      }
    };

    /**
     * -1 means the initialization check has not run yet.
     */
    private byte memoizedIsInitialized = -1;
    private volatile Object serviceId_;

    public interface ServiceModuleOrBuilder extends
        MessageOrBuilder {

      /**
       * <pre>
       *指定服务Id
       * </pre>
       *
       * <code>string serviceId = 1;</code>
       * @return The serviceId.
       */
      String getServiceId();
      /**
       * <pre>
       *指定服务Id
       * </pre>
       *
       * <code>string serviceId = 1;</code>
       * @return The bytes for serviceId.
       */
      ByteString
          getServiceIdBytes();

      /**
       * <pre>
       *指定服务模块名称
       * </pre>
       *
       * <code>repeated string moduleNames = 2;</code>
       * @return A list containing the moduleNames.
       */
      List<String>
          getModuleNamesList();
      /**
       * <pre>
       *指定服务模块名称
       * </pre>
       *
       * <code>repeated string moduleNames = 2;</code>
       * @return The count of moduleNames.
       */
      int getModuleNamesCount();
      /**
       * <pre>
       *指定服务模块名称
       * </pre>
       *
       * <code>repeated string moduleNames = 2;</code>
       * @param index The index of the element to return.
       * @return The moduleNames at the given index.
       */
      String getModuleNames(int index);
      /**
       * <pre>
       *指定服务模块名称
       * </pre>
       *
       * <code>repeated string moduleNames = 2;</code>
       * @param index The index of the value to return.
       * @return The bytes of the moduleNames at the given index.
       */
      ByteString
          getModuleNamesBytes(int index);
    }
    /**
     * <pre>
     * 指定服务与模块Id
     * </pre>
     *
     * Protobuf type {@code Stream.ServiceModule}
     */
    public  static final class ServiceModule extends
        GeneratedMessageV3 implements
        ServiceModuleOrBuilder {
    private static final long serialVersionUID = 0L;
      // Use ServiceModule.newBuilder() to construct.
      private ServiceModule(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
      }
      /**
       * Defaults give an empty serviceId and the shared empty list. These are the values reported
       * for a field that is absent on the wire.
       */
      private ServiceModule() {
        serviceId_ = "";
        moduleNames_ = LazyStringArrayList.EMPTY;
      }

      @Override
      @SuppressWarnings({"unused"})
      protected Object newInstance(
          GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new ServiceModule();
      }

      @Override
      public final UnknownFieldSet
      getUnknownFields() {
        return this.unknownFields;
      }
      private ServiceModule(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any input is consumed.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        // Bit 0x1 records whether moduleNames_ has been swapped from the shared EMPTY list for a
        // list this parse owns. The first moduleNames entry makes that swap, so the shared default
        // is never appended to.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
            UnknownFieldSet.d();
        try {
          boolean done = false;
          while (!done) {
            int tag = input.u();
            switch (tag) {
              // A tag of 0 ends the loop.
              case 0:
                done = true;
                break;
              // Default sits before the numbered cases but is still taken only for tags no case
              // matches. Its break keeps it from falling through into the serviceId case. When
              // parseUnknownField returns false, parsing stops as if input had ended.
              default: {
                if (!parseUnknownField(
                    input, unknownFields, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). If serviceId appears more than
              // once, each occurrence overwrites the last, so the final one wins.
              case 10: {
                String s = input.t();

                serviceId_ = s;
                break;
              }
              // Tag 18 is field 2 with wire type 2 (2 << 3 | 2). Each occurrence adds one list
              // element.
              case 18: {
                String s = input.t();
                // Only the first moduleNames entry allocates a new list. Later entries append in
                // wire order, and duplicates are kept. For example, entries "a", "b", "a" give a
                // count of 3.
                if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                  moduleNames_ = new LazyStringArrayList();
                  mutable_bitField0_ |= 0x00000001;
                }
                moduleNames_.add(s);
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partly filled message goes with the exception so callers can recover the fields
          // read before the failure.
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(
              e).setUnfinishedMessage(this);
        } finally {
          if (((mutable_bitField0_ & 0x00000001) != 0)) {
            moduleNames_ = moduleNames_.q();
          }
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      }
      public static final Descriptors.Descriptor
          getDescriptor() {
        return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_descriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        // Accessors are bound to the message and builder classes lazily, on first reflective use.
        GeneratedMessageV3.FieldAccessorTable table =
            StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_fieldAccessorTable;
        table.ensureFieldAccessorsInitialized(
                ServiceModule.class, Builder.class);
        return table;
      }

      public static final int SERVICEID_FIELD_NUMBER = 1;
      private volatile Object serviceId_;
      /**
       * <pre>
       *指定服务Id
       * </pre>
       *
       * <code>string serviceId = 1;</code>
       * @return The serviceId.
       */
      @Override
      public String getServiceId() {
        // serviceId_ holds either a String or a ByteString. Each getter converts to the form it
        // returns and caches it back into the volatile field. Both forms carry the same text, so
        // concurrent readers can race on which form is stored without seeing different values.
        Object ref = serviceId_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          serviceId_ = s;
          return s;
        }
      }
      /**
       * <pre>
       *指定服务Id
       * </pre>
       *
       * <code>string serviceId = 1;</code>
       * @return The bytes for serviceId.
       */
      @Override
      public ByteString
          getServiceIdBytes() {
        Object ref = serviceId_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          serviceId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public static final int MODULENAMES_FIELD_NUMBER = 2;
      private LazyStringList moduleNames_;
      /**
       * <pre>
       *指定服务模块名称
       * </pre>
       *
       * <code>repeated string moduleNames = 2;</code>
       * @return A list containing the moduleNames.
       */
      public ProtocolStringList
          getModuleNamesList() {
        return moduleNames_;
      }
      /**
       * <pre>
       *指定服务模块名称
       * </pre>
       *
       * <code>repeated string moduleNames = 2;</code>
       * @return The count of moduleNames.
       */
      public int getModuleNamesCount() {
        return moduleNames_.size();
      }
      /**
       * <pre>
       *指定服务模块名称
       * </pre>
       *
       * <code>repeated string moduleNames = 2;</code>
       * @param index The index of the element to return.
       * @return The moduleNames at the given index.
       */
      public String getModuleNames(int index) {
        return moduleNames_.get(index);
      }
      /**
       * <pre>
       *指定服务模块名称
       * </pre>
       *
       * <code>repeated string moduleNames = 2;</code>
       * @param index The index of the value to return.
       * @return The bytes of the moduleNames at the given index.
       */
      public ByteString
          getModuleNamesBytes(int index) {
        return moduleNames_.c(index);
      }

      private byte memoizedIsInitialized = -1;
      /**
       * ServiceModule declares no required fields, so the check always memoizes and returns true.
       * The 0 branch is never reached here.
       */
      @Override
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        // An empty serviceId is not written. Reading the output back yields the same empty
        // default.
        if (!isStringEmpty(serviceId_)) {
          GeneratedMessageV3.writeString(output, 1, serviceId_);
        }
        for (int i = 0; i < moduleNames_.size(); i++) {
          GeneratedMessageV3.writeString(output, 2, moduleNames_.d(i));
        }
        // Unknown fields are written after known fields. getSerializedSize must count exactly what
        // is written here.
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        // -1 means the size has not been computed yet. The cached value is reused from then on,
        // which relies on the message not changing after construction.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!isStringEmpty(serviceId_)) {
          size += GeneratedMessageV3.computeStringSize(1, serviceId_);
        }
        {
          int dataSize = 0;
          for (int i = 0; i < moduleNames_.size(); i++) {
            dataSize += computeStringSizeNoTag(moduleNames_.d(i));
          }
          size += dataSize;
          // Each entry adds one tag byte, because tag 18 fits in a single varint byte. For
          // example, ["ab"] costs 1 tag + 1 length + 2 data = 4 bytes.
          size += 1 * getModuleNamesList().size();
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
      }

      @Override
      public boolean equals(final Object obj) {
        if (obj == this) {
         return true;
        }
        if (!(obj instanceof ServiceModule)) {
          return super.equals(obj);
        }
        ServiceModule other = (ServiceModule) obj;

        // Strings are compared as decoded text, so one message holding a String and the other
        // holding a ByteString still compare equal. These getters may re-cache serviceId_ as a
        // side effect.
        if (!getServiceId()
            .equals(other.getServiceId())) return false;
        if (!getModuleNamesList()
            .equals(other.getModuleNamesList())) return false;
        // Unknown fields count toward equality, so messages with the same known fields but
        // different unknown data are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
      }

      @Override
      public int hashCode() {
        // 0 means not yet computed. A hash that happens to be 0 is simply recomputed on each call.
        if (memoizedHashCode != 0) {
          return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + SERVICEID_FIELD_NUMBER;
        hash = (53 * hash) + getServiceId().hashCode();
        // moduleNames changes the hash only when non-empty. serviceId always does, even when
        // empty.
        if (getModuleNamesCount() > 0) {
          hash = (37 * hash) + MODULENAMES_FIELD_NUMBER;
          hash = (53 * hash) + getModuleNamesList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
      }

      public static ServiceModule parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static ServiceModule parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static ServiceModule parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static ServiceModule parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static ServiceModule parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static ServiceModule parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static ServiceModule parseFrom(InputStream input)
          throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }
      public static ServiceModule parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }
      /**
       * These read a varint length prefix first and then exactly that many bytes. This allows
       * several messages to be read one after another from the same stream.
       */
      public static ServiceModule parseDelimitedFrom(InputStream input)
          throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }
      public static ServiceModule parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }
      public static ServiceModule parseFrom(CodedInputStream input)
          throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }
      public static ServiceModule parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public Builder newBuilderForType() { return newBuilder(); }
      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(ServiceModule prototype) {
        // Merging onto an empty builder copies every set field of the prototype, including unknown
        // fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }
      @Override
      public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a plain new Builder. Any other
        // message is merged into a fresh one.
        return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
      }

      @Override
      protected Builder newBuilderForType(
          GeneratedMessageV3.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
      }
      /**
       * <pre>
       * 指定服务与模块Id
       * </pre>
       *
       * Protobuf type {@code Stream.ServiceModule}
       */
      public static final class Builder extends
          GeneratedMessageV3.Builder<Builder> implements
          ServiceModuleOrBuilder {
        public static final Descriptors.Descriptor
            getDescriptor() {
          return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
          GeneratedMessageV3.FieldAccessorTable table =
              StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_fieldAccessorTable;
          table.ensureFieldAccessorsInitialized(
                  ServiceModule.class, Builder.class);
          return table;
        }

        // Construct using ServiceModule.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private Builder(
            GeneratedMessageV3.BuilderParent parent) {
          super(parent);
          maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
          if (GeneratedMessageV3
                  .alwaysUseFieldBuilders) {
          }
        }
        @Override
        public Builder clear() {
          super.clear();
          serviceId_ = "";

          moduleNames_ = LazyStringArrayList.EMPTY;
          // Clearing the bit returns moduleNames_ to the shared EMPTY list, so the next add copies
          // it instead of mutating the shared one.
          bitField0_ = (bitField0_ & ~0x00000001);
          return this;
        }

        @Override
        public Descriptors.Descriptor
            getDescriptorForType() {
          return StreamMessage.internal_static_com_huawei_hms_himp_codec_generated_Stream_ServiceModule_descriptor;
        }

        @Override
        public ServiceModule getDefaultInstanceForType() {
          return ServiceModule.getDefaultInstance();
        }

        @Override
        public ServiceModule build() {
          // Because isInitialized is always true, build never throws for this type.
          ServiceModule result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        @Override
        public ServiceModule buildPartial() {
          ServiceModule result = new ServiceModule(this);
          result.serviceId_ = serviceId_;
          // If this builder owns its list, the bit is cleared after handing the list to the
          // result. Any later edit then goes through ensureModuleNamesIsMutable, which copies
          // first, so the built message never sees later builder changes.
          if (((bitField0_ & 0x00000001) != 0)) {
            moduleNames_ = moduleNames_.q();
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.moduleNames_ = moduleNames_;
          onBuilt();
          return result;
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
        public Builder mergeFrom(Message other) {
          // Messages of another type go through the reflective merge in the superclass.
          if (other instanceof ServiceModule) {
            return mergeFrom((ServiceModule)other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }

        public Builder mergeFrom(ServiceModule other) {
          // Merging the shared default instance changes nothing, so it returns at once without
          // calling onChanged.
          if (other == ServiceModule.getDefaultInstance()) return this;
          // An empty serviceId in the other message leaves this builder's value unchanged, because
          // an empty string cannot be told apart from an unset field.
          if (!other.getServiceId().isEmpty()) {
            serviceId_ = other.serviceId_;
            onChanged();
          }
          if (!other.moduleNames_.isEmpty()) {
            // When this builder has no entries, it shares the other message's list instead of
            // copying it. The bit is cleared so the first later edit copies before mutating.
            // Otherwise entries are appended: ["a"] merged with ["b", "c"] gives ["a", "b", "c"].
            if (moduleNames_.isEmpty()) {
              moduleNames_ = other.moduleNames_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureModuleNamesIsMutable();
              moduleNames_.addAll(other.moduleNames_);
            }
            onChanged();
          }
          // Unknown fields are always merged, even when both known fields were empty.
          this.mergeUnknownFields(other.unknownFields);
          onChanged();
          return this;
        }

        /**
         * There are no required fields, so a builder is always buildable.
         */
        @Override
        public final boolean isInitialized() {
          return true;
        }

        @Override
        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          ServiceModule parsedMessage = null;
          try {
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage = (ServiceModule) e.getUnfinishedMessage();
            throw e.unwrapIOException();
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }
        private int bitField0_;

        private Object serviceId_ = "";
        /**
         * <pre>
         *指定服务Id
         * </pre>
         *
         * <code>string serviceId = 1;</code>
         * @return The serviceId.
         */
        public String getServiceId() {
          Object ref = serviceId_;
          if (!(ref instanceof String)) {
            ByteString bs =
                (ByteString) ref;
            String s = bs.toStringUtf8();
            serviceId_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <pre>
         *指定服务Id
         * </pre>
         *
         * <code>string serviceId = 1;</code>
         * @return The bytes for serviceId.
         */
        public ByteString
            getServiceIdBytes() {
          Object ref = serviceId_;
          if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8(
                    (String) ref);
            serviceId_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <pre>
         *指定服务Id
         * </pre>
         *
         * <code>string serviceId = 1;</code>
         * @param value The serviceId to set.
         * @return This builder for chaining.
         */
        public Builder setServiceId(
            String value) {
          if (value == null) {
      throw new NullPointerException();
    }

          serviceId_ = value;
          onChanged();
          return this;
        }
        /**
         * <pre>
         *指定服务Id
         * </pre>
         *
         * <code>string serviceId = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearServiceId() {

          // The default instance's serviceId is the empty string set in the no-argument
          // constructor.
          serviceId_ = getDefaultInstance().getServiceId();
          onChanged();
          return this;
        }
        /**
         * <pre>
         *指定服务Id
         * </pre>
         *
         * <code>string serviceId = 1;</code>
         * @param value The bytes for serviceId to set.
         * @return This builder for chaining.
         */
        public Builder setServiceIdBytes(
            ByteString value) {
          if (value == null) {
      throw new NullPointerException();
    }
    // Bytes that are not valid UTF-8 are rejected here, so getServiceId can always decode what was
    // stored.
    checkByteStringIsUtf8(value);

          serviceId_ = value;
          onChanged();
          return this;
        }

        private LazyStringList moduleNames_ = LazyStringArrayList.EMPTY;
        /**
         * The copy happens only while bit 0x1 is clear, that is, while moduleNames_ may be shared
         * with EMPTY, a built message or a merged message. Every mutator must call this before
         * changing the list.
         */
        private void ensureModuleNamesIsMutable() {
          if (!((bitField0_ & 0x00000001) != 0)) {
            moduleNames_ = new LazyStringArrayList(moduleNames_);
            bitField0_ |= 0x00000001;
          }
        }
        /**
         * <pre>
         *指定服务模块名称
         * </pre>
         *
         * <code>repeated string moduleNames = 2;</code>
         * @return A list containing the moduleNames.
         */
        public ProtocolStringList
            getModuleNamesList() {
          return moduleNames_.q();
        }
        /**
         * <pre>
         *指定服务模块名称
         * </pre>
         *
         * <code>repeated string moduleNames = 2;</code>
         * @return The count of moduleNames.
         */
        public int getModuleNamesCount() {
          return moduleNames_.size();
        }
        /**
         * <pre>
         *指定服务模块名称
         * </pre>
         *
         * <code>repeated string moduleNames = 2;</code>
         * @param index The index of the element to return.
         * @return The moduleNames at the given index.
         */
        public String getModuleNames(int index) {
          return moduleNames_.get(index);
        }
        /**
         * <pre>
         *指定服务模块名称
         * </pre>
         *
         * <code>repeated string moduleNames = 2;</code>
         * @param index The index of the value to return.
         * @return The bytes of the moduleNames at the given index.
         */
        public ByteString
            getModuleNamesBytes(int index) {
          return moduleNames_.c(index);
        }
        /**
         * <pre>
         *指定服务模块名称
         * </pre>
         *
         * <code>repeated string moduleNames = 2;</code>
         * @param index The index to set the value at.
         * @param value The moduleNames to set.
         * @return This builder for chaining.
         */
        public Builder setModuleNames(
            int index, String value) {
          if (value == null) {
      throw new NullPointerException();
    }
    ensureModuleNamesIsMutable();
          moduleNames_.set(index, value);
          onChanged();
          return this;
        }
        /**
         * <pre>
         *指定服务模块名称
         * </pre>
         *
         * <code>repeated string moduleNames = 2;</code>
         * @param value The moduleNames to add.
         * @return This builder for chaining.
         */
        public Builder addModuleNames(
            String value) {
          if (value == null) {
      throw new NullPointerException();
    }
    ensureModuleNamesIsMutable();
          moduleNames_.add(value);
          onChanged();
          return this;
        }
        /**
         * <pre>
         *指定服务模块名称
         * </pre>
         *
         * <code>repeated string moduleNames = 2;</code>
         * @param values The moduleNames to add.
         * @return This builder for chaining.
         */
        public Builder addAllModuleNames(
            Iterable<String> values) {
          ensureModuleNamesIsMutable();
          com.google.protobuf.AbstractMessageLite.Builder
                .addAll(values, moduleNames_);
          onChanged();
          return this;
        }
        /**
         * <pre>
         *指定服务模块名称
         * </pre>
         *
         * <code>repeated string moduleNames = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearModuleNames() {
          // The bit is cleared for the same reason as in clear().
          moduleNames_ =  LazyStringArrayList.EMPTY;
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
          return this;
        }
        /**
         * <pre>
         *指定服务模块名称
         * </pre>
         *
         * <code>repeated string moduleNames = 2;</code>
         * @param value The bytes of the moduleNames to add.
         * @return This builder for chaining.
         */
        public Builder addModuleNamesBytes(
            ByteString value) {
          if (value == null) {
      throw new NullPointerException();
    }
    // Same UTF-8 check as setServiceIdBytes, applied before the list is made mutable.
    checkByteStringIsUtf8(value);
          ensureModuleNamesIsMutable();
          moduleNames_.add(value);
          onChanged();
          return this;
        }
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

      private static final ServiceModule DEFAULT_INSTANCE;
      static {
        // The default instance comes from the no-argument constructor, so all fields hold their
        // empty defaults.
        DEFAULT_INSTANCE = new ServiceModule();
      }

      public static ServiceModule getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static final Parser<ServiceModule>
          PARSER = new com.google.protobuf.AbstractParser<ServiceModule>() {
        @Override
        public ServiceModule parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new ServiceModule(input, extensionRegistry);
        }
      };

      public static Parser<ServiceModule> parser() {
        return PARSER;
      }

      @Override
      public Parser<ServiceModule> getParserForType() {
        return PARSER;
      }

      @Override
      public ServiceModule getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
      }

    }

    public interface LogoutOrBuilder extends
        MessageOrBuilder {

      /**
       * <code>string streamId = 1;</code>
       * @return The streamId.
       */
      String getStreamId();
      /**
       * <code>string streamId = 1;</code>
       * @return The bytes for streamId.
       */
      ByteString
          getStreamIdBytes();

      /**
       * <code>Stream.Logout.SideType side = 2;</code>
       * @return The enum numeric value on the wire for side.
       */
      int getSideValue();
      /**
       * <code>Stream.Logout.SideType side = 2;</code>
       * @return The side.
       */
      Logout.SideType getSide();

      /**
       * <code>int32 returnCode = 3;</code>
       * @return The returnCode.
       */
      int getReturnCode();

      /**
       * <code>string returnInfo = 4;</code>
       * @return The returnInfo.
       */
      String getReturnInfo();
      /**
       * <code>string returnInfo = 4;</code>
       * @return The bytes for returnInfo.
       */
      ByteString
          getReturnInfoBytes();

      /**
       * <code>int32 option = 5;</code>
       * @return The option.
       */
      int getOption();
    }
    /**
     * Protobuf type {@code Stream.Logout}
     */
    public  static final class Logout extends
        GeneratedMessageV3 implements
        LogoutOrBuilder {
    private static final long serialVersionUID = 0L;
      /**
       * Defaults: empty streamId and returnInfo, and side 0. returnCode and option keep Java's int
       * default of 0.
       */
      private Logout() {
        streamId_ = "";
        side_ = 0;
        returnInfo_ = "";
      }

      public static final int STREAMID_FIELD_NUMBER = 1;
      private volatile Object streamId_;

      public static final int SIDE_FIELD_NUMBER = 2;
      private int side_;

      public static final int RETURNCODE_FIELD_NUMBER = 3;
      private int returnCode_;

      public static final int RETURNINFO_FIELD_NUMBER = 4;
      private volatile Object returnInfo_;

      public static final int OPTION_FIELD_NUMBER = 5;
      private int option_;

      private byte memoizedIsInitialized = -1;

      private static final Logout DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new Logout();
      }

      private static final Parser<Logout>
          PARSER = new com.google.protobuf.AbstractParser<Logout>() {
        @Override
        public Logout parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new Logout(input, extensionRegistry);
        }
      };

    }
  }

}
