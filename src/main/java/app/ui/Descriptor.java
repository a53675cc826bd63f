/*
 * Describes a named, typed member that subclasses can convert values for, query for annotations
 * and bind onto an instance. Two descriptors are equal when both name and type match, while
 * sorting goes by name alone. toString joins the name and type with a four-byte separator unpacked
 * from a long.
 */
package app.ui;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

public abstract class Descriptor implements Comparable<Descriptor> {
    private final String name;
    private final Class<?> type;
    /**
     * Both flags default to true, and subclasses may override them.
     */
    public boolean isAvailable() { return true; }
    public boolean isSerializable() { return true; }
    public Descriptor(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() { return name; }
    public Class<?> getType() { return type; }
    public abstract Object convert(Object e);

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getName());
        sb.append(toStringInfix());
        sb.append(getType());

        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Descriptor)) return false;
        Descriptor other=(Descriptor)o;
        return getName().equals(other.getName())
           && getType().equals(other.getType());
    }

    @Override
    public int hashCode() {
        // Sums the two hashes, so descriptors that are equal by name and type always get the same
        // hash.
        return getName().hashCode()
           +   getType().hashCode()
           ;
    }

    @Override
    public int compareTo(Descriptor o) {
        return getName().compareTo(o.getName());
    }

    public abstract <A extends Annotation> A getAnnotation(Class<A> clazz);
    public abstract Class<?>[] getParameterTypes();
    public abstract List<Annotation> getAnnotations();
    public abstract void bind(Object instance,Object value) throws Exception;

    private static String toStringInfix() {
        long[] parts = new long[1];
        parts[0] = -6596966378970713170L;
        byte[] bytes = decode(parts, -6596966378435568498L);
        // The single part unpacks to eight bytes, of which the first four form the separator.
        bytes = Arrays.copyOf(bytes, 4);
        return new String(bytes, 0, 4);
    }

    // Unpacks each part XORed with the key into its eight bytes, lowest byte first.
    private static byte[] decode(long[] parts, long key) {
        byte[] bytes = new byte[parts.length * 8];
        for (int i = 0; i < parts.length; i++) {
            for (int j = 0; j < 8; j++) {
                bytes[i * 8 + j] = (byte) ((parts[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }
}
