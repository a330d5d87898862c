package com.example.bill.rpn2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Activity for the calculator screen. It owns the keypad, the four layouts it switches between,
 * and the saving of the stack, memory registers and settings. The saved state is split between the
 * private file FileName and the default SharedPreferences.
 */
public class MainActivity extends AppCompatActivity {
    RPNProcess PRM = new RPNProcess();      // This class holds the Reverse Polish Stack, memory, etc.
    Button allButtons[];                    // Array of the 41 buttons on the keypad.

    public AlertDialog.Builder alertBuilder; // This is used as a pop-up message for errors, etc.
    public AlertDialog alertDialog;

    // File holding the stack and memory registers (numbers as doubles):
    String FileName = "RPNData1";
    boolean first = true;               // Flag to show if this is the first time running the app

    // These are the main layouts:
    LinearLayout TextLayout;            // This is a linear layout that contains the text blocks
    TableLayout ButtonLayout;           // This is a table layout for the calculator keys.
    LinearLayout ButtonLayout2;         // This is a linear layout for the NumberEntry and Enter keys
    LinearLayout SettingsLayout;        // This is a linear layout that just contains all of the settings.
    LinearLayout AboutLayout;           // This is a linear layout for the About information.

    // Text blocks in TextLayout
    public TextView textBlockResult3;   // Stack position 3
    public TextView textBlockResult2;   // Stack position 2
    public TextView textBlockResult1;   // Stack position 1
    public TextView textBlockResult0;   // Stack position 0
    public TextView textBlockEntry;     // The number being entered.
    public TextView textBlockExponent;  // The exponent being entered after EEX.

    public TextView textBlockDisplay;   // Shows the same text as stack position 0.

    // Settings in SettingsLayout:
    RadioButton radioButtonAutomatic;
    RadioButton radioButtonPandC;
    RadioButton radioButtonSandC;
    RadioButton radioButtonCandP;
    RadioButton radioButtonDegrees;
    RadioButton radioButtonRadians;

    Switch switchButtonClick;

    Button buttonEnter;
    Button buttonZero;
    Button buttonDecimal;
    Button buttonPi;
    Button buttonPlus;
    /**
     * Must equal the number of slots SetButtons fills (0 to 40). The sound loops in loadStoredData
     * and button_SettingsOKClick touch every slot, so a slot left null throws
     * NullPointerException.
     */
    int numButtons = 41;            // How many keys there are.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Initialize layouts:
        TextLayout = (LinearLayout) findViewById(R.id.TextLayout);
        ButtonLayout = (TableLayout) findViewById(R.id.ButtonLayout);
        ButtonLayout2 = (LinearLayout) findViewById(R.id.ButtonLayout2);
        AboutLayout = (LinearLayout) findViewById(R.id.AboutLayout);
        SettingsLayout = (LinearLayout) findViewById(R.id.SettingsLayout);

        // Make some visible, others invisible at the beginning:
        AboutLayout.setVisibility(View.GONE);
        SettingsLayout.setVisibility(View.GONE);
        TextLayout.setVisibility(View.VISIBLE);
        ButtonLayout.setVisibility(View.VISIBLE);
        ButtonLayout2.setVisibility(View.VISIBLE);

        // Instantiate the setting buttons from the XML file (id) into actual objects:
        radioButtonAutomatic = (RadioButton) findViewById(R.id.radioButtonAutomatic);
        radioButtonPandC = (RadioButton) findViewById(R.id.radioButtonPandC);
        radioButtonSandC = (RadioButton) findViewById(R.id.radioButtonSandC);
        radioButtonCandP = (RadioButton) findViewById(R.id.radioButtonCandP);
        radioButtonDegrees = (RadioButton) findViewById(R.id.radioButtonDegrees);
        radioButtonRadians = (RadioButton) findViewById(R.id.radioButtonRadians);
        switchButtonClick = (Switch) findViewById(R.id.switchButtonClick);

        // Now instantiate all of the textBlocks:
        textBlockResult0 = (TextView) findViewById(R.id.textBlockResult0);
        textBlockResult1 = (TextView) findViewById(R.id.textBlockResult1);
        textBlockResult2 = (TextView) findViewById(R.id.textBlockResult2);
        textBlockResult3 = (TextView) findViewById(R.id.textBlockResult3);
        textBlockEntry = (TextView) findViewById(R.id.textBlockEntry);
        textBlockExponent = (TextView) findViewById(R.id.textBlockExponent);

