package app.ui;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A tag, compared by its value.
 */
@Getter
@EqualsAndHashCode
@RequiredArgsConstructor
public class Tag {
    private final String value;
}
