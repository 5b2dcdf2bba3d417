package com.zalrovia.openmaster.protobuf;

/**
 * Login message with four optional int32 fields. Bits 0x1 to 0x8 of bitField0_ record which fields
 * were set, so a field set to 0 can be told apart from an absent one.
 */
public final class ProtoLogin$BusinessLogin extends com.google.protobuf.GeneratedMessage implements ProtoLogin$BusinessLoginOrBuilder {
	private ProtoLogin$BusinessLogin(final com.google.protobuf.GeneratedMessage.Builder<?> builder) {
		super(builder);
		unknownFields = builder.getUnknownFields();
	}

	/**
	 * Used only for the default instance. Its fields are filled by initFields in the static block
	 * at the end of the class.
	 */
	private ProtoLogin$BusinessLogin(final boolean noInit) {
		unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
	}

	private static final ProtoLogin$BusinessLogin defaultInstance = new ProtoLogin$BusinessLogin(true);

	public static ProtoLogin$BusinessLogin getDefaultInstance() {
		return ProtoLogin$BusinessLogin.defaultInstance;
	}

	@Override
	public ProtoLogin$BusinessLogin getDefaultInstanceForType() {
		return ProtoLogin$BusinessLogin.defaultInstance;
	}

	private final com.google.protobuf.UnknownFieldSet unknownFields;

