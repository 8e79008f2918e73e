// Stand-in for the Bigo common library's NumberUtils (parsing with 0 as the default).
package sg.bigo.common;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static int parse(String text) {
        return parseInt(text);
    }

    public static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String text) {
        try {
            return text == null ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static float parseFloat(String text) {
        try {
            return text == null ? 0f : Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
