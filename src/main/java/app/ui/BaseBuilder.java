/*
 * Collects a flag and a symbol through chained setters and makes a Request from them; unset values
 * stay false and the zero char.
 */
package app.ui;

import lombok.Getter;

/**
 * Builds a Request from the flag and symbol set on it.
 */
public class BaseBuilder {
    @Getter
    private final BuilderContext context;
    private boolean flag;
    private char symbol;

    public BaseBuilder(BuilderContext context) {
        this.context = context;
    }

    public BaseBuilder withFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public BaseBuilder withSymbol(char symbol) {
        this.symbol = symbol;
        return this;
    }

    /**
     * Each call makes a new Request from the current values.
     */
    public Object build() {
        return new Request(flag, symbol);
    }
}
