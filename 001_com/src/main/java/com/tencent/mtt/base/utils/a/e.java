package com.tencent.mtt.base.utils.a;

import android.content.Context;

import com.tencent.mtt.base.utils.a.a.c;
import com.tencent.mtt.base.utils.a.a.d;

import java.util.ArrayList;

/** Builds the icon scheduler: a(n) worker threads, a(stage) the default icons, b(stage) each loader stage in order, a() the scheduler. */
public class e {
	private int threads = 1;
	private c defaultStage;
	private final ArrayList<d> stages = new ArrayList<d>();

	/** The stages bring their own context. */
	public e(Context context) {
	}

	public e a(int threads) {
		this.threads = threads;
		return this;
	}

	public e a(c defaultStage) {
		this.defaultStage = defaultStage;
		return this;
	}

	public e b(d stage) {
		stages.add(stage);
		return this;
	}

	public a_2 a() {
		return new a_2(threads, defaultStage, stages);
	}
}
