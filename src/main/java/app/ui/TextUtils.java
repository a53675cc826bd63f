package app.ui;

public final class TextUtils {

    private TextUtils() {
    }

    /**
     * True when a character is not ASCII, so one byte a character would not give the charset's own bytes.
     */
    public static boolean needsCharset(String text) {
        return text.chars().anyMatch(c -> c > 0x7F);
    }
}
