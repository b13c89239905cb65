package so.boo.game;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
