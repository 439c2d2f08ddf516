/*
 * Runnable posted with a delay to touch the dashboard's UI: mode 0 marks the notice text as
 * selected, and any other mode dismisses the loading dialog.
 */
package com.fennomex.topup.fragments;

public final class DashboardDismissTask implements Runnable {


    public final DashboardFragment fragment;
    public final int mode;

    public DashboardDismissTask(DashboardFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        switch (mode) {
            case 0 : fragment.noticeText.setSelected(true); break;
            default : fragment.loadingDialog.dismiss(); break;
        }

    }
}
