/*
 * The two binding kinds that Binding subclasses report through kind().
 */
package app.ui;

public enum BindingKind {
    Alias, Value
}
