package app.ui;

import lombok.Getter;

/**
 * Base of the node events: its marks and its node type.
 */
@Getter
public abstract class Node3 {

    public enum NodeType {
        Scalar
    }

    private final Mark startMark;
    private final Mark endMark;

    public Node3(Mark startMark, Mark endMark) {
        this.startMark = startMark;
        this.endMark = endMark;
    }

    public abstract NodeType getNodeType();
}
