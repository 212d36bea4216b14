package com.brabelor.framework.api.database;

import java.sql.Connection;

/**
 * Stand-in for the platform's connection pool: each call hands out a connection that the caller
 * closes (releases).
 */
public interface DbPool {

	Connection getConnection();
}
