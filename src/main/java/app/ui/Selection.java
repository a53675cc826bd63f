/*
 * Holds a selection made of a list of names and a list of Segment objects, built either from one
 * plain name or from a Config node. fromItems walks a Container and turns each Config or String
 * item into a Selection, rejecting any other item. Lombok generates getters and equality over both
 * lists. toString and the exception messages are assembled by private text helpers, each of which
 * rebuilds its text by passing packed long constants through decodeBytes.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@Getter
@EqualsAndHashCode
public final class Selection {

    /**
     * Holds one name when built from a string; when built from a Config node, it is either a
     * one-element list wrapping the node's scalar entry or the list stored under the same key.
     */
    private final List<String> names;

    /**
     * Empty for selections built from a plain name; otherwise it holds one Segment per Config
     * entry in the node's list under the segment key.
     */
    private final List<Segment> segments;

    public Selection(@NonNull final String name) {
        if (name == null) {
            throw new NullPointerException(nullNameMessage());
        }
        this.names = Collections.singletonList(name);
        this.segments = Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    public Selection(@NonNull final Config node) {
        if (node == null) {
            throw new NullPointerException(nullNodeMessage());
        }
        // The scalar form takes precedence: when the key exists among the scalars, its value is
        // cast to String and wrapped, and only otherwise is the lists entry cast to List<String>.
        // That cast is unchecked, so a wrong element type surfaces only where the elements are
        // later read.
        this.names = node.scalars().containsKey(nodeKeyText()) ? Collections.singletonList((String) node.scalars().get(nodeKeyText())) : (List<String>) node.lists().get(nodeKeyText());
        // Each nested Config under the second key becomes a Segment, so segment order follows the
        // node's list.
        this.segments = ((List<Config>) node
                .listsOf(Config.class).get(listKeyText()))
                .stream()
                .map(Segment::new)
                .collect(Collectors.toList());
    }

    /**
     * Creates selections from items
     *
     * @param items - Items
     * @return The selections
     */
    public static List<Selection> fromItems(@NonNull final Container items) {
        if (items == null) {
            throw new NullPointerException(nullListMessage());
        }
        // Results keep the container's iteration order, one selection per item.
        List<Selection> selections = new ArrayList<>();
        Iterator<?> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof Config) {
                Config node = (Config) item;
                selections.add(new Selection(node));
            } else if (item instanceof String) {
                String name = (String) item;
                selections.add(new Selection(name));
            } else {
                // Any item other than a Config or String, including null, aborts the whole
                // conversion; String.valueOf renders null as "null" for the message.
                throw new IllegalArgumentException(invalidItemMessage(String.valueOf(item)));
            }
        }
        return selections;
    }

    /**
     * Has selection segments ?
     */
    public boolean hasSegments() {
        // Delegates the emptiness test to Segment, so the rule for what counts as empty lives
        // there.
        return !Segment.isEmpty(segments);
    }

    @Override
    public String toString() {
        // Wraps both lists between an opening and a closing text with a separator between them;
        // for example, names [a] and no segments give opening + "[a]" + separator + "[]" +
        // closing.
        return formatPair(String.valueOf(getNames()), String.valueOf(getSegments()));
    }

    // Read by the wait loops of the text helpers below.
    public static int guard = 0;

    /**
     * Each text helper decodes its own constant with its own key on every call, so nothing is
     * cached between calls.
     */
    private static String separatorText() {
        long[] data = {-384183085069151875L};
        do {
        } while (guard + 1 == 0);

        byte[] bytes = decodeBytes(data, -4046344724107267759L);

        return new String(bytes);
    }

    private static String formatPair(String left, String right) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(openingText());
        buffer.append(left);
        buffer.append(separatorText());
        buffer.append(right);
        buffer.append(closingText());
        return buffer.toString();
    }

    private static String invalidItemMessage(String subject) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(invalidItemText());
        buffer.append(subject);
        return buffer.toString();
    }

    private static String nullListMessage() {
        long[] data = {-8174333120021622188L, -4549231476697753003L, -8173494549504027305L, -4549210533246431654L, -5837361699338217651L};
        byte[] bytes = decodeBytes(data, -5837361699344745672L);
        // Five blocks decode to 40 bytes; only the first 35 form the message, and this String
        // constructor uses the platform default charset.
        return new String(bytes, 0, 35);
    }

    private static String closingText() {
        long[] data = {-5521196933340747461L};
        do {
        } while (guard != 0);

        byte[] bytes = decodeBytes(data, -5521196933340747502L);

        do {
            // Trims the eight decoded bytes to one, the single character that is returned.
            bytes = Arrays.copyOf(bytes, 1);
        } while (guard != 0);

        return new String(bytes, 0, 1);
    }

    private static String nodeKeyText() {
        long[] data = {7191261637930359429L};
        do {
        } while (guard + 1 == 0);

        byte[] bytes = decodeBytes(data, 7191261512488975347L);

        do {
            // Keeps five of the eight decoded bytes, matching the length passed to the String
            // constructor.
            bytes = Arrays.copyOf(bytes, 5);
        } while (guard != 0);

        return new String(bytes, 0, 5);
    }

    private static String invalidItemText() {
        long[] data = {-1475402582466550214L, -968182484155618294L, -1546611343997393398L, -6925071284770019318L};
        do {
        } while (guard + 1 == 0);

        byte[] bytes = decodeBytes(data, -6925071284770027409L);
        // Four blocks give 32 bytes, of which the first 26 form the prefix that invalidItemMessage
        // completes with the item text.
        return new String(bytes, 0, 26);
    }

    private static String nullNodeMessage() {
        long[] data = {4357305605050147034L, 8226756115728708317L, 4352525671517863391L, 8226765995043071698L, 2020756673422311365L};
        byte[] bytes = decodeBytes(data, 2020756673420481456L);
        return new String(bytes, 0, 35);
    }

    private static String nullNameMessage() {
        long[] data = {-5441102921324216299L, -1769891878902412221L, -6091113324942766579L, -1772420450669280445L, -4101528163452890099L};
        byte[] bytes = decodeBytes(data, -4101528163114475165L);
        return new String(bytes, 0, 36);
    }

    private static String listKeyText() {
        long[] data = {-2368043013399591220L};
        do {
        } while (guard != 0);

        byte[] bytes = decodeBytes(data, -2368043345813130306L);

        do {
            // As with the node key, five of the eight decoded bytes make up the key text.
            bytes = Arrays.copyOf(bytes, 5);
        } while (guard + 1 == 0);

        return new String(bytes, 0, 5);
    }

    private static String openingText() {
        long[] data = {1584951553846379087L, 7038529261823690278L};
        do {
        } while (guard != 0);
        byte[] bytes = decodeBytes(data, 7030264596314255374L);
        return new String(bytes, 0, 15);
    }

    // XORs every block with the key and unpacks it into bytes, lowest byte first.
    private static byte[] decodeBytes(long[] data, long key) {
        // Eight output bytes per long, so the two-long array in openingText yields 16 bytes, which
        // it then cuts to 15.
        byte[] output = new byte[data.length * 8];
        for (int block = 0; block < data.length; block++) {
            for (int offset = 0; offset < 8; offset++) {
                // The shift selects the byte for this offset: offset 0 takes bits 0–7 and offset 3
                // takes bits 24–31 of the XORed value. The & 0xFF clears the sign-extended bits
                // left by the arithmetic shift before the narrowing cast.
                output[block * 8 + offset] = (byte) ((data[block] ^ key) >> offset * 8 & 0xFF);
            }
        }
        return output;
    }
}
