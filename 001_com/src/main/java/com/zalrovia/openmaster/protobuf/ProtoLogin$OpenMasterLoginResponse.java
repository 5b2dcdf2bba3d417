package com.zalrovia.openmaster.protobuf;

/**
 * Login reply with five optional nested messages. Bits 0x01 to 0x10 of bitField0_ mark which ones
 * were present.
 */
public final class ProtoLogin$OpenMasterLoginResponse extends com.google.protobuf.GeneratedMessage implements ProtoLogin$OpenMasterLoginResponseOrBuilder {
	private ProtoLogin$OpenMasterLoginResponse(final com.google.protobuf.GeneratedMessage.Builder<?> builder) {
		super(builder);
		unknownFields = builder.getUnknownFields();
	}

	/**
	 * Used only for the default instance. Its nested fields are filled by initFields in the static
	 * block at the end.
	 */
	private ProtoLogin$OpenMasterLoginResponse(final boolean noInit) {
		unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
	}

	private static final ProtoLogin$OpenMasterLoginResponse defaultInstance = new ProtoLogin$OpenMasterLoginResponse(true);

	public static ProtoLogin$OpenMasterLoginResponse getDefaultInstance() {
		return ProtoLogin$OpenMasterLoginResponse.defaultInstance;
	}

	@Override
	public ProtoLogin$OpenMasterLoginResponse getDefaultInstanceForType() {
		return ProtoLogin$OpenMasterLoginResponse.defaultInstance;
	}

	private final com.google.protobuf.UnknownFieldSet unknownFields;

