package app.ui;

import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The contexts a node resolves to, and whether they have dependencies still to expand.
 */
@RequiredArgsConstructor
public class Resolution {
    @Getter
    private final List<Context2> contexts;
    private final boolean dependencies;

    public boolean hasDependencies() {
        return dependencies;
    }
}
