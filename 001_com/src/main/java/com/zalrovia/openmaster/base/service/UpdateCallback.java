/*
 * Callback for update state that accepts an update message from the login protobuf and hands one
 * back. It also adds and removes UpdateListener objects and reports whether an update is under
 * way.
 */
package com.zalrovia.openmaster.base.service;

import com.zalrovia.openmaster.module.update.UpdateListener;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

public abstract interface UpdateCallback
{
	public abstract void setUpdateMessage(ProtoLogin.UpdateMessage paramUpdateMessage);
	
	public abstract void addListener(UpdateListener listener);
	
	public abstract void removeListener(UpdateListener listener);
	
	public abstract boolean isUpdating();
	
	public abstract ProtoLogin.UpdateMessage getUpdateMessage();
}
