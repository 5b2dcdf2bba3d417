/*
 * One callback carrying the message; DefaultUpdateCallback calls it for each new message.
 */
package com.zalrovia.openmaster.module.update;

import com.zalrovia.openmaster.protobuf.ProtoLogin;

/** Told when the login brought an update message (a newer version is out). */
public interface UpdateListener {
	void onUpdateAvailable(ProtoLogin.UpdateMessage message);
}
