package com.tencent.mtt.external.reader;

/**
 * Result record of one archive operation: f the kind of operation, g the result code, and whether
 * it succeeded.
 */
public class at {
	public int f;
	public int g;
	public boolean success;

	public void a(boolean success) {
		this.success = success;
	}
}
