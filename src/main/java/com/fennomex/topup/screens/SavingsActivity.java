/*
 * Only the bkash dashboard menu starts this empty activity.
 */
package com.fennomex.topup.screens;

import android.app.Activity;

public class SavingsActivity extends Activity {
}
