/*
 * Bundle activator for the data migration application. Its stop and registration hooks do nothing,
 * and start only defers to BaseApplicationActivator.
 */
package com.brabelor.datamig.activator;

import com.brabelor.framework.api.bundle.BaseApplicationActivator;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;

import org.osgi.framework.BundleContext;

/**
 * 数据库迁移应用启动类activator
 */
public class DataMigActivator extends BaseApplicationActivator {

	private static Logger logger = LogManager
			.getLogger(DataMigActivator.class);

	protected void doStop(BundleContext context) {

	}
	protected void registerManageInterface(BundleContext context) {

	}


    protected void registerBundleOperInterface(BundleContext context) {

    }

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

}
