/*
 * Lists the current store's products in a grid that fills page by page, with a letter index, text
 * search, a filter dialog, a grid/list toggle and a cart summary line. Every new query follows the
 * same path: change the presenter's Filtro (letter, search, offset), call showLoading to empty the
 * list and reset EndlessScroll, then call loadProdutos. Results arrive through setProdutos and
 * hideLoading. Scrolling near the end calls onLoadMore, which advances the offset so the next page
 * is appended. The cart summary dereferences Support.Loja, so a store must be selected before init
 * runs.
 */
package visao.com.br.legrand.ui.produtos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.adapters.AdapterProduto;
import visao.com.br.legrand.base.LegrandFragment;
import visao.com.br.legrand.dao.DAProduto;
import visao.com.br.legrand.fragments.FragmentFiltro;
import visao.com.br.legrand.fragments.FragmentModeloPedido;
import visao.com.br.legrand.models.Carrinho;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.AaZView;
import visao.com.br.legrand.support.utils.EndlessScroll;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;

public class ProdutosFragment extends LegrandFragment<ProdutosPresenter> implements ProdutosView, EndlessScroll.Listener {

    @BindView(R.id.aaZView)
    protected AaZView aaZView;
    @BindView(R.id.gridProdutos)
    protected GridView gridProdutos;
    @BindView(R.id.lblInfoCarrinho)
    protected TextView lblInfoCarrinho;
    @BindView(R.id.lblNotFound)
    protected TextView lblNotFound;
    @BindView(R.id.loading)
    protected ProgressWheel loading;
    @BindView(R.id.loadingMore)
    protected ProgressWheel loadingMore;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    private AdapterProduto mAdapterProduto;
    private ArrayList<Produto> mArrProdutos;
    private EndlessScroll mEndlessScroll;
    /**
     * Captured once when the fragment is created, so it keeps the object Support.Carrinho held at
     * that moment even if that static field is later assigned again.
     */
    private final Carrinho<Produto> mCarrinho = Support.Carrinho;

    private ActivityPrincipal mActivity;

    private MenuItem mMenuItemSearch, mMenuItemFiltro, mMenuItemModelo, mMenuItemVisualizaImagem;
    private SearchView searchView;


    @Override
    protected ProdutosPresenter createPresenter() {
        return new ProdutosPresenter(this);
    }

    @Override
    protected void setupActivity() {
        mActivity = (ActivityPrincipal) getActivity();
    }

    @Override
    protected void init() {
        mArrProdutos = new ArrayList<>();
        // The adapter and the click handler share mArrProdutos, so every change to the list must
        // be followed by notifyAdapter.
        mAdapterProduto = new AdapterProduto(this, mArrProdutos);
        mEndlessScroll = new EndlessScroll(this, ProdutosPresenter.LIMIT);

        // Must run before preparaSubMenu, which reads the search text and the active state from
        // the filter.
        mPresenter.initFiltro();
        setHasOptionsMenu(true);
        // Assigns the menu item fields. The mobile branch below calls setVisible on
        // mMenuItemModelo, so this call must come first.
        preparaSubMenu();
        atualizaInfoCarrinho();
        gridProdutos.setAdapter(mAdapterProduto);

        // Phones always use the grid and hide the toggle. Other devices reapply the adapter's
        // current layout so the toggle icon and column count match it.
        if (Support.isMobile()) {
            mMenuItemModelo.setVisible(false);
            atualizaModeloLista(AdapterProduto.Modelo.Grid);
        } else {
            atualizaModeloLista(mAdapterProduto.getModelo());
        }
    }

    @Override
    protected void setListeners() {
        gridProdutos.setOnScrollListener(mEndlessScroll);
        // position indexes mArrProdutos directly, which stays aligned with the grid only while
        // notifyAdapter follows each list change.
        gridProdutos.setOnItemClickListener((parent, view, position, id) -> mPresenter.clickProduto(this, mArrProdutos.get(position)));
        aaZView.setOnSelectedAaZ(getOnSelectedAaZ());
        aaZView.atualiza(mPresenter.getFiltro().getLetra());
    }

    @Override
    protected void populate() {
        // showLoading empties the list and resets EndlessScroll, so the first page starts from a
        // clean state.
        showLoading();
        mPresenter.loadProdutos();
    }

    @Override
    public void notifyAdapter() {
        // runOnUiThread runs the notification at once when already on the UI thread, or posts it
        // there from any other thread, so callers need not be on the UI thread.
        mActivity.runOnUiThread(() -> mAdapterProduto.notifyDataSetChanged());
    }

    @Override
    public void setProdutos(ArrayList<Produto> produtos) {
        // Appends rather than replaces, so pages from onLoadMore accumulate. A new query relies on
        // showLoading having emptied the list first.
        mArrProdutos.addAll(produtos);
        notifyAdapter();

    }

    @Nullable
    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void clearProdutos() {
        mArrProdutos.clear();
        notifyAdapter();
    }

