/*
 * Handles Volley errors for two kinds of host, and opens a mobile banking service from an adapter
 * click. Mode 0 treats host as a DashboardFragment and any other mode treats it as a
 * HistoryFragment; a host of the other type makes the cast throw ClassCastException. Both error
 * paths parse the body as JSON for a message and an optional errors.session value. They show the
 * logout dialog on HTTP 401 and a toast otherwise, then dismiss the host's loading dialog. Without
 * a context the error is dropped and the dialog is left alone.
 */
package com.fennomex.topup.fragments;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fennomex.topup.adapters.MobileBankingAdapter;
import com.fennomex.topup.model.MBankingModel;
import com.fennomex.topup.screens.MobileBanking;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class DashboardResponseCallbacks implements Response.ErrorListener, MobileBankingAdapter.OnMBankingClick {



    /**
     * 0 selects the dashboard path and anything else the history path, so the mode must agree with
     * the type of host.
     */
    public final int mode;
    public final Fragment host;

    public DashboardResponseCallbacks(int mode, Fragment host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (mode) {
            case 0 :
                DashboardFragment fragment = (DashboardFragment) host;
                // A detached fragment has no context for a toast. The error is dropped here and
                // the loading dialog is not dismissed.
                if (fragment.getContext() == null) break;

                // Handle the error
                NetworkResponse response = error.networkResponse;
                // When error.networkResponse is null there is no body, so only error.getMessage()
                // is shown.
                if (response != null) {
                    String message = "An error occurred.";
                    String session = "";
                    // If the body is not valid JSON, or errors is not an object, the exception is
                    // logged and the defaults stay, though a message already read is kept.
                    // Example: body {"message":"Expired","errors":{"session":"Log in again"}}
                    // gives message Expired and session Log in again.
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

                    // A 401 fills the message dialog with message and session and gives it the
                    // logout action with the loading dialog. The session text is also toasted,
                    // which is blank when the body had none.
                    if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        fragment.messageDialog.show();
                        fragment.messageDialog.setContent(message, session);
                        fragment.messageDialog.setLogoutAction(fragment.getActivity(),fragment.loadingDialog);
                        Toast.makeText(fragment.getContext(), session, Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status, e.g. 500 with {"message":"Server down"}, toasts Error:
                        // Server down.
                        message = "Error: " + message;
                        Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String errorMessage = "Network error: " + error.getMessage();
                    Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
                // Dismiss the loading dialog shortly after
                // Here the dismissal runs 100 ms later through DashboardDismissTask mode 1, while
                // the HistoryFragment branch dismisses at once.
                new Handler().postDelayed(new DashboardDismissTask(fragment,1), 100);



                break;
            default :
                // The history path repeats the dashboard's parsing. It also logs each shown text
                // under the @@@ tag.
                HistoryFragment historyFragment = (HistoryFragment) host;
                if (historyFragment.getContext() == null) break;
                // Handle the error
                NetworkResponse historyResponse = error.networkResponse;
                // As in the dashboard path, a null networkResponse means there is no body, so only
                // error.getMessage() is shown.
                if (historyResponse != null) {
                    String message = "An error occurred.";
                    String session = "";
                    try {
                        // Fetch and parse the error response
                        String errorJson = new String(historyResponse.data, StandardCharsets.UTF_8);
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

                    if (historyResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        historyFragment.messageDialog.show();
                        historyFragment.messageDialog.setContent(message, session);
                        historyFragment.messageDialog.setLogoutAction(historyFragment.getActivity(),historyFragment.loadingDialog);
                        Toast.makeText(historyFragment.getContext(), session, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", session);
                    } else {
                        message = "Error: " + message;
                        Toast.makeText(historyFragment.getContext(), message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", message);
                    }
                } else {
                    String errorMessage = "Network error: " + error.getMessage();
                    Toast.makeText(historyFragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    Log.e("@@@", errorMessage);
                }

                // No context check guards this call beyond the one at the start of the branch, so
                // it runs on every path that got past that check.
                historyFragment.loadingDialog.dismiss();

                break;

        }

    }

    //Mobile Banking Adapter Click Listener
    @Override
    public void onItemClick(ArrayList<MBankingModel> item, int position) {
        // host must be a DashboardFragment here whatever the mode. position must index into item,
        // or get throws IndexOutOfBoundsException. The chosen entry's service field is passed as
        // the service extra.
        DashboardFragment fragment = (DashboardFragment) host;
        fragment.startActivity(new Intent(fragment.requireContext(), MobileBanking.class).putExtra("service",item.get(position).service));

    }
}
