package com.brabelor.framework.db;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.exception.DataAccessException;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.h2.api.ErrorCode;
import org.h2.tools.SimpleResultSet;

/**
 * Part of the platform stand-in: H2 in Oracle mode stands in for the Oracle databases. Each pool
 * adds, once, the Oracle functions and the dictionary view H2 lacks and runs its init scripts; its
 * connections rewrite the few statement forms H2 cannot parse. Like Oracle's driver, a prepared
 * statement runs an insert, update or delete given to executeQuery and returns an empty result
 * (H2 refuses it).
 */
class H2OraclePool implements DbPool {

	private static final Pattern TABLE_PARAM = Pattern.compile("(?i)\\bTABLE\\s*\\(\\s*\\?\\s*\\)");

	private static final Pattern PURGE = Pattern.compile("(?is)^(\\s*DROP\\s+TABLE\\s+\\S+)\\s+PURGE\\s*$");

	/** SELECT DISTINCT * FROM (...) ORDER BY DECODE(...): Oracle sorts by an expression of the selected columns, H2 does not. */
	private static final Pattern DISTINCT_DECODE = Pattern
			.compile("(?is)^(\\s*SELECT\\s+DISTINCT\\s+\\*\\s+FROM\\s*\\(.*\\))(\\s*ORDER\\s+BY\\s+DECODE\\s*\\(.*)$");

	private static final String[] SETUP = {
			"CREATE ALIAS IF NOT EXISTS TO_NUMBER FOR \"com.brabelor.framework.db.OracleFunctions.toNumber\"",
			"CREATE ALIAS IF NOT EXISTS MONTHS_BETWEEN FOR \"com.brabelor.framework.db.OracleFunctions.monthsBetween\"",
			"CREATE OR REPLACE VIEW USER_TAB_COMMENTS AS SELECT TABLE_NAME, 'TABLE' TABLE_TYPE, REMARKS COMMENTS"
					+ " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = SCHEMA() AND TABLE_TYPE = 'BASE TABLE'" };

	private final String url;
	private final String user;
	private final String password;

	H2OraclePool(String url, String user, String password, String init) {
		this.url = url;
		this.user = user;
		this.password = password;
		try (Connection conn = open(); Statement stmt = conn.createStatement()) {
			for (String sql : SETUP) {
				stmt.execute(sql);
			}
			if (init != null) {
				for (String script : init.split(",")) {
					runScript(stmt, script.trim());
				}
			}
		} catch (Exception ex) {
			throw new DataAccessException("数据库初始化失败：" + url + " " + ex.getMessage(), ex);
		}
	}

	/** Runs a script of statements separated by ";" at a line end; "classpath:" names a resource. */
	private static void runScript(Statement stmt, String script) throws Exception {
		InputStream in = script.startsWith("classpath:")
				? H2OraclePool.class.getResourceAsStream("/" + script.substring("classpath:".length()))
				: new java.io.FileInputStream(script);
		if (in == null) {
			throw new IllegalStateException("脚本不存在：" + script);
		}
		String text;
		try (Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
			text = scanner.hasNext() ? scanner.next() : "";
		}
		for (String sql : text.split(";\\s*(\\r?\\n|$)")) {
			if (!sql.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) {
				stmt.execute(sql);
			}
		}
	}

	private Connection open() throws Exception {
		return DriverManager.getConnection(url, user, password);
	}

	public Connection getConnection() {
		try {
			return (Connection) wrap(open(), Connection.class);
		} catch (Exception ex) {
			throw new DataAccessException("获取数据库连接失败：" + ex.getMessage(), ex);
		}
	}

	/** The statement text as H2 takes it. */
	static String adapt(String sql) {
		String out = TABLE_PARAM.matcher(sql).replaceAll("TABLE(COLUMN_VALUE VARCHAR = ?)");
		out = DISTINCT_DECODE.matcher(out).replaceAll("SELECT * FROM ($1)$2");
		return PURGE.matcher(out).replaceAll("$1");
	}

	/** Wraps a connection or statement so that every statement text passes through adapt. */
	private static Object wrap(final Object target, Class<?> type) {
		return Proxy.newProxyInstance(H2OraclePool.class.getClassLoader(), new Class<?>[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (args != null && args.length > 0 && args[0] instanceof String
								&& !method.getName().startsWith("set") && !method.getName().startsWith("get")) {
							args[0] = adapt((String) args[0]);
						}
						try {
							Object result = method.invoke(target, args);
							if (result instanceof Statement && method.getName().equals("createStatement")) {
								return wrap(result, Statement.class);
							}
							if (result instanceof PreparedStatement && method.getName().equals("prepareStatement")) {
								return wrap(result, PreparedStatement.class);
							}
							return result;
						} catch (InvocationTargetException ex) {
							if (method.getName().equals("executeQuery") && args == null && ex.getCause() instanceof SQLException
									&& ((SQLException) ex.getCause()).getErrorCode() == ErrorCode.METHOD_ONLY_ALLOWED_FOR_QUERY) {
								((PreparedStatement) target).executeUpdate();
								return new SimpleResultSet();
							}
							throw ex.getCause();
						}
					}
				});
	}
}
