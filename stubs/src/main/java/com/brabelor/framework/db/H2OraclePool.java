package com.brabelor.framework.db;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.exception.DataAccessException;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.api.ErrorCode;
import org.h2.tools.SimpleResultSet;

/**
 * Part of the platform stand-in: H2 in Oracle mode stands in for the Oracle databases. Each pool
 * adds, once, the Oracle functions and the dictionary views H2 lacks (and SQL Server's table list)
 * and runs its init scripts; its connections rewrite the few statement forms H2 cannot parse, run a
 * non-query given to executeQuery and a statement text given to a prepared statement, and report
 * column types as Oracle does.
 */
class H2OraclePool implements DbPool {

	private static final Pattern TABLE_PARAM = Pattern.compile("(?i)\\bTABLE\\s*\\(\\s*\\?\\s*\\)");

	private static final Pattern PURGE = Pattern.compile("(?is)^(\\s*DROP\\s+TABLE\\s+\\S+)\\s+PURGE\\s*$");

	/** INSTR(s, t, start, 1): H2's INSTR takes three arguments and, like Oracle, searches back from a negative start. */
	private static final Pattern INSTR_FIRST = Pattern.compile(
			"(?i)(\\bINSTR\\s*\\((?:(?:[^(),']|'[^']*')+,){2}(?:[^(),']|'[^']*')+),\\s*1\\s*\\)");
	/** "? AS alias" as a column of a derived table: H2 wants the parameter's type. */
	private static final Pattern PARAM_ALIAS = Pattern.compile("(?i)(?<![(\\w])\\?(\\s+AS\\s+\\w+)");
	/** HAVING written before GROUP BY (Oracle takes either order; H2 only GROUP BY first). */
	private static final Pattern HAVING_FIRST = Pattern.compile(
			"(?is)\\bHAVING\\s+((?:(?!\\bSELECT\\b|\\bFROM\\b|\\bGROUP\\s+BY\\b).)+?)\\s+GROUP\\s+BY\\s+([\\w.]+(?:\\s*,\\s*[\\w.]+)*)");
	/**
	 * GROUP BY a column of the one table of the FROM clause: in a derived table whose select list
	 * names an aggregate after that column (MAX(C) AS C), H2 groups by the aggregate; the column gets
	 * its table's name.
	 */
	private static final Pattern GROUP_BY_COLUMNS = Pattern.compile("(?is)\\bFROM\\s+(\\w+)(\\s+WHERE\\s+(?:[^()']|'[^']*'"
			+ "|\\((?:[^()']|'[^']*')*\\))*?)?\\s+GROUP\\s+BY\\s+(\\w+(?:\\s*,\\s*\\w+)*)\\b(?!\\s*[.(])");
	/**
	 * SELECT DISTINCT ... ORDER BY an expression of a selected column (SUBSTR(A0, 0, 3),
	 * DECODE(C, ?, 'a', C)): H2 wants the
	 * expression itself in the select list; the ordering goes round the distinct rows.
	 */
	private static final Pattern DISTINCT_ORDER = Pattern.compile(
			"(?is)^(\\s*SELECT\\s+DISTINCT\\s.*)\\s(ORDER\\s+BY\\s+(?:[\\w\\s,]|\\w+\\s*\\([\\w\\s,'?]*\\))+)$");
	/** A select item written twice in a row (same expression, same alias): H2 refuses the repeated column name. */
	private static final Pattern REPEATED_ITEM = Pattern.compile("(?i),(\\s*((?:[^,()]|\\([^()]*\\))+?\\s+AS\\s+\\w+)\\s*),\\s*\\2\\s*,");
	/** FULL [OUTER] JOIN, which H2 lacks (see fullJoin). */
	private static final Pattern FULL_JOIN = Pattern.compile("(?i)\\bFULL\\s+(?:OUTER\\s+)?JOIN\\b");
	/** The right side's alias, if any, and ON. */
	private static final Pattern ON = Pattern.compile("(?i)\\s+(?:(?!ON\\b)(\\w+)\\s+)?ON\\b");
	/** The words that end a join condition. */
	private static final Pattern ON_END = Pattern.compile("(?i)(?:WHERE|GROUP|ORDER|UNION|LEFT|RIGHT|INNER|JOIN|FULL|CROSS|HAVING)\\b");

