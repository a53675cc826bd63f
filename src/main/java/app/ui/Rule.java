package app.ui;

/**
 * The kinds of comment.
 */
public enum Rule {
    BLOCK, INLINE, BLANK
}
