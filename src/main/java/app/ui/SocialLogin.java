/*
 * Immutable pairing of credentials and a token. The constructor stores the credentials, busy-waits
 * until the static flowState reads zero, and only then stores the token.
 */
package app.ui;

public final class SocialLogin {

  // Execution stalls while this is non-zero.
  public static int flowState;

  public SocialLogin(Credentials credentials, String token) {
    this.credentials = credentials;
    int state;
    do {
      try {
        state = flowState;
      } catch (VirtualMachineError e) {
        e.printStackTrace();
        throw new IllegalStateException();
      }
    } while (state != 0);
    this.token = token;
  }

  public Credentials getCredentials() {
    return credentials;
  }

  private final Credentials credentials;

  public String getToken() {
    return token;
  }

  private final String token;

  private String socialId;

}
