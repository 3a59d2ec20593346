/*
 * Drives the product list screen. initFiltro builds the query filter from the current distributor,
 * store, client and selected attributes. loadProdutos runs a background task that reads matching
 * products from SQLite into the view. clickProduto either opens the product detail or shows a
 * warning for controlled products. mFiltro is shared state: initFiltro must run before
 * loadProdutos, because the task passes mFiltro to DAProduto.select.
 */
package visao.com.br.legrand.ui.produtos;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import visao.com.br.legrand.base.BasePresenter;
import visao.com.br.legrand.dao.DAProduto;
import visao.com.br.legrand.fragments.FragmentProdutoDetalhe;
import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.Alerta;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;

public class ProdutosPresenter extends BasePresenter<ProdutosView>{
    /**
     * Row limit that initFiltro sets on the filter.
     */
    public final static int LIMIT = 30;

    private Filtro mFiltro;

    public ProdutosPresenter(ProdutosView view) {
        super(view);
    }

    public void initFiltro(){
        mFiltro = new Filtro()
                .setCampos("Produtos.*")
                .setDistribuidora(Support.Distribuidora)
                .setLoja(Support.Loja)
                .setCliente(Support.Cliente)
                .setAtributos(Support.Loja.getAtributosSelecionados())
                .setLimit(LIMIT)
                .setSomenteComEstoque(0);
    }

    public Filtro getFiltro(){
        return mFiltro;
    }

    public void loadProdutos(){
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once; every task reads the same mFiltro.
        new TaskCarregaDados().execute();
    }

    public void clickProduto(ProdutosFragment fr, Produto produto){
        try {
            // Detail is blocked only when the product is controlled and the client's
            // getCompraControlado is 0; any other value opens the detail.
            if (produto.isProdutoControlado() && Support.Cliente.getCompraControlado() == 0) {
                Alerta.show(getView().getContext(), "Atenção", "Este CNPJ não está autorizado a comercializar produtos controlados. Favor enviar a autorização para área de cadastro.");
            } else {
                FragmentProdutoDetalhe produtoDetalhe = new FragmentProdutoDetalhe();
                produtoDetalhe.setProduto(produto);
                produtoDetalhe.show(fr);
            }
        }catch (Exception e){
            LogTrace.logCatch(getView().getContext(), getClass(), e, true);
        }
    }

    public class TaskCarregaDados extends AsyncTask<Void, Void, Boolean>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Runs on the UI thread before the query, so the view can update the filter first.
                getView().atualizaFiltro();
            }catch (Exception e){
                LogTrace.logCatch(getView().getContext(), getClass(), e, false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            SQLiteDatabase db = null;

            try {
                db = SQLiteDataBaseHelper.openDB(getView().getContext());
                // setProdutos is called from the background thread; the list is redrawn later by
                // updateLista in onPostExecute.
                getView().setProdutos(new DAProduto(db).select(mFiltro));
                return true;
            } catch (Exception e) {
                LogTrace.logCatch(getView().getContext(), getClass(), e, false);
            } finally {
                // Runs on success and on failure; db is still null here if openDB threw.
                SQLiteDataBaseHelper.closeDB(db);
            }

            return false;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // onPostExecute is not run for a cancelled task, so the list is emptied and loading
            // hidden here instead.
            getView().clearProdutos();
            getView().hideLoading();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // The Boolean result is ignored: the list is redrawn and loading hidden whether
                // the query succeeded or not.
                getView().updateLista();
                getView().hideLoading();
            }catch (Exception e){
                LogTrace.logCatch(getView().getContext(), getClass(), e, false);
            }
        }
    }
}
