/*
 * Holds three custom permission names as string constants in a nested permission class, so code
 * can refer to them without writing the raw strings.
 */
package a5game.fruit.port10086_sinas;

public final class Manifest {
    public static final class permission {
        public static final String ACCESS_DOWNLOAD_MANAGER="cn.sina.youxi.permission.ACCESS_DOWNLOAD_MANAGER";
        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED="cn.sina.youxi.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS="cn.sina.youxi.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    }
}
