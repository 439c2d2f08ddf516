/*
 * Adapts a list of MBankingModel to plain one-line rows and hands each row tap to a
 * caller-supplied OnMBankingClick.
 */
package com.fennomex.topup.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fennomex.topup.model.MBankingModel;

import java.util.ArrayList;

/** Lists the mobile-banking services by name; a tap on one goes to the OnMBankingClick. */
public class MobileBankingAdapter extends ArrayAdapter<MBankingModel> {

    public interface OnMBankingClick {
        /**
         * Receives the whole list and the tapped position, so the callee looks up the item itself.
         */
        void onItemClick(ArrayList<MBankingModel> item, int position);
    }

    private final ArrayList<MBankingModel> list;
    private final OnMBankingClick listener;

    public MobileBankingAdapter(Context context, ArrayList<MBankingModel> list, OnMBankingClick listener) {
        // simple_list_item_1 shows each item's toString(), which MBankingModel returns as its
        // name.
        super(context, android.R.layout.simple_list_item_1, list);
        this.list = list;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // This is set on every getView call, so a recycled row gets a listener for its new
        // position rather than the one it was first built for.
        view.setOnClickListener(v -> listener.onItemClick(list, position));
        return view;
    }
}
