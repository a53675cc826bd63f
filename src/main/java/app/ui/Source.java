package app.ui;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A request with its body.
 */
@Getter
@RequiredArgsConstructor
public final class Source {
    private final Envelope envelope;
    private final Body body;
}
