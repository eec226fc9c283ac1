/*
 * Factory that returns a new BoHttpBase typed as the abstract BoHttpUtil.
 */
package bo.framework.module.net;

public class BoHttpManger {

	public static BoHttpUtil createHttpUtil() {
		return new BoHttpBase();
	}

}
