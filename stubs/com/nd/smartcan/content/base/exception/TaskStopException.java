/* Stand-in for the content-service SDK's exception of the same name (not served). */
package com.nd.smartcan.content.base.exception;

/** A transfer ended because it was stopped. */
public class TaskStopException extends Exception {
    public TaskStopException(String taskId) {
        super(taskId);
    }
}
