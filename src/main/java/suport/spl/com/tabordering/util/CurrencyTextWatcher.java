/*
 * Reformats an edited field as a currency amount in the locale read from the database, treating
 * the digits typed as hundredths.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyTextWatcher implements TextWatcher {
    boolean mEditing;
    Context context;
    private Database database;

    Locale languType = Locale.ENGLISH;

    public CurrencyTextWatcher() {
        mEditing = false;
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        database = new Database(context);
        languType = database.getLocaleCurrency();

        // Replacing the text fires afterTextChanged again, and mEditing turns that nested call
        // into a no-op.
        if (!mEditing) {
            mEditing = true;

            // Only digits are kept: "12.345" becomes "12345", which is formatted as 123.45 in the
            // locale's currency style.
            String digits = s.toString().replaceAll("\\D", "");

            NumberFormat nf = NumberFormat.getCurrencyInstance(languType);
            try {
                String formatted = nf.format(Double.parseDouble(digits) / 100);
                s.replace(0, s.length(), formatted);
            } catch (NumberFormatException nfe) {
                // When no digits remain, parsing fails and the field is cleared.
                s.clear();
            }
            mEditing = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
