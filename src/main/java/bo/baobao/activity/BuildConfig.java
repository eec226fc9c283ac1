package bo.baobao.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
