/*
 * One callback with no result passed; implementers learn only that a login ended.
 */
package com.zalrovia.openmaster.login;

/**
 * Told by LoginManager when a login has finished, whatever its result.
 */
public interface UpdateHandler {
	void onLoginFinished();
}
