/*
 * Shows a paged list of orders read from the local SQLite database through a Filtro. The owner
 * must supply that Filtro with setFiltro before onActivityCreated, because the field starts out
 * null. A fresh start clears the list and loads the first LIMIT rows. EndlessScroll then calls
 * onLoadMore, which moves the offset forward and appends the next page. The same fragment sends,
 * deletes and opens orders, and it notifies the pager adapter so the tabs refresh after an order
 * is sent or deleted.
 */
package visao.com.br.legrand.fragments;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.activities.ActivityPedidoDetalhe;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.adapters.AdapterPedido;
import visao.com.br.legrand.dao.DAPedido;
import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.models.Pedido;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.Alerta;
import visao.com.br.legrand.support.utils.EndlessScroll;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.tasks.TaskEnviarPedido;

public class FragmentPedidos extends Fragment implements EndlessScroll.Listener {

    @BindView(R.id.lstPedidos) protected ListView lstPedidos;
    @BindView(R.id.loading) protected ProgressWheel loading;
    @BindView(R.id.lblNotFound) protected TextView lblNotFound;

    /**
     * Wraps mArrPedidos directly, so every change to that list has to be followed by
     * notifyDataSetChanged.
     */
    public AdapterPedido mAdapterPedido;
    private EndlessScroll mEndlessScroll;
    private ActivityPrincipal mActivity;
    private ArrayList<Pedido> mArrPedidos = new ArrayList<>();
    private Filtro mFiltro;

    private String mTitulo;
    private FragmentPedidosPager.Adapter mViewPagerAdapter;

    /**
     * LIMIT is the page size used for both the query and EndlessScroll. REQUEST_DETALHE is an
     * unrelated request code that happens to share the value 10.
     */
    public static final int LIMIT = 10;
    public static final int REQUEST_DETALHE = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pedidos, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            mActivity = (ActivityPrincipal) getActivity();
            // Throws if setFiltro was not called first, because mFiltro has no default value.
            mFiltro.setContext(mActivity);

