package app.ui;

import java.util.regex.Pattern;

import lombok.Getter;

/**
 * A message with its protocol version and headers.
 */
@Getter
public abstract class Setting {

    private static final Pattern VERSION = Pattern.compile("[A-Z]+/\\d+\\.\\d+");

    private final ValueStore store = new ValueStore();
    private String version;

    /**
     * Takes a version of the form NAME/major.minor and rejects any other.
     */
    public void setVersion(String version) {
        if (!VERSION.matcher(version).matches())
            throw new IllegalArgumentException("Invalid version: " + version);
        this.version = version;
    }
}