        textBlockDisplay = (TextView) findViewById(R.id.textBlockDisplay);

        // Create a pop-up to alert the user when something is wrong:
        alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        // Order matters here. The array must exist before SetButtons fills it, and SetButtons must
        // run before loadStoredData, which loops over allButtons. loadStoredData also uses the
        // radio buttons and switch found above.
        allButtons = new Button[numButtons];        // Array of all buttons on the key pad so we can do sounds:
        SetButtons();                               // Find all of the buttons and initiate them
        loadStoredData();                           // After the layout is created, load the stored data
        // Runs after loadStoredData so it works on the restored stack. UpdateResults then shows it
        // and writes entry and exponent back to the preferences.
        PRM.SetStack();                             // Display the stack
        UpdateResults();                            // Update the displayed result

        buttonEnter = (Button) findViewById(R.id.buttonEnter);
        buttonZero = (Button) findViewById(R.id.button0);
        buttonDecimal = (Button) findViewById(R.id.buttonDecimal);
        buttonPi = (Button) findViewById(R.id.buttonPi);
        buttonPlus = (Button) findViewById(R.id.buttonPlus);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Widths come from raw screen pixels. On a 1080 px wide screen, ii = (int)(1080 * 0.97) =
        // 1047 and kk = (int)(1080 * 0.95) = 1026.
        double fac = 0.97;
        double fac1 = 0.95;
        int ii = (int)(screenWidth * fac);
        int kk = (int)(screenWidth * fac1);
        
        // Each of these keys is pinned to one sixth of ii: 1047 / 6 = 174 px in the example above.
        buttonZero.setMaxWidth(ii/6);
        buttonZero.setMinimumWidth(ii/6);
        buttonDecimal.setMaxWidth(ii/6);
        buttonDecimal.setMinimumWidth(ii/6);
        buttonPi.setMaxWidth(ii/6);
        buttonPi.setMinimumWidth(ii/6);
        buttonPlus.setMaxWidth(ii/6);
        buttonPlus.setMinimumWidth(ii/6);

