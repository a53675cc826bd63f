package app.ui;

/**
 * The document a builder's nodes belong to.
 */
public interface Document {
}
