/* Stand-in for the content-service SDK's exception of the same name (not served). */
package com.nd.smartcan.content.base.exception;

/** A transfer ended because it was paused. */
public class TaskPauseException extends Exception {
    public TaskPauseException(String taskId) {
        super(taskId);
    }
}
