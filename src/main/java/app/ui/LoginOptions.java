/*
 * Immutable holder of a label and six display flags, each exposed by its own getter. The
 * constructor stores the label and five flags, then busy-waits until the static flowState reads
 * zero, and only afterwards stores enabled. flowState is shared by every instance, so a non-zero
 * value stalls all construction.
 */
package app.ui;

public final class LoginOptions {

  // Execution stalls while this is non-zero.
  public static int flowState;

  public LoginOptions(
      String label,
      boolean sticky,
      boolean hidden,
      boolean compact,
      boolean visible,
      boolean locked,
      boolean enabled) {
    this.label = label;
    this.sticky = sticky;
    this.hidden = hidden;
    this.compact = compact;
    this.visible = visible;
    this.locked = locked;
    int state;
    do {
      try {
        state = flowState;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        throw new IllegalStateException();
      }
    } while (state != 0);
    this.enabled = enabled;
  }

  public boolean isHidden() {
    return hidden;
  }

  private final boolean hidden;

  public boolean isEnabled() {
    return enabled;
  }

  private final boolean enabled;

  public String getLabel() {
    return label;
  }

  private final String label;

  public boolean isSticky() {
    return sticky;
  }

  private final boolean sticky;

  public boolean isCompact() {
    return compact;
  }

  private final boolean compact;

  public boolean isVisible() {
    return visible;
  }

  private final boolean visible;

  public boolean isLocked() {
    return locked;
  }

  private final boolean locked;
}
