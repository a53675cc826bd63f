package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Header lines in the order they were added; names compare case-insensitively.
 */
public final class ValueStore {

    @FunctionalInterface
    public interface EntryConsumer {
        void accept(String key, String value) throws IOException;
    }

    private final List<String[]> entries = new ArrayList<>();

    public void add(String key, String value) {
        entries.add(new String[] {key, value});
    }

    /**
     * Returns the first value under the key, or null.
     */
    public String get(String key) {
        for (String[] entry : entries)
            if (entry[0].equalsIgnoreCase(key))
                return entry[1];
        return null;
    }

    public void forEach(EntryConsumer consumer) throws IOException {
        for (String[] entry : entries)
            consumer.accept(entry[0], entry[1]);
    }
}
