/*
 * Collects the settings for an icon scheduler: a thread count (one unless set), an optional
 * default stage, and the stages in the order they will be asked. The scheduler copies the stage
 * list when built, so later addStage calls do not reach a scheduler that already exists.
 */
package com.tencent.mtt.base.utils.icon;

import android.content.Context;

import java.util.ArrayList;

/** Builds the icon scheduler: the worker threads, the default icons, each loader stage in order. */
public class IconTaskSchedulerBuilder {
	private int threads = 1;
	private DefaultIconStage defaultStage;
	private final ArrayList<IconStage> stages = new ArrayList<IconStage>();

	/** The stages bring their own context. */
	public IconTaskSchedulerBuilder(Context context) {
	}

	public IconTaskSchedulerBuilder setThreadCount(int threads) {
		this.threads = threads;
		return this;
	}

	public IconTaskSchedulerBuilder setDefaultStage(DefaultIconStage defaultStage) {
		this.defaultStage = defaultStage;
		return this;
	}

	/**
	 * Order matters: the first stage that returns an icon wins.
	 */
	public IconTaskSchedulerBuilder addStage(IconStage stage) {
		stages.add(stage);
		return this;
	}

	public IconTaskScheduler build() {
		return new IconTaskScheduler(threads, defaultStage, stages);
	}
}
