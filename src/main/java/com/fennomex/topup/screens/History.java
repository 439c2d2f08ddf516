/*
 * Hosts a HistoryFragment filling the content area. It is added only on first creation, because
 * the fragment manager restores the existing one after recreation.
 */
package com.fennomex.topup.screens;

import android.app.Activity;
import android.os.Bundle;

import com.fennomex.topup.fragments.HistoryFragment;

public class History extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new HistoryFragment()).commit();
        }
    }
}
