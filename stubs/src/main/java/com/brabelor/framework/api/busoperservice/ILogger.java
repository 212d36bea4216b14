package com.brabelor.framework.api.busoperservice;

import com.brabelor.framework.api.common.co.BEN_RECORD;

/**
 * Stand-in for the platform's ILogger: publishes a run-log record to the run monitor under the
 * operation's code.
 */
public interface ILogger {

	void write(String execProcCode, BEN_RECORD record);
}
