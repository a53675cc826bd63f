/*
 * Groups runs of comment tokens whose rule is one of the configured rules, pulling them from a
 * token queue that is either supplied or adapted from a RouteFilter. nextToken and collect absorb
 * such tokens into pending Group objects and hand any other token back to the caller, while
 * getGroups drains the pending groups.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class ParseQueue {

    private final Queue<Token> tokens;
    private List<Group> groups;
    private final Rule[] rules;

    public ParseQueue(Queue<Token> tokens, Rule...rules) {
        this.tokens = tokens;
        this.rules = rules;
        groups = new ArrayList<>();
    }

    public ParseQueue(RouteFilter filter, Rule... rules) {
        tokens = new QueueAdapter(this, filter);
        this.rules = rules;
        groups = new ArrayList<>();
    }

    public List<Group> getGroups() {
        try {
            // The finally swaps in a new list after the current one is returned, so each group is
            // handed out once.
            return groups;
        } finally {
            groups = new ArrayList<>();
        }
    }

    public ParseQueue drain() {
        collect(null);
        return this;
    }

    /**
     * Adds the given token and every following matching token to the groups.
     * @param prev token to check first, may be null
     * @return prev if it does not match any rule, otherwise null
     */
    public Token collect(final Token prev) {
        if (prev == null || matchesRule(prev)) {
            if (prev != null) groups.add(new Group((ElementToken)prev));
            // Peek leaves a non-matching token in the queue for nextToken to poll.
            while(matchesRule(tokens.peek())) {
                groups.add(new Group(
                        (ElementToken) tokens.poll()) );
            }
            return null;
        }
        return prev;
    }



    public Token nextToken(final Token prev) {
        Token result = collect(prev);
        // Null means prev was absorbed or absent, so the next queued token is read.
        if (result == null) {
            result = tokens.poll();
        }
        return result;
    }

    private boolean matchesRule(final Token token) {
        boolean result = false;

        if (token == null)  return result;

        if (!token.is(Token.EventType.Comment)) return false;
        final ElementToken elementToken = (ElementToken) token;

        for (Rule rule : rules) {
            if (elementToken.getRule() != rule) continue;
            result = true;
            break;
        }

        return result;
    }

    public boolean isEmpty() {
        return groups.isEmpty();
    }
}
