/*
 * Uploads one file as a multipart POST part named userfile with type image/jpeg, reports progress
 * as a percentage, then hands the response body to a callback. It runs synchronously on the
 * caller's thread, so every callback also fires on that thread. The callback and the total size
 * are kept in fields that the progress listener reads.
 */
package bo.framework.module.net;

import bo.framework.module.base.debug.BoLog;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BoPostImg {

	private static final String TAG = BoPostImg.class.getSimpleName();

	public static interface BoProgressListener {
		public void transferred(long num);
		public void result(String result);
	}

	private BoProgressListener callBack;

	/**
	 * Whole entity length in bytes, used as the denominator for progress percentages.
	 */
	private int totalSize;

	/**
	 * upload file by post
	 * 
	 * @param actionUrl
	 *            the upload action's url
	 * @param path
	 *            the uploaded file's path
	 * @param callBack
	 */
	public void uploadFileByPost(String actionUrl, String path, BoProgressListener callBack) {

		HttpClient httpclient = new DefaultHttpClient();
		try {
			this.callBack = callBack;
			httpclient
					.getParams()
					.setParameter("http.protocol.version",
							HttpVersion.HTTP_1_1);

			HttpPost httppost = new HttpPost(actionUrl);

			File file = new File(path);

			BoCustomMultiPartEntity mpEntity = new BoCustomMultiPartEntity(new BoCustomMultiPartEntity.ProgressListener() {

				@Override
				public void transferred(long num) {
					if (BoPostImg.this.callBack != null) {
						// Sends a percentage, not a count: 512 of a 2048-byte entity gives 25.
						BoPostImg.this.callBack.transferred((int) ((float) num / (float) totalSize * 100));
					}
					BoLog.e(TAG, "-->" + (int) ((float) num / (float) totalSize * 100));
				}
			});
			ContentBody cbFile = new FileBody(file, "image/jpeg");
			mpEntity.addPart("userfile", cbFile);

			httppost.setEntity(mpEntity);
			// Must be set before execute, because the progress listener divides by it while the
			// body is written.
			totalSize = (int) mpEntity.getContentLength();

			BoLog.e(TAG, "executing request "
					+ httppost.getRequestLine());
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();

			BoLog.e(TAG, response.getStatusLine()+ "");
			String result = null;
			if (resEntity != null) {
				result = EntityUtils.toString(resEntity);
				BoLog.e(TAG, result);
			}
			if (resEntity != null) {
				// Releases the entity content after it has been read into result.
				resEntity.consumeContent();
			}

			// result fires only when the reply has a body and ignores the status code. After any
			// exception it fires with null.
			httpclient.getConnectionManager().shutdown();
			if (resEntity != null && this.callBack != null) {
				this.callBack.result(result);
			}

		} catch (Exception e) {
			e.printStackTrace();
			httpclient.getConnectionManager().shutdown();
			if (this.callBack != null) {
				this.callBack.result(null);
			}
		}
	}
}
