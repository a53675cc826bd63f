/*
 * A named leaf node carrying its policy; it reports type LITERAL.
 */
package app.ui;

import lombok.Getter;

@Getter
public class Literal extends Node {
    private final String name;

    public Literal(String name, VariableName policy) {
        super(policy);
        this.name = name;
    }

    @Override
    public NodeType type() {
        return NodeType.LITERAL;
    }
}
