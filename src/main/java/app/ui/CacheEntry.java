package app.ui;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public final class CacheEntry {
    private final int index;
    private final CacheValue value;

    /**
     * Puts the payload's bytes into this entry's own value.
     */
    public void update(CacheValue payload) {
        value.setData(payload.getData());
    }
}
