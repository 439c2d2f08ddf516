/*
 * An activity with no members; MessageDialog's logout action starts it.
 */
package com.fennomex.topup.auth.step;

import android.app.Activity;

public class LoginActivity extends Activity {
}
