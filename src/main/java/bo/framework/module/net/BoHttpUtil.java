/*
 * Holds the configuration and per-request state used by the concrete request class: URL, parameter
 * map, timeouts, response charset, JSON-only flag and retry count. It also keeps the listener, the
 * last result or error code and the list of started threads. Subclasses implement startConnect and
 * use isJson and convertStreamToString to decode and check a reply. destroy() sets a flag and
 * interrupts the recorded threads.
 */
package bo.framework.module.net;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BoHttpUtil {

	public static final String GB2312 = "gb2312";
	
	public static final String UTF_8 = "utf-8";

	public static final int METHOD_POST = 0x110;
	public static final int METHOD_GET = 0x111;

	public static final int ERROR_CODE_NOJSON = 0x800;

	protected static final String TAG = BoHttpUtil.class.getSimpleName();
	/**
	 * Timeouts in milliseconds passed to HttpClient; the default 0 means no timeout.
	 */
	protected int   requestTimeOut = 0;
	protected int   osTimeOut = 0;
	public String url;
	protected Map<String, String> parmas = new HashMap<String, String>();
	protected int   httpType = METHOD_GET;
	protected String formatData = UTF_8;
	protected boolean onlyJson = false;
	/**
	 * Number of retries after an IOException, not the total number of attempts; each retry
	 * decrements it in place.
	 */
	protected int     requestTimes = 2;

	public int getRequestTimeOut() {
		return requestTimeOut;
	}

	public void addParmas(String key, String val) {
		// Only a value made entirely of characters in U+4E00..U+9FA5 is percent-encoded, so a
		// mixed value such as "a" followed by one such character is stored unchanged. A null val
		// throws NullPointerException.
		if (val.matches("[\\u4E00-\\u9FA5]+")) {
			val = Uri.encode(val);
		}
		parmas.put(key, val);
	}

	public void removeAllParams() {
		parmas.clear();
	}

	public void setRequestTimeOut(int requestTimeOut) {
		this.requestTimeOut = requestTimeOut;
	}

	public int getOsTimeOut() {
		return osTimeOut;
	}

	public void setOsTimeOut(int osTimeOut) {
		this.osTimeOut = osTimeOut;
	}

	public void setResponseUTF8() {
		formatData = UTF_8;
	}

	public void setResponseGB2312() {
		formatData = GB2312;
	}

	public boolean isJson(String json) {
		boolean isJson = false;
		try {
			// A null input becomes an empty string, which does not parse, so null yields false.
			if (json == null) {
				json = "";
			}
			new JSONObject(json);
			isJson = true;
		} catch (Exception e) {
		}

		return isJson;
	}

	/**
	 * Callbacks for a finished request: complete receives the body, and abort receives an HTTP
	 * status code or ERROR_CODE_NOJSON.
	 */
	public static interface BoHttpListener {

		public void complete(String result);

		public void abort(int errorcode);

	}

	protected BoHttpListener boHttpListener;

	/**
	 * the thread of http request
	 */
	protected Thread requestThread;
	/**
	 * cache the http request thread
	 */
	protected List<Thread> requestList = new ArrayList<Thread>();
	
	/**
	 * Only ever set to true; once it is set, the handler in BoHttpBase drops every later message.
	 */
	protected boolean destroy = false;
	
	/**
	 * http request completed result
	 */
	protected String result;
	/**
	 * 连接错误
	 */
	protected int errorcode;

	/**
	 * start to http request
	 * 
	 * @param context
	 * @param httpType
	 *            POST/GET
	 * @param boHttpListener
	 */
	public abstract void startConnect(final Context context, int httpType,
			BoHttpListener boHttpListener);

	/**
	 * destroy the http
	 */
	public void destroy() {
		// Set before interrupting, so a message posted by a thread that is just finishing is still
		// dropped.
		destroy = true;
		for (Thread t : requestList) {
			t.interrupt();
		}
		requestList.clear();
	}

	protected String convertStreamToString(InputStream is) {

		BufferedReader reader = null;
		try {
			// formatData chooses the charset and is set by setResponseUTF8 or setResponseGB2312.
			reader = new BufferedReader(new InputStreamReader(is, formatData));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// readLine strips line terminators and they are not added back, so "a\nb" comes back
			// as "ab".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	/**
	 * the request url address
	 * 
	 * @return
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public BoHttpListener getBoHttpListener() {
		return boHttpListener;
	}

	public void setBoHttpListener(BoHttpListener boHttpListener) {
		this.boHttpListener = boHttpListener;
	}

	public int getRequestTimes() {
		return requestTimes;
	}

	public void setRequestTimes(int requestTimes) {
		this.requestTimes = requestTimes;
	}

	public Map<String, String> getParmas() {
		return parmas;
	}

	/**
	 * Replaces the map by reference; the request code reads whatever map is set at the time it
	 * runs.
	 */
	public void setParmas(Map<String, String> parmas) {
		this.parmas = parmas;
	}

	public int getHttpType() {
		return httpType;
	}

	public void setHttpType(int httpType) {
		this.httpType = httpType;
	}

	public boolean isOnlyJson() {
		return onlyJson;
	}

	public void setOnlyJson(boolean onlyJson) {
		this.onlyJson = onlyJson;
	}
	
}
