/*
 * Shows the client list screen with a search box in the options menu. It owns the list behind
 * AdapterCliente, which ClientesPresenter fills through setClientes from a background task. The
 * presenter then calls hideLoading to reveal either the list or the not-found label. init must run
 * before populate or the menu callbacks, because it creates the list and adapter they use and asks
 * the presenter to build the filter that searches update.
 */
package visao.com.br.legrand.ui.clientes;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import butterknife.BindView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.adapters.AdapterCliente;
import visao.com.br.legrand.base.LegrandFragment;
import visao.com.br.legrand.models.Cliente;

public class ClientesFragment extends LegrandFragment<ClientesPresenter> implements ClientesView {

    @BindView(R.id.lstClientes) protected ListView lstClientes;
    @BindView(R.id.loading) protected ProgressWheel loading;
    @BindView(R.id.lblNotFound) protected TextView lblNotFound;

    /**
     * Cached in setupActivity and returned by getContext, which the presenter casts to
     * ActivityPrincipal when opening a client's details.
     */
    private ActivityPrincipal mActivity;
    private ArrayList<Cliente> mArrClientes;
    private AdapterCliente mAdapterCliente;
    private SearchView searchView;

    @Override
    protected void setupActivity() {
        mActivity = (ActivityPrincipal) getActivity();
    }

    @Override
    protected void init() {
        inicializaControles();
        mPresenter.initFiltro();
    }

    @Override
    protected void populate() {
        mPresenter.loadClientes();
    }

    @Override
    protected void setListeners() {
        // The clicked position is used directly as an index into mArrClientes through getCliente.
        lstClientes.setOnItemClickListener((parent, view, position, id) -> mPresenter.clickCliente(position));
    }

    @Nullable
    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void notifyAdapter() {
        mAdapterCliente.notifyDataSetChanged();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_clientes;
    }

    @Override
    protected ClientesPresenter createPresenter() {
        return new ClientesPresenter(this);
    }

    private void inicializaControles(){
        mArrClientes = new ArrayList<>();
        // The adapter wraps this same list instance; setClientes and showLoading change it in
        // place so the adapter sees every update once notified.
        mAdapterCliente = new AdapterCliente(getActivity(), mArrClientes);
        lstClientes.setAdapter(mAdapterCliente);
        // Without this the fragment's onCreateOptionsMenu is not called and the search box never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void hideLoading(boolean hasCliente) {
        loading.setVisibility(View.GONE);
        if(hasCliente){
            lstClientes.setVisibility(View.VISIBLE);
            mAdapterCliente.notifyDataSetChanged();
        }else{
            lblNotFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setClientes(ArrayList<Cliente> clientes) {
        mArrClientes.clear();
        mArrClientes.addAll(clientes);
    }

    @Override
    public Cliente getCliente(int indice) {
        return mArrClientes.get(indice);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_clientes, menu);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting runs the same steps as typing.
                return onQueryTextChange(s);
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke clears the list and asks for a load. The presenter's delay
                // collapses rapid typing into a single query.
                showLoading();
                mPresenter.updateFiltroBusca(s);
                mPresenter.loadClientes();
                return false;
            }
        });
    }

    /**
     * Clears the rows and notifies before hiding the list, so no stale results remain visible
     * while the new query runs.
     */
    private void showLoading(){
        mArrClientes.clear();
        notifyAdapter();
        loading.setVisibility(View.VISIBLE);
        lstClientes.setVisibility(View.GONE);
        lblNotFound.setVisibility(View.GONE);
    }
}