	@Override
	public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
		return unknownFields;
	}

	/**
	 * Reads tags until tag 0 (end of input) or until parseUnknownField reports an end-group tag. A
	 * tag is the field number shifted left 3, OR'd with the wire type, so 8, 16, 24 and 32 are
	 * fields 1 to 4 as varints. If a field appears twice, the last value wins.
	 */
	private ProtoLogin$BusinessLogin(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		// Defaults are set before parsing so that fields missing from the input read as 0.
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
					// Unrecognised tags are kept in unknownFields and written back out on
					// serialization. This includes a known field number sent with another wire
					// type.
					default: {
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
							done = true;
						break;
					}
					case 8: {
						bitField0_ |= 0x00000001;
						adVersion_ = input.readInt32();
						break;
					}
					case 16: {
						bitField0_ |= 0x00000002;
						appFolderVersion_ = input.readInt32();
						break;
					}
					case 24: {
						bitField0_ |= 0x00000004;
						appFolderCheckSum_ = input.readInt32();
						break;
					}
					case 32: {
						bitField0_ |= 0x00000008;
						fileFilterVersion_ = input.readInt32();
						break;
					}
				}
			}
		} catch (final com.google.protobuf.InvalidProtocolBufferException e) {
			// The partly parsed message is attached, so callers can see what was read before the
			// failure.
			throw e.setUnfinishedMessage(this);
		} catch (final java.io.IOException e) {
			// Plain I/O errors are rewrapped, so callers only ever see
			// InvalidProtocolBufferException.
			throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// This also runs on failure, so the unfinished message carries the unknown fields read
			// so far.
			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}

	public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
		return ProtoLogin.internal_static_com_zalrovia_openmaster_protobuf_BusinessLogin_descriptor;
	}

	@Override
	protected FieldAccessorTable internalGetFieldAccessorTable() {
		return ProtoLogin.internal_static_com_zalrovia_openmaster_protobuf_BusinessLogin_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoLogin$BusinessLogin.class, ProtoLogin$BusinessLogin$Builder.class);
	}

	/**
	 * Every parseFrom and parseDelimitedFrom overload below goes through this parser.
	 */
	public static com.google.protobuf.Parser<ProtoLogin$BusinessLogin> PARSER = new com.google.protobuf.AbstractParser<ProtoLogin$BusinessLogin>() {
		@Override
		public ProtoLogin$BusinessLogin parsePartialFrom(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
			return new ProtoLogin$BusinessLogin(input, extensionRegistry);
		}
	};

	@Override
	public com.google.protobuf.Parser<ProtoLogin$BusinessLogin> getParserForType() {
		return ProtoLogin$BusinessLogin.PARSER;
	}

	int bitField0_;
	public static final int ADVERSION_FIELD_NUMBER = 1;
	int adVersion_;

	@Override
	public boolean hasAdVersion() {
		return (bitField0_ & 0x00000001) == 0x00000001;
	}

	@Override
	public int getAdVersion() {
		return adVersion_;
	}

	public static final int APPFOLDERVERSION_FIELD_NUMBER = 2;
	int appFolderVersion_;

	@Override
	public boolean hasAppFolderVersion() {
		return (bitField0_ & 0x00000002) == 0x00000002;
	}

	@Override
	public int getAppFolderVersion() {
		return appFolderVersion_;
	}

	public static final int APPFOLDERCHECKSUM_FIELD_NUMBER = 3;
	int appFolderCheckSum_;

	@Override
	public boolean hasAppFolderCheckSum() {
		return (bitField0_ & 0x00000004) == 0x00000004;
	}

	@Override
	public int getAppFolderCheckSum() {
		return appFolderCheckSum_;
	}

	public static final int FILEFILTERVERSION_FIELD_NUMBER = 4;
	int fileFilterVersion_;

	@Override
	public boolean hasFileFilterVersion() {
		return (bitField0_ & 0x00000008) == 0x00000008;
	}

	@Override
	public int getFileFilterVersion() {
		return fileFilterVersion_;
	}

	private void initFields() {
		adVersion_ = 0;
		appFolderVersion_ = 0;
		appFolderCheckSum_ = 0;
		fileFilterVersion_ = 0;
	}

	/**
	 * -1 means not yet computed. No fields are required, so the cached answer is always true.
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
		getSerializedSize();
		if ((bitField0_ & 0x00000001) == 0x00000001) {
			output.writeInt32(1, adVersion_);
		}
		if ((bitField0_ & 0x00000002) == 0x00000002) {
			output.writeInt32(2, appFolderVersion_);
		}
		if ((bitField0_ & 0x00000004) == 0x00000004) {
			output.writeInt32(3, appFolderCheckSum_);
		}
		if ((bitField0_ & 0x00000008) == 0x00000008) {
			output.writeInt32(4, fileFilterVersion_);
		}
		getUnknownFields().writeTo(output);
	}

	private int memoizedSerializedSize = -1;

	/**
	 * The size is cached because the message cannot change after it is built. For example,
	 * adVersion 150 costs 1 tag byte plus 2 varint bytes, 3 in all. A negative int32 is
	 * sign-extended to a 10-byte varint.
	 */
	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if ((bitField0_ & 0x00000001) == 0x00000001) {
			size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, adVersion_);
		}
		if ((bitField0_ & 0x00000002) == 0x00000002) {
			size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, appFolderVersion_);
		}
		if ((bitField0_ & 0x00000004) == 0x00000004) {
			size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, appFolderCheckSum_);
		}
		if ((bitField0_ & 0x00000008) == 0x00000008) {
			size += com.google.protobuf.CodedOutputStream.computeInt32Size(4, fileFilterVersion_);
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

	public static ProtoLogin$BusinessLogin parseFrom(final com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$BusinessLogin.PARSER.parseFrom(data);
	}

	public static ProtoLogin$BusinessLogin parseFrom(final com.google.protobuf.ByteString data, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$BusinessLogin.PARSER.parseFrom(data, extensionRegistry);
	}

	public static ProtoLogin$BusinessLogin parseFrom(final byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$BusinessLogin.PARSER.parseFrom(data);
	}

	public static ProtoLogin$BusinessLogin parseFrom(final byte[] data, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$BusinessLogin.PARSER.parseFrom(data, extensionRegistry);
	}

	public static ProtoLogin$BusinessLogin parseFrom(final java.io.InputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$BusinessLogin.PARSER.parseFrom(input);
	}

	public static ProtoLogin$BusinessLogin parseFrom(final java.io.InputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$BusinessLogin.PARSER.parseFrom(input, extensionRegistry);
	}

	public static ProtoLogin$BusinessLogin parseDelimitedFrom(final java.io.InputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$BusinessLogin.PARSER.parseDelimitedFrom(input);
	}

	public static ProtoLogin$BusinessLogin parseDelimitedFrom(final java.io.InputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$BusinessLogin.PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	public static ProtoLogin$BusinessLogin parseFrom(final com.google.protobuf.CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$BusinessLogin.PARSER.parseFrom(input);
	}

	public static ProtoLogin$BusinessLogin parseFrom(final com.google.protobuf.CodedInputStream input, final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return ProtoLogin$BusinessLogin.PARSER.parseFrom(input, extensionRegistry);
	}

	public static ProtoLogin$BusinessLogin$Builder newBuilder() {
		return ProtoLogin$BusinessLogin$Builder.create();
	}

	@Override
	public ProtoLogin$BusinessLogin$Builder newBuilderForType() {
		return newBuilder();
	}

	/**
	 * Returns a fresh builder holding a copy of prototype's set fields and unknown fields.
	 */
	public static ProtoLogin$BusinessLogin$Builder newBuilder(final ProtoLogin$BusinessLogin prototype) {
		return ProtoLogin$BusinessLogin.newBuilder().mergeFrom(prototype);
	}

	@Override
	public ProtoLogin$BusinessLogin$Builder toBuilder() {
		return ProtoLogin$BusinessLogin.newBuilder(this);
	}

	@Override
	protected ProtoLogin$BusinessLogin$Builder newBuilderForType(final com.google.protobuf.GeneratedMessage.BuilderParent parent) {
		final ProtoLogin$BusinessLogin$Builder builder = new ProtoLogin$BusinessLogin$Builder(parent);
		return builder;
	}

	static {
		// Runs after defaultInstance is assigned, because static initializers execute in source
		// order.
		defaultInstance.initFields();
	}
}
