// Stand-in for cooltechworks creditcarddesign (not served by any registry): the card entry screen
// that CheckoutActivity opens for a credit card payment. It shows plain fields for holder name,
// number, expiry and CVV (the library's animated card is not rebuilt) and returns what was typed
// in the extras CheckoutActivity reads.
package com.cooltechworks.creditcarddesign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CardEditActivity extends Activity {
    public static final String EXTRA_CARD_HOLDER_NAME = "card_holder_name";
    public static final String EXTRA_CARD_NUMBER = "card_number";
    public static final String EXTRA_CARD_EXPIRY = "card_expiry";
    public static final String EXTRA_CARD_CVV = "card_cvv";

    private static final String[] EXTRAS = {EXTRA_CARD_HOLDER_NAME, EXTRA_CARD_NUMBER, EXTRA_CARD_EXPIRY, EXTRA_CARD_CVV};
    private static final String[] HINTS = {"Card holder name", "Card number", "Expiry (MM/YY)", "CVV"};
    private static final int[] INPUT_TYPES = {
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
            InputType.TYPE_CLASS_NUMBER,
            InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE,
            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD};

    private final EditText[] fields = new EditText[EXTRAS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setHint(HINTS[i]);
            fields[i].setInputType(INPUT_TYPES[i]);
            layout.addView(fields[i]);
        }
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            Intent result = new Intent();
            for (int i = 0; i < fields.length; i++) {
                result.putExtra(EXTRAS[i], fields[i].getText().toString());
            }
            setResult(RESULT_OK, result);
            finish();
        });
        layout.addView(done);
        setContentView(layout);
    }
}
