package bo.framework.module.net;

import bo.baobao.AppTestCase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/**
 * Runs stubs/server's stand-in for the backend on port 80 of this machine, where stubs/hosts
 * sends the host names that the code names.
 */
public abstract class BackendTestCase extends AppTestCase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected File uploads;
	protected BackendServer server;

	@Before
	public void startBackend() throws Exception {
		uploads = tmp.newFolder("uploads");
		server = BackendServer.start(80, new File("stubs/server/backend/data"), uploads);
	}

	@After
	public void stopBackend() {
		if (server != null) {
			server.stop();
		}
	}

	/** Serves the given versions.json instead of the one in stubs/server. */
	protected void versions(String json) throws Exception {
		File data = tmp.newFolder();
		Files.write(new File(data, "versions.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
		server.stop();
		server = BackendServer.start(80, data, uploads);
	}

	/** Idles the main looper in real time until the condition holds, up to 10 s. */
	protected static boolean await(Callable<Boolean> condition) throws Exception {
		return await(condition, 10000);
	}

	protected static boolean await(Callable<Boolean> condition, long ms) throws Exception {
		for (long waited = 0; waited < ms; waited += 50) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
