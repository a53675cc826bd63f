/*
 * Tests how ParseQueue groups comment tokens, both from a plain queue and through a RouteFilter,
 * and what the events and tokens report about their kind and fields.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Queue;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class EventsTest {

    private static final Mark START = new Mark(1, 0);
    private static final Mark END = new Mark(1, 5);

    private static ElementToken comment(Rule rule, String text) {
        return new ElementToken(rule, text, START, END);
    }

    private static List<String> texts(List<Group> groups) {
        return groups.stream().map(Group::getText).collect(Collectors.toList());
    }

    @Test
    void parseQueueCollectsRunsOfItsRulesFromAQueue() {
        StreamStartEvent start = new StreamStartEvent(START, END);
        ElementToken inline = comment(Rule.INLINE, "inline");
        Queue<Token> tokens = new ArrayDeque<>(List.of(comment(Rule.BLOCK, "one"), comment(Rule.BLANK, "two"),
                inline, start, comment(Rule.BLOCK, "three")));
        // Only BLOCK and BLANK comments are grouped, so the INLINE comment is passed through as a
        // token.
        ParseQueue queue = new ParseQueue(tokens, Rule.BLOCK, Rule.BLANK);

        // The leading BLOCK and BLANK comments go into groups, and the first token outside those
        // rules, the inline one, is returned.
        assertSame(inline, queue.nextToken(null));
        assertFalse(queue.isEmpty());
        List<Group> groups = queue.getGroups();
        assertEquals(List.of("one", "two"), texts(groups));
        assertEquals(Rule.BLANK, groups.get(1).getRule());
        // isEmpty reports held groups: it is false while "one" and "two" are held and true once
        // getGroups has taken them.
        assertTrue(queue.isEmpty());

        assertSame(start, queue.collect(start));
        // Whether given start or null, nextToken still returns start, so the stream-start token
        // stays next.
        assertSame(start, queue.nextToken(start));
        assertSame(start, queue.nextToken(null));
        // drain reads the remaining tokens, so nextToken then gives null and "three" becomes the
        // only group.
        assertNull(queue.drain().nextToken(null));
        assertEquals(List.of("three"), texts(queue.getGroups()));
    }

    @Test
    void parseQueueReadsARouteFilterThroughQueueAdapter() {
        Deque<Event> events = new ArrayDeque<>(List.of(comment(Rule.BLOCK, "a"), comment(Rule.BLOCK, "b"),
                new StreamStartEvent(START, END)));
        // The filter peeks the deque for its source and polls it for its target, so the queue
        // reads the events in order.
        RouteFilter filter = new RouteFilter() {
            public boolean accepts(Event.EventType type) { return true; }
            public Event getSource() { return events.peek(); }
            public Event getTarget() { return events.poll(); }
        };
        ParseQueue queue = new ParseQueue(filter, Rule.BLOCK);
        // The two BLOCK comments are grouped and the stream-start event is returned.
        Token next = queue.nextToken(null);
        assertTrue(next.is(Token.EventType.StreamStart));
        assertEquals(List.of("a", "b"), texts(queue.getGroups()));
        // QueueAdapter does not support size and throws UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> new QueueAdapter(queue, filter).size());
    }

    @Test
    void eventsAndTokensReportTheirKindAndFields() {
        // FLOW mode makes isFlowMode true; the anchor, tag and boolean all appear in toString.
        MappingStartEvent flow = new MappingStartEvent("anchor1", "tag:map", true, START, END, Layout.Mode.FLOW);
        assertEquals(Token.EventType.MappingStart, flow.getEventId());
        assertTrue(flow.is(Token.EventType.MappingStart));
        assertTrue(flow.isFlowMode());
        assertFalse(new MappingStartEvent("a", "t", false, START, END, Layout.Mode.BLOCK).isFlowMode());
        String text = flow.toString();
        assertTrue(text.contains("anchor1") && text.contains("tag:map") && text.contains("true"), text);
        assertSame(START, flow.getStartMark());

        assertEquals(Token.EventType.StreamStart, new StreamStartEvent(START, END).getEventId());
        assertEquals(Token.EventType.Comment, comment(Rule.BLOCK, "c").getEventId());
        // The four-argument ScalarEvent takes PLAIN as its style.
        ScalarEvent scalar = new ScalarEvent("v", START, END, true);
        assertEquals(Node3.NodeType.Scalar, scalar.getNodeType());
        assertEquals(Styles.ScalarStyle.PLAIN, scalar.getStyle());
        assertEquals(BindingKind.Value, new ValueItem(START, END).kind());
        AliasItem alias = new AliasItem("ref", START, END);
        assertEquals(BindingKind.Alias, alias.kind());
        assertEquals("ref", alias.getName());
    }

    @Test
    void aMissingStyleOrNameIsRejected() {
        // A null style, mode or alias name is rejected with NullPointerException.
        assertThrows(NullPointerException.class, () -> new ScalarEvent("v", false, START, END, null));
        assertThrows(NullPointerException.class, () -> new MappingStartEvent("a", "t", true, START, END, null));
        assertThrows(NullPointerException.class, () -> new AliasItem(null, START, END));
    }
}
