/*
 * Routes clicks on the dashboard's navigation and balance views by the mode fixed at construction.
 * Modes 0 and 1 reveal the balance only while the toggle text reads the _close string: they run
 * the icon and text animations, then start ShowBalance or ShowBalanceFromText. Mode 4 toggles the
 * END drawer. Modes 2, 3 and 5 to 9 each open one screen, and any other mode opens BankTransfer.
 * All state read here lives on the fragment.
 */
package com.fennomex.topup.fragments;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.fennomex.topup.R;
import com.fennomex.topup.screens.AddMoney;
import com.fennomex.topup.screens.BankTransfer;
import com.fennomex.topup.screens.LoanActivity;
import com.fennomex.topup.screens.PayBill;
import com.fennomex.topup.screens.Recharge;
import com.fennomex.topup.screens.RemittanceActivity;
import com.fennomex.topup.screens.SavingsActivity;
import com.fennomex.topup.screens.SendMoney;

public final class BkashDashboardNavClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Values outside 0 to 9 reach default, so a mode of 10 or -1
     * opens BankTransfer.
     */
    public final int mode;
    public final BkashDashboardFragment fragment;

    public BkashDashboardNavClickListener(BkashDashboardFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 :
                // The comparison is exact and case-sensitive, so the click is ignored unless the
                // toggle shows exactly the _close string.
                if (fragment.toggleText.getText().toString().equals(fragment.getString(R.string._close))) {
                    fragment.toggleIcon.startAnimation(fragment.iconAnimation);
                    fragment.toggleText.startAnimation(fragment.textAnimation);
                    (new BkashDashboardFragment.ShowBalance(fragment)).start();

                }
                break;
            case 1 :
                // Same as mode 0, but it starts ShowBalanceFromText instead.
                if (fragment.toggleText.getText().toString().equals(fragment.getString(R.string._close))) {
                    fragment.toggleIcon.startAnimation(fragment.iconAnimation);
                    fragment.toggleText.startAnimation(fragment.textAnimation);
                    (new BkashDashboardFragment.ShowBalanceFromText(fragment)).start();
                }
                break;
            case 2:
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so these screen starts assume the click arrives while it is attached.
                fragment.startActivity(new Intent(fragment.requireContext(), LoanActivity.class));
                break;

            case 3:
                fragment.startActivity(new Intent(fragment.requireContext(), SavingsActivity.class));
                break;
            case 4:
                // This toggles the END drawer. It closes the drawers only when an END drawer view
                // exists and is open, and otherwise opens the END drawer, even when no END view
                // was found.
                View drawerView = fragment.drawerLayout.findDrawerWithGravity(GravityCompat.END);
                boolean drawerOpen = drawerView != null && fragment.drawerLayout.isDrawerOpen(drawerView);
                if (drawerOpen) {
                    // closeDrawers closes every open drawer of the layout, not only the END one.
                    fragment.drawerLayout.closeDrawers();
                } else {
                    fragment.drawerLayout.openDrawer(GravityCompat.END);
                }
                break;
            case 5:
                // Modes 5 to 9 each start one screen with no extras.
                fragment.startActivity(new Intent(fragment.requireContext(), SendMoney.class));
                break;
            case 6:
                fragment.startActivity(new Intent(fragment.requireContext(), Recharge.class));
                break;
            case 7:
                fragment.startActivity(new Intent(fragment.requireContext(), PayBill.class));
                break;
            case 8:
                fragment.startActivity(new Intent(fragment.requireContext(), RemittanceActivity.class));
                break;
            case 9:
                fragment.startActivity(new Intent(fragment.requireContext(), AddMoney.class));
                break;
            default:
                fragment.startActivity(new Intent(fragment.requireContext(), BankTransfer.class));
                break;
        }
    }
}
