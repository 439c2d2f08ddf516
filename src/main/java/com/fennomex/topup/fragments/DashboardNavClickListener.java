/*
 * Maps a click on a dashboard tile or menu item to one action chosen by the code fixed at
 * construction. Most codes start one screen in the fragment's context. Code 1 toggles the END
 * drawer, and code 7 shows the fragment's rate notice in its message dialog. Codes 0 to 16 each
 * have their own case, so only values outside that range reach default and open the calculator.
 */
package com.fennomex.topup.fragments;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.fennomex.topup.screens.AddMoney;
import com.fennomex.topup.screens.BankTransfer;
import com.fennomex.topup.screens.CalculatorActivity;
import com.fennomex.topup.screens.Complain;
import com.fennomex.topup.screens.DrivePackage;
import com.fennomex.topup.screens.GlobalRecharge;
import com.fennomex.topup.screens.GroupActivity;
import com.fennomex.topup.screens.History;
import com.fennomex.topup.screens.LoanActivity;
import com.fennomex.topup.screens.LoanRecordsActivity;
import com.fennomex.topup.screens.PayBill;
import com.fennomex.topup.screens.Profile;
import com.fennomex.topup.screens.Recharge;
import com.fennomex.topup.screens.RemittanceActivity;
import com.fennomex.topup.screens.SendMoney;
import com.fennomex.topup.screens.UserPageActivity;

public final class DashboardNavClickListener implements View.OnClickListener {

    public final DashboardFragment fragment;
    /**
     * The action code is read only in onClick. Two listeners built with the same code and fragment
     * behave the same.
     */
    public final int action;

    public DashboardNavClickListener(DashboardFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            //Profile
            case 0:
                // requireContext throws IllegalStateException when the fragment is detached, so
                // each screen start here assumes the click arrives while it is attached.
                fragment.startActivity(new Intent(fragment.requireContext(), Profile.class));
                break;
            //Rate Notice
            case 7:
                fragment.messageDialog.show();
                // rateNotice is read when the click happens, not when the listener is built, so a
                // notice loaded later still appears.
                fragment.messageDialog.setContent("Rate Notice", fragment.rateNotice);

                fragment.messageDialog.setCloseAction();
                break;

            case 1:
                // This toggles the END drawer. It closes the drawers when the view exists and is
                // open, and otherwise opens the END drawer.
                View drawerView = fragment.drawerLayout.findDrawerWithGravity(GravityCompat.END);
                boolean drawerOpen = drawerView != null && fragment.drawerLayout.isDrawerOpen(drawerView);
                if (drawerOpen) {
                    // closeDrawers closes every open drawer of the layout, not only the END one.
                    fragment.drawerLayout.closeDrawers();
                } else {
                    fragment.drawerLayout.openDrawer(GravityCompat.END);
                }
                break;


            //Recharge
            case 4:
                fragment.startActivity(new Intent(fragment.requireContext(), Recharge.class));
                break;
            //Send Money
            case 5:
                fragment.startActivity(new Intent(fragment.requireContext(), SendMoney.class));
                break;
            //Bill Pay
            case 12:
                fragment.startActivity(new Intent(fragment.requireContext(), PayBill.class));
                break;
            //History
            case 15:
                fragment.startActivity(new Intent(fragment.requireContext(), History.class));
                break;
            //Add Money
            case 16:
                fragment.startActivity(new Intent(fragment.requireContext(), AddMoney.class));
                break;
            //DrivePackage
            case 8:
                fragment.startActivity(new Intent(fragment.requireContext(), DrivePackage.class));
                break;
            //GlobalRecharge
            case 2:
                fragment.startActivity(new Intent(fragment.requireContext(), GlobalRecharge.class));
                break;
            //GlobalRemit
            case 11:
                fragment.startActivity(new Intent(fragment.requireContext(), RemittanceActivity.class));
                break;
            //Calculator
            default:
                fragment.startActivity(new Intent(fragment.requireContext(), CalculatorActivity.class));
                break;
            //Loan
            case 9:
                fragment.startActivity(new Intent(fragment.requireContext(), LoanActivity.class));
                break;
            //Dashboard Bank Transfer
            case 10:
                fragment.startActivity(new Intent(fragment.requireContext(), BankTransfer.class));
                break;
            //Group
            case 6:
                fragment.startActivity(new Intent(fragment.requireContext(), GroupActivity.class));
                break;
            //Complain
            case 3:
                fragment.startActivity(new Intent(fragment.requireContext(), Complain.class));
                break;
            case 13:
                // Codes 13 and 14 carry no label comment: they open the user page and the loan
                // records screen.
                fragment.startActivity(new Intent(fragment.requireContext(), UserPageActivity.class));
                break;
            case 14:
                fragment.startActivity(new Intent(fragment.requireContext(), LoanRecordsActivity.class));
                break;

        }
    }


}
