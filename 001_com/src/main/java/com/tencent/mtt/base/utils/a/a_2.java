package com.tencent.mtt.base.utils.a;

import com.tencent.mtt.base.utils.a.a.d;
import com.tencent.mtt.base.utils.icon.IconTaskScheduler;

import java.util.List;

/** IconTaskScheduler under its short name (built by e). */
public class a_2 extends IconTaskScheduler {
	a_2(int threads, d defaultStage, List<d> stages) {
		super(threads, defaultStage, stages);
	}
}
