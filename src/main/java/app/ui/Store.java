package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Raw entries in their order, with the context that reports their errors.
 */
@EqualsAndHashCode
@ToString
public class Store<K> {
    private final Map<K, Object> entries;
    @Getter
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private final Context context;

    public Store(Map<K, ?> entries, Context context) {
        this.entries = new LinkedHashMap<>(entries);
        this.context = context;
    }

    /**
     * The raw value under the key, or null.
     */
    public Object lookup(K key) {
        return entries.get(key);
    }

    public void forEach(BiConsumer<K, Object> consumer) {
        entries.forEach(consumer);
    }
}
