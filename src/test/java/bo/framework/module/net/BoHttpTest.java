/*
 * Exercises BoHttpUtil instances from BoHttpManger against the BackendServer from BackendTestCase
 * and against ad hoc local sockets. The shared listener stores the last reply body in completed
 * and the last error code in aborted; tests reset these before a call and poll them with await,
 * which pumps the main looper between checks. Other tests cover the crash report sent by an
 * uncaught exception, BoPostImg's upload with progress, and BoNetworkModuleTestActivity's do and
 * stop buttons.
 */
package bo.framework.module.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import bo.baobao.activity.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Crash report, HTTP calls, upload and the network test screen, against the stand-in. */
public class BoHttpTest extends BackendTestCase {

	/**
	 * null and 0 mean "no reply yet", which is why tests clear these fields before each call they
	 * wait on.
	 */
	private String completed;
	private int aborted;

	private final BoHttpUtil.BoHttpListener listener = new BoHttpUtil.BoHttpListener() {
		public void complete(String result) {
			completed = result;
		}

		public void abort(int errorcode) {
			aborted = errorcode;
		}
	};

	@Test
	public void uncaughtExceptionSendsReportToUploadPath() throws Exception {
		// The report is checked straight after join with no await, so it must be in the uploads
		// folder by the time the crashing thread has ended.
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crash.start();
		crash.join();
		File[] reports = uploads.listFiles();
		assertEquals(1, reports.length);
		String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
		assertTrue(report, report.contains("appType=boBaobao_android") && report.contains("versionCode=7")
				&& report.contains("java.lang.IllegalStateException: boom"));
	}

	@Test
	public void getAndPostDeliverTheReplyToTheirParameters() throws Exception {
		// Page 1 with pageSize 2 returns the second pair of items, ids 3 and 4, so pages count
		// from 0.
		call("http://backend.example/model/list.php", BoHttpUtil.METHOD_GET,
				"cmd", "jiongtulist", "page", "1", "pageSize", "2");
		assertTrue(await(() -> completed != null));
		JSONObject page = BoJsonTools.doJSONObject(completed);
		assertEquals(1, BoJsonTools.doInt(page.get("page")));
		assertEquals("[{\"id\":3,\"title\":\"办公室的绿植\"},{\"id\":4,\"title\":\"周末的公园\"}]",
				BoJsonTools.doString(page.get("list")));

		completed = null;
		// Posting versioncode 7 gets back a newer versioncode, 8.
		call("http://backend.example/model/updata.php", BoHttpUtil.METHOD_POST,
				"cmd", "updata", "apptype", "boBaobao_android", "versioncode", "7");
		assertTrue(await(() -> completed != null));
		assertEquals(8, BoJsonTools.doInt(BoJsonTools.doJSONObject(completed).get("versioncode")));
	}