            inicializaControles(savedInstanceState);
            // Only a fresh creation clears and loads data. With saved state, the existing list and
            // adapter are reused as they are.
            if (savedInstanceState == null) {
                showLoading();
                carregaDados();
            }

        } catch (Exception ex) {
            LogTrace.logCatch(getActivity(), getClass(), ex, true);
        }
    }

    private void inicializaControles(Bundle state) {
        if (getView() == null) {
            throw new NullPointerException("View não inicializada");
        }

        // The adapter, the page window (limit 10, offset 0) and the scroll listener are created
        // only on a fresh start.
        if (state == null) {
            mAdapterPedido = new AdapterPedido(FragmentPedidos.this, mArrPedidos);
            mFiltro.setLimit(LIMIT).setOffset(0);
            mEndlessScroll = new EndlessScroll(FragmentPedidos.this, LIMIT);
        } else if (mArrPedidos.isEmpty()) {
            lblNotFound.setVisibility(View.VISIBLE);
        }

        loading.setVisibility(View.GONE);
        lstPedidos.setAdapter(mAdapterPedido);
        lstPedidos.setOnScrollListener(mEndlessScroll);

        lstPedidos.setOnItemClickListener((parent, view, position, id) -> {
            try {
                if (parent == lstPedidos) {
                    abreDetalheDePedido(position);
                }
            } catch (Exception ex) {
                LogTrace.logCatch(mActivity, getClass(), ex, false);
            }
        });
    }

    public void carregaDados() {
        new AsyncTask<Void, Void, Boolean>() {

            ArrayList<Pedido> pedidos;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mAdapterPedido.notifyDataSetChanged();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {

                SQLiteDatabase db = null;

                try {
                    db = SQLiteDataBaseHelper.openDB(mActivity);
                    DAPedido dao = new DAPedido(db);

                    pedidos = new ArrayList<>();
                    // The query honours the filter's current limit and offset; for example, offset
                    // 20 fetches the third page of 10.
                    pedidos.addAll(dao.select(mFiltro));

                    return true;

                } catch (Exception ex) {
                    LogTrace.logCatch(mActivity, getClass(), ex, false);
                } finally {
                    SQLiteDataBaseHelper.closeDB(db);
                }

                // Reached only after an exception. pedidos may then be null or partial, so
                // onPostExecute adds it only when the result is true.
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                loading.setVisibility(View.GONE);
                // Appended rather than replaced, so earlier pages stay in the list. A failed load
                // appends nothing.
                if (result)
                    mArrPedidos.addAll(pedidos);
                mAdapterPedido.notifyDataSetChanged();

                // The label depends on the whole accumulated list, not on this page, so an empty
                // later page does not show "not found".
                if (!mArrPedidos.isEmpty()) {
                    lblNotFound.setVisibility(View.GONE);
                } else {
                    lblNotFound.setVisibility(View.VISIBLE);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Resets to page one by zeroing the offset, resetting the scroll state and clearing the list.
     * It does not query, so callers follow it with carregaDados, as onActivityCreated does.
     */
    public void showLoading() {
        mFiltro.setOffset(0);

        if (mEndlessScroll != null) {
            mEndlessScroll.reset();
        }

        mArrPedidos.clear();
        mAdapterPedido.notifyDataSetChanged();

        loading.setVisibility(View.VISIBLE);
        lblNotFound.setVisibility(View.GONE);
    }

    /**
     * Asks only when pedido.estoqueValido() is false. The first choice trims the items to
     * available stock before sending; the second sends the order unchanged. A valid order is
     * sent straight away.
     */
    public void enviaPedido(final Pedido pedido) {
        if (!pedido.estoqueValido()) {
            Alerta.show(mActivity, "Falta de Estoque", "Alguns itens do seu pedido não possuem estoque " +
                    "suficiente no Operador Logístico selecionado. Você pode enviar o pedido apenas com " +
                    "os itens que possuem estoque ou enviar o pedido sem verificar estoque.",
                    "Enviar com estoque disponível", (dialog, which) -> {
                        pedido.atualizaEstoqueDisponivel(mActivity);
                        // The items were just trimmed to the available stock, so the visible list
                        // is refreshed before sending.
                        mAdapterPedido.notifyDataSetChanged();
                        enviar(pedido);
                    }, "Enviar sem verificar estoque", (dialogInterface, i) -> enviar(pedido));
        } else {
            enviar(pedido);
        }
    }

    private void enviar(Pedido pedido) {
        // Every path out of enviaPedido ends here. An order that fails isValido is never sent, and
        // its validation message is shown instead.
        if (pedido.isValido()) {
            // The Runnable refreshes the pager adapter when TaskEnviarPedido runs it. Any failure
            // is logged with the flag set to true.
            new TaskEnviarPedido(mActivity, pedido, this, new Runnable() {
                @Override
                public void run() {
                    try {
                        mViewPagerAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        LogTrace.logCatch(mActivity, getClass(), ex, true);
                    }
                }
            }).execute();

        } else {
            Alerta.show(mActivity, "Pedido Inválido", pedido.getMensagemValidacao());
        }
    }

    /**
     * Runs synchronously on the caller's thread, and database errors propagate to the caller,
     * while finally still closes the connection. Only the pager adapter is notified; mArrPedidos
     * is not edited here.
     */
    public void deletaPedido(Pedido pedido) throws Exception {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDataBaseHelper.openDB(mActivity);
            DAPedido dao = new DAPedido(db);
            dao.delete(pedido.getId());
            mViewPagerAdapter.notifyDataSetChanged();

        } finally {
            SQLiteDataBaseHelper.closeDB(db);
        }
    }

    //region GETS & SETS
    public int size() {
        // Counts only the rows loaded so far, not every order that matches the filter.
        return mArrPedidos.size();
    }

    public String getTitulo() {
        return mTitulo;
    }

    public void setTitulo(String titulo) {
        mTitulo = titulo;
    }

    public Filtro getFiltro() {
        return mFiltro;
    }

    public void setFiltro(Filtro filtro) {
        mFiltro = filtro;
    }

    public void setViewPagerAdapter(FragmentPedidosPager.Adapter viewPagerAdapter) {
        mViewPagerAdapter = viewPagerAdapter;
    }
    //endregion

    private void abreDetalheDePedido(int position) {
        // The order is handed to the detail screen through its static mPedido field, not through
        // the Intent.
        ActivityPedidoDetalhe.mPedido = mArrPedidos.get(position);
        Intent intent = new Intent(mActivity, ActivityPedidoDetalhe.class);
        startActivityForResult(intent, REQUEST_DETALHE);
    }

    public void abreDetalheDePedido(Pedido pedido) {
        ActivityPedidoDetalhe.mPedido = pedido;
        Intent intent = new Intent(mActivity, ActivityPedidoDetalhe.class);
        // Unlike the position-based overload, this one adds the "reabrir" action extra.
        intent.putExtra("action", "reabrir");
        startActivityForResult(intent, REQUEST_DETALHE);
    }

    @Override
    public void onLoadMore(int currentPage) {
        try {
            // Each call moves the window forward by one page, for example offset 0 to 10, and
            // carregaDados then appends those rows.
            mFiltro.setOffset(mFiltro.getOffset() + LIMIT);
            carregaDados();
        } catch (Exception ex) {
            LogTrace.logCatch(mActivity, getClass(), ex, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The detail screen returns RESULT_REABRIR once the order is back in the cart, to ask for
        // the cart screen.
        if (requestCode == REQUEST_DETALHE && resultCode == ActivityPedidoDetalhe.RESULT_REABRIR) {
            try {
                // Opens the cart screen through the host activity.
                mActivity.abreTela(R.string.carrinho, true);
            } catch (Exception ex) {
                LogTrace.logCatch(mActivity, getClass(), ex, true);
            }
        }
    }
}
