package com.zalrovia.openmaster.protobuf;

/**
 * Read access shared by the response and its builder. Each nested message has a presence check, a
 * getter that returns the default instance when absent, and an OrBuilder view.
 */
public interface ProtoLogin$OpenMasterLoginResponseOrBuilder extends com.google.protobuf.MessageOrBuilder {

	boolean hasGuidMessage();

	ProtoLogin$GuidMessage getGuidMessage();

	ProtoLogin$GuidMessageOrBuilder getGuidMessageOrBuilder();

	boolean hasUpdateMessage();

	ProtoLogin$UpdateMessage getUpdateMessage();

	ProtoLogin$UpdateMessageOrBuilder getUpdateMessageOrBuilder();

	boolean hasAdMessage();

	ProtoLogin$AdMessage getAdMessage();

	ProtoLogin$AdMessageOrBuilder getAdMessageOrBuilder();

	boolean hasFolderUpdate();

	ProtoLogin$AppFolderUpdate getFolderUpdate();

	ProtoLogin$AppFolderUpdateOrBuilder getFolderUpdateOrBuilder();

	boolean hasFileFilter();

	ProtoLogin$FileFilterMessage getFileFilter();

	ProtoLogin$FileFilterMessageOrBuilder getFileFilterOrBuilder();
}
