package app.ui;

import java.util.List;
import java.util.Map;

/**
 * A node of raw entries: plain values, Items lists and nested Configs.
 */
public final class Config extends Store<String> {

    public Config(Map<String, ?> entries) {
        super(entries, new Context());
    }

    /**
     * Its plain values: neither lists nor nodes.
     */
    public AbstractCache<String, Object> scalars() {
        return new AbstractCache<>(Object.class, this) {
            @Override
            protected Object load(Object raw) {
                return raw instanceof Items || raw instanceof Config ? null : raw;
            }
        };
    }

    public TypedListAdapter lists() {
        return listsOf(Object.class);
    }

    /**
     * Its lists whose every value is of the type.
     */
    public TypedListAdapter listsOf(Class<?> type) {
        return new TypedListAdapter(this, List.class, this, type);
    }
}
