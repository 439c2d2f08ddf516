/*
 * Runnable for deferred logout work, where mode decides what target must be. Mode 0 casts it to
 * DashboardFragment.ResponseHandler and dismisses that fragment's loading dialog. Any other mode
 * casts it to BkashDashboardFragment and restarts at LoginActivity.
 */
package com.fennomex.topup.fragments;

import android.content.Intent;

import com.fennomex.topup.auth.step.LoginActivity;

public final class DashboardLogoutTask implements Runnable {

    public final int mode;
    public final Object target;

    public DashboardLogoutTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: ((DashboardFragment.ResponseHandler)target).fragment.loadingDialog.dismiss(); break;
            default: BkashDashboardFragment bkashDashboardFragment = (BkashDashboardFragment) target;
                Intent intent = new Intent(bkashDashboardFragment.requireContext(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes the task's existing activities, so back does
                // not return to the dashboard.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                bkashDashboardFragment.startActivity(intent);
                bkashDashboardFragment.getActivity().finish();
                break;
        }
    }
}
