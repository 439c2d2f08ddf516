/*
 * Turns a click on a dashboard action view into one of five outcomes, chosen by the action code
 * fixed at construction. Code 0 opens the profile screen and code 1 the complaint screen. Codes 2
 * and 3 open the fragment's policy or terms URL in whatever app handles ACTION_VIEW. Code 4 sends
 * a logout request whose Volley reply goes to BkashDashboardCallbacks, which dismisses the loading
 * dialog again. Any other code does nothing.
 */
package com.fennomex.topup.fragments;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.fennomex.topup.screens.Complain;
import com.fennomex.topup.screens.Profile;

public final class BkashDashboardActionClickListener implements View.OnClickListener {

    public final BkashDashboardFragment fragment;
    /**
     * The action code: 0 profile, 1 complaint, 2 policy URL, 3 terms URL, 4 logout. A value
     * outside 0 to 4 matches no case, so onClick is a no-op.
     */
    public final int action;

    public BkashDashboardActionClickListener(BkashDashboardFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            //Profile
            case 0:
                fragment.startActivity(new Intent(fragment.requireContext(), Profile.class));
                break;

            case 1:
                fragment.startActivity(new Intent(fragment.requireContext(), Complain.class));
                break;
            case 2:
                // Uri.parse does not check the string. A URL that no installed app can open
                // surfaces as ActivityNotFoundException below, which is caught and shown as a long
                // toast instead of crashing.
                Intent policyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        fragment.policyUrl));
                try
                { fragment.startActivity(policyIntent); }
                catch (ActivityNotFoundException e)
                { Toast.makeText(fragment.getContext(), "Terms & Condition url is not valid", Toast.LENGTH_LONG).show(); }


                break;
            case 3:
                Intent termsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        fragment.termsUrl));
                try
                { fragment.startActivity(termsIntent); }
                catch (ActivityNotFoundException e)
                { Toast.makeText(fragment.getContext(), "Terms & Condition url is not valid", Toast.LENGTH_LONG).show(); }


                break;
            case 4:
                fragment.loadingDialog.show();
                // Building the request queue needs a live context, so nothing is sent while the
                // fragment is detached.
                if ( fragment.isAdded() && fragment.getContext() != null ) {
                    // Mode 1 handles the success response in onResponse(), and mode 2 falls to the
                    // default branch of onErrorResponse(), which dismisses the dialog and logs.
                    JsonObjectRequest logoutRequest = new BkashDashboardFragment.LogoutRequest(fragment,fragment.logoutUrl, new BkashDashboardCallbacks(fragment, 1), new BkashDashboardCallbacks(fragment, 2));
                    // Caching is turned off before add() queues the request.
                    logoutRequest.setShouldCache(false);
                    // A new queue is created from the fragment's context on every logout click.
                    RequestQueue requestQueue = Volley.newRequestQueue(fragment.getContext());
                    requestQueue.add(logoutRequest);
                    requestQueue.getCache().clear();
                }
                break;
        }
    }


}
