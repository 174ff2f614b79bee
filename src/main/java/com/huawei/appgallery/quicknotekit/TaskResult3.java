/*
 * Outcome of a task: a success carrying a result and a value, or a failure carrying an exception.
 * The typed readers parse the value as a string and fall back to a caller default. asTask turns a
 * value that is a TaskCallbackAdapter into a Task that its listener completes.
 */
package com.huawei.appgallery.quicknotekit;

public class TaskResult3 {
    private Exception exception;
    private Object result;
    private final boolean successFlag;
    /**
     * Null on failure, so toString then shows the exception, or "" when there is none.
     */
    private final Object value;

    public TaskResult3(Object obj, Object obj2) {
        this.value = obj2;
        this.result = obj;
        this.successFlag = true;
    }

    public TaskResult3(Exception exc) {
        this.value = null;
        this.successFlag = false;
        this.exception = exc;
    }

    @Override
    public String toString() {
        Object obj = this.value;
        if (obj == null) {
            Exception exc = getException();
            return exc != null ? exc.toString() : "";
        }
        return obj.toString();
    }

    public Exception getException() {
        return this.exception;
    }

    /**
     * Boolean.parseBoolean never throws. A non-string value causes a ClassCastException and
     * returns the default, while null or any text other than "true" in any case gives false.
     */
    public boolean booleanValueOr(boolean z) {
        try {
            return Boolean.parseBoolean((String) this.value);
        } catch (Exception unused) {
            return z;
        }
    }

    Object getResult() {
        return this.result;
    }

    /**
     * Example: "42" gives 42, while "4x", null or a non-string value gives the default i.
     */
    public int intValueOr(int i) {
        try {
            return Integer.parseInt((String) this.value);
        } catch (Exception unused) {
            return i;
        }
    }

    /**
     * Returns null unless the value is a TaskCallbackAdapter. An error fails the task, a show
     * completes it with the shown string, and a dismiss leaves it pending.
     */
    public Task<TaskResult3> asTask() {
        Object obj = this.value;
        if (obj instanceof TaskCallbackAdapter) {
            TaskCallbackAdapter listenableTask = (TaskCallbackAdapter) obj;
            TaskCompletion<TaskResult3> taskCompletion = new TaskCompletion<>();
            listenableTask.addListener(new AbstractContentProvider.StatusListener() {
                @Override
                public void onDismiss(String str) {
                }

                @Override
                public void onError(String str) {
                    taskCompletion.setException(new Exception(str));
                }

                @Override
                public void onShow(String str) {
                    // The new result keeps this object's result and takes the shown string as its
                    // value.
                    taskCompletion.setResult(new TaskResult3(TaskResult3.this.getResult(), str));
                }
            });
            return taskCompletion.getTask();
        }
        return null;
    }

    public boolean isSuccess() {
        return this.successFlag;
    }
}
