/*
 * A section that takes a value under a string key.
 */
package app.ui;

public interface ConfigSection {

    void set(String key, Object value);
}
