/*
 * Hands out loggers, first loading logging settings from logConfig.xml in the working directory
 * when that file exists. The static flag skips reloading on later calls; any failure is printed
 * and the method returns null.
 */
package com.brabelor.framework.msg.inner;

import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.log.support.LogConfiguratorSupport;

import java.io.File;

public class MsgLogger {

	private static boolean isInit = false;

	public static Logger getLogger(Class<?> clazz) {
		Logger logger = null;
		try {
			File f = new File("logConfig.xml");
			if (f.exists() && !isInit) {
				LogConfiguratorSupport.initLogging(f.getAbsolutePath());
				isInit = true;
			}
			logger = LogManager.getLogger(clazz);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return logger;
	}

	public static void main(String... args) {
		MsgLogger.getLogger(MsgLogger.class);
	}
}
