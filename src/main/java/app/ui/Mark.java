package app.ui;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A position in the input: its line and column.
 */
@Getter
@RequiredArgsConstructor
public final class Mark {
    private final int line;
    private final int column;
}
