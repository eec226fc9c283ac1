package bo.framework.module.net;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * json-simple helpers. The parsers never return null: null or malformed text gives an empty
 * object or array, so callers can read from the result at once.
 */
public class BoJsonTools {

	public static JSONObject doJSONObject(String str) {
		Object o = parse(str);
		return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
	}

	public static JSONArray doJSONArray(String str) {
		Object o = parse(str);
		return o instanceof JSONArray ? (JSONArray) o : new JSONArray();
	}

	private static Object parse(String str) {
		if (str == null) {
			return null;
		}
		try {
			return JSONValue.parseWithException(str);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A number or numeric text; anything else is 0.
	 */
	public static int doInt(Object o) {
		if (o instanceof Number) {
			return ((Number) o).intValue();
		}
		try {
			return Integer.parseInt(String.valueOf(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * null gives ""; an object or array gives its JSON text.
	 */
	public static String doString(Object o) {
		return doString(o, "");
	}

	public static String doString(Object o, String def) {
		return o == null ? def : o.toString();
	}

	/**
	 * true, "true" or a non-zero number (or its text) is true.
	 */
	public static boolean doBoolean(Object o) {
		if (o instanceof Boolean) {
			return (Boolean) o;
		}
		return "true".equalsIgnoreCase(String.valueOf(o)) || doInt(o) != 0;
	}
}
