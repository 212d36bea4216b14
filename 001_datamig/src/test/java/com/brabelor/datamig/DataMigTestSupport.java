package com.brabelor.datamig;

import com.brabelor.datamig.activator.DataMigActivator;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.stub.Settings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Stream;

import org.apache.felix.framework.Felix;
import org.junit.BeforeClass;
import org.osgi.framework.Constants;

/**
 * Starts the bundle once, as the platform does (an OSGi framework, then DataMigActivator), on the
 * in-memory databases and the copy of the file store that the pom names; the tests then take
 * services from YssServiceFactory.
 */
public abstract class DataMigTestSupport {

	/**
	 * Static, so one framework and one activator start serve every test class in the JVM.
	 */
	private static boolean started;

	@BeforeClass
	public static synchronized void startBundle() throws Exception {
		// @BeforeClass runs for each subclass; later classes return here.
		if (started) {
			return;
		}
		copyFileStore();
		HashMap<String, Object> config = new HashMap<String, Object>();
		// A new temporary storage directory each start, so no framework cache from an earlier run
		// is reused.
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
		Felix felix = new Felix(config);
		felix.start();
		new DataMigActivator().start(felix.getBundleContext());
		// Set only after every step succeeded, so a failed start is tried again by the next class.
		started = true;
	}

	/** A fresh copy of the shipped file store, so that tests may change it. */
	private static void copyFileStore() throws IOException {
		final Path from = Paths.get("filestore");
		final Path to = Paths.get(Settings.get("filestore.root"));
		// With no shipped store nothing is copied and the target is left as it is.
		if (!from.toFile().isDirectory()) {
			return;
		}
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				// Files.walk yields a directory before its contents, so mkdirs runs before the
				// files in it are copied.
				Path target = to.resolve(from.relativize(path).toString());
				if (path.toFile().isDirectory()) {
					target.toFile().mkdirs();
				} else {
					// Shipped files are overwritten; files a test added elsewhere stay.
					Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	protected static <T> T service(Class<T> iface) {
		return YssServiceFactory.getInstance().createService(iface);
	}

	/** Runs statements on the application's (target) database. */
	protected static void target(String... sqls) throws Exception {
		run(DbPoolFactory.getInstance().getPool().getConnection(), sqls);
	}

	/** Runs statements on the old system of link 2.5. */
	protected static void source(String... sqls) throws Exception {
		// Link "2.5" names the source pool.
		run(DbPoolFactory.getInstance().getPool("2.5").getConnection(), sqls);
	}

	protected static void run(Connection conn, String... sqls) throws Exception {
		// The passed connection is closed here too, so callers hand it over. The first failing
		// statement throws and skips the rest.
		try (Connection c = conn; Statement stmt = c.createStatement()) {
			for (String sql : sqls) {
				stmt.execute(sql);
			}
		}
	}

	/** The rows of a query on the target database, each row's values in column order. */
	protected static List<List<Object>> rows(String sql) throws Exception {
		List<List<Object>> rows = new ArrayList<List<Object>>();
		try (Connection conn = DbPoolFactory.getInstance().getPool().getConnection();
				Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
			while (rs.next()) {
				List<Object> row = new ArrayList<Object>();
				// JDBC columns count from 1.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.add(rs.getObject(i));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	protected static File fileStore() {
		return new File(Settings.get("filestore.root"), "ysssjqy");
	}
}
