/*
 * Static helpers that build an AppCompat AlertDialog and show it at once. The overloads differ
 * only in which buttons they add, which listeners they take and whether the dialog can be
 * cancelled.
 */
package visao.com.br.legrand.support.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class Alerta extends AlertDialog {
    public Alerta(Context context) {
        super(context);
    }

    public Alerta(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Adds one "Fechar" button with no listener, so tapping it only dismisses the dialog. The
     * dialog is shown, but callers get null back.
     */
    public static AlertDialog show(Context context, String titulo, String mensagem) {
        new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setPositiveButton("Fechar", null)
                .show();
        return null;
    }

    /**
     * "Cancelar" only dismisses. Because the dialog is not cancelable, the back key and outside
     * touches do nothing, so the user must pick a button.
     */
    public static AlertDialog show(Context context, String titulo, String mensagem, String positiveButton, DialogInterface.OnClickListener ok) {
        return new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setNegativeButton("Cancelar", null)
                .setPositiveButton(positiveButton, ok)
                .setCancelable(false)
                .show();
    }

    /**
     * The caller sets both labels and both listeners. This dialog can still be dismissed with back
     * or an outside touch, and then neither listener runs.
     */
    public static AlertDialog show(Context context, String titulo, String mensagem, String positiveButton, DialogInterface.OnClickListener ok, String negativeButton, DialogInterface.OnClickListener cancel) {
        return new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setNegativeButton(negativeButton, cancel)
                .setPositiveButton(positiveButton, ok)
                .setCancelable(true)
                .show();
    }

    /**
     * The single "Ok" button sits in the negative-button slot and runs the caller's listener.
     */
    public static AlertDialog show(Context context, String titulo, String mensagem, DialogInterface.OnClickListener ok) {
        return new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setNegativeButton("Ok", ok)
                .show();
    }
}
