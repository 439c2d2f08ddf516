// Stand-in for androidx.fragment.app.Fragment: hands on to the framework's Fragment under the short
// names that the app calls (Maven puts no AAR on a class path).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

public class Fragment extends android.app.Fragment {

    /** requireContext() */
    public final Context I() {
        return getActivity();
    }

    /** getContext() */
    public final Context i() {
        return getContext();
    }

    /** getActivity() */
    public final Activity g() {
        return getActivity();
    }

    /** isAdded() */
    public final boolean o() {
        return isAdded();
    }

    /** getString(int) */
    public final String l(int resId) {
        return getString(resId);
    }
}
