package app.ui;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Says how a missing value is reported: the text of the error and the exception made from it.
 */
@Getter
@AllArgsConstructor
public class Context {

    @FunctionalInterface
    public interface MessageFormatter {
        String format(Store<?> store, Class<?> valueType, Object key, Object raw);
    }

    private final MessageFormatter messageFormatter;
    private final ErrorFactory exceptionFactory;

    public Context() {
        this((store, valueType, key, raw) -> "No " + valueType.getSimpleName() + " value for " + key + ": " + raw,
             IllegalStateException::new);
    }
}
