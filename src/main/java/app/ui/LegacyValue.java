/*
 * Adds nothing to TextHolder; the value goes to its constructor.
 */
package app.ui;

@Deprecated
public class LegacyValue extends TextHolder {

  public LegacyValue(String value) {
    super(value);
  }
}
