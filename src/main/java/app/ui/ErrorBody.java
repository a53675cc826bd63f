package app.ui;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The body text of an API error.
 */
@Getter
@RequiredArgsConstructor
public final class ErrorBody {
    private final String text;

    @Override
    public String toString() {
        return text;
    }
}
