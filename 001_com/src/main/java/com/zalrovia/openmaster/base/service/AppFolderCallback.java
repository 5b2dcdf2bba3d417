/*
 * Callback for app folders that reports folder and selection counts, lists or finds folders by a
 * string, and applies a folder update message from the login protobuf.
 */
package com.zalrovia.openmaster.base.service;

import com.zalrovia.openmaster.protobuf.ProtoLogin;

import java.util.ArrayList;
import java.util.List;

public abstract interface AppFolderCallback
{
  public abstract int getFolderCount();

  public abstract List listFolders(String paramString);

  public abstract void updateFolder(ProtoLogin.AppFolderUpdate paramAppFolderUpdate);
  
  public abstract int getSelectedCount();

    public abstract ArrayList findFolders(String name);
}
