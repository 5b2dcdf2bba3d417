/*
 * Callback that takes an ad message from the login protobuf and reports an ad count.
 */
package com.zalrovia.openmaster.base.service;

import com.zalrovia.openmaster.protobuf.ProtoLogin;

public abstract interface AdCallback
{
	public abstract void setAdMessage(ProtoLogin.AdMessage paramAdMessage);
	
	public abstract int getAdCount();
}
