/*
 * Stand-in backend for the app's API, used by tests and the start; not the real server.
 * An endpoint group: StandInServer creates every class of package standin that implements this (public no-arg
 * constructor) and calls register once, before it starts listening.
 */
package standin;

public interface Api {
    /** Add this group's routes with server.route(path, handler); read its part of server.data(). */
    void register(StandInServer server);
}
