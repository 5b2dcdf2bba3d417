/*
 * Keypad callbacks: one digit entered, or a delete press.
 */
package com.zalrovia.openmaster.base.ui.secret;

public interface NumberInputListener {
  public abstract void onDelete();

  public abstract void onNumberInput(int paramInt);
}
