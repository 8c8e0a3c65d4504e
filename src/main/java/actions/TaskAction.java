package actions;

import app.crashlytics.internal.MultiRoleHandler;

import crash.CrashController;

import tasks.CompletableTask;
import tasks.TaskUtil;

/**
 * Kind 7: the worker's step that decides on the cached reports. When sending is allowed, a kind 4
 * handler sends them with the app settings that the owner holds in primary.
 */
public final class TaskAction {

    public final Object owner;
    public final Object value;
    public final int kind;

    public TaskAction(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    public CompletableTask call() {
        // The value must be a Boolean: false completes at once with a null result, and a null
        // value throws while unboxing.
        if (!((Boolean) this.value)) {
            return TaskUtil.forResult(null);
        }
        MultiRoleHandler handler = (MultiRoleHandler) this.owner;
        // The owner must be a MultiRoleHandler whose secondary is a CrashController; this action
        // becomes the new handler's owner.
        return new MultiRoleHandler(((CrashController) handler.secondary).worker, this, 4).handleSettings(handler.primary);
    }
}