	/**
	 * Unlike Oracle's USER_TAB_COMMENTS, which lists views as well, this view gives only the base
	 * tables of the current schema. SYSOBJECTS likewise gives only base tables, all with XTYPE
	 * 'U', whereas SQL Server's lists every object type.
	 */
	private static final String[] SETUP = {
			"CREATE ALIAS IF NOT EXISTS TO_NUMBER FOR \"com.brabelor.framework.db.OracleFunctions.toNumber\"",
			"CREATE ALIAS IF NOT EXISTS MONTHS_BETWEEN FOR \"com.brabelor.framework.db.OracleFunctions.monthsBetween\"",
			"CREATE OR REPLACE VIEW USER_TAB_COMMENTS AS SELECT TABLE_NAME, 'TABLE' TABLE_TYPE, REMARKS COMMENTS"
					+ " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = SCHEMA() AND TABLE_TYPE = 'BASE TABLE'",
			// SQL Server's table list, read by the data collection when a link's type names SQL Server.
			"CREATE OR REPLACE VIEW SYSOBJECTS AS SELECT TABLE_NAME NAME, 'U' XTYPE"
					+ " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = SCHEMA() AND TABLE_TYPE = 'BASE TABLE'" };

	/** H2's column type names as Oracle's driver reports them (a DATE is a TIMESTAMP(0) in H2's Oracle mode). */
	private static final Map<String, String> ORACLE_TYPES = new HashMap<String, String>();

