/*
 * Runs one GET or POST per startConnect call on a new background thread and hands the outcome back
 * to the listener through a Handler. The worker writes the shared result or errorcode field, then
 * posts MSG_COMPLETE or MSG_ABORT. handleMessage reads those fields when the message is handled
 * and calls complete or abort. An IOException triggers a retry that decrements the shared
 * requestTimes counter, so retries are used up across all calls on the same object. After
 * destroy(), queued messages are dropped and the listener hears nothing more.
 */
package bo.framework.module.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import bo.framework.module.base.debug.BoLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class BoHttpBase extends BoHttpUtil {

	private static final int MSG_ABORT = 0x110;
	private static final int MSG_COMPLETE = 0x111;
	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that constructs this
	 * object; listener callbacks run there, which is the UI thread when the object is created from
	 * an activity.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (boHttpListener == null || destroy) {// 请求已经停止了
				return;
			}
			switch (msg.what) {
			case MSG_ABORT:
				BoLog.e(TAG, "abort-->" + errorcode);
				boHttpListener.abort(errorcode);
				break;
			case MSG_COMPLETE:
				BoLog.e(TAG, "complete-->" + result);
				boHttpListener.complete(result);

				break;
			}

		}

	};

	@Override
	public void startConnect(final Context context, int httpType,
			BoHttpListener boHttpListener) {
		this.boHttpListener = boHttpListener;
		this.httpType = httpType;

		// The worker reads httpType from the field, not the parameter, so a setHttpType call made
		// before the thread runs changes which method is used.
		requestThread = new Thread(new Runnable() {
			@Override
			public void run() {
				switch (BoHttpBase.this.httpType) {
				case METHOD_GET:
					doGet(context);
					break;
				case METHOD_POST:
					doPost(context);
					break;
				}
			}
		});
		requestThread.start();
		// Every started thread is kept so destroy() can interrupt it; the list only shrinks in
		// destroy().
		requestList.add(requestThread);
	}

	private String doPost(Context context) {

		String returnConnection = null;
		// 连接超时，可以打开HttpClient
		HttpParams httpParameters = new BasicHttpParams();

		// Both timeouts come from the base fields, which default to 0; for HttpClient a zero
		// timeout means wait indefinitely.
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				requestTimeOut);
		HttpConnectionParams.setSoTimeout(httpParameters, osTimeOut);
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);

		HttpPost httpPost = new HttpPost(url);

		// POST的时候使用的参数
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Each map entry becomes one form pair, in the map's iteration order; a null map sends an
		// empty form.
		if (parmas != null) {
			Set<String> keys = parmas.keySet();
			for (Iterator<String> i = keys.iterator(); i.hasNext();) {
				String key = i.next();
				nameValuePairs.add(new BasicNameValuePair(key, parmas.get(key)));
			}
		}

		UrlEncodedFormEntity formEntity;
		try {
			formEntity = new UrlEncodedFormEntity(nameValuePairs, UTF_8);
			httpPost.setEntity(formEntity);
			BoLog.e(TAG, "request " + requestTimes + " -->"
					+ httpPost.getURI().toString());
			HttpResponse response = client.execute(httpPost);

			// Any status other than 200 is passed to abort as the error code, e.g. a 404 reply
			// gives abort(404).
			int responsestate = response.getStatusLine().getStatusCode();
			// 是否成功获取连接
			if (responsestate == HttpStatus.SC_OK) {
				// 得到返回的内容
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				returnConnection = convertStreamToString(content);

				if (!onlyJson) {
					result = returnConnection;
					handler.sendEmptyMessage(MSG_COMPLETE);
				} else {
					// isJson accepts only a JSON object, so a top-level array such as "[1]" is
					// rejected with ERROR_CODE_NOJSON.
					if (isJson(returnConnection)) {
						result = returnConnection;
						handler.sendEmptyMessage(MSG_COMPLETE);
					} else {
						errorcode = ERROR_CODE_NOJSON;
						handler.sendEmptyMessage(MSG_ABORT);
					}
				}

			} else {
				errorcode = responsestate;
				handler.sendEmptyMessage(MSG_ABORT);
			}

		} catch (IllegalStateException e) {
			// Reported as ERROR_CODE_NOJSON, with no retry.
			errorcode = ERROR_CODE_NOJSON;
			handler.sendEmptyMessage(MSG_ABORT);
			e.printStackTrace();
		} catch (IOException e) {
			// With the default requestTimes of 2, a request is tried up to three times. Each
			// nested call sends its own message, and this frame's client is shut down only after
			// the nested call returns. UnsupportedEncodingException is an IOException, so a bad
			// charset also ends up here.
			if (requestTimes > 0) {
				requestTimes--;
				doPost(context);
			} else {
				errorcode = ERROR_CODE_NOJSON;
				handler.sendEmptyMessage(MSG_ABORT);
			}
			e.printStackTrace();
		}
		client.getConnectionManager().shutdown();

		return returnConnection;

	}

	private String doGet(Context context) {
		String returnConnection = null;

		// 连接超时，可以打开HttpClient
		HttpParams httpParameters = new BasicHttpParams();

		HttpConnectionParams.setConnectionTimeout(httpParameters,
				requestTimeOut);
		HttpConnectionParams.setSoTimeout(httpParameters, osTimeOut);// 在一定时间没有获取到数据后超时.

		DefaultHttpClient client = new DefaultHttpClient(httpParameters);

		// build the query on a local copy so a retry does not append the parameters twice
		String requestUrl = url;
		int j = 0;
		// Parameters are appended raw, the first after '?' and the rest after '&', e.g. {cmd=list,
		// page=0} may give url?cmd=list&page=0 in map order; only values already encoded by
		// addParmas are escaped.
		if (parmas != null) {
			Set<String> keys = parmas.keySet();
			for (Iterator<String> i = keys.iterator(); i.hasNext();) {
				String key = i.next();
				String val = parmas.get(key);
				if (j == 0) {
					requestUrl += ("?" + key + "=" + val);
				} else {
					requestUrl += ("&" + key + "=" + val);
				}
				j++;
			}

		}

		try {
			// a value that is not legal in a uri makes the constructor throw; it ends in abort below
			HttpGet httpGet = new HttpGet(requestUrl);
			BoLog.e(TAG, "request " + requestTimes + " -->"
					+ httpGet.getURI().toString());
			HttpResponse response = client.execute(httpGet);

			int responsestate = response.getStatusLine().getStatusCode();

			// 是否成功获取连接
			if (responsestate == HttpStatus.SC_OK) {
				// 得到返回的内容
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				returnConnection = convertStreamToString(content);

				if (!onlyJson) {
					result = returnConnection;
					handler.sendEmptyMessage(MSG_COMPLETE);
				} else {
					if (isJson(returnConnection)) {
						result = returnConnection;
						handler.sendEmptyMessage(MSG_COMPLETE);

					} else {
						errorcode = ERROR_CODE_NOJSON;
						handler.sendEmptyMessage(MSG_ABORT);
					}
				}

			} else {
				errorcode = responsestate;
				handler.sendEmptyMessage(MSG_ABORT);
			}

		} catch (IllegalStateException | IllegalArgumentException e) {
			errorcode = ERROR_CODE_NOJSON;
			handler.sendEmptyMessage(MSG_ABORT);
			e.printStackTrace();
		} catch (IOException e) {
			// Retries share the requestTimes counter with doPost and do not reset it, so a later
			// request on the same object gets fewer retries.
			if (requestTimes > 0) {
				requestTimes--;
				doGet(null);
			} else {
				errorcode = ERROR_CODE_NOJSON;
				handler.sendEmptyMessage(MSG_ABORT);
			}
			e.printStackTrace();
		}
		client.getConnectionManager().shutdown();
		return returnConnection;
	}

}
