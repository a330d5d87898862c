/*
 * Implements the state behind an RPN calculator keypad. Key handlers edit a typed entry string,
 * move values on numberStack, whose last element is x, and refresh the display strings result0 to
 * result3 for x, y, z and t. Digit keys go to ProcessNumber, which routes each digit by the
 * pending mode that FIX, SCI, GEN, EEX, STO or RCL left set; ProcessZeroFunction handles keys that
 * need no operand, and Process1Function and Process2Function pop one or two operands and push the
 * result. Typed text becomes a number only when PushEntry or ProcessEnter parses it, so operator
 * keys push any pending entry first. Stack-changing paths call SetStack, or refresh the affected
 * strings and set stackChange themselves, and all numbers are shown through locale formatting with
 * the separators then swapped for the chosen ones.
 */
package com.example.bill.rpn2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class RPNProcess {
    /**
     * The calculator stack; the last element is x, the one before it y, and so on, and it is
     * capped at stackMax values.
     */
    ArrayList<Double> numberStack = new ArrayList<>(0);
    /**
     * Mantissa text being typed; its exponent is kept apart in exponent until PushEntry or
     * ProcessEnter joins them.
     */
    String entry = "";
    /**
     * Exponent text in the form "E+dd" or "E-dd"; ProcessNumber and CHS rely on this
     * four-character layout.
     */
    String exponent = "";
    boolean rad = true;
    boolean arcOn = false;
    boolean enter = false;
    /**
     * When set, the next plain digit discards the current entry instead of appending to it.
     */
    boolean clearX = false;
    /**
     * Set whenever the stack or its display strings change, so the caller knows to save the new
     * state.
     */
    boolean stackChange = false;
    String formatString = "%,.6G";
    public String textBlockText = "0.00";
    /**
     * Formatted display text for x, y, z and t in that order (result0 is x).
     */
    String result0 = "0.000";
    String result1 = "1.000";
    String result2 = "2.000";
    String result3 = "3.000";
    /**
     * Ten memory slots, indexed by the digit typed after STO or RCL.
     */
    double[] memory = new double[10];
    /**
     * Multiplies x before sin, cos and tan and divides the arc results, so it sets the angle unit
     * the trig keys use.
     */
    double degradFac = 1.0;
    String statusText = "";
    int stackMax = 100;
    double result = 0.0;
    /**
     * Entry and exponent as they were before the last PushEntry, kept so an operator that fails
     * can give the user back the text.
     */
    String prevEntry = "";
    String prevExponent = "";
    boolean exp = false;
    boolean formatChange = false;
    boolean storeOn = false;
    boolean recallOn = false;
    boolean error = false;
    /**
     * Zero shown in any display register that has no stack value behind it.
     */
    double naught = 0.0;
    String alertMessage = "";
    fmt fmtvalue = fmt.general;
    Locale thisLocale = Locale.getDefault();
    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(thisLocale);
    // get symbols used by this locale for decimals, grouping thousands etc.
    DecimalFormatSymbols decimalSymbols = DecimalFormatSymbols.getInstance(thisLocale);
    // get the separator for this locale
    String localeDecimalSeparator = Character.toString(decimalSymbols.getDecimalSeparator());
    /**
     * Separator the user sees; MyDoubleParse and MyStringFormat convert between it and the
     * locale's separator.
     */
    String decimalSeparator = localeDecimalSeparator;
    String localeGroupSeparator = Character.toString(decimalSymbols.getGroupingSeparator());
    String groupSeparator = localeGroupSeparator;

    /**
     * Handles one digit key; digits is expected to be a single digit, since the store and recall
     * paths use it to index the ten memory slots.
     */
    public void ProcessNumber(String digits) {
        int number = Integer.parseInt(digits);
        // After FIX, SCI or GEN the digit sets the precision, for example FIX then 4 gives "%,.4f"
        // and SCI then 3 gives "%.3E"; formatChange stays set, so another digit replaces the
        // precision again until ClearFlags runs.
        if (formatChange) {
            // set format but does not change x value
            formatString = "%,." + Integer.toString(number);
            // The E conversion is built without the grouping flag because Formatter rejects ','
            // with %E.
            if (fmtvalue == fmt.fix)
                formatString = "%,." + Integer.toString(number) + "f";
            else if (fmtvalue == fmt.sci)
                formatString = "%." + Integer.toString(number) + "E";
            else if (fmtvalue == fmt.general)
                formatString = "%,." + Integer.toString(number) + "G";
            SetStack();
        } else if (exp) {
            // exponent entry
            String temp = exponent;
            // Shifts the exponent digits left and appends the new one, keeping two digits: "E+00"
            // with 5 becomes "E+05", and then 3 makes it "E+53".
            exponent = temp.substring(0,2);
            exponent = exponent + temp.substring(3, 4);
            exponent = exponent + digits;
        } else if (storeOn) {
            storeOn = false;
            // Any typed entry is pushed first so the value stored is the number the user just
            // typed.
            PushEntry();
            SetStack();  // digit is for memory location
            // Stores x without popping it; an empty stack stores the zero that x shows.
            memory[number] = numberStack.size() > 0 ? numberStack.get(numberStack.size() - 1) : naught;
        } else if (recallOn) {
            recallOn = false;
            // A typed entry is pushed first so the recalled value lands above it as x; the text
            // left by ENTER is already on the stack, as for pi.
            if (enter) {
                EnterReset();
            }
            if (entry.length() > 0)
                PushEntry();
            numberStack.add(memory[number]);
            SetStack();
        } else {
            if (clearX) {
                entry = "";
                clearX = false;
            }
            // After ENTER the entry still shows the pushed value, so the first new digit starts a
            // fresh entry rather than extending it.
            if (enter) {
                EnterReset();
            }
            entry = entry + digits;
        }
    }

    public void ProcessZeroFunction(int ID) {
        switch (ID) {
            // ARC only arms the next SIN, COS or TAN, which clears it; other keys leave it set.
            case R.id.buttonARC:
                arcOn = true;
                break;

            case R.id.buttonCHS:
                if (exp) {
                    // Flips the sign character of the exponent, so "E+05" becomes "E-05".
                    if (exponent.substring(1, 2).equals("-")) {
                        exponent = "E+" + exponent.substring(2);
                    } else {
                        exponent = "E-" + exponent.substring(2);
                    }
                } else if (entry.length() > 0) {   // change sign of x entry
                    if (entry.substring(0, 1).equals("-")) {
                        entry = entry.substring(1);
                    } else {
                        entry = "-" + entry;
                    }
                } else {  //  does NOT do this for x entry
                    // ONLY change sign of x register
                    if (numberStack.size()>0) {
                        numberStack.set(numberStack.size() - 1, -numberStack.get(numberStack.size() - 1));
                        result0 = MyStringFormat(formatString, numberStack.get(numberStack.size() - 1));
                        stackChange = true;  // so the changed x is saved
                    }
                }
                break;

            // Clears only the typed entry and pending modes; the stack is left as it is.
            case R.id.buttonCLX:
                entry = "";
                exponent = "";
                ClearFlags();
                break;

            case R.id.buttonDecimal:
                if (enter) {
                    EnterReset();
                }
                // Only one separator is allowed per entry; a separator typed into an empty entry
                // gets a leading zero, so "" becomes "0.".
                if (!entry.contains(decimalSeparator)) {
                    entry = entry + decimalSeparator;
                    if (entry.equals(decimalSeparator)) {
                        entry = "0"+entry;
                    }
                    ClearFlags();
                }
                break;

            case R.id.buttonEEX:  // use only for positive numbers
                // negative exponent must use CHS
                if (exp) {  // toggles off
                    exp = false;
                } else {
                    // start a new number if the previous one was just entered
                    if (enter) {
                        entry = "";
                        exponent = "";
                    }
                    // help enter the number
                    if (entry.length() == 0)
                        if (Objects.equals(decimalSeparator, ","))
                            entry = "1,";
                        else
                            entry = "1.";
                    exp = true;
                    exponent = "E+00";
                }
                break;

            // FIX, GEN and SCI only choose the mode; the precision digit typed next makes
            // ProcessNumber rebuild formatString.
            case R.id.buttonFIX:
                ClearFlags();
                fmtvalue = fmt.fix;
                formatChange = true;
                break;

            case R.id.buttonGEN:
                ClearFlags();
                fmtvalue = fmt.general;
                formatChange = true;
                break;

            case R.id.buttonPi:
                if (enter) {
                    EnterReset();
                }
                // As with RCL, a typed entry is pushed so that pi becomes x above it.
                if (entry.length() > 0)
                    PushEntry();
                entry = "";
                result = Math.PI;
                numberStack.add(result);
                SetStack();
                break;

            case R.id.buttonRCL:
                ClearFlags();
                recallOn = true;
                break;

            case R.id.buttonRegDown:
                // Drops x instead of rotating it to t; the display strings shift down one place
                // and the new t is read from the fourth value from the top, or zero if the stack
                // is shorter.
                Pop();  // does NOT copy x to t
                stackChange = true;  // so the shorter stack is saved
                result0 = result1;  // roll down
                result1 = result2;
                result2 = result3;
                if (numberStack.size() > 3) {
                    result3 = MyStringFormat(formatString, numberStack.get(numberStack.size() - 4));
                } else {
                    result3 = MyStringFormat(formatString, naught);
                }
                ClearFlags();
                break;

            case R.id.buttonSCI:
                ClearFlags();
                fmtvalue = fmt.sci;
                formatChange = true;
                break;

            case R.id.buttonSTO:
                ClearFlags();
                storeOn = true;
                break;

            case R.id.buttonXYInterchange:
                // A typed entry must be on the stack before swapping, otherwise the swap would act
                // on y and z as the user sees them.
                if (entry.length() > 0)
                    PushEntry();
                SetStack();
                int index = numberStack.size()-1;
                // With fewer than two values there is nothing to swap and the display keeps what
                // SetStack wrote.
                if (index > 0) {
                    double temp = numberStack.get(index);
                    numberStack.set(index, numberStack.get(index - 1));
                    numberStack.set(index - 1, temp);
                    // ensure registers y and x refresh
                    result0 = MyStringFormat(formatString, numberStack.get(index));
                    result1 = MyStringFormat(formatString, numberStack.get(index - 1));
                    ClearFlags();
                }
                break;
        }
    }

    /**
     * Applies a one-operand function to x and replaces x with the result. On a domain error the
     * stack and entry are put back as they were before the key and alertMessage holds the reason.
     */
    public void Process1Function(int ID) {
        // Records whether x came from the typed entry, since an error restores the entry text in
        // that case and pushes x back otherwise.
        boolean push = false;
        if (entry.length() > 0)  {
            PushEntry();
            push = true;
        }  else {
            prevEntry = "";
            prevExponent = "";
        }
        // always use stack so equations and numbers come out right
        double x = Pop();
        error = false;

        switch (ID) {
            case R.id.button10X:
                result = Math.pow(10.0, x);
                break;

            case R.id.buttonCOS:
                if (!arcOn) {
                    result = Math.cos(degradFac * x);
                } else {
                    arcOn = false;
                        // acos and asin are defined only on [-1, 1]; for example ARC COS of 2
                        // leaves 2 in x and sets the alert.
                        if (x < -1.0  || x > 1.0 ) {
                        error = true;
                        // If x came from the stack it is put back; if it came from the entry, the
                        // restore below brings back the text instead.
                        if (!push) {
                            numberStack.add(x);
                        }
                        alertMessage = "Argument must be between -1 and +1";
                    } else {
                        result = (Math.acos(x) / degradFac);
                    }
                }
                break;

            case R.id.buttonEX:
                result = Math.exp(x);
                break;

            case R.id.buttonINV:
                if (x == 0.0) {
                    error = true;
                    if (!push) {
                        numberStack.add(x);
                    }
                    alertMessage = "Trying to divide by zero";
                }
                else {
                    result = 1.0 / x;
                }
                break;

            case R.id.buttonLN:
                if (x <= 0.0) {
                    error = true;
                    if (!push) {
                        numberStack.add(x);
                    }
                    alertMessage = "Argument must be greater than zero";
                } else {
                    result = Math.log(x);
                }
                break;

            case R.id.buttonLOG:
                if (x <= 0.0) {
                    error = true;
                    if (!push) {
                        numberStack.add(x);
                    }
                    alertMessage = "Argument must be greater than zero";
                } else {
                    result = Math.log10(x);
                }
                break;

            case R.id.buttonSIN:
                if (!arcOn) {
                    result = Math.sin(degradFac * x);
                } else {
                    arcOn = false;
                        if (x < -1.0 || x > 1.0) {
                        error = true;
                        if (!push) {
                            numberStack.add(x);
                        }
                        alertMessage = "Argument must be between -1 and +1";
                    } else {
                        result = Math.asin(x) / degradFac;
                    }
                }
                break;

            case R.id.buttonSQRT:
                if (x < 0) {
                    error = true;
                    if (!push) {
                        numberStack.add(x);
                    }
                    alertMessage = "Argument can\'t be less than zero";
                } else {
                    result = Math.sqrt(x);
                }
                break;

            case R.id.buttonTAN:
                if (!arcOn)
                    result = Math.tan(degradFac * x);
                else {
                    arcOn = false;
                    // atan accepts any value, so the arc tangent needs no range check.
                    result = Math.atan(x) / degradFac;
                }
                break;

            case R.id.buttonX2:
                result = x * x;
                break;

            default:
                error = true;
                break;
        }
        if (!error) {
            // PushEntry has cleared the entry, so the result is pushed as the new x in place of
            // the popped operand.
            if (entry.length() == 0) {
                numberStack.add(result);
            }
            SetStack();
        } else {
            // restore the entry the user was typing
            if (prevEntry.length() > 0) {
                entry = prevEntry;
            }
            if (prevExponent.length() > 0) {
                exponent = prevExponent;
            }
        }
    }

    /**
     * Pops x and y, pushes one result computed as y op x, and keeps the stack one shorter.
     * Dividing by zero leaves the stack and entry as they were and sets alertMessage.
     */
    public void Process2Function(int ID) {
        boolean push = false;
        if (entry.length() > 0)
        {
            PushEntry();
            push = true;
        }
        else {
            prevEntry = "";
            prevExponent = "";
        }
        double x = Pop();
        // The zero test runs before y is popped, so only x has to be restored.
        if (ID == R.id.buttonDivide && x == 0.0) {
            if (!push) {
                numberStack.add(x);
            } else {
                if (prevEntry.length() > 0) {
                    entry = prevEntry;
                }
                if (prevExponent.length() > 0) {
                    exponent = prevExponent;
                }
            }
            alertMessage = "Trying to divide by zero";
        } else {
            // Because ProcessEnter leaves its text in entry, 3 ENTER + pushes 3 again and pops x =
            // 3, y = 3 to give 6; an empty stack makes y zero.
            double y = Pop();  // allows x+x or x*x etc.
            switch (ID) {
                case R.id.buttonDivide:
                    result = y / x;
                    break;

                case R.id.buttonMinus:
                    result = y - x;
                    break;

                case R.id.buttonMultiply:
                    result = y * x;
                    break;

                case R.id.buttonPercent:
                    // Gives x percent of y; y = 200 and x = 15 give 30.
                    result = y * x / 100.0;
                    break;

                case R.id.buttonPlus:
                    result = y + x;
                    break;

                case R.id.buttonYX:
                    // Raises y to the power x; y = 2 and x = 10 give 1024.
                    result = Math.pow(y, x);
                    break;

                default:
                    result = 0.0;
                    break;
            }
            numberStack.add(result);
            SetStack();
        }
    }

    /**
     * Pushes the typed number, or with no entry duplicates x. The entry text is kept on screen
     * with enter set, so the next digit starts a new number and an operator key pushes the text
     * again as a second copy.
     */
    public void ProcessEnter() {
        enter = true;
        exp = false;
        String entryText = entry;
        if (entry.length() > 0) {
            if (exponent.length() > 0)
                entryText = entryText + exponent;
            try {
                // Text that fails to parse pushes nothing and the exception is dropped.
                double value = MyDoubleParse(entryText);
                numberStack.add(value);
                // Keeps at most stackMax values, dropping the oldest (the first element).
                while (numberStack.size() > stackMax)
                    numberStack.remove(0);
            } catch (Exception ignored) {
            }
        } else if (numberStack.size() > 0) {
            numberStack.add(numberStack.get(numberStack.size() - 1));
        }
        SetStack();
        ClearFlags();
    }

    /**
     * Removes the last mantissa character, not an exponent digit; the exponent is dropped only
     * once the mantissa is empty, and exponent entry always ends.
     */
    public void ProcessBack() {
        int n = entry.length();
        if (n > 0) {
            entry = entry.substring(0, n - 1);
        }
        if (entry.length() == 0) {
            exponent = "";
        }
        exp = false;
    }

    // private helper functions - functions only used within this module
    private double Pop() {
        int index = numberStack.size()-1;
        double d;
        if (index < 0) {
            d = 0.0;
        } else {
            d = numberStack.get(index);
            numberStack.remove(index);
        }
        return d;
    }

    /**
     * Parses the typed entry with its exponent and pushes it, trimming the oldest values beyond
     * stackMax. The text is saved first, even when empty, so failing operators can restore it; on
     * a parse error nothing is pushed but the entry is still cleared.
     */
    private void PushEntry() {
        prevEntry = entry;
        prevExponent = exponent;
        if (entry.length() == 0) {
            return;
        }
        if (exponent.length() > 0) {
            // Joins mantissa and exponent before parsing, so "1.5" with "E+03" becomes "1.5E+03"
            // and pushes 1500.0.
            entry = entry + exponent;
            exp = false;
            exponent = "";
        }
        try {
            double value = MyDoubleParse(entry);
            numberStack.add(value);
            while (numberStack.size() > stackMax)
                numberStack.remove(0);
        } catch (Exception ignored) {
        }
        entry = "";
    }

    /**
     * Rewrites all four display strings from the top four stack values, showing zero where the
     * stack is shorter; a stack of 1 and 2 shows x as 2, y as 1 and z and t as zero.
     */
    public void SetStack() {
        int index = numberStack.size()-1;
        if (index > 2) {
            result3 = Double.toString(numberStack.get(index - 3));
        } else {
            result3 = Double.toString(naught);
        }
        if (index > 1) {
            result2 = Double.toString(numberStack.get(index - 2));
            } else {
            result2 = Double.toString(naught);
            }

        if (index > 0) {
            result1 = Double.toString(numberStack.get(index - 1));
        } else {
            result1 = Double.toString(naught);
        }
        if (index >= 0) {
            result0 = Double.toString(numberStack.get(index));
        } else {
            result0 = Double.toString(naught);
        }

        // These formatted strings replace the Double.toString values set above, so the current
        // formatString decides what is shown.
        if (index > 2) {
            result3 = MyStringFormat(formatString, numberStack.get(index - 3));
       } else {
            result3 = MyStringFormat(formatString, naught);
        }
        if (index > 1) {
            result2 = MyStringFormat(formatString, numberStack.get(index - 2));
        } else {
            result2 = MyStringFormat(formatString, naught);
        }

        if (index > 0) {
            result1 = MyStringFormat(formatString, numberStack.get(index - 1));
        } else {
            result1 = MyStringFormat(formatString, naught);
        }
        if (index >= 0) {
            result0 = MyStringFormat(formatString, numberStack.get(index));
        } else {
            result0 = MyStringFormat(formatString, naught);
        }
        stackChange = true;
    }

    /**
     * Cancels the pending digit modes; enter, arcOn and clearX are left unchanged.
     */
    public void ClearFlags() {
        formatChange = false;
        exp = false;
        storeOn = false;
        recallOn = false;
    }

    /**
     * Starts a new number after ENTER, whose text is already on the stack.
     */
    private void EnterReset() {
        entry = "";
        exponent = "";
        enter = false;
        exp = false;
    }

    // one way to handle any decimal separator in double parsing
    public Double MyDoubleParse(String text) {
        // The entry holds only digits, one separator, a leading minus and the exponent, so no
        // grouping separator has to be removed before parsing.
        Double d;
        // Double.parseDouble reads only a point, so the decimal separator in use, chosen or the
        // locale's, is swapped for a point before parsing; invalid text throws
        // NumberFormatException, which callers ignore.
        if (decimalSeparator.equals(localeDecimalSeparator))  //if they are the same
            d =  Double.parseDouble(text.replace(localeDecimalSeparator, "."));
        else // swap in the point first
        {
            String replaced = text.replace(decimalSeparator, ".");
            d = Double.parseDouble(replaced);
        }
        return d;
    }

    /**
     * Formats with the default locale's separators, then maps them to the chosen ones. A format
     * that throws yields an empty string and the exception text in alertMessage.
     */
    public String MyStringFormat(String format, double number) {
        // if fails returns a blank string
        String formatted = "";
        try {
            // String.format without a Locale argument uses the JVM default format locale, which is
            // why the output carries locale separators and needs the swap below.
            formatted = String.format(format, number);
        } catch (Exception a) {
            alertMessage = a.toString();
        }
        // only for fix format
        if (fmtvalue == fmt.fix) {
            // check the string for any digit 1 - 9
            boolean isAllZero = true;
            // In fixed mode a small value can round to all zeros, such as 0.00001 with "%,.2f"
            // giving "0.00"; it is then shown as "1E-05" instead so it does not look like zero.
            if (formatted.contains("1")) {
                isAllZero = false;
            } else if (formatted.contains("2")) {
                isAllZero = false;
            } else if (formatted.contains("3")) {
                isAllZero = false;
            } else if (formatted.contains("4")) {
                isAllZero = false;
            } else if (formatted.contains("5")) {
                isAllZero = false;
            } else if (formatted.contains("6")) {
                isAllZero = false;
            } else if (formatted.contains("7")) {
                isAllZero = false;
            } else if (formatted.contains("8")) {
                isAllZero = false;
            } else if (formatted.contains("9")) {
                isAllZero = false;
            }
            if (isAllZero) {
                formatted = String.format("%.0E", number);
            }
        }
        // this portion of the code is done after solving for all numbers '1' thru '9'
        if (!decimalSeparator.equals(localeDecimalSeparator) || !groupSeparator.equals(localeGroupSeparator))  {
        // replace decimal separator with the letter Q
        String replaced = formatted.replace(localeDecimalSeparator, "Q");
        //  replace grouping separator with the letter Z
        formatted = replaced.replace(localeGroupSeparator, "Z");
        // replace the letter Q with the desired decimal separator to show user
        replaced = formatted.replace("Q", decimalSeparator);
        // replace the letter Z with the desired grouping separator to show user
        formatted = replaced.replace("Z", groupSeparator);
        }
        // else return just the string as is with no separators replaced
        return formatted;
    }
    /**
     * Display mode that ProcessNumber uses to choose the conversion letter and that MyStringFormat
     * checks for the fixed-mode zero case.
     */
    public enum  fmt {fix, sci, general, currency}
}
