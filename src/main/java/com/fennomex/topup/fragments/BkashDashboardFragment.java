/*
 * Builds the bkash variant of the dashboard and loads it from the API's dashboard endpoint.
 * onCreateView inflates the shared dashboard layout and puts a balance toggle in its header. It
 * fills the menu and drawer grids with buttons whose listeners receive this fragment plus a mode
 * or action number, then shows the loading dialog and queues the request. On success showDashboard
 * stores the balance, lists the services and dismisses the dialog; load failures and service taps
 * both go to BkashDashboardCallbacks. The public fields are the shared state that ShowBalance and
 * the tests read.
 */
package com.fennomex.topup.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennomex.topup.R;
import com.fennomex.topup.adapters.MobileBankingAdapter;
import com.fennomex.topup.dialogs.LoadingDialog;
import com.fennomex.topup.dialogs.MessageDialog;
import com.fennomex.topup.model.MBankingModel;

import org.json.JSONObject;

/** The bkash dashboard: the balance toggle, the menu, the drawer's actions and the services. */
public class BkashDashboardFragment extends Fragment {

    public TextView toggleText;
    public ImageView toggleIcon;
    public Animation iconAnimation, textAnimation;
    public DrawerLayout drawerLayout;
    public LoadingDialog loadingDialog;
    public MessageDialog messageDialog;
    public String policyUrl, termsUrl, logoutUrl;
    /**
     * Stays empty until showDashboard runs, so ShowBalance.start before loading writes an empty
     * text.
     */
    public String balance = "";
    private ListView mobileBanking;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Because the parent is non-null, this two-argument inflate attaches the toggle to the
        // header; that is why toggleText and toggleIcon can be found from view on the next lines.
        inflater.inflate(R.layout.balance_toggle, view.findViewById(R.id.header));
        toggleText = view.findViewById(R.id.toggleText);
        toggleIcon = view.findViewById(R.id.toggleIcon);
        drawerLayout = view.findViewById(R.id.drawerLayout);
        mobileBanking = view.findViewById(R.id.mobileBanking);
        // requireContext throws if the fragment is not attached, which cannot happen inside
        // onCreateView.
        iconAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.icon_spin);
        textAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.text_fade);
        // The toggle starts on the _close text; ShowBalance.run later restores the same string.
        toggleText.setText(getString(R.string._close));
        // The icon gets mode 0 and the text mode 1; the menu numbers its buttons from 2, so no two
        // of these listeners share a mode.
        toggleIcon.setOnClickListener(new BkashDashboardNavClickListener(this, 0));
        toggleText.setOnClickListener(new BkashDashboardNavClickListener(this, 1));

        GridLayout menu = view.findViewById(R.id.menu);
        GridLayout drawer = view.findViewById(R.id.drawer);
        String[] labels = getResources().getStringArray(R.array.bkash_menu);
        // Menu button k gets mode k + 2. For example, with nine labels the modes run from 2 to 10,
        // and the first label gets mode 2.
        for (int mode = 2; mode < labels.length + 2; mode++) {
            DashboardFragment.addButton(menu, labels[mode - 2], new BkashDashboardNavClickListener(this, mode));
        }
        String[] actions = getResources().getStringArray(R.array.bkash_actions);
        for (int action = 0; action < actions.length; action++) {
            DashboardFragment.addButton(drawer, actions[action], new BkashDashboardActionClickListener(this, action));
        }
        // The last drawer button reuses the third menu label and its mode 4; the tests use that
        // menu button (index 2) as the drawer toggle, so the drawer carries its own copy.
        DashboardFragment.addButton(drawer, labels[4 - 2], new BkashDashboardNavClickListener(this, 4));

        // The URLs are built by plain concatenation, so api_url must end with '/'. For example,
        // ".../api/" plus "policy" gives ".../api/policy".
        String api = getString(R.string.api_url);
        policyUrl = api + "policy";
        termsUrl = api + "terms";
        logoutUrl = api + "logout";
        loadingDialog = new LoadingDialog(requireContext());
        messageDialog = new MessageDialog(requireContext());
        // The spinner is shown before the request is queued; in this class only showDashboard
        // dismisses it.
        loadingDialog.show();
        // Volley delivers both the listener and the error listener on the main thread, so the
        // callbacks may touch views directly.
        Volley.newRequestQueue(requireContext()).add(new JsonObjectRequest(api + "dashboard", this::showDashboard,
                new BkashDashboardCallbacks(this, 0)));
        return view;
    }

    private void showDashboard(JSONObject response) {
        // optString yields "" when the key is absent, so a missing balance shows as empty text.
        balance = response.optString("balance");
        // The adapter gets its own BkashDashboardCallbacks as the tap handler, the same type used
        // for load errors.
        mobileBanking.setAdapter(new MobileBankingAdapter(requireContext(),
                MBankingModel.list(response.optJSONArray("mobile_banking")), new BkashDashboardCallbacks(this, 0)));
        // The dialog is dismissed last, so the spinner stays up until the list has an adapter.
        loadingDialog.dismiss();
    }

    /** The logout request: a POST whose answer is JSON. */
    public static final class LogoutRequest extends JsonObjectRequest {

        public LogoutRequest(BkashDashboardFragment fragment, String url, Response.Listener<JSONObject> listener,
                Response.ErrorListener errorListener) {
            // A null body makes Volley send the POST with no request body.
            super(Request.Method.POST, url, null, listener, errorListener);
        }
    }

    /** Shows the loaded balance in toggleText and, a few seconds later, the _close text again. */
    public static class ShowBalance implements Runnable {

        private final BkashDashboardFragment fragment;

        public ShowBalance(BkashDashboardFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Shows the balance at once and queues this runnable 3000 ms later; each call queues
         * another run. Example: taps at 0 s and 2 s revert the text at 3 s, then set _close again
         * at 5 s.
         */
        public void start() {
            fragment.toggleText.setText(fragment.balance);
            new Handler(Looper.getMainLooper()).postDelayed(this, 3000);
        }

        @Override
        public void run() {
            // The fragment may be detached during the delay, and getString would then throw, so
            // the reset is skipped when the fragment is not added.
            if (fragment.isAdded()) fragment.toggleText.setText(fragment.getString(R.string._close));
        }
    }

    /** The same, for a tap on the text. */
    public static final class ShowBalanceFromText extends ShowBalance {

        /**
         * Adds nothing to ShowBalance; it behaves identically.
         */
        public ShowBalanceFromText(BkashDashboardFragment fragment) {
            super(fragment);
        }
    }
}
