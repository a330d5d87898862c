/*
 * Robolectric tests that drive MainActivity only through Start.tap, the same key path the Start
 * runner uses, and check what the calculator shows. Each test gets a freshly set-up activity from
 * open(), and most of them press OK first to leave the About page shown on first run. The helpers
 * x(), y(), entry() and page() read the stack display, the typed entry with its exponent, and the
 * first line of Start.screen. Start.restart swaps in a new activity so that tests can check what
 * survives a destroy and a new launch.
 */
package com.example.bill.rpn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each job of the calculator, tapped through MainActivity's own keys, menu and settings. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Start.restart reassigns this controller, so the helpers read app.get() on each call rather
     * than holding on to one activity.
     */
    private ActivityController<MainActivity> app;

    @Before
    public void open() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void press(String keys) {
        // Keys are split on single spaces, so a key's text cannot contain a space, and a double
        // space would pass an empty key to tap.
        for (String key : keys.split(" ")) Start.tap(app.get(), key);
    }

    private String x() {
        return app.get().textBlockResult0.getText().toString();
    }

    private String y() {
        return app.get().textBlockResult1.getText().toString();
    }

    private String entry() {
        // The exponent view's text is appended straight after the mantissa, so a mantissa of -0.52
        // with exponent -23 reads as "-0.52E-23".
        return app.get().textBlockEntry.getText().toString() + app.get().textBlockExponent.getText();
    }

    private String page() {
        // Start.screen's first line is "page: " followed by Settings, About or Calculator.
        return Start.screen(app.get()).split("\n")[0];
    }

    @Test
    public void firstRunShowsAboutThenTheCalculatorWithItsToolbar() {
        assertEquals("page: About", page());
        press("OK");
        assertEquals("page: Calculator", page());
        assertNotNull(app.get().getSupportActionBar());
        // After the restart the About page must not appear again, so dismissing it on first run
        // has to be saved.
        app = Start.restart(app);
        assertEquals("page: Calculator", page());
    }

    @Test
    public void numberEntry() {
        press("OK . 5");
        assertEquals("0.5", entry());
        // Trace: CHS turns "0.5" into "-0.5", then 7 is typed and Back removes it, and 2 gives
        // "-0.52".
        press("buttonCHS 7 buttonBack 2");
        assertEquals("-0.52", entry());
        // After EEX the exponent keeps the last two digits typed, so 1 2 3 shows 23, and CHS
        // negates the exponent rather than the mantissa.
        press("EEX 1 2 3 buttonCHS");
        assertEquals("-0.52E-23", entry());
        press("ENTER");
        // -0.52E-23 equals -5.2E-24, shown with six significant digits.
        assertEquals("-5.20000E-24", x());
        // EEX with no mantissa typed starts the entry from 1.
        press("EEX 5");
        assertEquals("1.E+05", entry());
        press("ENTER");
        // Large values are shown with grouping commas, and ENTER lifts the previous x into y.
        assertEquals("100,000", x());
        assertEquals("-5.20000E-24", y());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void numberEntryWithTheLocalesDecimalComma() {
        // Under the German locale the decimal key is labelled ",", and the result is shown with a
        // decimal comma.
        press("OK 1 , 5 ENTER");
        assertEquals("1,50000", x());
    }

    @Test
    public void enterCopiesXWhenNothingIsTypedAndChsThenNegatesX() {
        // The second ENTER comes after CLX has left nothing typed, so it copies x (4) into y. CHS
        // then negates x alone.
        press("OK 4 ENTER CLX ENTER");
        assertEquals("4.00000", y());
        press("buttonCHS");
        assertEquals("-4.00000", x());
        assertEquals("4.00000", y());
    }

    @Test
    public void arithmeticOnYAndX() {
        // The chain runs 2+3=5, 5×4=20, 20−8=12, 12÷5=2.4, 50% of 2.4=1.2, and 1.2²=1.44. Each
        // result is shown with six significant digits.
        press("OK 2 ENTER 3 +");
        assertEquals("5.00000", x());
        press("4 buttonMultiply");
        assertEquals("20.0000", x());
        press("8 buttonMinus");
        assertEquals("12.0000", x());
        press("5 buttonDivide");
        assertEquals("2.40000", x());
        press("5 0 %");
        assertEquals("1.20000", x());
        press("2 buttonYX");
        assertEquals("1.44000", x());
    }

    @Test
    public void oneNumberFunctions() {
        // The chain runs 2²=4, √4=2, 10²=100, log 100=2, e²=7.38906, ln e²=2, and 1/2=0.5.
        press("OK 2 buttonX2");
        assertEquals("4.00000", x());
        press("buttonSQRT");
        assertEquals("2.00000", x());
        press("button10X");
        assertEquals("100.000", x());
        press("LOG");
        assertEquals("2.00000", x());
        press("buttonEX");
        assertEquals("7.38906", x());
        press("LN");
        assertEquals("2.00000", x());
        press("1/x");
        assertEquals("0.500000", x());
    }

    @Test
    public void trigonometryInRadiansThenDegreesWithArc() {
        // The default angle mode is radians, so cos 1 = 0.540302.
        press("OK 1 COS");
        assertEquals("0.540302", x());
        press("Settings radioButtonDegrees OK");
        press("3 0 SIN");
        assertEquals("0.500000", x());
        // ARC is a prefix that turns the next trig key into its inverse.
        press("ARC SIN");
        assertEquals("30.0000", x());
        press("4 5 TAN");
        assertEquals("1.00000", x());
        press("ARC TAN");
        assertEquals("45.0000", x());
        press(". 5 ARC COS");
        assertEquals("60.0000", x());
    }

    @Test
    public void badArgumentsShowTheDialogAndKeepTheOperands() {
        // Each row gives the keys, the expected dialog message, the entry left after OK, and y
        // after a further ENTER.
        String[][] cases = {
            {"5 ENTER 0 buttonDivide", "Trying to divide by zero", "0", "5.00000"},
            {"4 buttonCHS buttonSQRT", "Argument can't be less than zero", "-4", "7.00000"},
            {"0 LN", "Argument must be greater than zero", "0", "7.00000"},
            {"2 ARC SIN", "Argument must be between -1 and +1", "2", "7.00000"},
            {"0 1/x", "Trying to divide by zero", "0", "7.00000"},
        };
        press("OK");
        for (String[] bad : cases) {
            // CLX 7 ENTER CLX puts 7 in x with nothing typed. The divide row then pushes 5, which
            // is why its expected y is 5.
            press("CLX 7 ENTER CLX " + bad[0]);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(bad[0], dialog.isShowing());
            assertEquals("Math Error", shadowOf(dialog).getTitle());
            assertEquals(bad[1], shadowOf(dialog).getMessage());
            // OK has to come first, because tap throws for any other key while a dialog is
            // showing.
            press("OK");
            assertEquals(bad[0], bad[2], entry());
            press("ENTER");
            // ENTER pushes the operand that was kept in the entry, so y is the old x. This shows
            // the failed operation left x untouched.
            assertEquals(bad[0], bad[3], y());
        }
    }

    @Test
    public void stackKeys() {
        // After 1, 2, 3 the swap gives x=2 and y=3. R↓ then brings the old y (3) down to x and the
        // old z (1) to y.
        press("OK 1 ENTER 2 ENTER 3 x↔y");
        assertEquals("2.00000", x());
        assertEquals("3.00000", y());
        press("R↓");
        assertEquals("3.00000", x());
        assertEquals("1.00000", y());
        press("π");
        assertEquals("3.14159", x());
        // CLX with a digit typed clears only the entry.
        press("4 CLX");
        assertEquals("", entry());
    }

    @Test
    public void fullStackDropsTheOldestValue() {
        press("OK");
        MainActivity activity = app.get();
        // Each number is tapped digit by digit, so 101 becomes "1 0 1 ENTER". The x and y checks
        // assume stackMax is 100.
        for (int i = 1; i <= activity.PRM.stackMax + 1; i++) press(String.join(" ", String.valueOf(i).split("")) + " ENTER");
        assertEquals(activity.PRM.stackMax, activity.PRM.numberStack.size());
        assertEquals("101.000", x());
        assertEquals("100.000", y());
        // The size stays at stackMax, and index 0 holding 2 shows that the first value pushed, 1,
        // was the one dropped.
        assertEquals(2.0, activity.PRM.numberStack.get(0), 0.0);
    }

    @Test
    public void storeAndRecallMemory() {
        // A memory that was never stored recalls 0.
        press("OK STO 3 RCL 3");
        assertEquals("0.00000", x());
        // RCL lifts the stack, so the entered 1 moves to y.
        press("7 STO 3 CLX 1 ENTER RCL 3");
        assertEquals("7.00000", x());
        assertEquals("1.00000", y());
    }

    @Test
    public void displayFormatIsKeptAcrossARestart() {
        // FIX 2 shows two decimals. SCI 3 shows three decimals in scientific form, and that format
        // is restored after the restart.
        press("OK 5 ENTER FIX 2");
        assertEquals("5.00", x());
        press("SCI 3");
        assertEquals("5.000E+00", x());
        app = Start.restart(app);
        assertEquals("5.000E+00", x());
        press("GEN 3");
        assertEquals("5.00", x());
    }

    @Test
    public void settingsApplyAndSaveAndReturn() {
        press("OK Settings");
        assertEquals("page: Settings", page());
        // These keys pick C and P and degrees, toggle the click switch, and then apply and save.
        // That makes sin 90 = 1 and turns sound effects off on the buttons.
        press("radioButtonCandP radioButtonDegrees switchButtonClick OK");
        assertEquals("page: Calculator", page());
        press("9 0 SIN");
        assertEquals("1.00000", x());
        assertFalse(app.get().allButtons[38].isSoundEffectsEnabled());
        app = Start.restart(app);
        assertTrue(app.get().radioButtonDegrees.isChecked());
        assertFalse(app.get().switchButtonClick.isChecked());
        assertFalse(app.get().allButtons[0].isSoundEffectsEnabled());
    }

    @Test
    public void chosenSeparatorsApplyAndAreBackAfterARestart() {
        // P and C uses a period for grouping and a comma for decimals, so 1234,5 shows as
        // "1.234,50" under FIX 2. The entry "7," is left typed across the restart.
        press("OK Settings radioButtonPandC OK 1 2 3 4 , 5 ENTER FIX 2 7 ,");
        assertEquals("1.234,50", x());
        app = Start.restart(app);
        assertTrue(app.get().radioButtonPandC.isChecked());
        assertEquals("1.234,50", x());
        assertEquals("7,", entry());
        assertEquals(",", ((Button) app.get().findViewById(R.id.buttonDecimal)).getText().toString());
        // The restored entry "7," becomes 7.5, and 1234.5 + 7.5 gives 1242.
        press("5 +");
        assertEquals("1.242,00", x());
    }

    @Test
    public void aboutFromTheMenu() {
        press("OK About");
        assertEquals("page: About", page());
        press("OK");
        assertEquals("page: Calculator", page());
    }

    @Test
    public void stackMemoryAndEntryAreBackAfterARestart() {
        // Trace: 6 is stored in memory 9, and 8 and 5 are pushed. R↓ gives x=8 and y=6, CLX with
        // nothing typed leaves x, CHS makes x -8, and 12 stays as an untyped-in entry.
        press("OK 6 STO 9 8 ENTER 5 ENTER R↓ CLX buttonCHS 1 2");
        app = Start.restart(app);
        assertEquals("-8.00000", x());
        assertEquals("6.00000", y());
        assertEquals("12", entry());
        press("ENTER RCL 9");
        assertEquals("6.00000", x());
        assertEquals("12.0000", y());
    }

    @Test
    public void screenDimensionsIsTheHeightBelowTheStatusAndTitleBars() {
        MainActivity activity = app.get();
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The status bar height is read from the platform's own dimen resource.
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The content sits below a title bar 112 px high.
        activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).offsetTopAndBottom(112);
        assertEquals(screenHeight - statusBar - 112, activity.ScreenDimensions());
    }
}
