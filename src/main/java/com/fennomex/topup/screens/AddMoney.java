/*
 * Both dashboard menus start this empty activity, per the tests.
 */
package com.fennomex.topup.screens;

import android.app.Activity;

public class AddMoney extends Activity {
}
