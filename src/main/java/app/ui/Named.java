package app.ui;

/**
 * Something with a label.
 */
public interface Named<T> {

    String getLabel();

    void setLabel(String label);
}
