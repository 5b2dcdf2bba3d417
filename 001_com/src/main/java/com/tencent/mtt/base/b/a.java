package com.tencent.mtt.base.b;

import com.tencent.mtt.base.task.TaskManager;

/** The worker queue under its short name: see TaskManager (a(Context) init, a() instance, a(e) add, b(e) remove). */
public class a extends TaskManager {
}
