package bo.baobao.data;

/**
 * One key cell of the menu: where it sits (page, row, col), how it looks (text; imgRes "appRes"
 * for images by drawable name, "sysRes" for the icon of the app named in params) and what it
 * does (action DMKEY, SYS or ONEKEY with its JSON params). tag names it in the setting lists.
 */
public class BoDCellInfo {

	private int page;
	private int row;
	private int col;
	private String text;
	private String imgRes;
	private String imgDefault;
	private String imgPressed;
	private String action;
	private String params;
	private String tag;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getCol() {
		return col;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImgRes() {
		return imgRes;
	}

	public void setImgRes(String imgRes) {
		this.imgRes = imgRes;
	}

	public String getImgDefault() {
		return imgDefault;
	}

	public void setImgDefault(String imgDefault) {
		this.imgDefault = imgDefault;
	}

	public String getImgPressed() {
		return imgPressed;
	}

	public void setImgPressed(String imgPressed) {
		this.imgPressed = imgPressed;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
