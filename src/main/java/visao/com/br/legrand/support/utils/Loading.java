/*
 * Keeps a single ProgressDialog and its listener in static fields. show replaces any dialog
 * already up, and the setters change the current dialog, doing nothing when there is none. The
 * listener's onStart runs once the dialog is showing, and onFinish runs when hide clears it. This
 * class calls only those two listener methods.
 */
package visao.com.br.legrand.support.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time, kept in statics so that tasks can update it while they run.
 * Call from the UI thread.
 */
public abstract class Loading {
    private static ProgressDialog mDialog;
    private static Listener mListener;

    public static void show(Context context) {
        show(context, null);
    }

    /**
     * The bar turns determinate once setProgressMax is called.
     */
    public static void show(Context context, Listener listener) {
        // Hiding first dismisses any earlier dialog and runs the earlier listener's onFinish
        // before the new listener is stored.
        hide();
        mListener = listener;
        mDialog = new ProgressDialog(context);
        mDialog.setTitle("Aguarde");
        mDialog.setMessage("Carregando...");
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setIndeterminate(true);
        mDialog.setCancelable(false);
        mDialog.show();
        if (mListener != null)
            mListener.onStart();
    }

    public static void hide() {
        if (mDialog != null) {
            if (mDialog.isShowing())
                mDialog.dismiss();
            // Setting mDialog to null makes a second hide do nothing, so onFinish runs once per
            // show.
            mDialog = null;
            if (mListener != null)
                mListener.onFinish();
            mListener = null;
        }
    }

    public static void setText(String texto) {
        if (mDialog != null)
            mDialog.setMessage(texto);
    }

    public static void setProgressValue(int valor) {
        if (mDialog != null)
            mDialog.setProgress(valor);
    }

    public static void setProgressMax(int valor) {
        if (mDialog != null) {
            mDialog.setIndeterminate(false);
            mDialog.setMax(valor);
        }
    }

    public interface Listener {
        void onResume();

        void onPause();

        void onStart();

        void onFinish();
    }
}
