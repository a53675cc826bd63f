package app.ui;

import lombok.Getter;
import lombok.Setter;

/**
 * The bytes a cache entry holds.
 */
@Getter
@Setter
public class CacheValue {
    private byte[] data = new byte[0];
}
