package app.ui;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A value to be tagged.
 */
@Getter
@RequiredArgsConstructor
public class Value {
    private final Object value;
}
