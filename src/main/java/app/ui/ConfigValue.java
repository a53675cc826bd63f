package app.ui;

import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A compound tag: its entries by name, and the size it was read from.
 */
@RequiredArgsConstructor
public final class ConfigValue {
    @Getter
    private final Map<String, Object> entries;
    private final long size;

    /**
     * The number of entries.
     */
    public int getLabel() {
        return entries.size();
    }

    /**
     * The size in bytes as read.
     */
    public long getValue() {
        return size;
    }
}
