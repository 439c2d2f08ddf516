// Stand-in for the request library's entry point.
package C;

import android.content.Context;

import U0.l_2;

public final class i {
    /** newRequestQueue(Context) */
    public static l_2 p(Context context) {
        return new l_2();
    }
}
