/*
 * Builds the classic dashboard and loads it from the API's dashboard endpoint. onCreateView
 * inflates the shared dashboard layout with a notice in its header, adds one menu button per
 * dashboard_menu label plus five drawer buttons, shows the loading dialog and queues the request.
 * ResponseHandler receives the answer: it fills the notice, rateNotice and the service list, then
 * posts two follow-up tasks to the main looper. Failures go to DashboardResponseCallbacks in mode
 * 0. addButton is also used by BkashDashboardFragment for its grids.
 */
package com.fennomex.topup.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennomex.topup.R;
import com.fennomex.topup.adapters.MobileBankingAdapter;
import com.fennomex.topup.dialogs.LoadingDialog;
import com.fennomex.topup.dialogs.MessageDialog;
import com.fennomex.topup.model.MBankingModel;

import org.json.JSONObject;

/** The classic dashboard: the menu, the notice, the rate notice and the services. */
public class DashboardFragment extends Fragment {

    public TextView noticeText;
    public DrawerLayout drawerLayout;
    public LoadingDialog loadingDialog;
    public MessageDialog messageDialog;
    /**
     * Stays empty until ResponseHandler runs; the tests expect menu index 7 to show this text in
     * messageDialog.
     */
    public String rateNotice = "";
    private ListView mobileBanking;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // With a non-null parent the notice layout is attached to the header, which lets
        // noticeText be found from view.
        inflater.inflate(R.layout.notice, view.findViewById(R.id.header));
        noticeText = view.findViewById(R.id.noticeText);
        drawerLayout = view.findViewById(R.id.drawerLayout);
        mobileBanking = view.findViewById(R.id.mobileBanking);
        GridLayout menu = view.findViewById(R.id.menu);
        GridLayout drawer = view.findViewById(R.id.drawer);
        String[] labels = getResources().getStringArray(R.array.dashboard_menu);
        // Each menu button's code equals its label's index.
        for (int code = 0; code < labels.length; code++) {
            addButton(menu, labels[code], new DashboardNavClickListener(this, code));
        }
        // Drawer buttons reuse labels and listeners built with the same codes as those menu
        // buttons; dashboard_menu therefore needs at least 15 entries. Code 1 is the menu button
        // the tests use as the drawer toggle.
        for (int code : new int[] {0, 3, 13, 14, 1}) {
            addButton(drawer, labels[code], new DashboardNavClickListener(this, code));
        }

        loadingDialog = new LoadingDialog(requireContext());
        messageDialog = new MessageDialog(requireContext());
        loadingDialog.show();
        // Here the error listener takes its mode first, unlike the Nav listeners.
        Volley.newRequestQueue(requireContext()).add(new JsonObjectRequest(getString(R.string.api_url) + "dashboard",
                new ResponseHandler(this), new DashboardResponseCallbacks(0, this)));
        return view;
    }

    /** Adds a labelled button with an equal share of the grid's row. */
    static void addButton(GridLayout grid, String label, View.OnClickListener listener) {
        Button button = new Button(grid.getContext());
        button.setText(label);
        button.setOnClickListener(listener);
        // The UNDEFINED row lets GridLayout place each button in the next free cell. The column
        // weight 1 combined with width 0 (below) splits the row width by weight, so with three
        // columns each button gets a third.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        grid.addView(button, params);
    }

    /** The dashboard's answer: the notice as a marquee, the services listed. */
    public static final class ResponseHandler implements Response.Listener<JSONObject> {

        public final DashboardFragment fragment;

        public ResponseHandler(DashboardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(JSONObject response) {
            // Runnables posted here run after onResponse returns, in the order posted: the dismiss
            // task first, then the logout task.
            Handler handler = new Handler(Looper.getMainLooper());
            fragment.noticeText.setText(response.optString("notice"));
            handler.post(new DashboardDismissTask(fragment, 0));
            // optString stores "" when rate_notice is absent.
            fragment.rateNotice = response.optString("rate_notice");
            // The service rows use a DashboardResponseCallbacks built with the same mode 0 as the
            // error listener.
            fragment.mobileBanking.setAdapter(new MobileBankingAdapter(fragment.requireContext(),
                    MBankingModel.list(response.optJSONArray("mobile_banking")),
                    new DashboardResponseCallbacks(0, fragment)));
            // DashboardLogoutTask receives this handler and can reach the fragment through its
            // public field.
            handler.post(new DashboardLogoutTask(0, this));
        }
    }
}