	static {
		ORACLE_TYPES.put("CHARACTER VARYING", "VARCHAR2");
		ORACLE_TYPES.put("CHARACTER", "CHAR");
		ORACLE_TYPES.put("CHARACTER LARGE OBJECT", "CLOB");
		// H2 stores both DATE and TIMESTAMP columns as TIMESTAMP, so a column declared TIMESTAMP
		// also reports DATE here, where Oracle would report TIMESTAMP.
		ORACLE_TYPES.put("TIMESTAMP", "DATE");
		for (String type : new String[] { "NUMERIC", "DECFLOAT", "INTEGER", "BIGINT", "SMALLINT", "TINYINT" }) {
			ORACLE_TYPES.put(type, "NUMBER");
		}
	}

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
		out = INSTR_FIRST.matcher(out).replaceAll("$1)");
		out = PARAM_ALIAS.matcher(out).replaceAll("CAST(? AS VARCHAR)$1");
		out = HAVING_FIRST.matcher(out).replaceAll("GROUP BY $2 HAVING $1");
		Matcher group = GROUP_BY_COLUMNS.matcher(out);
		StringBuffer grouped = new StringBuffer();
		while (group.find()) {
			String columns = group.group(3).replaceAll("(\\w+)", group.group(1) + ".$1");
			group.appendReplacement(grouped, Matcher.quoteReplacement(group.group().substring(0, group.start(3) - group.start())
					+ columns));
		}
		out = DISTINCT_ORDER.matcher(group.appendTail(grouped).toString()).replaceAll("SELECT * FROM ($1) $2");
		out = fullJoin(REPEATED_ITEM.matcher(out).replaceAll(",$1,"));
		return PURGE.matcher(out).replaceAll("$1");
	}

	/**
	 * "X x FULL JOIN Y y ON c" as H2 takes it: a driver of up to two rows joined to both sides, the
	 * first (when X has rows) taking X LEFT JOIN Y, the second (when some row of Y matches no row of
	 * X) taking those rows of Y. X, Y and c are written more than once, so the statement's
	 * parameters are numbered first (?1, ?2 ...).
	 */
	private static String fullJoin(String sql) {
		String m = mask(sql);
		if (!FULL_JOIN.matcher(m).find()) {
			return sql;
		}
		// With a plain "?", every copy of X, Y or c would take bind values of its own. With "?n",
		// the copies reuse the caller's values, so the caller binds exactly as for Oracle.
		StringBuilder numbered = new StringBuilder();
		for (int i = 0, n = 0; i < sql.length(); i++) {
			numbered.append(sql.charAt(i));
			if (m.charAt(i) == '?') {
				numbered.append(++n);
			}
		}
		sql = numbered.toString();
		for (int k = 1;; k++) {
			m = mask(sql);
			Matcher full = FULL_JOIN.matcher(m);
			if (!full.find()) {
				return sql;
			}
			int xEnd = full.start();
			while (Character.isWhitespace(m.charAt(xEnd - 1))) {
				xEnd--;
			}
			int xStart = wordStart(m, xEnd);
			while (Character.isWhitespace(m.charAt(xStart - 1))) {
				xStart--;
			}
			xStart = m.charAt(xStart - 1) == ')' ? open(m, xStart - 1) : wordStart(m, xStart);
			int yStart = full.end();
			while (Character.isWhitespace(m.charAt(yStart))) {
				yStart++;
			}
			int yEnd = m.charAt(yStart) == '(' ? close(m, yStart) + 1 : wordEnd(m, yStart);
			Matcher on = ON.matcher(m).region(yEnd, m.length());
			if (!on.lookingAt()) {
				return sql;
			}
			yEnd = on.end(1) > 0 ? on.end(1) : yEnd;
			int cEnd = on.end();
			for (int depth = 0; cEnd < m.length(); cEnd++) {
				char c = m.charAt(cEnd);
				if (c == ')' && depth-- == 0) {
					break;
				} else if (c == '(') {
					depth++;
				} else if (depth == 0 && !Character.isLetterOrDigit(m.charAt(cEnd - 1)) && m.charAt(cEnd - 1) != '_'
						&& ON_END.matcher(m).region(cEnd, m.length()).lookingAt()) {
					break;
				}
			}
			String x = sql.substring(xStart, xEnd);
			String y = sql.substring(yStart, yEnd);
			String cond = sql.substring(on.end(), cEnd);
			// Each rewritten join gets its own alias (FJ_1, FJ_2 ...), so the drivers of several
			// FULL JOINs in one statement stay apart.
			String d = "FJ_" + k;
			String unmatched = "NOT EXISTS (SELECT 1 FROM " + x + " WHERE " + cond + ")";
			sql = sql.substring(0, xStart) + "(SELECT 0 FJ_SIDE FROM DUAL WHERE EXISTS (SELECT 1 FROM " + x + ") UNION ALL SELECT 1 "
					+ "FROM DUAL WHERE EXISTS (SELECT 1 FROM " + y + " WHERE " + unmatched + ")) " + d + " LEFT JOIN " + x + " ON " + d
					+ ".FJ_SIDE = 0 LEFT JOIN " + y + " ON " + d + ".FJ_SIDE = 0 AND (" + cond + ") OR " + d + ".FJ_SIDE = 1 AND "
					+ unmatched + " " + sql.substring(cEnd);
		}
	}

	/** The statement with the text of its literals and comments blanked, for finding its structure. */
	private static String mask(String sql) {
		char[] chars = sql.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int end = chars[i] == '\'' ? sql.indexOf('\'', i + 1) : sql.startsWith("/*", i) ? sql.indexOf("*/", i) + 1
					: sql.startsWith("--", i) ? sql.indexOf('\n', i) : i;
			end = end < i ? chars.length - 1 : end;
			for (int j = i + 1; j < end; j++) {
				chars[j] = ' ';
			}
			i = end;
		}
		return new String(chars);
	}

	private static int wordStart(String m, int end) {
		while (end > 0 && (Character.isLetterOrDigit(m.charAt(end - 1)) || "_.$".indexOf(m.charAt(end - 1)) >= 0)) {
			end--;
		}
		return end;
	}

	private static int wordEnd(String m, int start) {
		while (start < m.length() && (Character.isLetterOrDigit(m.charAt(start)) || "_.$".indexOf(m.charAt(start)) >= 0)) {
			start++;
		}
		return start;
	}

	/** The "(" that the ")" at index closes. */
	private static int open(String m, int index) {
		for (int depth = 0;; index--) {
			depth += m.charAt(index) == ')' ? 1 : m.charAt(index) == '(' ? -1 : 0;
			if (depth == 0) {
				return index;
			}
		}
	}

	/** The ")" that closes the "(" at index. */
	private static int close(String m, int index) {
		for (int depth = 0;; index++) {
			depth += m.charAt(index) == '(' ? 1 : m.charAt(index) == ')' ? -1 : 0;
			if (depth == 0) {
				return index;
			}
		}
	}

	/**
	 * Wraps a connection or statement so that every statement text passes through adapt; the
	 * statements, result sets and their metadata it hands out are wrapped in turn.
	 */
	private static Object wrap(final Object target, Class<?> type) {
		return Proxy.newProxyInstance(H2OraclePool.class.getClassLoader(), new Class<?>[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (args != null && args.length > 0 && args[0] instanceof String
								&& (target instanceof Connection || target instanceof Statement)
								&& !method.getName().startsWith("set") && !method.getName().startsWith("get")) {
							args[0] = adapt((String) args[0]);
						}
						try {
							if (target instanceof ResultSetMetaData) {
								return oracleMeta((ResultSetMetaData) target, method, args);
							}
							return wrapResult(method.invoke(target, args));
						} catch (InvocationTargetException ex) {
							// Oracle's driver runs any statement through executeQuery (the collection
							// drops its tables so); H2 refuses a non-query there before running it.
							if (method.getName().equals("executeQuery") && ex.getCause() instanceof SQLException
									&& ((SQLException) ex.getCause()).getErrorCode() == ErrorCode.METHOD_ONLY_ALLOWED_FOR_QUERY) {
								// A prepared statement's executeQuery takes no text (args is
								// null), so the statement's own execute runs it.
								if (args == null) {
									((PreparedStatement) target).execute();
								} else {
									((Statement) target).execute((String) args[0]);
								}
								return new SimpleResultSet();
							}
							// Oracle's driver also runs a statement text given to a prepared statement.
							if (args != null && args.length > 0 && args[0] instanceof String
									&& target instanceof PreparedStatement && ex.getCause() instanceof SQLException
									&& ((SQLException) ex.getCause()).getErrorCode() == ErrorCode.METHOD_NOT_ALLOWED_FOR_PREPARED_STATEMENT) {
								Statement stmt = ((Statement) target).getConnection().createStatement();
								stmt.closeOnCompletion();
								return wrapResult(method.invoke(stmt, args));
							}
							throw ex.getCause();
						}
					}
				});
	}

	private static Object wrapResult(Object result) {
		if (result instanceof CallableStatement) {
			return wrap(result, CallableStatement.class);
		} else if (result instanceof PreparedStatement) {
			return wrap(result, PreparedStatement.class);
		} else if (result instanceof Statement) {
			return wrap(result, Statement.class);
		} else if (result instanceof ResultSet) {
			return wrap(result, ResultSet.class);
		} else if (result instanceof ResultSetMetaData) {
			return wrap(result, ResultSetMetaData.class);
		}
		return result;
	}

	/** Column types in Oracle's terms: its type names, and precision 0 for a NUMBER without one. */
	private static Object oracleMeta(ResultSetMetaData meta, Method method, Object[] args) throws Exception {
		if (method.getName().equals("getColumnTypeName") || method.getName().equals("getPrecision")) {
			String h2Type = meta.getColumnTypeName((Integer) args[0]);
			if (method.getName().equals("getPrecision")) {
				return h2Type.equals("DECFLOAT") ? 0 : meta.getPrecision((Integer) args[0]);
			}
			return ORACLE_TYPES.containsKey(h2Type) ? ORACLE_TYPES.get(h2Type) : h2Type;
		}
		return method.invoke(meta, args);
	}
}
