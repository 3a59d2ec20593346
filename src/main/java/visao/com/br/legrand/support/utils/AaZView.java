/*
 * Shows the letters A to Z as a vertical list that filters by first letter. A listener supplies,
 * on a background thread, which letters have entries; each row is drawn as disabled, available or
 * selected from that list. Tapping an available letter selects it, tapping it again clears it, and
 * either way the listener is told. The constructor's first refresh runs before any listener can be
 * set, so callers must call atualiza after setOnSelectedAaZ to fill the list.
 */
package visao.com.br.legrand.support.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import visao.com.br.legrand.R;

public class AaZView extends ListView implements AdapterView.OnItemClickListener {

    /**
     * Row positions match indexes in this table, so onItemClick and the adapter turn a position
     * straight into its letter.
     */
    public static final String AaZ[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Letters that have entries. Each refresh replaces the whole list with the listener's result,
     * and rows and taps check membership with a case-sensitive contains.
     */
    public ArrayList<String> mAaZEncontrados = new ArrayList<>();
    private Listener mListener;
    /**
     * The selected letter. The empty string means no letter is selected.
     */
    private String mAaZSeleced = "";
    private Adapter mAdapter;

    public AaZView(Context context) {
        super(context);
        init();
    }

    public AaZView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AaZView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Any failure while wiring the adapter is shown in a dialog and logged, so the view is still
     * created.
     */
    private void init() {
        try {
            mAdapter = new Adapter(getContext());
            setAdapter(mAdapter);
            setOnItemClickListener(this);
            atualiza();
        } catch (Exception e) {
            Alerta.show(getContext(), "Erro", "Não foi possivel exiber a listagem AaZ");
            LogTrace.logCatch(getContext(), getClass(), e, false);
        }
    }

    public void atualiza() {
        atualiza("");
    }

    /**
     * The selection is set on the UI thread before the background step. createEncontradosAaZ runs
     * off the UI thread, so the listener must not touch views there. With no listener the old list
     * stays and only the redraw happens.
     */
    public void atualiza(final String letra) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mAaZSeleced = letra;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (mListener != null) {
                    mAaZEncontrados = mListener.createEncontradosAaZ();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                mAdapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        if (mListener != null) {
            String aaz = AaZ[position];
            if (mAaZSeleced.equalsIgnoreCase(aaz)) {
                aaz = "";
            }
            if (mAaZEncontrados.contains(aaz) || aaz.equals("")) {
                mAaZSeleced = aaz;
                mListener.onSelectedAaZ(mAaZSeleced);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Callback contract between this view and the screen that holds the filtered data.
     */
    public interface Listener {

        /**
         * Evento disparado quando o usuario clica sobre um item AaZ
         */
        void onSelectedAaZ(String letra);

        /**
         * Este metodo cria uma lista de strings AaZ
         */
        public ArrayList<String> createEncontradosAaZ();
    }

    public void setOnSelectedAaZ(Listener listener) {
        mListener = listener;
    }

    /**
     * Always has 26 rows, one per letter of AaZ, whatever the found list holds.
     */
    private class Adapter extends BaseAdapter {

        private Context mContext;

        public Adapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return AaZ.length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public String getItem(int position) {
            return AaZ[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = getTextView();
            String aaz = getItem(position);
            try {
                if (!mAaZEncontrados.contains(aaz)) {
                    tv.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.aaz_desativado));
                } else if (aaz.equalsIgnoreCase(mAaZSeleced)) {
                    tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.empresa));
                    tv.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
                } else {
                    tv.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.empresa));
                }
                tv.setText(aaz);
            } catch (Exception e) {
                Alerta.show(mContext, "Erro", "Não foi possivel exiber a listagem AaZ");
                LogTrace.logCatch(mContext, getClass(), e, false);
            }
            return tv;
        }


        /**
         * Styling shared by every row: centered, bold, size 18, padding of 8.
         */
        private TextView getTextView() {
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setPadding(8, 8, 8, 8);
            tv.setTypeface(null, Typeface.BOLD);
            return tv;
        }
    }
}
