package app.ui;

import lombok.Getter;

/**
 * Base of the alias and value tokens: its marks and its kind.
 */
@Getter
public abstract class Binding {
    private final Mark startMark;
    private final Mark endMark;

    public Binding(Mark startMark, Mark endMark) {
        this.startMark = startMark;
        this.endMark = endMark;
    }

    public abstract BindingKind kind();
}
