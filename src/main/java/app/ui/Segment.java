package app.ui;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * A rule segment of a selection, read from a config node.
 */
@Getter
@EqualsAndHashCode
@ToString
@RequiredArgsConstructor
public final class Segment {
    private final Config config;

    public static boolean isEmpty(List<Segment> segments) {
        return segments.isEmpty();
    }
}
