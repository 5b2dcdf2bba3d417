/*
 * Single-method callback for any object that can be asked to refresh itself.
 */
package com.zalrovia.openmaster.base.service;

public abstract interface Refreshable
{
  public abstract void refresh();
}