	@Test
	public void errorPathsNoJsonStatusRetriesAndDestroy() throws Exception {
		// This server answers every path with status 200 and a plain-text body on a free port;
		// with setOnlyJson(true), that body aborts with ERROR_CODE_NOJSON.
		HttpServer text = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		text.createContext("/", ex -> {
			byte[] body = "plain text".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		text.start();
		try {
			BoHttpUtil http = BoHttpManger.createHttpUtil();
			http.setOnlyJson(true);
			http.setUrl("http://localhost:" + text.getAddress().getPort() + "/");
			http.startConnect(null, BoHttpUtil.METHOD_GET, listener);
			assertTrue(await(() -> aborted != 0));
			assertEquals(BoHttpUtil.ERROR_CODE_NOJSON, aborted);
		} finally {
			text.stop(0);
		}

		aborted = 0;
		// For an unknown path, the HTTP status itself, 404, becomes the abort code.
		call("http://backend.example/model/nothing.php", BoHttpUtil.METHOD_GET);
		assertTrue(await(() -> aborted != 0));
		assertEquals(404, aborted);

		aborted = 0;
		// A parameter value containing a space also ends in ERROR_CODE_NOJSON instead of a reply.
		call("http://backend.example/model/list.php", BoHttpUtil.METHOD_GET, "cmd", "a b");
		assertTrue(await(() -> aborted != 0));
		assertEquals(BoHttpUtil.ERROR_CODE_NOJSON, aborted);

		aborted = 0;
		int closed;
		// A port is taken from a socket that is then closed, so connecting to it is expected to be
		// refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		BoHttpUtil refused = call("http://localhost:" + closed + "/", BoHttpUtil.METHOD_POST);
		assertTrue(await(() -> aborted != 0));
		assertEquals(BoHttpUtil.ERROR_CODE_NOJSON, aborted);
		// After a refused connection the request count has reached 0, and the abort code is still
		// ERROR_CODE_NOJSON.
		assertEquals(0, refused.getRequestTimes()); // the two retries were used

		completed = null;
		call("http://backend.example/model/list.php", BoHttpUtil.METHOD_GET,
				"cmd", "jiongtulist", "page", "0", "pageSize", "1").destroy();
		assertFalse(await(() -> completed != null, 1500));
	}

	@Test
	public void uploadSendsTheFileWithProgressAndReply() throws Exception {
		File image = tmp.newFile("photo.jpg");
		byte[] bytes = new byte[200 * 1024];
		// A fixed seed gives the same 200 KiB every run, so the stored file can be compared byte
		// for byte.
		new Random(7).nextBytes(bytes);
		Files.write(image.toPath(), bytes);
		final List<Long> progress = new ArrayList<Long>();
		final String[] reply = new String[1];
		new BoPostImg().uploadFileByPost("http://backend.example/upload/upload.php", image.getPath(),
				new BoPostImg.BoProgressListener() {
					public void transferred(long num) {
						progress.add(num);
					}

					public void result(String result) {
						reply[0] = result;
					}
				});
		// Progress is a percentage that ends at exactly 100, and the first report is below 100. No
		// await is needed, so uploadFileByPost has returned both progress and reply before it
		// ends.
		assertEquals(Long.valueOf(100), progress.get(progress.size() - 1));
		assertTrue(progress.get(0) < 100);
		JSONObject stored = BoJsonTools.doJSONObject(reply[0]);
		assertEquals("photo.jpg", stored.get("filename"));
		// The reply gives the original file name and the name it was stored under in the uploads
		// folder, and that file must hold the same bytes.
		assertArrayEquals(bytes, Files.readAllBytes(new File(uploads, (String) stored.get("stored")).toPath()));
	}

	@Test
	public void testScreenShowsListReplyOrErrorAndStopCancels() throws Exception {
		BoNetworkModuleTestActivity screen = Robolectric.buildActivity(BoNetworkModuleTestActivity.class).setup().get();
		TextView result = (TextView) screen.findViewById(R.id.label);
		// Pressing stop before any request has started must do nothing and not throw.
		screen.findViewById(bo.framework.model.net.R.id.btn_stop).performClick(); // nothing to stop yet
		screen.findViewById(bo.framework.model.net.R.id.btn_do).performClick();
		assertTrue(await(() -> result.getText().length() > 0));
		// The label shows the raw reply body for page 0 with pageSize 1.
		assertEquals("{\"page\":0,\"pageSize\":1,\"total\":5,\"list\":[{\"id\":1,\"title\":\"早上的猫\"}]}",
				result.getText().toString());

		result.setText("");
		screen.findViewById(bo.framework.model.net.R.id.btn_do).performClick();
		// Stop pressed straight after do cancels the request, so the label stays empty for 1.5 s.
		screen.findViewById(bo.framework.model.net.R.id.btn_stop).performClick();
		assertFalse(await(() -> result.getText().length() > 0, 1500));

		// With the server stopped, the label shows the error code after the text "errorcode" and
		// two spaces.
		server.stop();
		screen.findViewById(bo.framework.model.net.R.id.btn_do).performClick();
		assertTrue(await(() -> result.getText().length() > 0));
		assertEquals("errorcode  2048", result.getText().toString());
	}

	/**
	 * Parameters come as key, value pairs, so their count must be even; the BoHttpUtil is returned
	 * so callers can destroy it or read its request count.
	 */
	private BoHttpUtil call(String url, int method, String... params) {
		BoHttpUtil http = BoHttpManger.createHttpUtil();
		http.setUrl(url);
		for (int i = 0; i < params.length; i += 2) {
			http.addParmas(params[i], params[i + 1]);
		}
		http.startConnect(null, method, listener);
		return http;
	}
}
