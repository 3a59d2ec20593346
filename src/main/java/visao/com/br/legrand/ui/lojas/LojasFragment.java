package visao.com.br.legrand.ui.lojas;

import android.content.Context;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.adapters.AdapterLoja;
import visao.com.br.legrand.base.LegrandFragment;
import visao.com.br.legrand.models.Loja;

/**
 * Store list screen. The presenter loads the stores and handles clicks, while this fragment owns
 * the list and remembers which store was picked.
 */
public class LojasFragment extends LegrandFragment<LojasPresenter> implements LojasView {

    @BindView(R.id.gridLojas)
    protected GridView gridLojas;

    private AdapterLoja mAdapterLoja;
    private ArrayList<Loja> mArrLojas;
    private ActivityPrincipal mActivity;

    @Override
    protected void setupActivity() {
        mActivity = (ActivityPrincipal) getActivity();
    }

    @Override
    protected void init() {
        // Creates the list and adapter before the presenter can call setLojas. setLojas clears
        // mArrLojas, so it fails while that list is still null.
        inicializaControles();
        mPresenter.initFiltro();
    }

    @Override
    protected void populate() {
        mPresenter.loadLojas();
    }

    @Override
    protected void setListeners() {
        gridLojas.setOnItemClickListener((parent, view, position, id) -> mPresenter.gridLojasClick(position));
    }

    @Override
    protected LojasPresenter createPresenter() {
        return new LojasPresenter(this);
    }

    @Nullable
    @Override
    public Context getContext() {
        return mActivity;
    }

   @Override
    public Loja getLojaSelecionada() {
        return mLojaSelecionada;
    }

    @Override
    public void setLojas(ArrayList<Loja> lojas) {
        // The adapter holds this same list instance, so the contents are replaced in place.
        // Assigning a new list would leave the adapter showing the old data.
        mArrLojas.clear();
        mArrLojas.addAll(lojas);
    }

    @Override
    public void setLojaSelecionada(int posicao) {
        // posicao is the grid click position, used as an index into mArrLojas. An out-of-range
        // value throws.
        mLojaSelecionada = mArrLojas.get(posicao);
    }

    @Override
    public void notifyAdapter() {
        mAdapterLoja.notifyDataSetChanged();
    }

    private Loja mLojaSelecionada;


    private void inicializaControles() {
        mArrLojas = new ArrayList<>();
        // The adapter shares mArrLojas by reference. After any change to the list, notifyAdapter
        // must be called.
        mAdapterLoja = new AdapterLoja(getActivity(), mArrLojas);
        gridLojas.setAdapter(mAdapterLoja);
    }

    @Override
    public void navigateToProdutos(boolean addHistorico) {
        try {
            mActivity.abreTela(R.string.produtos, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int layout() {
        return R.layout.fragment_lojas;
    }

}
