/*
 * Plain holder for one update record: version code, coerce flag, url and message, each kept as
 * given by its setter with no parsing or checks.
 */
package bo.framework.module.net.update;

/**
 * One version record from the update address.
 */
public class upDataInfo {

	private int versioncode;
	private boolean coerce;
	private String url;
	private String msg;

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public boolean isCoerce() {
		return coerce;
	}

	public void setCoerce(boolean coerce) {
		this.coerce = coerce;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
