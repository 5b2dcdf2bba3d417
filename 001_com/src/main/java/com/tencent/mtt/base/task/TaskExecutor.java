package com.tencent.mtt.base.task;

/** The worker queue under the name some callers use: see TaskManager. */
public class TaskExecutor extends TaskManager {
}
