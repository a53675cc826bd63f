/*
 * The HTTP request methods an Envelope can carry.
 */
package app.ui;

public enum RequestMethod {
    GET, HEAD, POST, PUT, DELETE, CONNECT, OPTIONS, TRACE, PATCH
}
