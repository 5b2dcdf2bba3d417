package com.zalrovia.openmaster.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

public final class ProtoLogin {

	private ProtoLogin() {
		super();
	}

	public static void registerAllExtensions(final ExtensionRegistry registry) {
	}

	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_OpenMasterLogin_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_OpenMasterLogin_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_UserBase_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_UserBase_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_BusinessLogin_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_BusinessLogin_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_OpenMasterLoginResponse_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_OpenMasterLoginResponse_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_GuidMessage_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_GuidMessage_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_MessageItem_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_MessageItem_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_AdMessage_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_AdMessage_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_UpdateMessage_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_UpdateMessage_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_AppFolderUpdate_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_AppFolderUpdate_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_AppFolderItem_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_AppFolderItem_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_FileFilterMessage_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_FileFilterMessage_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_NotAcceptDirectory_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_NotAcceptDirectory_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_com_zalrovia_openmaster_protobuf_NotAcceptFile_descriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_zalrovia_openmaster_protobuf_NotAcceptFile_fieldAccessorTable;
	static Descriptors.FileDescriptor descriptor;

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	static {
		final java.lang.String[] descriptorData = { "\n\u000blogin.proto\u0012\u001dcom.fteam.openmaster.protobuf\"\u009f\u0001\n\u000fOpenMasterLogin\u0012\f\n\u0004guid\u0018\u0001 \u0001(\t\u00129\n\buserbase\u0018\u0002 \u0001(\u000b2'.com.fteam.openmaster.protobuf.UserBase\u0012C\n\rbusinessLogin\u0018\u0003 \u0001(\u000b2,.com.fteam.openmaster.protobuf.BusinessLogin\"\u00e5\u0001\n\bUserBase\u0012\u0013\n\u000bversionName\u0018\u0001 \u0001(\t\u0012\u0013\n\u000bversionCode\u0018\u0002 \u0001(\u0005\u0012\u0013\n\u000bbuildNumber\u0018\u0003 \u0001(\u0005\u0012\u0013\n\u000bscreenWidth\u0018\u0004 \u0001(\u0005\u0012\u0014\n\fscreenHeight\u0018\u0005 \u0001(\u0005\u0012\u0012\n\ndeviceName\u0018\u0006 \u0001(\t\u0012\u0010\n\bdeviceOS\u0018\u0007 \u0001(\t\u0012\u0010\n\bapiLevel\u0018\b \u0001(\u0005\u0012\u000f\n\u0007channel\u0018\t \u0001(\t\u0012\u000b\n\u0003mac\u0018\n \u0001(\t\u0012\f\n\u0004imei\u0018\u000b \u0001(\t\u0012\u000b\n\u0003apn\u0018\f \u0001(\t\"r\n\rBusinessLogin\u0012\u0011\n\tadVersion\u0018\u0001 \u0001(\u0005\u0012\u0018\n\u0010appFolderVersion\u0018\u0002 \u0001(\u0005\u0012\u0019\n\u0011appFolderCheckSum\u0018\u0003 \u0001(\u0005\u0012\u0019\n\u0011fileFilterVersion\u0018\u0004 \u0001(\u0005\"\u00e8\u0002\n\u0017OpenMasterLoginResponse\u0012?\n\u000bguidMessage\u0018\u0001 \u0001(\u000b2*.com.fteam.openmaster.protobuf.GuidMessage\u0012C\n\rupdateMessage\u0018\u0002 \u0001(\u000b2,.com.fteam.openmaster.protobuf.UpdateMessage\u0012;\n\tadMessage\u0018\u0003 \u0001(\u000b2(.com.fteam.openmaster.protobuf.AdMessage\u0012D\n\ffolderUpdate\u0018\u0004 \u0001(\u000b2..com.fteam.openmaster.protobuf.AppFolderUpdate\u0012D\n\nfileFilter\u0018\u0005 \u0001(\u000b20.com.fteam.openmaster.protobuf.FileFilterMessage\"\u001e\n\u000bGuidMessage\u0012\u000f\n\u0007newGuid\u0018\u0001 \u0001(\t\"\u0080\u0002\n\u000bMessageItem\u0012\r\n\u0005title\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007content\u0018\u0002 \u0001(\t\u0012\u0010\n\bhTextPos\u0018\u0003 \u0001(\u0005\u0012\u0010\n\bhTextLen\u0018\u0004 \u0001(\u0005\u0012\u0013\n\u000bclickAction\u0018\u0005 \u0001(\t\u0012L\n\nhorizAlign\u0018\u0006 \u0001(\u000e2..com.fteam.openmaster.protobuf.HorizontalAlign:\bH_CENTER\u0012J\n\nvertiAlign\u0018\u0007 \u0001(\u000e2,.com.fteam.openmaster.protobuf.VerticalAlign:\bV_CENTER\"s\n\tAdMessage\u0012\u0011\n\tadVersion\u0018\u0001 \u0001(\u0005\u0012\u0010\n\binterval\u0018\u0002 \u0001(\u0005\u0012A\n\rarrayMessages\u0018\u0003 \u0003(\u000b2*.com.fteam.openmaster.protobuf.MessageItem\"\u00b2\u0001\n\rUpdateMessage\u0012\u0013\n\u000bforceUpdate\u0018\u0001 \u0001(\b\u0012\f\n\u0004tips\u0018\u0002 \u0001(\t\u0012\u0013\n\u000bdownloadURL\u0018\u0003 \u0001(\t\u0012\u0016\n\u000enewVersionName\u0018\u0004 \u0001(\t\u0012\u0016\n\u000enewVersionCode\u0018\u0005 \u0001(\u0005\u0012\u0011\n\tnewApkMd5\u0018\u0006 \u0001(\t\u0012\u000f\n\u0007apkSize\u0018\u0007 \u0001(\t\u0012\u0015\n\rupdateContent\u0018\b \u0001(\t\"\u009a\u0001\n\u000fAppFolderUpdate\u0012\u0015\n\rfolderVersion\u0018\u0001 \u0001(\u0005\u0012\u0012\n\nlistFolder\u0018\u0002 \u0001(\b\u0012\u0018\n\u0010needDelFolderIds\u0018\u0003 \u0003(\u0005\u0012B\n\fneedAddItems\u0018\u0004 \u0003(\u000b2,.com.fteam.openmaster.protobuf.AppFolderItem\"\u0082\u0001\n\rAppFolderItem\u0012\u0010\n\bfolderId\u0018\u0001 \u0001(\u0005\u0012\u0012\n\nfolderPath\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007pkgName\u0018\u0003 \u0001(\t\u0012\u0013\n\u000bfolderTitle\u0018\u0004 \u0001(\t\u0012\u0012\n\nfolderDesc\u0018\u0005 \u0001(\t\u0012\u0011\n\tsafeclean\u0018\u0006 \u0001(\b\"\u00be\u0001\n\u0011FileFilterMessage\u0012\u0019\n\u0011fileFilterVersion\u0018\u0001 \u0001(\u0005\u0012H\n\rnotAcceptDirs\u0018\u0002 \u0003(\u000b21.com.fteam.openmaster.protobuf.NotAcceptDirectory\u0012D\n\u000enotAcceptFiles\u0018\u0003 \u0003(\u000b2,.com.fteam.openmaster.protobuf.NotAcceptFile\"b\n\u0012NotAcceptDirectory\u0012\u0011\n\tparentDir\u0018\u0001 \u0001(\t\u0012\u0011\n\ttargetDir\u0018\u0002 \u0001(\t\u0012\u0011\n\tmaxLength\u0018\u0003 \u0001(\u0005\u0012\u0013\n\u000bexcludeDirs\u0018\u0004 \u0003(\t\"\u00b6\u0001\n\rNotAcceptFile\u0012\u0010\n\bfileName\u0018\u0001 \u0003(\t\u0012\u0014\n\ffileCategory\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007fileExt\u0018\u0003 \u0003(\t\u0012\u0013\n\u000bfileMinSize\u0018\u0004 \u0001(\u0003\u0012\u0013\n\u000bfileMaxSize\u0018\u0005 \u0001(\u0003\u0012\u0019\n\u0011fileNameMaxLength\u0018\u0006 \u0001(\u0005\u0012\u0013\n\u000bexcludeDirs\u0018\u0007 \u0003(\t\u0012\u0012\n\ntargetDirs\u0018\b \u0003(\t*8\n\u000fHorizontalAlign\u0012\f\n\bH_CENTER\u0010\u0000\u0012\n\n\u0006H_LEFT\u0010\u0001\u0012\u000b\n\u0007H_RIGHT\u0010\u0002*6\n\rVerticalAlign\u0012\f\n\bV_CENTER\u0010\u0000\u0012\t\n\u0005V_TOP\u0010\u0001\u0012\f\n\bV_BOTTOM\u0010\u0002B\fB\nProtoLogin" };
		// Keeps the built file descriptor; the message descriptors are looked up from it below.
		final Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

			public ExtensionRegistry assignDescriptors(final Descriptors.FileDescriptor root) {
				ProtoLogin.descriptor = root;
				return null;
			}

		};
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {}, assigner);
		internal_static_com_zalrovia_openmaster_protobuf_OpenMasterLogin_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(0);
		internal_static_com_zalrovia_openmaster_protobuf_OpenMasterLogin_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_OpenMasterLogin_descriptor, new String[] { "Guid", "Userbase", "BusinessLogin", });
		internal_static_com_zalrovia_openmaster_protobuf_UserBase_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(1);
		internal_static_com_zalrovia_openmaster_protobuf_UserBase_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_UserBase_descriptor,
				new String[] { "VersionName", "VersionCode", "BuildNumber", "ScreenWidth", "ScreenHeight", "DeviceName", "DeviceOS", "ApiLevel", "Channel", "Mac", "Imei", "Apn", });
		internal_static_com_zalrovia_openmaster_protobuf_BusinessLogin_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(2);
		internal_static_com_zalrovia_openmaster_protobuf_BusinessLogin_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_BusinessLogin_descriptor,
				new String[] { "AdVersion", "AppFolderVersion", "AppFolderCheckSum", "FileFilterVersion", });
		internal_static_com_zalrovia_openmaster_protobuf_OpenMasterLoginResponse_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(3);
		internal_static_com_zalrovia_openmaster_protobuf_OpenMasterLoginResponse_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_OpenMasterLoginResponse_descriptor,
				new String[] { "GuidMessage", "UpdateMessage", "AdMessage", "FolderUpdate", "FileFilter", });
		internal_static_com_zalrovia_openmaster_protobuf_GuidMessage_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(4);
		internal_static_com_zalrovia_openmaster_protobuf_GuidMessage_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_GuidMessage_descriptor, new String[] {
				"NewGuid", });
		internal_static_com_zalrovia_openmaster_protobuf_MessageItem_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(5);
		internal_static_com_zalrovia_openmaster_protobuf_MessageItem_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_MessageItem_descriptor,
				new String[] { "Title", "Content", "HTextPos", "HTextLen", "ClickAction", "HorizAlign", "VertiAlign", });
		internal_static_com_zalrovia_openmaster_protobuf_AdMessage_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(6);
		internal_static_com_zalrovia_openmaster_protobuf_AdMessage_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_AdMessage_descriptor, new String[] {
				"AdVersion", "Interval", "ArrayMessages", });
		internal_static_com_zalrovia_openmaster_protobuf_UpdateMessage_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(7);
		internal_static_com_zalrovia_openmaster_protobuf_UpdateMessage_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_UpdateMessage_descriptor,
				new String[] { "ForceUpdate", "Tips", "DownloadURL", "NewVersionName", "NewVersionCode", "NewApkMd5", "ApkSize", "UpdateContent", });
		internal_static_com_zalrovia_openmaster_protobuf_AppFolderUpdate_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(8);
		internal_static_com_zalrovia_openmaster_protobuf_AppFolderUpdate_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_AppFolderUpdate_descriptor,
				new String[] { "FolderVersion", "ListFolder", "NeedDelFolderIds", "NeedAddItems", });
		internal_static_com_zalrovia_openmaster_protobuf_AppFolderItem_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(9);
		internal_static_com_zalrovia_openmaster_protobuf_AppFolderItem_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_AppFolderItem_descriptor,
				new String[] { "FolderId", "FolderPath", "PkgName", "FolderTitle", "FolderDesc", "Safeclean", });
		internal_static_com_zalrovia_openmaster_protobuf_FileFilterMessage_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(10);
		internal_static_com_zalrovia_openmaster_protobuf_FileFilterMessage_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_FileFilterMessage_descriptor,
				new String[] { "FileFilterVersion", "NotAcceptDirs", "NotAcceptFiles", });
		internal_static_com_zalrovia_openmaster_protobuf_NotAcceptDirectory_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(11);
		internal_static_com_zalrovia_openmaster_protobuf_NotAcceptDirectory_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_NotAcceptDirectory_descriptor,
				new String[] { "ParentDir", "TargetDir", "MaxLength", "ExcludeDirs", });
		internal_static_com_zalrovia_openmaster_protobuf_NotAcceptFile_descriptor = ProtoLogin.getDescriptor().getMessageTypes().get(12);
		internal_static_com_zalrovia_openmaster_protobuf_NotAcceptFile_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(internal_static_com_zalrovia_openmaster_protobuf_NotAcceptFile_descriptor,
				new String[] { "FileName", "FileCategory", "FileExt", "FileMinSize", "FileMaxSize", "FileNameMaxLength", "ExcludeDirs", "TargetDirs", });
	}
}
