/*
 * Shows a dialog listing the order templates that match the distributor, store and client held in
 * Support, and loads the picked template's products into the shared cart. onCreateDialog inflates
 * and binds the layout, starts the background template query and wraps the view in an AlertDialog.
 * A tap on a row starts a second background task that empties Support.Carrinho and refills it from
 * the template. When that task ends, the products fragment given to show(ProdutosFragment) is
 * refreshed, and the dialog closes only if no exception was raised.
 */
package visao.com.br.legrand.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.adapters.AdapterModeloPedido;
import visao.com.br.legrand.dao.DAModeloPedido;
import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.models.ModeloPedido;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.Loading;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.ui.produtos.ProdutosFragment;

public class FragmentModeloPedido extends DialogFragment {

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.lstModeloPedido) protected ListView lstModeloPedido;
    @BindView(R.id.loading) protected ProgressBar loading;
    @BindView(R.id.lblNotFound) protected TextView lblNotFound;

    private AdapterModeloPedido mAdapterModeloPedido;
    private ProdutosFragment mFragmentProdutos;
    private ArrayList<ModeloPedido> mArrModelosPedido;
    private AlertDialog mAlertDialog;
    private View mView;

    /**
     * Built once when the fragment object is created, so later changes to the Support values are
     * not seen by this instance; both queries reuse it.
     */
    private Filtro mFiltro = new Filtro()
            .setDistribuidora(Support.Distribuidora)
            .setLoja(Support.Loja)
            .setCliente(Support.Cliente);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            mView = View.inflate(getActivity(), R.layout.fragment_modelo_pedido, null);
            // Binding has to come before inicializaControles, which uses toolbar, lstModeloPedido,
            // loading and lblNotFound straight away.
            ButterKnife.bind(FragmentModeloPedido.this, mView);

            inicializaControles();

            mAlertDialog = new AlertDialog.Builder(getActivity())
                    .setView(mView)
                    .setNegativeButton("Cancelar", null)
                    .create();

            // The adjustment is applied from the show listener, so it runs only after the dialog
            // is on screen.
            mAlertDialog.setOnShowListener(dialog -> Support.ajustaAlertDialog(mAlertDialog));
        } catch (Exception ex) {
            LogTrace.logCatch(getActivity(), FragmentModeloPedido.this.getClass(), ex, true);
        }

        return mAlertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void inicializaControles() {
        toolbar.setTitle("Modelos de pedido");

        mArrModelosPedido = new ArrayList<>();
        // The adapter wraps mArrModelosPedido itself, which is why the load task refills that list
        // instead of assigning a new one.
        mAdapterModeloPedido = new AdapterModeloPedido(FragmentModeloPedido.this, mArrModelosPedido);
        lstModeloPedido.setAdapter(mAdapterModeloPedido);

        lstModeloPedido.setOnItemClickListener((parent, view, position, id) -> {
            try {
                // The listener only reacts to clicks on the templates list.
                if (parent == lstModeloPedido) {
                    obtemProdutos(mAdapterModeloPedido.getItem(position));
                }
            } catch (Exception ex) {
                LogTrace.logCatch(getActivity(), getClass(), ex, true);
            }
        });

        // The template query starts while the dialog is still being built, so the spinner is
        // already showing when it opens.
        obtemModelosPedido();
    }

    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced, on the
     * UI thread.
     */
    private void obtemModelosPedido() {
        new AsyncTask<Void, Void, Boolean>() {

            // Captured on the UI thread when the task is created, so doInBackground does not call
            // getActivity from the worker thread.
            private Activity activity = FragmentModeloPedido.this.getActivity();
            private ArrayList<ModeloPedido> modelos;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                lblNotFound.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                SQLiteDatabase db = null;
                try {
                    db = SQLiteDataBaseHelper.openDB(activity);
                    DAModeloPedido dao = new DAModeloPedido(db);

                    // The adapter's list is refilled on the UI thread, in onPostExecute.
                    modelos = dao.select(mFiltro);

                    // True only when at least one template came back. An empty result makes
                    // onPostExecute show lblNotFound instead of notifying the adapter.
                    return !modelos.isEmpty();

                } catch (Exception ex) {
                    LogTrace.logCatch(activity, FragmentModeloPedido.class, ex, false);
                } finally {
                    SQLiteDataBaseHelper.closeDB(db);
                }
                // Reached only after an exception, when modelos may still be null. onPostExecute
                // checks for that.
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                loading.setVisibility(View.GONE);
                // The list is cleared even when the query failed, so a failed reload leaves no
                // stale rows.
                mArrModelosPedido.clear();
                if (modelos != null)
                    mArrModelosPedido.addAll(modelos);

                // The count reflects what was just loaded; for example, three templates give the
                // title "Modelos de pedido (3)".
                String mensagem = "Modelos de pedido (" + mArrModelosPedido.size() + ")";
                toolbar.setTitle(mensagem);

                if (result) {
                    mAdapterModeloPedido.notifyDataSetChanged();
                } else {
                    lblNotFound.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    private void obtemProdutos(ModeloPedido modeloPedido) {
        new AsyncTask<Void, Void, Boolean>() {

            private Activity activity = FragmentModeloPedido.this.getActivity();
            private Exception mException;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Loading.show(activity);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {

                SQLiteDatabase db = null;
                try {
                    // The half-second pause lets the loading overlay appear before its text is
                    // changed through publishProgress, which runs onProgressUpdate on the UI
                    // thread.
                    Thread.sleep(500);
                    publishProgress();

                    db = SQLiteDataBaseHelper.openDB(activity);
                    DAModeloPedido dao = new DAModeloPedido(db);
                    // The template replaces the cart contents rather than adding to them.
                    if (Support.Carrinho != null) {
                        Support.Carrinho.clear();
                    }
                    // Products are looked up by the template's name, restricted by the same filter
                    // as the template list.
                    for (Produto produto: dao.selectProdutos(modeloPedido.getNome(), mFiltro)) {
                        Support.Carrinho.add(produto);
                    }

                    return true;

                } catch (Exception e) {
                    // The exception is kept so onPostExecute can report it on the UI thread with
                    // the flag set to true. The background log call passes false.
                    mException = e;
                    LogTrace.logCatch(activity, FragmentModeloPedido.class, e, false);
                } finally {
                    SQLiteDataBaseHelper.closeDB(db);
                }

                return false;
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
                Loading.setText("Adicionando produtos no carrinho...");
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                Loading.hide();

                try {
                    // The products screen is refreshed before the error check, so a cart that was
                    // only partly filled still shows up there.
                    if (mFragmentProdutos != null) {
                        mFragmentProdutos.atualizaLista();
                    }
                    if (mException != null) {
                        throw mException;
                    }

                    // The dialog is dismissed only on success. After a failure it stays open so
                    // another template can be picked.
                    mAlertDialog.dismiss();
                } catch (Exception e) {
                    LogTrace.logCatch(activity, FragmentModeloPedido.class, e, true);
                }
            }
        }.execute();
    }

    /**
     * Remembers the products fragment so onPostExecute can refresh it, then shows the dialog with
     * that fragment's FragmentManager.
     */
    public void show(ProdutosFragment fragment) throws Exception {
        mFragmentProdutos = fragment;
        show(mFragmentProdutos.getFragmentManager());
    }

    public void show(FragmentManager fragmentManager) {
        // The simple class name is used as the fragment tag.
        super.show(fragmentManager, getClass().getSimpleName());
    }
}
