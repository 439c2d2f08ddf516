// Stand-in for androidx.fragment.app.Fragment: the framework's Fragment, with the androidx member that
// the app calls and the framework's lacks.
package androidx.fragment.app;

import android.content.Context;

public class Fragment extends android.app.Fragment {

    public final Context requireContext() {
        return getActivity();
    }
}
