/*
 * Checks BoUriTools' URI comparison, local-host path mapping, file-name, query-argument and
 * base-URI rules with small worked inputs.
 */
package bo.framework.module.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bo.baobao.AppTestCase;

import java.util.Map;

import org.junit.Test;

/** BoUriTools' rules, as their comments give them. */
public class BoUriToolsTest extends AppTestCase {

	@Test
	public void uriRules() {
		assertTrue(BoUriTools.isSameUri("http://a/b.html#top", "http://a/b.html"));
		assertTrue(BoUriTools.isSameUri("http://127.0.0.1:8888/x.html", "http://localhost/x.html"));
		assertFalse(BoUriTools.isSameUri("http://a/b.html", "http://a/c.html"));
		assertFalse(BoUriTools.isSameUri(null, "http://a/b.html"));

		// A local-host URL is mapped to the base directory plus its path, and any other host is
		// returned unchanged.
		assertEquals("/base/p/q.html", BoUriTools.parseLocalHostUri("http://127.0.0.1:80/p/q.html", "/base/", 80));
		assertEquals("http://a/q.html", BoUriTools.parseLocalHostUri("http://a/q.html", "/base/", 80));

		// The query is cut off before the last slash is taken, so even a slash inside the query
		// does not change the name.
		assertEquals("q.jpg", BoUriTools.getFileNameFormUri("http://a/p/q.jpg?w=1"));
		assertEquals("q.jpg", BoUriTools.getFileNameFormUri("q.jpg"));
		assertEquals("q.jpg", BoUriTools.getFileNameFormUri("http://a/p/q.jpg?next=/b"));

		// When a key repeats, its later value replaces the earlier one.
		Map<String, String> args = BoUriTools.getArgsFromUrl("x?a=1&b=2&a=3");
		assertEquals("3", args.get("a"));
		assertEquals("2", args.get("b"));
		assertTrue(BoUriTools.getArgsFromUrl("x").isEmpty());
		// A key with no value, or with an empty one, maps to an empty string.
		assertEquals("{a=, b=}", BoUriTools.getArgsFromUrl("x?a=&b").toString());

		assertEquals("http://a/p/", BoUriTools.getBaseUri("http://a/p/q.html?x=1"));
		assertEquals("http://a/p/", BoUriTools.getBaseUri("http://a/p/q.html?next=/b"));
		// A last segment with no extension is treated as a directory and gets a trailing slash; an
		// empty string gives null.
		assertEquals("http://a/p/d/", BoUriTools.getBaseUri("http://a/p/d"));
		assertNull(BoUriTools.getBaseUri(""));
	}
}
