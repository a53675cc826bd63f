/*
 * Checks two default methods driven by anonymous subclasses:
 * DependencyResolver.collectDependencies, which keeps calling resolveNode until no disjunction is
 * left and gathers the resulting literals, and TokenStream's expect and finish built on current,
 * advance and accept. The subclasses record each node they are asked about or accept, so the tests
 * can check both the results and the order of calls.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ResolutionTest {

    /**
     * Puts the same conjunction literal in both slots of a Context2, so a context with no
     * disjunction and no dependency to follow.
     */
    private static Context2 literal(String name) {
        Literal node = new Literal(name, VariableName.CONJUNCTION);
        return new Context2(node, node);
    }

    @Test
    void disjunctionsExpandUntilNoResolutionHasDependencies() {
        Node x = new Literal("x", VariableName.CONJUNCTION);
        Node y = new Literal("y", VariableName.CONJUNCTION);
        Node z = new Literal("z", VariableName.CONJUNCTION);
        Map<Node, Resolution> table = new HashMap<>();
        table.put(x, new Resolution(List.of(literal("a"), literal("b")), false));
        Context2 inner = new Context2(new Literal("d2", VariableName.DISJUNCTION), z);
        // Resolutions that contain a disjunction context are marked true and the others false; y's
        // inner disjunction points at z.
        table.put(y, new Resolution(List.of(literal("b"), inner), true));
        table.put(z, new Resolution(List.of(literal("c"), literal("a")), false));
        List<Node> asked = new ArrayList<>();
        DependencyResolver resolver = new DependencyResolver() {
            @Override
            public Resolution resolveNode(Node node) {
                asked.add(node);
                return table.get(node);
            }
        };

        Context2 outer = new Context2(new Literal("d", VariableName.DISJUNCTION), new GroupNode(List.of(x, y), VariableName.CONJUNCTION));
        // Starting from [a, outer], the group under outer makes the resolver ask x, giving a and
        // b, then y, giving b and the inner disjunction, then z, giving c and a; repeats are
        // dropped and first-seen order kept, leaving a, b, c.
        List<Context2> all = resolver.collectDependencies(new Resolution(List.of(literal("a"), outer), true));
        assertEquals(List.of("a", "b", "c"), all.stream().map(c -> ((Literal) c.getNode()).getName()).collect(Collectors.toList()));
        // Each node is asked for exactly once, in the order its disjunction is reached.
        assertEquals(List.of(x, y, z), asked);
    }

    @Test
    void tokenStreamExpectsTheCurrentTypeAndFinishesBeforeAdvancing() throws IOException {
        Node literal = new Literal("l", VariableName.CONJUNCTION);
        Node group = new GroupNode(List.of(literal), VariableName.CONJUNCTION);
        List<Node> accepted = new ArrayList<>();
        int[] position = {0};
        TokenStream stream = new TokenStream() {
            public Node current() { return position[0] == 0 ? literal : group; }
            public void advance() { position[0]++; }
            public void close() { }
            public void accept(Node node) throws IOException {
                if (node == group) throw new IOException("refused");
                accepted.add(node);
            }
        };

        // expect returns the current node when its type matches and does not advance.
        assertSame(literal, stream.expect(Node.NodeType.LITERAL));
        IOException mismatch = assertThrows(IOException.class, () -> stream.expect(Node.NodeType.GROUP));
        // The message names the expected type before the actual one.
        assertTrue(mismatch.getMessage().indexOf("GROUP") < mismatch.getMessage().lastIndexOf("LITERAL"));
        stream.finish(literal);
        assertEquals(List.of(literal), accepted);
        assertSame(group, stream.expect(Node.NodeType.GROUP));
        // When accept throws, the exception comes out of finish and position stays at 1, so finish
        // only advances after accept succeeds.
        assertThrows(IOException.class, () -> stream.finish(group));
        assertEquals(1, position[0]);
        assertThrows(NullPointerException.class, () -> stream.expect(null));
    }
}
