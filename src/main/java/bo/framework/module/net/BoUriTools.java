package bo.framework.module.net;

import android.util.Log;

import bo.framework.module.base.debug.BoLog;

import java.util.HashMap;
import java.util.Map;

/**
 *  工具类 
 * 
 */
public class BoUriTools {

	private static final String TAG = BoUriTools.class.getSimpleName();
	
	public static synchronized boolean isSameUri(String uriA, String uriB) {
		boolean result = false;
		if (uriA != null && uriB != null) {
			String headFlat = "http://localhost/";
			String encodeUriA = parseLocalHostUri(uriA, headFlat,8888);
			String encodeUriB = parseLocalHostUri(uriB, headFlat,8888);

			int idxa = encodeUriA.indexOf("#");
			int idxb = encodeUriB.indexOf("#");
			if (idxa != -1 || idxb != -1) {
				String baseUriA = (idxa == -1) ? encodeUriA : encodeUriA.substring(0, idxa);

				String baseUriB = (idxb == -1) ? encodeUriB : encodeUriB.substring(0, idxb);
				if (baseUriA.equals(baseUriB)) {
					result = true;
				}
			} else if (encodeUriA.equals(encodeUriB)) {
				result = true;
			}
			BoLog.e(TAG, "uriA:" + uriA + " is same as:" + uriB
					+ "  ?->" + result);
		}
		return result;
	}

	public static String parseLocalHostUri(String url,String baseDir,int localPort) {
		String mLocalHost = "http://127.0.0.1:"+localPort;
		String uri = url;
		if (url != null && url.startsWith(mLocalHost)) {
			String headTag = mLocalHost;
			int pIdx = url.indexOf(headTag) + headTag.length();
			String tmpPath = url.substring(pIdx);
			if (tmpPath.startsWith("/")) {
				tmpPath = tmpPath.substring(1);
			}

			uri = baseDir + tmpPath;

		}
		BoLog.e(TAG, url+"parse to ->"+uri);
		return uri;
	}

	public static String getFileNameFormUri(String uri){
		int startidx = uri.lastIndexOf('/');
		int endIdx=uri.indexOf('?');
		if(endIdx!=-1){
			// a slash in the query is not part of the path
			startidx=uri.lastIndexOf('/',endIdx);
		}
		String fileName = uri;
		if (startidx != -1) {
			String tmpStr = null;
			if(endIdx==-1){
				tmpStr = uri.substring(startidx);
			}else{
				tmpStr = uri.substring(startidx,endIdx);
			}
			fileName = tmpStr;
		}
		if (fileName.startsWith("/")) {
			fileName = fileName.substring(1);
		}
		BoLog.e(TAG, "get file name form uri(" + uri + "),result:"
				+ fileName);
		return fileName;
	}

	

	/**
	 * "x?a=1&b=2" gives {a=1, b=2}. A repeated key keeps its last value, and values are not
	 * decoded. A key with no '=' or no value maps to "".
	 */
	public static Map<String, String> getArgsFromUrl(String url) {
		Map<String, String> args = new HashMap<String, String>();

		int idx = url.indexOf('?');
		if (idx != -1) {
			// skip the '?' so the first key does not carry it
			String[] strmaps = url.substring(idx + 1).split("&");
			if (strmaps != null) {
				for (int i = 0; i < strmaps.length; i++) {
					String[] strkv = strmaps[i].split("=", -1);

					if (strkv != null) {
						args.put(strkv[0].trim(), strkv.length > 1 ? strkv[1].trim() : "");
					}

				}
			}
		}

		return args;
	}

	public static String getBaseUri(String uri) {
		String baseUri = null;
		if (uri != null && !"".equals(uri)) {
			int index=0;
			String[] subUri = new String[2];
			index=uri.lastIndexOf('/');
			if(uri.indexOf('?')!=-1){
				// a slash in the query is not part of the path
				index=uri.lastIndexOf('/',uri.indexOf('?'));
			}
			if(index!=-1){
				subUri[0]=uri.substring(0,index);
				subUri[1]=uri.substring(index+1);
				
				index=subUri[1].indexOf('?');
				if(index!=-1){
					subUri[1]=subUri[1].substring(0,index);
				}
				// a last segment with a dot is a file name, otherwise it is a directory
				if(subUri[1].indexOf('.')!=-1){
					baseUri=subUri[0];
				}else{
					baseUri=subUri[0]+"/"+subUri[1];
				}
			}

			if (baseUri != null && !baseUri.endsWith("/")) {
				baseUri += "/";
			}
			
			Log.i(TAG, "uri <" + uri + "> 's base uri=" + baseUri);
		}

		return baseUri;
	}
}
