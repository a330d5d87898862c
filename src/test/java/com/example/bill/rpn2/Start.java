/*
 * Replays a list of keys against a set-up MainActivity and prints the resulting screen as text.
 * The keys come from the keys system property, and MainActivityTest reuses tap, restart and
 * screen. tap resolves a key in a fixed order: an open dialog first, then toolbar menu titles,
 * then visible clickable text, then view id names. After a dialog OK or a view click, the main
 * looper is idled so that posted work runs before the next key.
 */
package com.example.bill.rpn2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's part, with Robolectric as the host: opens MainActivity, taps what -Dkeys names, in
 * order, and prints the screen. A key is a menu item's title, a shown control's text or a view's
 * id name; RESTART closes the app and opens it again with its files and preferences kept.
 * Run: mvn -q test -Dtest=Start -Dkeys="OK 2 ENTER 3 +"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        // A missing property gives "", which splits into one empty token that is then skipped.
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (key.equals("RESTART")) app = restart(app);
            else if (!key.isEmpty()) tap(app.get(), key);
        }
        System.out.println(screen(app.get()));
    }

    static ActivityController<MainActivity> restart(ActivityController<MainActivity> app) {
        // The old activity is taken through pause, stop and destroy before a new one is built. The
        // new one therefore sees only what the old one saved.
        app.pause().stop().destroy();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void tap(MainActivity activity, String key) {
        // Only the most recent dialog is checked, and only while it is still showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            if (!key.equals("OK")) throw new IllegalStateException("a dialog is open; tap OK first");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling runs the dismiss work posted to the main looper before the next key.
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (key.equals(menu.getItem(i).getTitle().toString())) {
                // A menu title match wins over any on-screen control with the same text.
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        // A matching text takes precedence over an id name. The search is depth-first, so the
        // first match in that order wins.
        View view = find(activity.getWindow().getDecorView(), key);
        if (view == null) view = activity.findViewById(activity.getResources().getIdentifier(key, "id", activity.getPackageName()));
        // A view found by id must also be shown, so controls on a hidden page are rejected.
        if (view == null || !view.isShown()) throw new IllegalArgumentException("no key on the screen: " + key);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown, clickable view whose text is the key. */
    static View find(View view, String key) {
        // TextView covers Buttons as well, and the view must be clickable and shown, so labels and
        // hidden pages never match.
        if (view instanceof TextView && view.isClickable() && view.isShown()
                && key.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String screen(MainActivity activity) {
        // Settings is checked before About, and anything else counts as Calculator.
        String page = activity.SettingsLayout.isShown() ? "Settings"
                : activity.AboutLayout.isShown() ? "About" : "Calculator";
        String text = "page: " + page
                + "\nt = " + activity.textBlockResult3.getText()
                + "\nz = " + activity.textBlockResult2.getText()
                + "\ny = " + activity.textBlockResult1.getText()
                + "\nx = " + activity.textBlockResult0.getText()
                + "\nentry: " + activity.textBlockEntry.getText() + activity.textBlockExponent.getText();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            // The dialog line is added only while the latest dialog is still showing.
            text += "\ndialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
        }
        return text;
    }
}
