/*
 * A tree node holding its child nodes, combined by its policy; it reports type GROUP.
 */
package app.ui;

import java.util.List;

import lombok.Getter;

@Getter
public class GroupNode extends Node {
    private final List<Node> children;

    public GroupNode(List<Node> children, VariableName policy) {
        super(policy);
        this.children = children;
    }

    @Override
    public NodeType type() {
        return NodeType.GROUP;
    }
}
