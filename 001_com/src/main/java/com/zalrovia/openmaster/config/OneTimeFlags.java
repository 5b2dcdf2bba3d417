/*
 * Check a flag before the action and update it after. An action interrupted before updateFlag
 * stays due.
 */
package com.zalrovia.openmaster.config;

/**
 * Actions that run once per install (1 launcher shortcut, 16 secret-space notice, 32 cache cleanup):
 * checkFlag tells whether the action is still due, updateFlag records that it ran.
 */
public interface OneTimeFlags {
	boolean checkFlag(int flag);

	void updateFlag(int flag);
}
