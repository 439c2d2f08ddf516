/*
 * Runs the app once under Robolectric and prints what ends up on screen, driven by the system
 * properties dashboard and tap. It starts MainActivity with the dashboard extra and waits for the
 * first shown dialog to close. It then clicks the first text view whose text equals tap, if there
 * is one, and waits again. Finally it prints the visible texts of the window and the texts of the
 * latest dialog.
 */
package com.fennomex.topup;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Not a test: starts the app against the API stand-in, taps -Dtap and prints the screen (see README). */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("dashboard", System.getProperty("dashboard"));
        View screen = Robolectric.buildActivity(MainActivity.class, intent).setup().get().getWindow().getDecorView();
        // The first shown dialog is the loading spinner, so this holds once the load has finished;
        // if it never closes, idleUntil's assert fails after 5 s.
        BooleanSupplier loaded = () -> !ShadowDialog.getShownDialogs().get(0).isShowing();
        AppTest.idleUntil(loaded);
        // When tap is unset, equals(null) is false for every view, so nothing is clicked.
        AppTest.textViews(screen).stream().filter(view -> view.getText().toString().equals(System.getProperty("tap")))
                .findFirst().ifPresent(view -> {
                    view.performClick();
                    AppTest.idleUntil(loaded);
                    // One extra second of looper time runs short delayed posts; ShowBalance's 3000
                    // ms reset does not run, so a toggle tap prints the balance.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                });
        System.out.println("Screen: " + AppTest.textViews(screen).stream().filter(View::isShown).map(TextView::getText).toList());
        System.out.println("Dialog: " + AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }
}
