/*
 * Checks the arguments, starts Felix in a new temporary storage directory and then the configured
 * activator, and either invokes a service method with JSON-converted arguments or runs a task. It
 * prints the result as JSON, then stops the activator and Felix in the finally block, waiting up
 * to 10 seconds.
 */
package com.brabelor.framework.host;

import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.api.task.api.I_Task;
import com.brabelor.framework.stub.Settings;
import com.brabelor.mvc.pojo.PojoLoader;
import com.brabelor.uco.workflow.support.task.support.pojo.BaseTask;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.type.TypeReference;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/**
 * The host of the platform stand-in (the platform's part, no more): starts an embedded OSGi
 * framework, starts the application's bundle activator (setting bundle.activator) with its context,
 * runs one operation as the platform's screens and scheduler would, prints the result, and stops.
 *
 * <pre>
 * call &lt;service interface&gt; &lt;method&gt; &lt;JSON argument&gt;...
 * task &lt;task class&gt; &lt;JSON task parameters&gt; &lt;date yyyy-MM-dd&gt;
 * </pre>
 *
 * A List&lt;BasePojo&gt; argument names each row's pojo by its "dataClass" id.
 */
public class PlatformHost {

	private static final String USAGE = "用法：call <服务接口> <方法> <JSON参数>... | task <任务类> <JSON任务参数> <日期yyyy-MM-dd>";

	private final ObjectMapper mapper = new ObjectMapper();

	public static void main(String[] args) throws Exception {
		System.exit(new PlatformHost().run(args, System.out));
	}

	public PlatformHost() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mapper.setSerializationConfig(mapper.getSerializationConfig().withDateFormat(format));
		mapper.setDeserializationConfig(mapper.getDeserializationConfig().withDateFormat(format));
		mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/** Runs one operation; 0 when it succeeded, 1 when it failed or was not understood. */
	public int run(String[] args, PrintStream out) throws Exception {
		if (args.length < 2 || !("call".equals(args[0]) && args.length >= 3 || "task".equals(args[0]) && args.length == 4)) {
			out.println(USAGE);
			return 1;
		}
		Map<String, Object> config = new HashMap<String, Object>();
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		Felix felix = new Felix(config);
		felix.start();
		BundleContext context = felix.getBundleContext();
		BundleActivator activator = (BundleActivator) Class.forName(Settings.get("bundle.activator")).newInstance();
		activator.start(context);
		try {
			Object result = "call".equals(args[0]) ? call(args) : task(args);
			out.println(mapper.writeValueAsString(result));
			return 0;
		} catch (Exception ex) {
			// Skips InvocationTargetException wrappers, and messages that only repeat their cause,
			// so the innermost useful message is printed, such as the service's own exception
			// instead of its reflection wrapper.
			Throwable cause = ex;
			while (cause.getCause() != null && (cause instanceof InvocationTargetException || cause.getMessage() == null
					|| cause.getMessage().equals(cause.getCause().toString()))) {
				cause = cause.getCause();
			}
			out.println("执行失败：" + cause.getMessage());
			return 1;
		} finally {
			activator.stop(context);
			felix.stop();
			felix.waitForStop(10000);
		}
	}

	private Object call(String[] args) throws Exception {
		Class<?> iface = YssServiceFactory.getInstance().getServiceInterface(args[1]);
		if (iface == null) {
			throw new IllegalArgumentException("服务未注册：" + args[1]);
		}
		Object service = YssServiceFactory.getInstance().createService(iface);
		int count = args.length - 3;
		Exception failure = new NoSuchMethodException("服务 " + args[1] + " 没有方法 " + args[2] + "（" + count + " 个参数）");
		// The first method with this name and argument count whose arguments all convert is
		// invoked; otherwise the last conversion error, or the no-such-method error, is thrown.
		for (Method method : service.getClass().getMethods()) {
			if (!method.getName().equals(args[2]) || method.getParameterTypes().length != count) {
				continue;
			}
			Object[] values = new Object[count];
			try {
				for (int i = 0; i < count; i++) {
					values[i] = convert(args[i + 3], method.getGenericParameterTypes()[i]);
				}
			} catch (Exception ex) {
				failure = new IllegalArgumentException("参数无法转换：" + ex.getMessage(), ex);
				continue;
			}
			return method.invoke(service, values);
		}
		throw failure;
	}

	private Object task(String[] args) throws Exception {
		Object task = Class.forName(args[1]).newInstance();
		((BaseTask) task).setParamer(mapper.<Map<String, List<String>>> readValue(args[2],
				new TypeReference<Map<String, List<String>>>() {
				}));
		((BaseTask) task).setDDate(new SimpleDateFormat("yyyy-MM-dd").parse(args[3]));
		I_Task iTask = (I_Task) task;
		try {
			iTask.execute(iTask.buildParams("TASK-" + System.currentTimeMillis()));
		} finally {
			iTask.destrory();
		}
		return ((BaseTask) task).getListRecord();
	}

	/** The JSON text as the declared parameter type; a String parameter also takes plain text. */
	private Object convert(String json, Type type) throws Exception {
		if (type == String.class && !json.startsWith("\"")) {
			return json;
		}
		Type element = listElement(type);
		if (element != null && BasePojo.class.equals(element)) {
			List<Object> rows = new ArrayList<Object>();
			for (JsonNode node : mapper.readTree(json)) {
				Class<?> clazz = PojoLoader.getPojoClassById(node.path("dataClass").getTextValue(), null);
				((ObjectNode) node).remove("dataClass");
				rows.add(mapper.treeToValue(node, clazz));
			}
			return rows;
		}
		return mapper.readValue(json, mapper.getTypeFactory().constructType(type));
	}

	/** The element type of a List parameter (its bound for a wildcard or type variable), else null. */
	private static Type listElement(Type type) {
		if (!(type instanceof ParameterizedType) || !List.class.equals(((ParameterizedType) type).getRawType())) {
			return null;
		}
		Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
		if (element instanceof WildcardType) {
			element = ((WildcardType) element).getUpperBounds()[0];
		} else if (element instanceof TypeVariable) {
			element = ((TypeVariable<?>) element).getBounds()[0];
		}
		return element;
	}
}
