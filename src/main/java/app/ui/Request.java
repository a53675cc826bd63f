/*
 * The flag and symbol a BaseBuilder builds, held in final fields.
 */
package app.ui;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class Request {
    private final boolean flag;
    private final char symbol;
}
