/*
 * Stand-in for the CurrencyEditText view of the formatted-edit-text library (ru.kolotnev), which
 * no registry serves. Written from how this app calls it: a DecimalEditText whose value shows as
 * Brazilian money, for example R$ 12,50.
 */
package ru.kolotnev.formattedittext;

import android.content.Context;
import android.util.AttributeSet;

import java.math.BigDecimal;

public class CurrencyEditText extends DecimalEditText {

    public CurrencyEditText(Context context) {
        this(context, null);
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String formata(BigDecimal valor) {
        return "R$ " + super.formata(valor);
    }
}
