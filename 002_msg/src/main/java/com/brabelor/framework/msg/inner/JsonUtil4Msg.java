/*
 * Converts between JSON text and Java objects for the message layer through one Jackson
 * ObjectMapper, configured once in the static block and shared by every method. Dates are read and
 * written as "yyyy-MM-dd HH:mm:ss" text, objects with no properties serialize without error, and
 * unknown JSON fields are skipped when reading. Parse and write failures are rethrown as unchecked
 * RuntimeException with the original message, so callers handle no checked exceptions.
 */
package com.brabelor.framework.msg.inner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.TypeReference;

public class JsonUtil4Msg {

	private static ObjectMapper mapper = new ObjectMapper(); // can reuse, share
																// globally
	static {

		// withDateFormat returns a new config rather than changing the old one, so the result must
		// be set back on the mapper; the same pattern on both sides lets a date written here parse
		// back.
		mapper.setDeserializationConfig(mapper.getDeserializationConfig().withDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
		mapper.setSerializationConfig(mapper.getSerializationConfig().withDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
		mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false); // empty
																					// beans
																					// allowed
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false); // unknown
																							// fields
																							// are
																							// ignored
	}

	public static <T> T toBean(String jsonString, Class<T> clazz) {
		T obj = null;
		try {
			// Because unknown properties are ignored, JSON carrying more fields than clazz
			// declares still maps, with the extra fields dropped.
			obj = mapper.readValue(jsonString, clazz);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage(), ex.getCause());
		}
		return obj;
	}

	public static Object toBeanNoGeneric(String jsonString, Class<?> clazz) {
		Object obj = null;
		try {
			obj = mapper.readValue(jsonString, clazz);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage(), ex.getCause());
		}
		return obj;
	}

	/**
	 * Overloads are picked by static type at compile time; a null passed as Object is written as
	 * the JSON literal null, whereas the List overload gives an empty string.
	 */
	public static String toString(Object obj) {
		String jsonStr = "";
		try {
			jsonStr = mapper.writeValueAsString(obj);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage(), ex.getCause());
		}
		return jsonStr;
	}

	public static String toString(List<?> list) {
		String json = "";
		// A null or empty list gives "" rather than "[]", so the result is not valid JSON in that
		// case.
		if (list == null || list.size() == 0) {
			return json;
		}
		try {
			json = mapper.writeValueAsString(list);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage(), ex.getCause());
		}
		return json;
	}

	/**
	 * 将字符串转换为T的List。
	 * 
	 * @param <T>
	 * @param json
	 *            JSON格式字符串。
	 * @param clazz
	 *            实体类型。
	 * @return
	 */
	public static <T> List<T> toList(String json, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		TypeFactory factory = TypeFactory.defaultInstance();
		try {
			// Thrown inside the try, so it is caught below and rethrown as a new RuntimeException
			// with the same message.
			if (json == null || json.equals("")) {
				throw new RuntimeException("json不能为空串。");
			}
			// constructCollectionType builds ArrayList of clazz at runtime, so elements become
			// clazz instances; a plain List.class target would give Jackson's default map objects
			// because of erasure.
			list = mapper.readValue(json, factory.constructCollectionType(ArrayList.class, clazz));
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage(), ex.getCause());
		}
		return list;
	}

	/**
	 * 将字符串转换为T的Map。
	 * 
	 * @param <T>
	 * @param json
	 *            JSON格式字符串。
	 * @param clazz
	 *            value具体类型。
	 * @return
	 */
	@Deprecated
	public static <T> Map<String, T> toMap(String json, Class<T> clazz) {
		Map<String, T> map = new HashMap<String, T>();
		try {
			TypeFactory factory = TypeFactory.defaultInstance();
			factory.constructMapType(HashMap.class, String.class, clazz);
			map = mapper.readValue(json, new TypeReference<HashMap<String, T>>() {
			});
		} catch (IOException ex) {
			throw new RuntimeException(ex.getMessage(), ex.getCause());
		}
		return map;
	}

}
