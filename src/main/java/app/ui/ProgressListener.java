/*
 * Callbacks for reporting progress by relative amount or absolute position, bracketed by begin and
 * end, with flush.
 */
package app.ui;

public abstract interface ProgressListener
{
  public abstract void begin();

  public abstract void advance(long amount);

  public abstract void skipTo(long position);

  public abstract void end();

  public abstract void flush();
}
