package bo.baobao.data;

/**
 * A launchable app: its label and the component that starts it.
 */
public class BoApplicationInfo {

	private String title;
	private String packageName;
	private String clz;

	public BoApplicationInfo(String title, String packageName, String clz) {
		this.title = title;
		this.packageName = packageName;
		this.clz = clz;
	}

	public String getTitle() {
		return title;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getClz() {
		return clz;
	}
}
