/*
 * Holds two values of possibly different types in final fields.
 */
package app.ui;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class Pair<A, B> {
    private final A first;
    private final B second;
}
