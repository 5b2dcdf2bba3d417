package com.tencent.mtt.browser.media.player;

/**
 * Stand-in for the music decoder plugin and its download server (not available): no plugin is
 * installed and none can be downloaded, so formats that need it are refused with the player's
 * plugin prompt and then its load-failure message.
 */
final class DecoderPlugin {
	static final String NAME = "decoder";

	static boolean isInstalled() {
		return false;
	}

	/** Starts the plugin download (1 resume, 2 full); false when it cannot start. */
	static boolean download(int mode) {
		return false;
	}
}
