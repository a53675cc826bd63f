package app.ui;

import lombok.Getter;
import lombok.Setter;

/**
 * A response: its status and reason beside the version and headers.
 */
@Getter
@Setter
public final class Entry extends Setting {
    private int status;
    private String reason;
}