	@Override
	public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
		return unknownFields;
	}

	/**
	 * Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2, which is length-delimited.
	 * For example, 3 << 3 | 2 = 26 is adMessage.
	 */
	private ProtoLogin$OpenMasterLoginResponse(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		// Every nested field starts as its type's default instance, so the getters never return
		// null.
		initFields();
		final com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				final int tag = input.readTag();
				switch (tag) {
					case 0: {
						done = true;
						break;
					}
					default: {
						// Unknown tags are preserved for reserialization. A false result means an
						// end-group tag, which stops the loop.
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
							done = true;
						break;
					}
					case 10: {
						ProtoLogin$GuidMessage$Builder subBuilder = null;
						// If this field was already read, the new occurrence is merged into the
						// earlier one rather than replacing it. buildPartial skips the
						// initialization check on the merged result.
						if ((bitField0_ & 0x00000001) == 0x00000001) {
							subBuilder = guidMessage_.toBuilder();
						}
						guidMessage_ = (ProtoLogin$GuidMessage) input.readMessage(ProtoLogin$GuidMessage.PARSER, extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(guidMessage_);
							guidMessage_ = subBuilder.buildPartial();
						}
						// The presence bit is set only after the nested read succeeds.
						bitField0_ |= 0x00000001;
						break;
					}
					case 18: {
						// Fields 2 to 5 below use the same merge-on-repeat handling as field 1.
						ProtoLogin$UpdateMessage$Builder subBuilder = null;
						if ((bitField0_ & 0x00000002) == 0x00000002) {
							subBuilder = updateMessage_.toBuilder();
						}
						updateMessage_ = (ProtoLogin$UpdateMessage) input.readMessage(ProtoLogin$UpdateMessage.PARSER, extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(updateMessage_);
							updateMessage_ = subBuilder.buildPartial();
						}
						bitField0_ |= 0x00000002;
						break;
					}
					case 26: {
						ProtoLogin$AdMessage$Builder subBuilder = null;
						if ((bitField0_ & 0x00000004) == 0x00000004) {
							subBuilder = adMessage_.toBuilder();
						}
						adMessage_ = (ProtoLogin$AdMessage) input.readMessage(ProtoLogin$AdMessage.PARSER, extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(adMessage_);
							adMessage_ = subBuilder.buildPartial();
						}
						bitField0_ |= 0x00000004;
						break;
					}
					case 34: {
						ProtoLogin$AppFolderUpdate$Builder subBuilder = null;
						if ((bitField0_ & 0x00000008) == 0x00000008) {
							subBuilder = folderUpdate_.toBuilder();
						}
						folderUpdate_ = (ProtoLogin$AppFolderUpdate) input.readMessage(ProtoLogin$AppFolderUpdate.PARSER, extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(folderUpdate_);
							folderUpdate_ = subBuilder.buildPartial();
						}
						bitField0_ |= 0x00000008;
						break;
					}
					case 42: {
						ProtoLogin$FileFilterMessage$Builder subBuilder = null;
						if ((bitField0_ & 0x00000010) == 0x00000010) {
							subBuilder = fileFilter_.toBuilder();
						}
						fileFilter_ = (ProtoLogin$FileFilterMessage) input.readMessage(ProtoLogin$FileFilterMessage.PARSER, extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(fileFilter_);
							fileFilter_ = subBuilder.buildPartial();
						}
						bitField0_ |= 0x00000010;
						break;
					}
				}
			}
		} catch (final com.google.protobuf.InvalidProtocolBufferException e) {
			// The partly parsed response is attached to the exception.
			throw e.setUnfinishedMessage(this);
		} catch (final java.io.IOException e) {
			// I/O errors are rewrapped as InvalidProtocolBufferException.
			throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Runs on failure too, so the unknown fields read so far are kept.
			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}

	public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
		return ProtoLogin.internal_static_com_zalrovia_openmaster_protobuf_OpenMasterLoginResponse_descriptor;
	}

	@Override
	protected FieldAccessorTable internalGetFieldAccessorTable() {
		return ProtoLogin.internal_static_com_zalrovia_openmaster_protobuf_OpenMasterLoginResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoLogin$OpenMasterLoginResponse.class, ProtoLogin$OpenMasterLoginResponse$Builder.class);
	}

	public static com.google.protobuf.Parser<ProtoLogin$OpenMasterLoginResponse> PARSER = new com.google.protobuf.AbstractParser<ProtoLogin$OpenMasterLoginResponse>() {
		@Override
		public ProtoLogin$OpenMasterLoginResponse parsePartialFrom(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
			return new ProtoLogin$OpenMasterLoginResponse(input, extensionRegistry);
		}
	};

	@Override
	public com.google.protobuf.Parser<ProtoLogin$OpenMasterLoginResponse> getParserForType() {
		return ProtoLogin$OpenMasterLoginResponse.PARSER;
	}

	int bitField0_;
	public static final int GUIDMESSAGE_FIELD_NUMBER = 1;
	ProtoLogin$GuidMessage guidMessage_;

	/**
	 * getGuidMessage returns the default instance when the field is absent, so only this bit
	 * separates absent from present-but-empty.
	 */
	@Override
	public boolean hasGuidMessage() {
		return (bitField0_ & 0x00000001) == 0x00000001;
	}

	@Override
	public ProtoLogin$GuidMessage getGuidMessage() {
		return guidMessage_;
	}

	/**
	 * Returns the same object as getGuidMessage, since a built message has no separate builder
	 * view.
	 */
	@Override
	public ProtoLogin$GuidMessageOrBuilder getGuidMessageOrBuilder() {
		return guidMessage_;
	}

	public static final int UPDATEMESSAGE_FIELD_NUMBER = 2;
	ProtoLogin$UpdateMessage updateMessage_;

	@Override
	public boolean hasUpdateMessage() {
		return (bitField0_ & 0x00000002) == 0x00000002;
	}

	@Override
	public ProtoLogin$UpdateMessage getUpdateMessage() {
		return updateMessage_;
	}

	@Override
	public ProtoLogin$UpdateMessageOrBuilder getUpdateMessageOrBuilder() {
		return updateMessage_;
	}

	public static final int ADMESSAGE_FIELD_NUMBER = 3;
	ProtoLogin$AdMessage adMessage_;

	@Override
	public boolean hasAdMessage() {
		return (bitField0_ & 0x00000004) == 0x00000004;
	}

	@Override
	public ProtoLogin$AdMessage getAdMessage() {
		return adMessage_;
	}

	@Override
	public ProtoLogin$AdMessageOrBuilder getAdMessageOrBuilder() {
		return adMessage_;
	}

	public static final int FOLDERUPDATE_FIELD_NUMBER = 4;
	ProtoLogin$AppFolderUpdate folderUpdate_;

	@Override
	public boolean hasFolderUpdate() {
		return (bitField0_ & 0x00000008) == 0x00000008;
	}

	@Override
	public ProtoLogin$AppFolderUpdate getFolderUpdate() {
		return folderUpdate_;
	}

	@Override
	public ProtoLogin$AppFolderUpdateOrBuilder getFolderUpdateOrBuilder() {
		return folderUpdate_;
	}

	public static final int FILEFILTER_FIELD_NUMBER = 5;
	ProtoLogin$FileFilterMessage fileFilter_;

	@Override
	public boolean hasFileFilter() {
		return (bitField0_ & 0x00000010) == 0x00000010;
	}

	@Override
	public ProtoLogin$FileFilterMessage getFileFilter() {
		return fileFilter_;
	}

	@Override
	public ProtoLogin$FileFilterMessageOrBuilder getFileFilterOrBuilder() {
		return fileFilter_;
	}

	private void initFields() {
		guidMessage_ = ProtoLogin$GuidMessage.getDefaultInstance();
		updateMessage_ = ProtoLogin$UpdateMessage.getDefaultInstance();
		adMessage_ = ProtoLogin$AdMessage.getDefaultInstance();
		folderUpdate_ = ProtoLogin$AppFolderUpdate.getDefaultInstance();
		fileFilter_ = ProtoLogin$FileFilterMessage.getDefaultInstance();
	}

	/**
	 * -1 means not yet computed. No required fields are declared and nested messages are not
	 * checked, so the cached answer is always true.
	 */
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		final byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(final com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
		// Computing the size first memoizes the sizes of the nested messages as well. writeMessage
		// needs those sizes for the length prefixes.
		getSerializedSize();
		if ((bitField0_ & 0x00000001) == 0x00000001) {
			output.writeMessage(1, guidMessage_);
		}
		if ((bitField0_ & 0x00000002) == 0x00000002) {
			output.writeMessage(2, updateMessage_);
		}
		if ((bitField0_ & 0x00000004) == 0x00000004) {
			output.writeMessage(3, adMessage_);
		}
		if ((bitField0_ & 0x00000008) == 0x00000008) {
			output.writeMessage(4, folderUpdate_);
		}
		if ((bitField0_ & 0x00000010) == 0x00000010) {
			output.writeMessage(5, fileFilter_);
		}
		getUnknownFields().writeTo(output);
	}

	private int memoizedSerializedSize = -1;

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if ((bitField0_ & 0x00000001) == 0x00000001) {
			size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, guidMessage_);
		}
		if ((bitField0_ & 0x00000002) == 0x00000002) {
			size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, updateMessage_);
		}
		if ((bitField0_ & 0x00000004) == 0x00000004) {
			size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, adMessage_);
		}
		if ((bitField0_ & 0x00000008) == 0x00000008) {
			size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, folderUpdate_);
		}
		if ((bitField0_ & 0x00000010) == 0x00000010) {
			size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, fileFilter_);
		}
		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	private static final long serialVersionUID = 0L;

	@Override
	protected Object writeReplace() throws java.io.ObjectStreamException {
		return super.writeReplace();
	}

	public static ProtoLogin$OpenMasterLoginResponse parseFrom(final com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$OpenMasterLoginResponse.PARSER.parseFrom(data);
	}

	public static ProtoLogin$OpenMasterLoginResponse parseFrom(final com.google.protobuf.ByteString data, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$OpenMasterLoginResponse.PARSER.parseFrom(data, extensionRegistry);
	}

	public static ProtoLogin$OpenMasterLoginResponse parseFrom(final byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$OpenMasterLoginResponse.PARSER.parseFrom(data);
	}

	public static ProtoLogin$OpenMasterLoginResponse parseFrom(final byte[] data, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$OpenMasterLoginResponse.PARSER.parseFrom(data, extensionRegistry);
	}

	public static ProtoLogin$OpenMasterLoginResponse parseFrom(final java.io.InputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$OpenMasterLoginResponse.PARSER.parseFrom(input);
	}

	public static ProtoLogin$OpenMasterLoginResponse parseFrom(final java.io.InputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$OpenMasterLoginResponse.PARSER.parseFrom(input, extensionRegistry);
	}

	public static ProtoLogin$OpenMasterLoginResponse parseDelimitedFrom(final java.io.InputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$OpenMasterLoginResponse.PARSER.parseDelimitedFrom(input);
	}

	public static ProtoLogin$OpenMasterLoginResponse parseDelimitedFrom(final java.io.InputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$OpenMasterLoginResponse.PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	public static ProtoLogin$OpenMasterLoginResponse parseFrom(final com.google.protobuf.CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$OpenMasterLoginResponse.PARSER.parseFrom(input);
	}

	public static ProtoLogin$OpenMasterLoginResponse parseFrom(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$OpenMasterLoginResponse.PARSER.parseFrom(input, extensionRegistry);
	}

	public static ProtoLogin$OpenMasterLoginResponse$Builder newBuilder() {
		return ProtoLogin$OpenMasterLoginResponse$Builder.create();
	}

	@Override
	public ProtoLogin$OpenMasterLoginResponse$Builder newBuilderForType() {
		return newBuilder();
	}

	/**
	 * Returns a fresh builder that holds a copy of prototype through mergeFrom.
	 */
	public static ProtoLogin$OpenMasterLoginResponse$Builder newBuilder(final ProtoLogin$OpenMasterLoginResponse prototype) {
		return ProtoLogin$OpenMasterLoginResponse.newBuilder().mergeFrom(prototype);
	}

	@Override
	public ProtoLogin$OpenMasterLoginResponse$Builder toBuilder() {
		return ProtoLogin$OpenMasterLoginResponse.newBuilder(this);
	}

	@Override
	protected ProtoLogin$OpenMasterLoginResponse$Builder newBuilderForType(final com.google.protobuf.GeneratedMessage.BuilderParent parent) {
		final ProtoLogin$OpenMasterLoginResponse$Builder builder = new ProtoLogin$OpenMasterLoginResponse$Builder(parent);
		return builder;
	}

	static {
		// Runs after defaultInstance is assigned, because static initializers execute in source
		// order.
		defaultInstance.initFields();
	}
}
