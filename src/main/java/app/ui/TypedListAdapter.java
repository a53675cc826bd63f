/*
 * Caches typed lists built from Items. isValid accepts an Items only when each of its values is an
 * instance of the element class passed as the constructor's last argument. load copies the items
 * by index into a new ArrayList. Both use Class.isInstance, so a null element never passes. A null
 * argument to load throws a NullPointerException whose message is unpacked from five longs.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import lombok.NonNull;

public class TypedListAdapter extends AbstractCache {
    public static int counter;
    private final Store owner;
    private final Class type;

    public TypedListAdapter(Store owner, Class valueType, Store store, Class type) {
        super(valueType, store);
        this.owner = owner;
        this.type = type;
    }

    @Override
    protected boolean shouldCache() {
        return true;
    }

    // XORs each long with the key and splits it into its eight bytes, lowest byte first.
    private static byte[] unpackBytes(final long[] array, final long key) {
        byte[] bytes = new byte[array.length * 8];
        for (int index = 0; index < array.length; index++) {
            for (int position = 0; position < 8; position++) {
                bytes[index * 8 + position] = (byte)((array[index] ^ key) >> (position * 8) & 0xFF);
            }
        }
        return bytes;
    }

    // Decodes the message used when a null argument is passed to load.
    private static String nullFunctionMessage() {
        final long[] longs = new long[5];
        longs[0] = -4072519264000454767L;
        longs[1] = -7748790327550655545L;
        longs[2] = -2846604521091415671L;
        longs[3] = -7754697131750306617L;
        longs[4] = -5471133389613343863L;
        // The 40 unpacked bytes are cut to their first 36, which are read as a String with the
        // default charset.
        return new String(Arrays.copyOf(unpackBytes(longs, -5471133391023952153L), 36), 0, 36);
    }

    @Override
    protected boolean isValid(final Object object) {
        if (!(object instanceof Items)) {
            return false;
        }
        // An Items with no values skips the loop, so it counts as valid.
        Iterator iterator = ((Items) object).values().iterator();
        while (iterator.hasNext()) {
            if (!type.isInstance(iterator.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected List load(@NonNull final Object obj) {
        if (obj == null) {
            throw new NullPointerException(nullFunctionMessage());
        }
        if (!(obj instanceof Items)) {
            return null;
        }
        Items items = (Items) obj;
        List list = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            Object element = items.get(i);
            if (!type.isInstance(element)) {
                // One mismatch discards the partial list. For example, with three items where the
                // second has the wrong type, one element has already been added when null is
                // returned.
                return null;
            }
            list.add(element);
        }
        return list;
    }
}
