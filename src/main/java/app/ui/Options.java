package app.ui;

/**
 * Options for resolving a tag; none are defined yet.
 */
public class Options {
}
