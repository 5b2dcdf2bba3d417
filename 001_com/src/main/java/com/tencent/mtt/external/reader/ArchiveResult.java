/*
 * Holds the outcome of one archive operation in public fields that callers set and read directly.
 */
package com.tencent.mtt.external.reader;

/**
 * Result record of one archive operation: the kind of operation, the result code, and whether
 * it succeeded.
 */
public class ArchiveResult {
	public int operation;
	public int resultCode;
	public boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
