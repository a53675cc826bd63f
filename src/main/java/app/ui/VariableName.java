package app.ui;

/**
 * How a node's parts combine: all of them, or any one.
 */
public enum VariableName {
    CONJUNCTION, DISJUNCTION
}
