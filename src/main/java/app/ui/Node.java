package app.ui;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A node of a dependency tree or a token stream, with its policy.
 */
@Getter
@RequiredArgsConstructor
public abstract class Node {

    public enum NodeType {
        LITERAL, GROUP
    }

    private final VariableName policy;

    public abstract NodeType type();
}
