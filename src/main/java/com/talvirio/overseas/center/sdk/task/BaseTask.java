/*
 * Contract for the tasks in this package: each is configured through its constructor and run by
 * calling start().
 */
package com.talvirio.overseas.center.sdk.task;

public interface BaseTask {

	public void start();
}
