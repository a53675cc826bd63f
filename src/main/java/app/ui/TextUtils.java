package app.ui;

public final class TextUtils {

    private TextUtils() {
    }

    /**
     * True when a character cannot be written as one byte.
     */
    public static boolean needsCharset(String text) {
        return text.chars().anyMatch(c -> c > 0xFF);
    }
}
