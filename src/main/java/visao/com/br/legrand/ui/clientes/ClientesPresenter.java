/*
 * Loads clients for ClientesView from SQLite in the background, filtered by a Filtro holding the
 * distributor and the search text. Each loadClientes call cancels any pending load and reposts it
 * 500 ms later, so only the last call in a burst starts a TaskCarregaDados. The task opens the
 * database, selects with mFiltro, hands the list to the view and closes the database. It then
 * reports on the UI thread whether anything was found. initFiltro must run before
 * updateFiltroBusca or a load, because mFiltro starts null.
 */
package visao.com.br.legrand.ui.clientes;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;

import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.base.BasePresenter;
import visao.com.br.legrand.dao.DACliente;
import visao.com.br.legrand.fragments.FragmentClienteDetalhe;
import visao.com.br.legrand.models.Cliente;
import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;

public class ClientesPresenter extends BasePresenter<ClientesView> {

    /**
     * Bound to the looper of the thread that creates the presenter, and the runnable calls
     * AsyncTask.execute from there, so the presenter must be built on the main thread.
     */
    private Handler mHandler = new Handler();
    private Filtro mFiltro;
    // Same instance each time, so a pending load can be cancelled before posting a new one
    private Runnable mRunnable = () -> new TaskCarregaDados().execute();

    public ClientesPresenter(ClientesView view) {
        super(view);
    }

    public void initFiltro(){
        mFiltro = new Filtro()
                .setDistribuidora(Support.Distribuidora);
    }

    public void updateFiltroBusca(String busca){
        mFiltro.setBusca(busca);
    }

    public void loadClientes(){
        mHandler.removeCallbacks(mRunnable);
        // Typing "a", "ab" and "abc" less than 500 ms apart runs one query for "abc", 500 ms after
        // the last key.
        mHandler.postDelayed(mRunnable, 500);
    }

    public void clickCliente(int indice){
        try{
            FragmentClienteDetalhe fragment = new FragmentClienteDetalhe();
            fragment.setCliente(getView().getCliente(indice));
            fragment.show(((ActivityPrincipal) getView().getContext()).getSupportFragmentManager());
        }catch (Exception e){
            LogTrace.logCatch(getView().getContext(), getClass(), e, true);
        }
    }

    public class TaskCarregaDados extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            SQLiteDatabase db = null;
            try{
                db = SQLiteDataBaseHelper.openDB(getView().getContext());
                DACliente daCliente = new DACliente(db);
                ArrayList<Cliente> clientes = daCliente.select(mFiltro);
                getView().setClientes(clientes);
                // The boolean tells hideLoading whether to show the list or the not-found label.
                return !clientes.isEmpty();
            }catch (Exception e){
                LogTrace.logCatch(getView().getContext(), getClass(), e, false);
            }finally {
                SQLiteDataBaseHelper.closeDB(db);
            }
            // Reached after an exception, so a failed load ends with the not-found label shown.
            return false;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            getView().notifyAdapter();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            getView().hideLoading(result);
        }
    }
}
