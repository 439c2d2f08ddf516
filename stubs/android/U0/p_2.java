// Stand-in for the request library's error: J holds the server's answer, or is null when none came.
package U0;

public class p_2 extends Exception {
    public final i J;

    public p_2(i response) {
        super("HTTP " + response.a);
        J = response;
    }

    public p_2(Throwable cause) {
        super(cause.getMessage(), cause);
        J = null;
    }
}
