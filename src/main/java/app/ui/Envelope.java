package app.ui;

import java.io.IOException;

import lombok.Getter;
import lombok.Setter;

/**
 * A request: its method and target beside the version and headers.
 */
@Getter
@Setter
public final class Envelope extends Setting {
    private RequestMethod method;
    private String target;

    /**
     * Adds the attributes of a body to the headers.
     */
    public void apply(ValueStore attributes) throws IOException {
        attributes.forEach(getStore()::add);
    }
}
