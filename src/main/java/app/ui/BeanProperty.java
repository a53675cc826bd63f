package app.ui;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A node with its tag.
 */
@Getter
@RequiredArgsConstructor
public class BeanProperty {
    private final Item tag;
}
