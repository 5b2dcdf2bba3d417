/*
 * Captures the manager at construction, so the posted run can finish that login later on whichever
 * thread runs it.
 */
package com.zalrovia.openmaster.login;

/**
 * Posted after a login response has been handled: ends the login as a success.
 */
class PostResponseRunnable implements Runnable {
	final LoginManager manager;

	PostResponseRunnable(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.finishLogin(0);
	}
}
