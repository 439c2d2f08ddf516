/*
 * Shows the account history as one text row per entry. onCreateView builds a ListView in code,
 * backed by an initially empty string adapter, then shows the loading dialog and requests the
 * API's history endpoint. showHistory appends a row per array element and dismisses the dialog;
 * failures go to DashboardResponseCallbacks in mode 1.
 */
package com.fennomex.topup.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennomex.topup.R;
import com.fennomex.topup.dialogs.LoadingDialog;
import com.fennomex.topup.dialogs.MessageDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/** The History screen's list: a line for each entry of the history. */
public class HistoryFragment extends Fragment {

    public LoadingDialog loadingDialog;
    public MessageDialog messageDialog;
    /**
     * Kept as a field so showHistory can append rows after the view has been returned.
     */
    private ArrayAdapter<String> entries;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is the fragment's whole view, so no layout file is involved.
        ListView list = new ListView(requireContext());
        entries = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(entries);

        loadingDialog = new LoadingDialog(requireContext());
        messageDialog = new MessageDialog(requireContext());
        loadingDialog.show();
        Volley.newRequestQueue(requireContext()).add(new JsonObjectRequest(getString(R.string.api_url) + "history",
                this::showHistory, new DashboardResponseCallbacks(1, this)));
        return list;
    }

    private void showHistory(JSONObject response) {
        JSONArray history = response.optJSONArray("history");
        // An empty array adds no rows but still reaches the dismiss.
        for (int k = 0; k < history.length(); k++) {
            JSONObject entry = history.optJSONObject(k);
            // Fields are joined with two spaces. For example,
            // {"date":"12-01","type":"Recharge","amount":"Tk 50"} becomes "12-01  Recharge  Tk
            // 50"; a missing key contributes "".
            entries.add(entry.optString("date") + "  " + entry.optString("type") + "  " + entry.optString("amount"));
        }
        loadingDialog.dismiss();
    }
}