    @Override
    public void atualizaFiltro() {
        if (mPresenter.getFiltro().isFiltroAtivo()) {
            mMenuItemFiltro.setIcon(R.drawable.ic_white_filtro_on);
            mMenuItemFiltro.getIcon().setColorFilter(mActivity.getResources().getColor(R.color.filtro_ativo), PorterDuff.Mode.SRC_ATOP);
        } else {
            mMenuItemFiltro.setIcon(R.drawable.ic_white_filtro);
            mMenuItemFiltro.getIcon().setColorFilter(mActivity.getResources().getColor(R.color.branco), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void updateLista() {
        notifyAdapter();
        atualizaInfoCarrinho();
    }

    @Override
    public void showLoading() {
        // The list is cleared without notifying the adapter. The grid stays hidden until
        // hideLoading shows it again.
        mArrProdutos.clear();
        loading.setVisibility(View.VISIBLE);
        mEndlessScroll.reset();
        loadingMore.setVisibility(View.GONE);
        gridProdutos.setVisibility(View.GONE);
        lblNotFound.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
        loadingMore.setVisibility(View.GONE);
        // An empty result, such as a search with no match, keeps the grid hidden and shows
        // lblNotFound instead.
        if (mArrProdutos.isEmpty()) {
            gridProdutos.setVisibility(View.GONE);
            lblNotFound.setVisibility(View.VISIBLE);
        } else {
            gridProdutos.setVisibility(View.VISIBLE);
        }
    }

    private AaZView.Listener getOnSelectedAaZ() {
        return new AaZView.Listener() {

            @Override
            public void onSelectedAaZ(String letra) {
                // A letter pick keeps the search text and restarts from the first page.
                // clearProdutos then also notifies the adapter of the emptied list.
                mPresenter.getFiltro().setLetra(letra)
                        .setOffset(0);
                showLoading();
                clearProdutos();
                mPresenter.loadProdutos();
            }

            @Override
            public ArrayList<String> createEncontradosAaZ() {
                SQLiteDatabase db = null;

                try {
                    db = SQLiteDataBaseHelper.openDB(mActivity);
                    return new DAProduto(db).selectAaZ(mPresenter.getFiltro());
                } catch (Exception e) {
                    LogTrace.logCatch(mActivity, AaZView.class, e, false);
                } finally {
                    SQLiteDataBaseHelper.closeDB(db);
                }
                return new ArrayList<>();
            }
        };
    }

    private void atualizaInfoCarrinho() {
        // With a minimum of 100, a cart total of 150 and three items on a tablet, this gives
        // "Valor Mínimo", the formatted 100 and " (Atingido)". A new line then holds "3 Item(s)
        // -   Total: " and the formatted 150. A total equal to the minimum also counts as reached,
        // and on a phone the total moves to a third line.
        lblInfoCarrinho.setText(String.format("Valor Mínimo %1$s%2$s\n%3$s Item(s)%4$sTotal: %5$s",
                Support.formataMoeda(Support.Loja.getValorMinimo()),
                mCarrinho.getValorTotal() >= Support.Loja.getValorMinimo() ? " (Atingido)" : "",
                mCarrinho.size(),
                Support.isTablet() ? "   -   " : "\n",
                Support.formataMoeda(mCarrinho.getValorTotal())));
        Support.logTempoMetodo("Atualiza Carrinho produtos");

    }

    /**
     * Calls the adapter and sets text directly, so unlike notifyAdapter this must be called on the
     * UI thread.
     */
    public void atualizaLista() {
        mAdapterProduto.notifyDataSetChanged();
        atualizaInfoCarrinho();
    }

    public void atualizaListaDB() {
        // Clears only the letter and offset. The search text and other filter settings are kept
        // for the reload.
        mPresenter.getFiltro().setLetra("")
                .setOffset(0);
        showLoading();
        mPresenter.loadProdutos();
    }

    private void atualizaModeloLista(AdapterProduto.Modelo novoModelo) {
        mAdapterProduto.setModelo(novoModelo);
        // Grid takes its column count from R.integer.grid_cols and list uses one column. The icon
        // shows the layout the next toggle switches to.
        if (novoModelo == AdapterProduto.Modelo.Grid) {
            if (mMenuItemModelo != null)
                mMenuItemModelo.setIcon(R.drawable.ic_white_modelo_list);
            gridProdutos.setNumColumns(getResources().getInteger(R.integer.grid_cols));
        } else {
            if (mMenuItemModelo != null)
                mMenuItemModelo.setIcon(R.drawable.ic_white_modelo_grid);
            gridProdutos.setNumColumns(1);
        }
    }

    private void atualizaVisualizacaoImagem() {
        // Flips the adapter's image visibility. The icon shows what the next press will do, and
        // the full notify redraws every row.
        if (mAdapterProduto.getVisualizacaoImagem() == View.VISIBLE) {
            mAdapterProduto.setVisualizacaoImagem(View.GONE);
            mMenuItemVisualizaImagem.setIcon(R.drawable.ic_white_visibility);
        } else {
            mAdapterProduto.setVisualizacaoImagem(View.VISIBLE);
            mMenuItemVisualizaImagem.setIcon(R.drawable.ic_white_visibility_off);
        }
        mAdapterProduto.notifyDataSetChanged();
    }

    private void preparaSubMenu() {
        toolbar.inflateMenu(R.menu.menu_produtos);
        toolbar.setOnMenuItemClickListener(menuItem -> {
            clickItemMenu(menuItem);
            return false;
        });

        Menu menu = toolbar.getMenu();
        mMenuItemSearch = menu.findItem(R.id.action_buscar);
        mMenuItemFiltro = menu.findItem(R.id.action_filtro);
        mMenuItemModelo = menu.findItem(R.id.action_modelo);
        mMenuItemVisualizaImagem = menu.findItem(R.id.action_visualiza_img);
        searchView = (SearchView) mMenuItemSearch.getActionView();

        // The query listener is attached only after this, so restoring saved search text here does
        // not fire onQueryTextChange and start a second load.
        if (!mPresenter.getFiltro().getBusca().isEmpty()){
            mMenuItemSearch.expandActionView();
            searchView.setQuery(mPresenter.getFiltro().getBusca(), false);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting runs the same reload as typing, so each keystroke restarts the query
                // and a submit runs it once more.
                return onQueryTextChange(query);
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // A new search clears any picked letter and restarts from offset 0.
                    mPresenter.getFiltro().setBusca(newText)
                            .setLetra("")
                            .setOffset(0);
                    showLoading();
                    mPresenter.loadProdutos();
                } catch (Exception e) {
                    LogTrace.logCatch(mActivity, getClass(), e, true);
                }

                return false;
            }
        });

        // Called for its side effect of setting the filter icon from the current filter.
        isFiltroAtivo();

        if (mAdapterProduto.getVisualizacaoImagem() == View.VISIBLE) {
            mMenuItemVisualizaImagem.setIcon(R.drawable.ic_white_visibility_off);
        } else {
            mMenuItemVisualizaImagem.setIcon(R.drawable.ic_white_visibility);
        }
    }

