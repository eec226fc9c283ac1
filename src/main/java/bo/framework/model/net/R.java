package bo.framework.model.net;

public final class R {
	public static final class id {
		public static final int btn_do = 0x7f0a0045;
		public static final int btn_stop = 0x7f0a0046;
	}
}
