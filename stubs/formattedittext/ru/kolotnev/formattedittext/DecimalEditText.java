/*
 * Stand-in for the DecimalEditText view of the formatted-edit-text library (ru.kolotnev), which no
 * registry serves. Written from how this app calls it: an EditText that holds a decimal value,
 * zero at first, and shows it formatted, for example 12,50.
 */
package ru.kolotnev.formattedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalEditText extends AppCompatEditText {

    public DecimalEditText(Context context) {
        this(context, null);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setValue(BigDecimal.ZERO);
    }

    public void setValue(BigDecimal valor) {
        setText(formata(valor));
    }

    protected String formata(BigDecimal valor) {
        return new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(valor);
    }
}
