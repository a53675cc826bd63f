/*
 * Wraps a Store of raw objects keyed by K as a typed lookup: reads fetch the raw object from the
 * store and the subclass's load turns it into a V, or returns null when it cannot. When
 * shouldCache is overridden to return true, a raw object must also pass isValid before it is
 * loaded. Entries that are absent or cannot be loaded either fall back to a default, yield null or
 * false, or raise an exception built by the store context's message formatter and exception
 * factory. Messages for null arguments are rebuilt on each call from packed long arrays.
 */
package app.ui;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import lombok.NonNull;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

@Deprecated
public abstract class AbstractCache<K, V> {
    protected final Store<K> store;
    /**
     * valueType is only passed to the message formatter when a missing-entry exception is built.
     */
    protected final Class<V> valueType;
    
    public AbstractCache(final Class<?> valueType,
                         @NonNull final Store<K> store) {
        if (store == null)
            throw new NullPointerException(storeCheckMessage());
        
        // The cast is unchecked: any Class is accepted and stored as Class<V> without a runtime
        // check.
        this.valueType = (Class<V>) valueType;
        this.store = store;
    }
    
    /**
     * A null result means the raw object cannot be turned into a value, and every read path treats
     * that the same as a missing key.
     */
    @Nullable
    protected abstract V load(@NonNull Object raw);
    
    /**
     * With the default false, reads skip the isValid gate and go straight to load.
     */
    protected boolean shouldCache() { return false; }
    
    public boolean usesStore(Store other) { return store == other; }
    
    protected RuntimeException createMissingException(final Object key,
                                                      final Object raw) {
        final String message = store.getContext().getMessageFormatter().format(
            store, this.valueType, key, raw);
        return store.getContext().getExceptionFactory().create(message);
    }
    
    /**
     * Validity costs a full load whose result is discarded, so a read that passes the gate runs
     * load twice.
     */
    protected boolean isValid(Object raw) { return load(raw) != null; }
    
    private void forEachEntry(final BiConsumer<K, V> c,
                              final boolean loadedOnly) {
        store.forEach((k, raw) -> {
            // Without loadedOnly every entry is loaded; with it, entries that fail the check are reported
            if (raw != null && (!shouldCache() || isValid(raw)) || !loadedOnly) {
                // With loadedOnly false, load is reached even for a null raw object, and a null
                // result is skipped silently because only loadedOnly throws below.
                final V value = load(raw);
                
                if (value != null)
                    c.accept(k, value);
                else if (loadedOnly)
                    throw createMissingException(k, raw);
                return;
            }
            
            // Reached only with loadedOnly true, when raw is null or fails isValid; the exception
            // propagates out of the lambda into store.forEach after earlier entries were already
            // handed to the consumer.
            throw createMissingException(k, raw);
        });
    }
    
    @NonNull
    public V getOrThrow(@NonNull final K k,
                        @NonNull final BiFunction<K, Object, RuntimeException> e) {
        if (k == null)
            throw new NullPointerException(keyCheckMessage());
        if (e == null)
            throw new NullPointerException(functionCheckMessage());
        
        final Object raw = store.lookup(k);
    
        // The function receives null as raw for an absent key and the raw object otherwise, so it
        // can tell a missing entry from one that cannot be loaded.
        if (raw == null)
            throw e.apply(k, null);
        
        if (shouldCache() && !isValid(raw))
            throw e.apply(k, raw);
        
        final V value = load(raw);
        
        if (value == null)
            throw e.apply(k, raw);
        
        return value;
    }
    
    @Nullable
    public V get(@NonNull final K k) {
        if (k == null)
            throw new NullPointerException(keyCheckMessage());
        
        // Absent and unloadable keys both come back as null here.
        return getOrDefault(k, null);
    }
    
    public void forEach(@NonNull final BiConsumer<K, V> c) {
        if (c == null)
            throw new NullPointerException(consumerCheckMessage());
        
        forEachEntry(c, false);
    }
    
    public void forEachRequired(@NonNull final BiConsumer<K, V> c) {
        if (c == null)
            throw new NullPointerException(consumerCheckMessage());
        
        forEachEntry(c, true);
    }
    
    public boolean containsKey(@NonNull final K k) {
        if (k == null)
            throw new NullPointerException(keyCheckMessage());
    
        final Object raw = store.lookup(k);
        
        // This check always loads the value through isValid, whatever shouldCache returns.
        return raw != null && isValid(raw);
    }
    
    @NonNull
    public V getRequired(@NonNull final K k) {
        if (k == null)
            throw new NullPointerException(keyCheckMessage());
        
        // createMissingException fits BiFunction<K, Object, RuntimeException>, so failures carry
        // the store context's formatted message.
        return getOrThrow(k, this::createMissingException);
    }
    
    public boolean ifPresent(@NonNull final K k,
                             @NonNull final Consumer<V> v) {
        if (k == null)
            throw new NullPointerException(keyCheckMessage());
        if (v == null)
            throw new NullPointerException(consumerCheckMessage());
        
        final V value = get(k);
        
        if (value == null)
            return false;
        
        // A true result means the consumer was called once with a non-null value.
        v.accept(value);
        return true;
    }
    
    @Nullable
    @Contract("_, !null -> !null")
    public V getOrDefault(@NonNull final K k,
                          @Nullable final V v) {
        if (k == null)
            throw new NullPointerException(keyCheckMessage());
        
        final Object raw = store.lookup(k);
    
        if (raw == null)
            return v;
        
        if (shouldCache() && !isValid(raw))
            return v;
        
        final V value = load(raw);
        
        return value != null ? value : v;
    }
    
    /**
     * The length argument trims the padding: five longs unpack to 40 bytes and only the first 34
     * become the message, decoded with the platform default charset.
     */
    private static String keyCheckMessage() { return new String(unpackBytes(
            new long[] {
                    7107064229729503300L, 6984817276821937998L, 7899668091108245569L,
                    8858314768846461274L, 1117224941437092163L }, 1117224941437119791L), 0, 34); }
    
    private static String storeCheckMessage() { return new String(unpackBytes(
            new long[] {
                    7465473714535439872L, 3011146248437669385L, 7459568053081051403L,
                    3011125307167377926L, 5181912446452798225L }, 5181912446445748068L), 0, 35); }
    
    private static String consumerCheckMessage() { return new String(unpackBytes(
            new long[] {
                    6490643168648018832L, 6485858142160401363L, 6871765840477863574L,
                    1226229874240566918L, 3538818330554575258L }, 3562352737368201971L), 0, 39); }
    
    private static String functionCheckMessage() { return new String(unpackBytes(
            new long[] {
                    -5091645842264882992L, -263463570373081388L, -5619102542367222824L,
                    -267691420412142374L, -5619112387623581737L, -2583777115452531008L }, -2583777115450674507L), 0, 43); }
    
    // Each long, XORed with the key, yields eight bytes, lowest byte first
    private static byte[] unpackBytes(long[] words, long key) {
        final byte[] bytes = new byte[words.length * Long.BYTES];
        
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < Long.BYTES; j++) {
                // For example, i = 1 and j = 3 fill index 11 from bits 24 to 31 of the XORed word.
                bytes[i * Long.BYTES + j] = (byte) (((words[i] ^ key) >> (j * Byte.SIZE)) & 0xFF);
            }
        }
        
        return bytes;
    }
    
}
