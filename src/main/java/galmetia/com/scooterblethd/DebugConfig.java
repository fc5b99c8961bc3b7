package galmetia.com.scooterblethd;

final public class DebugConfig {

    // true: ログ出力
    // false: ログ無効化
    public final static boolean enabled = Boolean.parseBoolean("true");
}
