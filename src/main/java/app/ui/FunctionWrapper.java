/*
 * Caches results for any argument that is not a Store, List or Map. isValid rejects those three
 * kinds, and load wraps every other argument's string form, together with the function held by
 * this object, in a Result. A null argument makes load throw a NullPointerException whose message
 * is unpacked from five longs.
 */
package app.ui;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

public class FunctionWrapper extends AbstractCache {
    public static int counter;
    private final Store owner;
    private final Function function;

    public FunctionWrapper(Store owner, Class type, Store store, Function function) {
        super(type, store);
        this.owner = owner;
        this.function = function;
    }

    @Override
    protected boolean isValid(final Object obj) {
        // A null object matches none of the three instanceof tests, so isValid treats null as
        // valid.
        return !(obj instanceof Store ||
                obj instanceof List ||
                obj instanceof Map);
    }

    @Override
    protected boolean shouldCache() {
        return true;
    }

    @Nullable
    @Override
    protected Result load(@NonNull final Object args) {
        if (args == null) {
            throw new NullPointerException(nullFunctionMessage());
        }
        if (args instanceof Store || args instanceof List || args instanceof Map) {
            // This mirrors isValid, so the same three kinds get no Result.
            return null;
        }
        return new Result(args.toString(), function);
    }

    // XORs each long with the key and splits it into its eight bytes, lowest byte first.
    private static byte[] unpackBytes(long[] longs, long key) {
        byte[] bytes = new byte[longs.length * 8];
        for (int i = 0; i < longs.length; i++) {
            for (int j = 0; j < 8; j++) {
                bytes[i * 8 + j] = (byte)((longs[i] ^ key) >> (j * 8) & 0xFF);
            }
        }
        return bytes;
    }

    // Decodes the message used when a null argument is passed to load.
    private static String nullFunctionMessage() {
        long[] longs = new long[5];
        longs[0] = 2689775432979913085L;
        longs[1] = 8527923851485123883L;
        longs[2] = 4202233978512807781L;
        longs[3] = 8524832252319636011L;
        longs[4] = 6214159225562008933L;
        // Five longs unpack to 40 bytes, and only the first 36 are kept and turned into a String
        // using the platform default charset.
        return new String(Arrays.copyOf(unpackBytes(longs, 6214159225224656907L), 36), 0, 36);
    }
}
