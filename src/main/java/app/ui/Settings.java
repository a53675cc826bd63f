package app.ui;

/**
 * The resolver's settings; none are defined yet.
 */
public class Settings {
}
