package com.brabelor.framework.api.mvc;

import com.brabelor.framework.api.common.co.ParamPojo;
import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.sql.Connection;

/**
 * Stand-in for the platform's effective-date processing of IEffectivable pojos. No pojo of the
 * application is IEffectivable, so there are no date versions to close or open.
 */
public class AutoDateProc {

	public AutoDateProc(DBNameResolver dbNameResolver, SQLBuilder sqlBuilder, Connection conn) {
	}

	public void inEffectiveDate(ParamPojo pojo) {
	}

	public void effectiveData(ParamPojo pojo) {
	}
}
