/*
 * Adds exactly one dashboard fragment to the window's content container, choosing it from the
 * launch intent.
 */
package com.fennomex.topup;

import android.app.Activity;
import android.os.Bundle;

import com.fennomex.topup.fragments.BkashDashboardFragment;
import com.fennomex.topup.fragments.DashboardFragment;

/** The launcher: the classic dashboard, or the bkash one for the extra "dashboard" = "bkash". */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // here again would stack a second dashboard.
        if (savedInstanceState == null) {
            // Calling equals on the literal lets a missing extra (null) pick the classic dashboard
            // instead of throwing.
            boolean bkash = "bkash".equals(getIntent().getStringExtra("dashboard"));
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, bkash ? new BkashDashboardFragment() : new DashboardFragment())
                    .commit();
        }
    }
}
