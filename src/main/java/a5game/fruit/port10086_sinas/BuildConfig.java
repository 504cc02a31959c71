package a5game.fruit.port10086_sinas;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
