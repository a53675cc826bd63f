/*
 * Computes a value from a property node; resolvers keep one per tag.
 */
package app.ui;

public abstract class Evaluator {

    public abstract Object evaluate(BeanProperty property);
}
