package com.zalrovia.openmaster.protobuf;

/**
 * Read access shared by BusinessLogin and its builder; has* reports presence.
 */
public interface ProtoLogin$BusinessLoginOrBuilder extends com.google.protobuf.MessageOrBuilder {

	boolean hasAdVersion();

	int getAdVersion();

	boolean hasAppFolderVersion();

	int getAppFolderVersion();

	boolean hasAppFolderCheckSum();

	int getAppFolderCheckSum();

	boolean hasFileFilterVersion();

	int getFileFilterVersion();
}
