package app.ui;

import java.util.function.Function;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A raw value's text with the function that reads it.
 */
@Getter
@RequiredArgsConstructor
public final class Result {
    private final String text;
    private final Function<String, ?> function;

    /**
     * The function's value for the text.
     */
    public Object getValue() {
        return function.apply(text);
    }
}
