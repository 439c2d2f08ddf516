/*
 * The classic menu's eighteenth button starts this empty activity.
 */
package com.fennomex.topup.screens;

import android.app.Activity;

public class CalculatorActivity extends Activity {
}
