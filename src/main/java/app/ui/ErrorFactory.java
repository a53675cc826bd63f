/*
 * Single-method factory that turns a message string into a RuntimeException.
 */
package app.ui;

@FunctionalInterface
@Deprecated
public abstract interface ErrorFactory
{
  public abstract RuntimeException create(String message);
}
