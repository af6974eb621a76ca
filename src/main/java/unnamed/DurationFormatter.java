package unnamed;

/**
 * A reading time in seconds as text: "9小时40分钟", "5分钟", or "30秒" under a minute.
 */
public class DurationFormatter {

    public static String format(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        if (minutes > 0) {
            return minutes + "分钟";
        }
        return seconds + "秒";
    }
}
