package com.fennomex.topup.fragments;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.fennomex.topup.adapters.MobileBankingAdapter;
import com.fennomex.topup.adapters.OfferAdapter;
import com.fennomex.topup.model.MBankingModel;
import com.fennomex.topup.screens.MobileBanking;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves several Volley callbacks, and mode picks the error behaviour. The logout
 * request passes mode 1 as its success listener and mode 2 as its error listener, so mode 2 takes
 * the default branch of onErrorResponse().
 */
public final class BkashDashboardCallbacks implements Response.ErrorListener, Response.Listener<JSONObject>, MobileBankingAdapter.OnMBankingClick, OfferAdapter.OnClickListeners {

    public final int mode;
    public final BkashDashboardFragment fragment;
    public BkashDashboardCallbacks(BkashDashboardFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (mode) {
            case 0 :
                // The whole mode 0 error path runs only while the fragment is added and has a
                // context. Otherwise the error is dropped and the loading dialog is left as it is.
                if (fragment.isAdded() && fragment.getContext() != null) {

                    NetworkResponse response = error.networkResponse;
                    // When error.networkResponse is null there is no body to parse, so only
                    // error.getMessage() is shown.
                    if (response != null) {
                        String message = "An error occurred.";
                        String session = "";
                        try {
                            // Fetch and parse the error response
                            String errorJson = new String(response.data, StandardCharsets.UTF_8);
                            JSONObject errorResponse = new JSONObject(errorJson);
                            message = errorResponse.optString("message", "An error occurred.");

                            if (errorResponse.has("errors")) {
                                JSONObject errors = errorResponse.getJSONObject("errors");
                                if (errors.has("session")) {
                                    session = errors.getString("session");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("@@@", e.getMessage());
                        }

                        // On 401 the session text goes to both the dialog and the toast, so the
                        // toast is empty when the body had no errors.session.
                        if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            fragment.messageDialog.show();
                            fragment.messageDialog.setContent(message, session);
                            fragment.messageDialog.setLogoutAction(fragment.getActivity(),fragment.loadingDialog);
                            Toast.makeText(fragment.getContext(), session, Toast.LENGTH_SHORT).show();
                        } else {
                            message = "Error: " + message;
                            Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String errorMessage = "Network error: " + error.getMessage();
                        Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                    // Dismiss dialog if necessary
                    if (fragment.isAdded() && fragment.getActivity() != null) {
                        fragment.loadingDialog.dismiss();
                    }
                }
                break;
            default :
                // Any mode other than 0 (the logout error listener uses 2) only dismisses a
                // showing dialog and logs the error, with no toast.
                if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
                Log.e("error", String.valueOf(error));

                break;

        }

    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The dialog is dismissed first, so it closes even when the status check below throws.
            if (fragment.isAdded() && fragment.getActivity() != null) {
                fragment.loadingDialog.dismiss();
            }
            // getBoolean throws JSONException when "status" is missing or not a boolean. That case
            // is only printed, with no toast and no logout.
            if (response.getBoolean("status")) {
                // After a 600 ms delay, DashboardLogoutTask mode 1 opens LoginActivity in a
                // cleared task and finishes the activity. The Handler posts to the looper of the
                // calling thread.
                new Handler().postDelayed(new DashboardLogoutTask(1,fragment), 600);

            } else {
                Toast.makeText(fragment.getContext(), "Logout Failed", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //Mobile Banking Adapter Click Listener
    @Override
    public void onItemClick(ArrayList<MBankingModel> item, int position) {
        // position must be within item's bounds, or get() throws IndexOutOfBoundsException.
        fragment.startActivity(new Intent(fragment.requireContext(), MobileBanking.class).putExtra("service",item.get(position).service));

    }
}