        // Enter is pinned to one third of kk: 1026 / 3 = 342 px.
        buttonEnter.setMaxWidth(kk/3);
        buttonEnter.setMinimumWidth(kk/3);
    }

    /**
     * Restores settings, the pending entry and the stack and memory. On the very first run it
     * writes the file before reading it, so the read below finds a file.
     */
    public void loadStoredData() {
        // This brings back the stored data from the last usage. Including all of the settings and stack.
        // If this is the first time the program runs, then write the current stack and memory to the file:

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true when the key is absent, so only a fresh install takes this branch.
        first = sp.getBoolean("first", true);
        if (first) {
            try {
                // File layout is an int count n, then n doubles for the stack, then exactly 10
                // doubles for memory. Three stack values give 4 + 3*8 + 10*8 = 108 bytes. The read
                // below and UpdateResults must keep this same order.
                FileOutputStream fos = openFileOutput(FileName, Context.MODE_PRIVATE);
                DataOutputStream dos1 = new DataOutputStream(fos);
                int isize = PRM.numberStack.size();
                dos1.writeInt(isize);
                for (int i = 0; i < isize; i++) dos1.writeDouble(PRM.numberStack.get(i));
                for (int i = 0; i < 10; i++) dos1.writeDouble(PRM.memory[i]); // save the memory registers
                dos1.flush();
                dos1.close();
                fos.close();
            }
            catch (Exception e) {
                ShowMessage("File Output Error in First", e.toString());
            }
            // Now save that next time you come here, it won't be the first time:
            SharedPreferences.Editor spe = sp.edit();
            spe.putBoolean("first", false);
            spe.apply();
        }
        // The format is stored as an enum ordinal. Reordering or removing RPNProcess.fmt constants
        // changes what saved values mean. An index past the end throws
        // ArrayIndexOutOfBoundsException.
        int ii = sp.getInt("fmtValue", PRM.fmtvalue.ordinal());
        PRM.fmtvalue = RPNProcess.fmt.values()[ii];
        PRM.formatString = sp.getString("sss", PRM.formatString);
        PRM.entry = sp.getString("entry","");       // number entered so far if the app was closed in midentry.
        PRM.exponent = sp.getString("exponent","");
        // Only these three flags are read back. "rbAutomatic" is never read, so automatic is
        // simply the case where none of the three is true. This sets the radio button and the
        // separators in PRM as button_SettingsOKClick does, and the decimal key's label.
        if (sp.getBoolean("rbPandC", false)) {                  // Decimal point comma, thousands separator point
            radioButtonPandC.setChecked(true);                  // Set the radio button to show this selection
            PRM.groupSeparator = ".";
            PRM.decimalSeparator = ",";
        }
        else if (sp.getBoolean("rbSandC", false)){              // Decimal point comma, thousands separator space
            radioButtonSandC.setChecked(true);
            PRM.groupSeparator = " ";
            PRM.decimalSeparator = ",";
        }
        else if (sp.getBoolean("rbCandP", false)){              // Decimal point point, thousands separator comma
            radioButtonCandP.setChecked(true);
            PRM.groupSeparator = ",";
            PRM.decimalSeparator = ".";
        }
        else {
            radioButtonAutomatic.setChecked(true);             // Default: choose based on locale.
        }
        allButtons[39].setText(PRM.decimalSeparator);          // The decimal key (buttonDecimal)
        // degradFac converts the user's angle unit to radians. In degrees it is pi/180 (about
        // 0.0174533), so 90 becomes about 1.5708. In radians it is 1.0.
        PRM.rad = sp.getBoolean("rad",PRM.rad);                    // Radians or degrees?
        if (PRM.rad) {
            radioButtonRadians.setChecked(true);
            PRM.degradFac = 1.0;
        }
        else {
            radioButtonDegrees.setChecked(true);
            PRM.degradFac = Math.PI / 180.0;
        }
        // Click sounds default to on. They are off only when "buttonClick" was saved as false.
        boolean on = true;
        if (!sp.getBoolean("buttonClick", on)) on = false;
        for (int i = 0; i < numButtons; i++) allButtons[i].setSoundEffectsEnabled(on);
        switchButtonClick.setChecked(on);

        // Get the stack:
        try {
            // Reads in exactly the order written: count, stack values, 10 memory registers. A
            // short or missing file lands in the catch with the stack already cleared, so the
            // stack may hold only the values read before the failure.
            FileInputStream fis = openFileInput(FileName);
            DataInputStream dis1 = new DataInputStream(fis);
            PRM.numberStack.clear();
            int iSize = dis1.readInt();
            for (int i = 0; i < iSize; i++) PRM.numberStack.add(dis1.readDouble());
            for (int i = 0; i< 10; i++) PRM.memory[i] = dis1.readDouble();
            dis1.close();
            fis.close();
        }
        catch (Exception e) {
            ShowMessage("File Input Error Reading Stack", e.toString());
        }

        // first still holds the preference value read above. It is cleared at the end of this
        // method.
        if (first) {                                            // If this is the first time that
            AboutLayout.setVisibility(View.VISIBLE);            // the program is run, show the About
            TextLayout.setVisibility(View.GONE);                // layout and remove all other layouts.
            ButtonLayout.setVisibility(View.GONE);
            ButtonLayout2.setVisibility(View.GONE);
            SettingsLayout.setVisibility(View.GONE);
        }
        first = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean handled = true;
        int id = item.getItemId();
        // Exactly one group is visible at a time: settings, about, or the calculator (text plus
        // both button layouts).
        if (id == R.id.action_settings) {
            SettingsLayout.setVisibility(View.VISIBLE);
            TextLayout.setVisibility(View.GONE);
            ButtonLayout.setVisibility(View.GONE);
            ButtonLayout2.setVisibility(View.GONE);
            AboutLayout.setVisibility(View.GONE);
        }
        else if (id == R.id.About) {
            AboutLayout.setVisibility(View.VISIBLE);
            TextLayout.setVisibility(View.GONE);
            ButtonLayout.setVisibility(View.GONE);
            ButtonLayout2.setVisibility(View.GONE);
            SettingsLayout.setVisibility(View.GONE);
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    public void button_AboutOKClick(View theButton) {
        // The "OK" button in the "About" section.
        TextLayout.setVisibility(View.VISIBLE);
        ButtonLayout.setVisibility(View.VISIBLE);
        ButtonLayout2.setVisibility(View.VISIBLE);
        AboutLayout.setVisibility(View.GONE);
    }



    public void button_SettingsOKClick(View theButton) {
        // The "OK" button in the settings section.
        TextLayout.setVisibility(View.VISIBLE);
        ButtonLayout.setVisibility(View.VISIBLE);
        ButtonLayout2.setVisibility(View.VISIBLE);
        SettingsLayout.setVisibility(View.GONE);
        // Apply and save the chosen settings:
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor spe = sp.edit();
        // All four flags are reset first so that after the branch below exactly one of them is
        // true.
        spe.putBoolean("rbAutomatic", false);                       // Default is choose automatically based on locale
        spe.putBoolean("rbPandC", false);                           // Decimal point comma, thousands separator point
        spe.putBoolean("rbSandC", false);                           // Decimal point comma, thousands separator space
        spe.putBoolean("rbCandP", false);                           // Decimal point point, thousands separator comma
        if (radioButtonPandC.isChecked()) {
            PRM.groupSeparator = ".";                               // Thousands and millions...etc. separator
            PRM.decimalSeparator = ",";                             // Decimal point
            spe.putBoolean("rbPandC", true);
        }
        else if (radioButtonSandC.isChecked()) {
            PRM.groupSeparator = " ";
            PRM.decimalSeparator = ",";
            spe.putBoolean("rbSandC", true);
        }
        else if (radioButtonCandP.isChecked()) {
            PRM.groupSeparator = ",";
            PRM.decimalSeparator = ".";
            spe.putBoolean("rbCandP", true);
        }
        else {
            // Automatic takes the separators from the locale values PRM already holds.
            PRM.groupSeparator = PRM.localeGroupSeparator;
            PRM.decimalSeparator = PRM.localeDecimalSeparator;
            spe.putBoolean("rbAutomatic", true);
        }
        // The decimal key label follows the chosen separator; loadStoredData sets it at start too.
        buttonDecimal.setText(PRM.decimalSeparator);              // Set the decimal point button

        // Same factor as in loadStoredData. Degrees uses pi/180 and radians uses 1.0.
        if (radioButtonDegrees.isChecked()) {
            PRM.rad = false;
            PRM.degradFac = (Math.PI / 180.0);
        }
        else {
            PRM.rad = true;
            PRM.degradFac = 1.0;
        }
        spe.putBoolean("rad", PRM.rad);

        // Get the state of the Enable Button Click feature and set the buttons sound modes
        boolean on = switchButtonClick.isChecked();
        for (int i = 0; i < numButtons; i++) allButtons[i].setSoundEffectsEnabled(on);
        spe.putBoolean("buttonClick", on);
        spe.apply();
    }

    /**
     * Dispatch code i: 0, 1 and 2 pass the button id to the zero-, one- and two-register handlers;
     * 4 passes the button text as a digit. Any other value does nothing. If PRM set an alert
     * message, the dialog is shown and UpdateResults is skipped, so neither the display nor the
     * file is refreshed for that key.
     */
    public void Process(int i, String buttonText, int buttonID){
        // This takes the codes from one of the buttons and processes them as the appropriate number, 0, 1, or 2 function.
        if (i == 0) {
            PRM.ProcessZeroFunction(buttonID);
        }
        else if (i == 1) {
            PRM.Process1Function(buttonID);
        }
        else if (i == 2) {
            PRM.Process2Function(buttonID);
        }
        else if (i == 4) {
            PRM.ProcessNumber(buttonText);
        }
        // Check if there is an alertmessage (math error, such as sqrt of negative number):
        if (PRM.alertMessage.length() > 0) ShowMessage("Math Error", PRM.alertMessage);
        else UpdateResults();
    }

    /**
     * Pushes PRM's strings to the text views, then persists state. Entry and exponent are saved on
     * every call. The stack file is rewritten only when PRM.stackChange is set.
     */
    private void UpdateResults() {
        // Show the entry and the stack results.
        textBlockEntry.setText(PRM.entry);
        textBlockExponent.setText(PRM.exponent);
        textBlockResult0.setText(PRM.result0);
        textBlockResult1.setText(PRM.result1);
        textBlockResult2.setText(PRM.result2);
        textBlockResult3.setText(PRM.result3);
        textBlockDisplay.setText(PRM.result0);
        // If we are in midentry, record it:
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor spe = sp.edit();
        // Saved on every update so a half-typed number survives a restart. loadStoredData reads
        // these keys back.
        spe.putString("entry", PRM.entry);
        spe.putString("exponent", PRM.exponent);
        spe.apply();
        // If the stack changed, update file:
        if (PRM.stackChange) {
            // The flag is cleared before the write. If the write fails, it is not retried until
            // the stack changes again.
            PRM.stackChange = false;
            try {
                FileOutputStream fos = openFileOutput(FileName, Context.MODE_PRIVATE);
                DataOutputStream dos = new DataOutputStream(fos);
                int isize = PRM.numberStack.size();
                // Same layout as the file written in loadStoredData: count, stack values, 10
                // memory doubles.
                dos.writeInt(isize);

                for (int i = 0; i < isize; i++) dos.writeDouble(PRM.numberStack.get(i));
                for (int i = 0; i< 10; i++) dos.writeDouble(PRM.memory[i]); // save the memory registers
                dos.close();
                fos.close();

            }
            catch (Exception e) {
                ShowMessage("File Output Error in Update",e.toString());
            }
        }
    }

    public void button_NumberClick(View theButton) {
        // The user pressed a number key. Deal with the text entered.
        String entry = ((Button) theButton).getText().toString();
        // The id 0 is passed only to fill the parameter; code 4 uses the text alone.
        Process(4, entry, 0);
        // FIX/SCI style and digit count are persisted only when PRM reports a change. The format
        // is stored as an ordinal, matching the read in loadStoredData.
        if (PRM.formatChange) {                                         // If a format change happened, record it:
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor spe = sp.edit();                   // This is the user display preferences
            spe.putInt("fmtValue", PRM.fmtvalue.ordinal());             // GEN, FIX, SCI
            spe.putString("sss", PRM.formatString);                     // The number of decimal points in FIX, SCI
            spe.apply();
            PRM.formatChange = false;
        }
    }

    public void button_EnterClick(View theButton) {
        // Enter goes straight to UpdateResults without Process, so PRM.alertMessage is not checked
        // on this path.
        PRM.ProcessEnter();
        UpdateResults();
    }

    public void button_0FunctionClick(View theButton) {
        // If the user pressed one of the 0 register function keys, send to Process with the text and its ID):
        Process(0, ((Button) theButton).getText().toString(), theButton.getId());
    }

    public void button_1FunctionClick(View theButton) {
        // If the user pressed one of the 1 register only keys, send to Process with the text and its ID):
        Process(1, ((Button) theButton).getText().toString(), theButton.getId());
    }

    public void button_2FunctionClick(View theButton) {
        // If the user pressed one of the 2 register keys, send to Process with the text and its ID):
        Process(2, ((Button) theButton).getText().toString(), theButton.getId());
    }

    public void button_Back(View theButton) {
        // Like Enter, this path does not check PRM.alertMessage.
        PRM.ProcessBack();
        UpdateResults();

    }

    /**
     * Reuses one builder, overwriting title and message each time. It clears PRM.alertMessage so
     * the next key press does not show the same error again.
     */
    public void ShowMessage(String title, String message) {
        alertBuilder.setTitle(title);                           // The title of the pop up
        alertBuilder.setMessage(message);                       // The message in the popup
        alertDialog = alertBuilder.create();                    // Make sure it can show it
        alertDialog.show();                                     // Show the pop up
        PRM.alertMessage = "";
    }

    /**
     * Returns screenHeight - status bar height - (content top - visible frame top), the height
     * below the status and title bars. The first
     * statusBarHeight value is used only for titleBarHeight and is then replaced by the system
     * dimen. The window-based values are only meaningful after the window has been laid out.
     */
    public int ScreenDimensions() {
        Window win = getWindow();
        Point displaySize = new Point();
        win.getWindowManager().getDefaultDisplay().getRealSize(displaySize);

        Rect windowSize = new Rect();
        win.getDecorView().getWindowVisibleDisplayFrame(windowSize);
        int statusBarHeight = windowSize.top;
        int contentViewTop = win.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        int titleBarHeight = contentViewTop - statusBarHeight;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        // getIdentifier returns 0 when the dimen does not exist, and getDimensionPixelSize(0) then
        // throws Resources.NotFoundException.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        // Example: heightPixels 1920, status bar 63 and title bar 112 give 1920 - 63 - 112 = 1745.
        int height = screenHeight - statusBarHeight - titleBarHeight;
        return height;
    }


    /**
     * Fills allButtons for the sound toggle and attaches click handlers. Each key is routed by how
     * many stack registers it uses (0, 1 or 2), or to Enter or Back.
     */
    public void SetButtons() {
        // Slots 0 to 9 get no listener in this method.
        allButtons[0] = (Button) findViewById(R.id.button0);
        allButtons[1] = (Button) findViewById(R.id.button1);
        allButtons[2] = (Button) findViewById(R.id.button2);
        allButtons[3] = (Button) findViewById(R.id.button3);
        allButtons[4] = (Button) findViewById(R.id.button4);
        allButtons[5] = (Button) findViewById(R.id.button5);
        allButtons[6] = (Button) findViewById(R.id.button6);
        allButtons[7] = (Button) findViewById(R.id.button7);
        allButtons[8] = (Button) findViewById(R.id.button8);
        allButtons[9] = (Button) findViewById(R.id.button9);
        allButtons[10] = (Button) findViewById(R.id.buttonPercent);
        allButtons[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_2FunctionClick(v);}
        });
        allButtons[11] = (Button) findViewById(R.id.buttonGEN);
        allButtons[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
        allButtons[12] = (Button) findViewById(R.id.buttonFIX);
        allButtons[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
        allButtons[13] = (Button) findViewById(R.id.buttonSCI);
        allButtons[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
        allButtons[14] = (Button) findViewById(R.id.buttonSTO);
        allButtons[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
        allButtons[15] = (Button) findViewById(R.id.buttonRCL);
        allButtons[15].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
        allButtons[16] = (Button) findViewById(R.id.buttonX2);
        allButtons[16].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_1FunctionClick(v);}
        });
        allButtons[17] = (Button) findViewById(R.id.buttonEX);
        allButtons[17].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_1FunctionClick(v);}
        });
        allButtons[18] = (Button) findViewById(R.id.button10X);
        allButtons[18].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_1FunctionClick(v);}
        });
        allButtons[19] = (Button) findViewById(R.id.buttonYX);
        allButtons[19].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_2FunctionClick(v);}
        });
        // ARC is routed as a zero-register key, not with the trig keys.
        allButtons[20] = (Button) findViewById(R.id.buttonARC);
        allButtons[20].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
        allButtons[21] = (Button) findViewById(R.id.buttonSIN);
        allButtons[21].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_1FunctionClick(v);}
        });
        allButtons[22] = (Button) findViewById(R.id.buttonSQRT);
        allButtons[22].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_1FunctionClick(v);}
        });
        allButtons[23] = (Button) findViewById(R.id.buttonLN);
        allButtons[23].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_1FunctionClick(v);}
        });
        allButtons[24] = (Button) findViewById(R.id.buttonLOG);
        allButtons[24].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_1FunctionClick(v);}
        });
        allButtons[25] = (Button) findViewById(R.id.buttonINV);
        allButtons[25].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_1FunctionClick(v);}
        });
        allButtons[26] = (Button) findViewById(R.id.buttonCOS);
        allButtons[26].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_1FunctionClick(v);}
        });
        allButtons[27] = (Button) findViewById(R.id.buttonTAN);
        allButtons[27].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_1FunctionClick(v);}
        });
        allButtons[28] = (Button) findViewById(R.id.buttonBack);
        allButtons[28].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_Back(v);}
        });
        allButtons[29] = (Button) findViewById(R.id.buttonCLX);
        allButtons[29].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
        allButtons[30] = (Button) findViewById(R.id.buttonDivide);
        allButtons[30].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_2FunctionClick(v);}
        });
        allButtons[31] = (Button) findViewById(R.id.buttonMultiply);
        allButtons[31].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_2FunctionClick(v);}
        });
        allButtons[32] = (Button) findViewById(R.id.buttonMinus);
        allButtons[32].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_2FunctionClick(v);}
        });
        allButtons[33] = (Button) findViewById(R.id.buttonPlus);
        allButtons[33].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_2FunctionClick(v);}
        });
        allButtons[34] = (Button) findViewById(R.id.buttonCHS);
        allButtons[34].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
        allButtons[35] = (Button) findViewById(R.id.buttonEEX);
        allButtons[35].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
        allButtons[36] = (Button) findViewById(R.id.buttonXYInterchange);
        allButtons[36].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
        allButtons[37] = (Button) findViewById(R.id.buttonRegDown);
        allButtons[37].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
        // Enter is in slot 38, so its click sound follows the same switch as every other key.
        allButtons[38] = (Button) findViewById(R.id.buttonEnter);
        allButtons[38].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_EnterClick(v);}
        });
        allButtons[39] = (Button) findViewById(R.id.buttonDecimal);
        allButtons[39].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
        allButtons[40] = (Button) findViewById(R.id.buttonPi);
        allButtons[40].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {button_0FunctionClick(v);}
        });
    }
}
