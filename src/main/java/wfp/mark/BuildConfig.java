package wfp.mark;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
