// Stand-in for the request library's JSON request: method 0 is GET, 1 is POST; R: should cache (see U0.l_2).
package V0;

import U0.m_2;
import U0.n_2;

public class e {
    public final int method;
    public final String url;
    public final n_2 listener;
    public final m_2 errorListener;
    public boolean R = true;

    public e(int method, String url, n_2 listener, m_2 errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }
}
