/*
 * Builds server URLs by putting the fixed host hostreleses in front of a path. It also holds path
 * constants and numeric service ids.
 */
package bo.baobao.data;

public class BoDURL {

	/**
	 * No slash is added, so the path must begin with one. For example,
	 * getUrl("/upload/upload.php") returns hostreleses followed directly by that path.
	 */
	public static String getUrl(String path) {
		return hostreleses + path;
	}

	public static String getHost() {
		return hostreleses;
	}

	public static final int SERVICE_HOME = 0x110;
	public static final int SERVICE_COM = 0x111;
	public static final int SERVICE_RELESES = 0x112;

	/**
	 * 图吧发图片的接口
	 */
	public static final String url_botubaUploadImg = "/view/admin/clientpostimg.php";
	public static final String url_botuba = "/model/botuba.php";

	public static final String url_botubainfo = "/botubainfo.txt";

	public static final String url_botubaUserManger = "/model/botuba_usermanger.php";

	public static final String hostreleses = "http://backend.example";

	public static final String url_bohome = "http://forum.example";
	public static final String url_boDownloadSkin = "/bobaobao/bbs/forum.php?mod=forumdisplay&fid=43";

}
