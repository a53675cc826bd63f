/*
 * A list of raw values, copied when built so that later changes to the caller's list don't reach
 * it; equality and text form come from that list.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A list of raw values.
 */
@EqualsAndHashCode
@ToString
public final class Items implements Container {
    private final List<Object> values;

    public Items(List<?> values) {
        this.values = new ArrayList<>(values);
    }

    /**
     * Returns the internal list itself, so a change made through it changes this Items.
     */
    public List<Object> values() {
        return values;
    }

    public int size() {
        return values.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a bad index, and a NullPointerException when index is
     * null.
     */
    public Object get(Integer index) {
        return values.get(index);
    }

    @Override
    public Iterator<Object> iterator() {
        return values.iterator();
    }
}
