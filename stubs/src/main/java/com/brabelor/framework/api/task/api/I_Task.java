package com.brabelor.framework.api.task.api;

import java.util.HashMap;

/**
 * Stand-in for the platform's scheduled-task contract: the scheduler builds the parameters of a
 * run, executes it, then releases the task.
 */
public interface I_Task {

	HashMap<String, Object> buildParams(String execOperCode) throws Exception;

	void execute(HashMap<String, Object> hmData) throws Exception;

	void destrory();
}
