package app.ui;

/**
 * Items that can be walked in order.
 */
public interface Container extends Iterable<Object> {
}
