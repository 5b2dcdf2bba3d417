/*
 * Told when an entered code is accepted, at setup or at sign-in.
 */
package com.zalrovia.openmaster.base.ui.secret;

public abstract interface SecretInputListener
{
	public abstract void onSecretVerified();
}
