/*
 * Stand-in backend for the app's API, used by tests and the start; not the real server.
 * Thrown by a handler: the reply becomes {status, msg} with an empty encrypt.
 */
package standin;

public class ApiError extends Exception {
    /** Codes the client knows (kernel/network/ResponseException and the presenters). */
    public static final int FAIL = -1, WRONG_CODE = -2, TOKEN = -7, ILLEGAL = -999,
            USER_OR_PWD = 601, ACCOUNT_EXISTS = 604, SMS_OFTEN = 5000;

    public final int status;

    public ApiError(int status, String msg) {
        super(msg);
        this.status = status;
    }
}
