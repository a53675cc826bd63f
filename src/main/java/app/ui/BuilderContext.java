package app.ui;

/**
 * What a builder is made in.
 */
public class BuilderContext {
}
