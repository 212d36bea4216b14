package com.brabelor.framework.stub;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Settings of the platform stand-in (the platform keeps these in its own configuration).
 * Read from the file named by the system property "platform.settings", else from platform.properties
 * in stubs; a system property of the same key overrides a value.
 */
public class Settings {

	private static Properties props;

	private static synchronized Properties props() {
		if (props == null) {
			Properties p = new Properties();
			String path = System.getProperty("platform.settings");
			try (InputStream in = path == null ? Settings.class.getResourceAsStream("/platform.properties")
					: new FileInputStream(path); Reader reader = new InputStreamReader(in, "UTF-8")) {
				p.load(reader);
			} catch (Exception ex) {
				throw new IllegalStateException("平台设置读取失败：" + ex.getMessage(), ex);
			}
			props = p;
		}
		return props;
	}

	/** The value of a key, or null when it is not set. */
	public static String get(String key) {
		String value = System.getProperty(key);
		return value != null ? value : props().getProperty(key);
	}

	public static String get(String key, String def) {
		String value = get(key);
		return value == null ? def : value;
	}
}
