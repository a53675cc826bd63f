package app.ui;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A node with the body it resolves through.
 */
@Getter
@RequiredArgsConstructor
public class Context2 {
    private final Node node;
    private final Node body;
}
