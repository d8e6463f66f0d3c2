// Stand-in (not Paper): builds objects for the Bukkit interfaces of the stand-in server, each one
// backed by a plain state object. A call goes to the state object's public method of the same
// name and parameters; a plain setX/getX/isX pair with no such method keeps its value in memory.
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public final class Backed implements InvocationHandler {
	private final Object state;
	private final Map<String, Object> properties = new HashMap<>();

	private Backed(Object state) {
		this.state = state;
	}

	public static <T> T of(Class<T> type, Object state, Class<?>... more) {
		Class<?>[] types = new Class<?>[more.length + 1];
		types[0] = type;
		System.arraycopy(more, 0, types, 1, more.length);
		return create(types, new Backed(state));
	}

	/** A new stand-in object of the same interfaces with that state and the same kept values. */
	public static <T> T copy(T object, Object state) {
		Backed from = (Backed) Proxy.getInvocationHandler(object);
		Backed to = new Backed(state);
		to.properties.putAll(from.properties);
		return create(object.getClass().getInterfaces(), to);
	}

	@SuppressWarnings("unchecked")
	private static <T> T create(Class<?>[] types, Backed handler) {
		T proxy = (T) Proxy.newProxyInstance(Backed.class.getClassLoader(), types, handler);
		if (handler.state instanceof Self self) {
			self.self = proxy;
		}
		return proxy;
	}

	/** The state object behind a stand-in object, or the object itself when it is not one. */
	@SuppressWarnings("unchecked")
	public static <S> S state(Object object) {
		if (object != null && Proxy.isProxyClass(object.getClass())
				&& Proxy.getInvocationHandler(object) instanceof Backed backed) {
			return (S) backed.state;
		}
		return (S) object;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		Object[] arguments = args == null ? new Object[0] : args;
		if (method.getDeclaringClass() == Object.class) {
			return switch (name) {
				case "equals" -> proxy == arguments[0] || state.equals(state(arguments[0]));
				case "hashCode" -> state.hashCode();
				default -> state.toString();
			};
		}
		try {
			Method target = state.getClass().getMethod(name, method.getParameterTypes());
			return target.invoke(state, arguments);
		} catch (NoSuchMethodException e) {
			// no method of that form on the state object
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		if (name.startsWith("set") && arguments.length == 1 && name.length() > 3) {
			properties.put(name.substring(3), arguments[0]);
			return null;
		}
		String property = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : null;
		if (property != null && !property.isEmpty() && arguments.length == 0 && !method.isDefault()) {
			Object value = properties.get(property);
			return value != null ? value : empty(method.getReturnType());
		}
		if (method.isDefault()) {
			return InvocationHandler.invokeDefault(proxy, method, args);
		}
		throw new UnsupportedOperationException("the stand-in server has no " + method);
	}

	private static Object empty(Class<?> type) {
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == long.class) return 0L;
		if (type == double.class) return 0d;
		if (type == float.class) return 0f;
		if (type == short.class) return (short) 0;
		if (type == byte.class) return (byte) 0;
		return null;
	}

	/** A state object that knows the stand-in object it backs. */
	public abstract static class Self {
		protected Object self;

		@SuppressWarnings("unchecked")
		public <T> T self() {
			return (T) self;
		}
	}
}
