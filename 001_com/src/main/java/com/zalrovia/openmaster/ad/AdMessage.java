/*
 * Plain holder with public fields, one for each column of an ad message row, and no behaviour.
 */
package com.zalrovia.openmaster.ad;

/**
 * One row of the ad_message table: one message item of the login's ad message.
 */
public class AdMessage {
	public int version;
	public int interval;
	public String title;
	public String content;
	public int htextPos;
	public int htextLen;
	public String action;
	public int gravityHor;
	public int gravityVer;
}