    private void clickItemMenu(MenuItem menuItem) {
        // Both the toolbar listener and onOptionsItemSelected route through here. Ids not listed
        // are ignored.
        switch (menuItem.getItemId()) {
            case R.id.action_filtro:
                actionFiltro();
                break;
            case R.id.action_modelo:
                actionModelo();
                break;
            case R.id.action_carrinho:
                actionCarrinho();
                break;
            case R.id.action_visualiza_img:
                atualizaVisualizacaoImagem();
                break;
            case R.id.action_modeloPedido:
                actionModeloPedido();
                break;
            default:
                break;
        }
    }

    private void actionModeloPedido() {
        FragmentModeloPedido fragmentModeloPedido = new FragmentModeloPedido();
        try {
            fragmentModeloPedido.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void actionFiltro() {
        FragmentFiltro filtro = new FragmentFiltro();
        filtro.setFiltro(mPresenter.getFiltro());
        try {
            filtro.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void actionModelo() {
        // The first visible position is captured before the column count changes and restored
        // afterwards, so the same product stays at the top.
        int indexPrimeiroItemVisivel = gridProdutos.getFirstVisiblePosition();
        if (mAdapterProduto.getModelo() == AdapterProduto.Modelo.Grid) {
            atualizaModeloLista(AdapterProduto.Modelo.Lista);
        } else {
            atualizaModeloLista(AdapterProduto.Modelo.Grid);
        }
        gridProdutos.setSelection(indexPrimeiroItemVisivel);
    }

    private void actionCarrinho() {
        try {
            mActivity.abreTela(R.string.carrinho, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the same icon and tint as atualizaFiltro and also returns whether the filter is active.
     */
    public boolean isFiltroAtivo() {
        boolean retorno = mPresenter.getFiltro().isFiltroAtivo();
        if (retorno) {
            mMenuItemFiltro.setIcon(R.drawable.ic_white_filtro_on);
            mMenuItemFiltro.getIcon().setColorFilter(mActivity.getResources().getColor(R.color.filtro_ativo), PorterDuff.Mode.SRC_ATOP);
        } else {
            mMenuItemFiltro.setIcon(R.drawable.ic_white_filtro);
            mMenuItemFiltro.getIcon().setColorFilter(mActivity.getResources().getColor(R.color.branco), PorterDuff.Mode.SRC_ATOP);
        }
        return retorno;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            clickItemMenu(item);
        } catch (Exception e) {
            LogTrace.logCatch(mActivity, getClass(), e, true);
        }
        // The item is always passed on to the superclass after handling, whatever clickItemMenu
        // did.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadMore(int totalItemsCount) {
        // With a limit of 20, successive calls move the offset from 0 to 20 to 40, and setProdutos
        // appends each loaded page.
        int novoOffset = mPresenter.getFiltro().getOffset() + mPresenter.getFiltro().getLimit();
        mPresenter.getFiltro().setOffset(novoOffset);

        // Only the small bottom spinner shows here. showLoading is not called, so the products
        // already listed stay visible.
        loadingMore.setVisibility(View.VISIBLE);
        mPresenter.loadProdutos();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_produtos;
    }
}
