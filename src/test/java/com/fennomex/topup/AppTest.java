/*
 * Exercises both dashboards and the history screen end to end under Robolectric. A JDK HttpServer
 * bound to api_url's port answers each request from a path-to-answer map. Each test sets answers
 * with answer, starts a screen through start, loaded or startFailing, and advances the main looper
 * with idleUntil until Volley's asynchronous result has arrived. Helpers find views by walking the
 * hierarchy (textViews, texts, click) and read started activities from Robolectric's record (next,
 * opened).
 */
package com.fennomex.topup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennomex.topup.fragments.BkashDashboardFragment;
import com.fennomex.topup.fragments.DashboardFragment;
import com.fennomex.topup.fragments.HistoryFragment;
import com.fennomex.topup.screens.History;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, against an HTTP responder on the API's address whose answers each test sets. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * A notice, a rate notice, a balance and two services (A/a and B/b); the assertions compare
     * against these exact strings.
     */
    static final String DASHBOARD = "{\"notice\":\"No fee\",\"rate_notice\":\"1 USD = 120 BDT\",\"balance\":\"Tk 75\","
            + "\"mobile_banking\":[{\"name\":\"A\",\"service\":\"a\"},{\"name\":\"B\",\"service\":\"b\"}]}";

    /**
     * The server thread reads this map while the test thread writes it, hence the concurrent map.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void startResponder() throws Exception {
        // Only the port is taken from api_url, and the server binds localhost, so requests reach
        // it only if api_url's host resolves to this machine.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            // This locks the test instance; errorsAfterLeavingAreDropped holds the same lock to
            // hold back answers until its activity is destroyed.
            synchronized (this) {
                // An unknown path answers "404 {}".
                String answer = answers.getOrDefault(exchange.getRequestURI().getPath(), "404 {}");
                // An answer is a three-digit status, a space and the body. For example, "200 {}"
                // gives status 200 and length 6 - 4 = 2. The length counts chars, which equals the
                // byte count only for ASCII bodies.
                exchange.sendResponseHeaders(Integer.parseInt(answer.substring(0, 3)), answer.length() - 4);
                exchange.getResponseBody().write(answer.substring(4).getBytes());
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopResponder() {
        server.stop(0);
    }

    void answer(String path, int status, String body) {
        // The path gets the "/api/" prefix of api_url. For example, answer("history", 200, "{}")
        // maps "/api/history" to "200 {}".
        answers.put("/api/" + path, status + " " + body);
    }

    /** Starts the screen with the extra "dashboard"; gives its fragment. */
    @SuppressWarnings("unchecked")
    static <T> T start(Class<? extends Activity> screen, String dashboard) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("dashboard", dashboard);
        // Both MainActivity and History add their fragment to android.R.id.content. The cast is
        // unchecked, so the caller's T must match the actual fragment class.
        return (T) Robolectric.buildActivity(screen, intent).setup().get()
                .getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Starts the loaded dashboard. */
    <T> T loaded(String dashboard) {
        answer("dashboard", 200, DASHBOARD);
        T fragment = start(MainActivity.class, dashboard);
        // The loading dialog is shown last in onCreateView, so it is the latest dialog here.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return fragment;
    }

    /** start() while path answers 401, 500 or, for 0, nothing; waits for the toast. */
    <T> T startFailing(String path, int status, Class<? extends Activity> screen, String dashboard) {
        // With the server stopped the request fails to connect; the answer stored below is never
        // served.
        if (status == 0) stopResponder();
        // A 401 carries a message and errors.session; any other status gets the message "Server
        // down".
        answer(path, status, status == 401 ? "{\"message\":\"Unauthenticated.\",\"errors\":{\"session\":\"Log in again\"}}"
                : "{\"message\":\"Server down\"}");
        // Clearing old toasts makes the wait below see only the toast from this start.
        ShadowToast.reset();
        T fragment = start(screen, dashboard);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return fragment;
    }

    /** Each failed load shows its dialog or toast; gives the last fragment, with no server. */
    <T> T assertLoadErrors(String path, Class<? extends Activity> screen, String dashboard) {
        startFailing(path, 401, screen, dashboard);
        // Expected order: title from message, text from errors.session, then the Login button that
        // setLogoutAction labels.
        assertEquals(List.of("Unauthenticated.", "Log in again", "Login"),
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals("Log in again", ShadowToast.getTextOfLatestToast());
        // Each call starts a fresh activity, so every status is checked on a new fragment.
        startFailing(path, 500, screen, dashboard);
        assertEquals("Error: Server down", ShadowToast.getTextOfLatestToast());
        T fragment = startFailing(path, 0, screen, dashboard);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network error: "));
        return fragment;
    }

    /** Idles the main looper, 10 ms at a time, until the condition holds (5 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        // At most 500 passes of 10 ms of looper time plus a real 10 ms pause, i.e. 5 s each. The
        // real pause gives Volley's background threads time to deliver.
        for (int k = 0; k < 500 && !condition.getAsBoolean(); k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(10_000_000);
        }
        // This turns a timeout into a test failure.
        assertTrue(condition.getAsBoolean());
    }

    static Intent next() {
        // Returns null when no activity was started, which makes the callers below fail.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent opened(String screen) {
        Intent intent = next();
        // The greedy regex drops everything up to the last dot:
        // "com.fennomex.topup.screens.Profile" becomes "Profile".
        assertEquals(screen, intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    /**
     * index is the child position, which for the grids is the order addButton appended the
     * buttons.
     */
    static void click(View fragmentView, int group, int index) {
        ((ViewGroup) fragmentView.findViewById(group)).getChildAt(index).performClick();
    }

    public static List<TextView> textViews(View root) {
        List<TextView> views = new ArrayList<>();
        if (root instanceof TextView) views.add((TextView) root);
        // Walks the tree depth first in pre-order; Buttons are TextViews, so a dialog yields its
        // title, message and button in layout order.
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            views.addAll(textViews(((ViewGroup) root).getChildAt(k)));
        }
        return views;
    }

    public static List<String> texts(View root) {
        return textViews(root).stream().map(view -> view.getText().toString()).toList();
    }

    // Both dashboards

    @Test
    public void startLoadsBothDashboards() {
        DashboardFragment fragment = loaded(null);
        // The assertion checks the loading dialog was actually shown during the load.
        assertTrue(ShadowDialog.getShownDialogs().contains(fragment.loadingDialog));
        assertEquals("No fee", fragment.noticeText.getText().toString());
        // The notice must be selected, which a TextView needs for its marquee to scroll.
        assertTrue(fragment.noticeText.isSelected());
        assertEquals("1 USD = 120 BDT", fragment.rateNotice);
        assertEquals(List.of("A", "B"), texts(fragment.getView().findViewById(R.id.mobileBanking)));
        BkashDashboardFragment bkash = loaded("bkash");
        assertEquals("Tk 75", bkash.balance);
        assertEquals(List.of("A", "B"), texts(bkash.getView().findViewById(R.id.mobileBanking)));
    }

    @Test
    public void menusOpenEachScreen() {
        // One row per dashboard menu, where entry k names the screen the k-th button opens. null
        // marks buttons that open none: classic 1 (drawer) and 7 (rate notice), bkash 2 (drawer).
        String[][] screens = {{"Profile", null, "GlobalRecharge", "Complain", "Recharge", "SendMoney", "GroupActivity",
                null, "DrivePackage", "LoanActivity", "BankTransfer", "RemittanceActivity", "PayBill", "UserPageActivity",
                "LoanRecordsActivity", "History", "AddMoney", "CalculatorActivity"}, {"LoanActivity", "SavingsActivity",
                null, "SendMoney", "Recharge", "PayBill", "RemittanceActivity", "AddMoney", "BankTransfer"}};
        for (String[] menu : screens) {
            // The identity check gives the classic dashboard (null extra) for the first row.
            View view = this.<Fragment>loaded(menu == screens[0] ? null : "bkash").getView();
            // The button count must equal the row length, so a label added to a menu needs an
            // entry here.
            assertEquals(menu.length, texts(view.findViewById(R.id.menu)).size());
            for (int k = 0; k < menu.length; k++) {
                click(view, R.id.menu, k);
                if (menu[k] != null) opened(menu[k]);
            }
        }
    }

    @Test
    public void menuButtonsToggleTheDrawer() {
        for (String dashboard : new String[] {null, "bkash"}) {
            View view = this.<Fragment>loaded(dashboard).getView();
            // The drawer toggle sits at classic code 1, and at bkash index 2, which is mode 4.
            int menuButton = dashboard == null ? 1 : 2;
            click(view, R.id.menu, menuButton);
            assertEquals(View.VISIBLE, view.findViewById(R.id.drawer).getVisibility());
            click(view, R.id.menu, menuButton);
            assertEquals(View.GONE, view.findViewById(R.id.drawer).getVisibility());
        }
    }

    @Test
    public void mobileBankingItemsOpenTheirService() {
        for (String dashboard : new String[] {null, "bkash"}) {
            // Row 1 is "B", whose service "b" must arrive as the extra.
            click(this.<Fragment>loaded(dashboard).getView(), R.id.mobileBanking, 1);
            assertEquals("b", opened("MobileBanking").getStringExtra("service"));
        }
    }

    // The classic dashboard

    @Test
    public void rateNoticeShowsAndCloses() {
        DashboardFragment fragment = loaded(null);
        click(fragment.getView(), R.id.menu, 7);
        assertEquals(List.of("Rate Notice", "1 USD = 120 BDT", "Close"), texts(fragment.messageDialog.getWindow().getDecorView()));
        // Child 2 is the Close button.
        textViews(fragment.messageDialog.getWindow().getDecorView()).get(2).performClick();
        assertFalse(fragment.messageDialog.isShowing());
    }

    @Test
    public void loadErrorsAreShownAndTheDialogGoesLater() {
        DashboardFragment fragment = assertLoadErrors("dashboard", MainActivity.class, null);
        // After the errors the classic dashboard keeps its spinner up and drops it within 100 ms
        // of looper time.
        assertTrue(fragment.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(fragment.loadingDialog.isShowing());
    }

    @Test
    public void sessionDialogLogsOut() {
        DashboardFragment fragment = startFailing("dashboard", 401, MainActivity.class, null);
        // Child 2 of the session dialog is its Login button.
        textViews(fragment.messageDialog.getWindow().getDecorView()).get(2).performClick();
        assertFalse(fragment.messageDialog.isShowing() || fragment.loadingDialog.isShowing());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opened("LoginActivity").getFlags());
        assertTrue(fragment.getActivity().isFinishing());
    }

    // History

    @Test
    public void historyIsListed() {
        answer("history", 200, "{\"history\":[{\"date\":\"12-01\",\"type\":\"Recharge\",\"amount\":\"Tk 50\"},"
                + "{\"date\":\"12-02\",\"type\":\"Add Money\",\"amount\":\"Tk 500\"}]}");
        HistoryFragment fragment = start(History.class, null);
        idleUntil(() -> !fragment.loadingDialog.isShowing());
        // The rows come from the two entries in order, joined with two spaces.
        assertEquals(List.of("12-01  Recharge  Tk 50", "12-02  Add Money  Tk 500"), texts(fragment.getView()));
    }

    @Test
    public void loadErrorsAreShownAndLogged() {
        HistoryFragment fragment = assertLoadErrors("history", History.class, null);
        assertFalse(fragment.loadingDialog.isShowing());
        // The first two "@@@" messages match the 401 and 500 toasts; the third is the network
        // error.
        List<String> logged = ShadowLog.getLogsForTag("@@@").stream().map(log -> log.msg).toList();
        assertEquals(List.of("Log in again", "Error: Server down"), logged.subList(0, 2));
        assertTrue(logged.get(2).startsWith("Network error: "));
    }

    @Test
    public void errorsAfterLeavingAreDropped() {
        for (Class<? extends Activity> screen : List.of(MainActivity.class, History.class)) {
            // Holding the lock stalls the responder, so the answer (404 here, since none is set)
            // arrives only after destroy.
            synchronized (this) {
                Robolectric.buildActivity(screen).setup().destroy();
            }
            long end = System.nanoTime() + 1_000_000_000;
            // One second of idling lets late callbacks run against the destroyed screen; the test
            // passes if none of them throws.
            idleUntil(() -> System.nanoTime() > end);
        }
    }

    // The bkash dashboard

    @Test
    public void bkashLoadErrorsAreShown() {
        BkashDashboardFragment fragment = assertLoadErrors("dashboard", MainActivity.class, "bkash");
        // Unlike the classic dashboard, the bkash one has no spinner left after the errors.
        assertFalse(fragment.loadingDialog.isShowing());
    }

    @Test
    public void balanceToggleShowsTheBalanceForAWhile() {
        BkashDashboardFragment fragment = loaded("bkash");
        fragment.toggleText.setText(new String(fragment.getString(R.string._close)));
        for (View toggle : List.of(fragment.toggleIcon, fragment.toggleText)) {
            toggle.performClick();
            assertEquals("Tk 75", fragment.toggleText.getText().toString());
            // The animations loaded in onCreateView must be the ones now on the views.
            assertSame(fragment.iconAnimation, fragment.toggleIcon.getAnimation());
            assertSame(fragment.textAnimation, fragment.toggleText.getAnimation());
            // The 3000 ms reset falls inside idleUntil's 5 s window.
            idleUntil(() -> fragment.getString(R.string._close).equals(fragment.toggleText.getText().toString()));
        }
    }

    @Test
    public void drawerActionsOpenTheirScreensAndLinks() {
        BkashDashboardFragment fragment = loaded("bkash");
        click(fragment.getView(), R.id.drawer, 0);
        opened("Profile");
        click(fragment.getView(), R.id.drawer, 1);
        opened("Complain");
        click(fragment.getView(), R.id.drawer, 2);
        assertEquals(fragment.policyUrl, next().getDataString());
        click(fragment.getView(), R.id.drawer, 3);
        assertEquals(fragment.termsUrl, next().getDataString());
        // From now on startActivity throws when no activity resolves the intent, and the terms
        // action is expected to turn that into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(fragment.getView(), R.id.drawer, 3);
        assertEquals("Terms & Condition url is not valid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutEndsTheSessionOrSaysWhy() {
        BkashDashboardFragment fragment = loaded("bkash");
        // A 200 answer with status false should toast and drop the spinner without leaving.
        answer("logout", 200, "{\"status\":false}");
        click(fragment.getView(), R.id.drawer, 4);
        idleUntil(() -> "Logout Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fragment.loadingDialog.isShowing());
        // A 500 answer should log exactly once under "error" and drop the spinner.
        answer("logout", 500, "{}");
        click(fragment.getView(), R.id.drawer, 4);
        idleUntil(() -> !fragment.loadingDialog.isShowing());
        assertEquals(1, ShadowLog.getLogsForTag("error").size());
        // A 200 answer with status true should finish the dashboard and open the login in a fresh
        // task.
        answer("logout", 200, "{\"status\":true}");
        click(fragment.getView(), R.id.drawer, 4);
        idleUntil(() -> fragment.getActivity().isFinishing());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opened("LoginActivity").getFlags());
    }
}
