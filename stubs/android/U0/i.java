// Stand-in for the request library's network response: HTTP status a, body b.
package U0;

public final class i {
    public final int a;
    public final byte[] b;

    public i(int a, byte[] b) {
        this.a = a;
        this.b = b;
    }
}
