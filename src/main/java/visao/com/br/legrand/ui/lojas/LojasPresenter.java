/*
 * Loads the stores matching Support.Distribuidora and Support.Cliente from SQLite on an AsyncTask,
 * hands them to the view on the UI thread, and then handles a store picked in the grid. A pick
 * goes straight to products unless a non-empty cart belongs to another store. In that case a
 * dialog lets the user open the cart or confirm cancelling the order first. Support.Loja and
 * Support.Carrinho are shared static state, and switching stores replaces the first and re-creates
 * the second.
 */
package visao.com.br.legrand.ui.lojas;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.base.BasePresenter;
import visao.com.br.legrand.dao.DALoja;
import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.models.Loja;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;

public class LojasPresenter extends BasePresenter<LojasView>{

    public LojasPresenter(LojasView view) {
        super(view);
    }

    /**
     * Set only by initFiltro and read by the background task, so initFiltro has to run before
     * loadLojas.
     */
    private Filtro mFiltro;

    public void initFiltro() {
        mFiltro = new Filtro()
                .setDistribuidora(Support.Distribuidora)
                .setCliente(Support.Cliente);
    }

    public void loadLojas() {
        new TaskCarregaDados().execute();
    }

    public class TaskCarregaDados extends AsyncTask<Void, Void, Boolean> {

        /**
         * Written on the worker thread and read in onPostExecute only when doInBackground returned
         * true.
         */
        private ArrayList<Loja> mLojas;

        @Override
        protected Boolean doInBackground(Void... voids) {
            SQLiteDatabase db = null;
            try {
                // Runs on the AsyncTask worker thread. The database is closed in finally, both on
                // success and when select throws. The adapter's list is filled on the UI thread.
                db = SQLiteDataBaseHelper.openDB(getView().getContext());
                mLojas = new DALoja(db).select(mFiltro);
                return true;
            } catch (Exception e) {
                // The error is logged and false is returned, so onPostExecute leaves the view's
                // list untouched.
                LogTrace.logCatch(getView().getContext(), getClass(), e, false);
            } finally {
                SQLiteDataBaseHelper.closeDB(db);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                getView().setLojas(mLojas);
                getView().notifyAdapter();
            }
        }
    }


    /**
     * Example: with current store code 5 and a cart of two items, picking code 7 shows the dialog.
     * Picking code 5, or having an empty cart, no current store or no cart, goes straight to
     * redirect.
     */
    public void gridLojasClick(int posicao) {
        try {
            // Must come first because the condition below reads getLojaSelecionada. A bad position
            // throws here and lands in the outer catch.
            getView().setLojaSelecionada(posicao);
            // Se loja nulla ou a loja selecionada for igual a loja atual
            if (Support.Loja == null || Support.Carrinho == null ||
                    getView().getLojaSelecionada().getCodigo() == Support.Loja.getCodigo() ||
                    !(Support.Carrinho.size() > 0)) {
                redirect();
            } else {
                new AlertDialog.Builder(getView().getContext())
                        .setIcon(null)
                        .setTitle("Loja Diferente")
                        .setMessage("Loja selecionada diferente da loja atual.\nO que deseja fazer, Cancelar ou Salvar pedido atual?")
                        .setPositiveButton("Salvar", (dialogInterface, i) -> {
                            // Salvar only opens the cart screen. The current store and cart are
                            // kept and no store switch happens.
                            try {
                                ((ActivityPrincipal) getView().getContext()).abreTela(R.string.carrinho, false);
                            } catch (Exception e) {
                                LogTrace.logCatch(getView().getContext(), getClass(), e, true);
                            }
                        })
                        .setNeutralButton("Cancelar", (dialogInterface, i1) -> {
                            try {
                                // Only the positive button of the cancel confirmation switches
                                // stores. The dialog is reached only when the codes differ, so
                                // redirect replaces the store and re-creates the cart.
                                Support.alertaCancelaPedido(getView().getContext(), (dialogInterface1, i) -> {
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        try {
                                            redirect();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                LogTrace.logCatch(getView().getContext(), getClass(), e, true);
                            }
                        })
                        .create().show();
            }
        } catch (Exception e) {
            LogTrace.logCatch(getView().getContext(), getClass(), e, true);
        }
    }

    /**
     * Replaces Support.Loja and calls Support.initCarrinho only when there is no current store or
     * its code differs, so picking the same store keeps the cart. Products open in every case.
     */
    private void redirect() throws Exception {
        if (Support.Loja == null || getView().getLojaSelecionada().getCodigo() != Support.Loja.getCodigo()){
            Support.Loja = getView().getLojaSelecionada();
            Support.initCarrinho();
        }
        getView().navigateToProdutos(true);
    }
}
