/*
 * A user name and a secret, held in two final fields.
 */
package app.ui;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public final class Credentials {
    private final String userName;
    private final String secret;
}
