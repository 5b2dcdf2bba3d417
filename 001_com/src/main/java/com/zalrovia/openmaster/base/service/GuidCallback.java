/*
 * Callback that supplies a GUID string and accepts a GUID message from the login protobuf.
 */
package com.zalrovia.openmaster.base.service;

import com.zalrovia.openmaster.protobuf.ProtoLogin;

public abstract interface GuidCallback
{
  public abstract String getGuid();

  public abstract void setGuidMessage(ProtoLogin.GuidMessage paramGuidMessage);
}
