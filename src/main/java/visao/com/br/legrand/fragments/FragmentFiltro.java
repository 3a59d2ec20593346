/*
 * Shows a filter dialog for the products list. The user ticks attributes and picks a sort order;
 * Aplicar writes them into the shared Filtro and asks the products fragment to reload. Callers
 * must call setFiltro before either show method, and show(ProdutosFragment) also records which
 * fragment to refresh. On creation, the attribute list of Support.Loja is reloaded from the
 * database when it holds fewer than two entries, and the filter's current attributes are
 * preselected. Limpar Filtro clears the attributes of both the store and the filter, resets the
 * sort and offset, and reloads as well.
 */
package visao.com.br.legrand.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.adapters.AdapterAtributo;
import visao.com.br.legrand.dao.DAAtributoProduto;
import visao.com.br.legrand.models.Atributo;
import visao.com.br.legrand.models.Fabricante;
import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.ui.produtos.ProdutosFragment;

public class FragmentFiltro extends DialogFragment {
    private View mView;
    private ProdutosFragment mFragmentProdutos;

    protected @BindView(R.id.toolbar)
    Toolbar toolbar;
    protected @BindView(R.id.lnlAtributos)
    LinearLayout lnlAtributos;
    protected @BindView(R.id.lnlFabricantes)
    LinearLayout lnlFabricantes;
    protected @BindView(R.id.lstFiltroAtributos)
    ListView lstFiltroAtributos;
    protected @BindView(R.id.radioGroupOrdenar)
    RadioGroup radioGroupOrdenar;

    private AdapterAtributo mAdapterAtributo;
    /**
     * Working selection shown by the adapter. It starts with the filter's attributes, but edits go
     * to this list and not to the filter's own list until Aplicar passes it to setAtributos.
     */
    private ArrayList<Atributo> mArrAtributosSelecionados;
    private ArrayList<Fabricante> mArrFabricantesSelecionados;

    private AlertDialog mAlertDialog;
    private Filtro mFiltro;
    /**
     * Open only while attributes load in inicializaControles; the finally block closes it.
     */
    private SQLiteDatabase db = null;

    @NonNull @Override
    public Dialog onCreateDialog(Bundle bundle){
        try {
            mView = View.inflate(getActivity(), R.layout.fragment_filtro, null);
            ButterKnife.bind(this, mView);
            inicializaControles();
            inicializaAlertDialog();
        } catch (Exception e) {
            LogTrace.logCatch(getActivity(), getClass(), e, true);
        }
        return mAlertDialog;
    }

    private void inicializaAlertDialog(){
        mAlertDialog = new AlertDialog.Builder(getActivity())
                .setView(mView)
                .setNegativeButton("Cancelar", null)
                .setNeutralButton("Limpar Filtro", (dialog, which) -> configNeutralButton())
                .setPositiveButton("Aplicar", (dialog, which) -> configPositiveButton())
                .create();

        mAlertDialog.setOnShowListener(dialog -> Support.ajustaAlertDialog(mAlertDialog));
    }

    private void configPositiveButton(){
        // The offset is reset to 0 so the reload starts again from the first result.
        mFiltro.setAtributos(mArrAtributosSelecionados)
                .setFabricantes(mArrFabricantesSelecionados)
                .setOrderBy(obtemOrdenacao())
                .setOffset(0);
        if (mFragmentProdutos != null) {
            mFragmentProdutos.atualizaListaDB();
        }
    }

    private void configNeutralButton(){
        // Emptying the store's attribute list makes the next opening of the dialog find 0 entries,
        // which is below two, so the list is refilled from the database.
        Support.Loja.clearAtributos();
        mFiltro.clearAtributos()
                .setOrderBy("")
                .setOffset(0);
        if (mFragmentProdutos != null) {
            mFragmentProdutos.atualizaListaDB();
        }
    }

    private void inicializaControles(){
        toolbar.setTitle("Filtro");
        mArrAtributosSelecionados = new ArrayList<>();
        mArrFabricantesSelecionados = new ArrayList<>();

        // Fewer than two cached attributes triggers a reload of distinct attributes. Example: 0 or
        // 1 cached entries are replaced, while 2 or more are reused as they are.
        if (Support.Loja.getAtributos().size() < 2) {
            try {
                db = SQLiteDataBaseHelper.openDB(getActivity());
                DAAtributoProduto daAtributoProduto = new DAAtributoProduto(db);
                // The list is cleared before addAll, so a single stale entry is not kept next to
                // the fresh rows.
                Support.Loja.getAtributos().clear();
                Support.Loja.getAtributos().addAll(daAtributoProduto.selectDistinct());
            } catch (Exception e) {
                // A load failure is only logged. The section then shows whatever list remains, or
                // is hidden if that list is empty.
                LogTrace.logCatch(getContext(), getClass(), e);
            } finally {
                SQLiteDataBaseHelper.closeDB(db);
            }
        }

        if (Support.Loja.getAtributos().size() > 0) {
            lnlAtributos.setVisibility(View.VISIBLE);
            mAdapterAtributo = new AdapterAtributo(this, Support.Loja.getAtributos(), mArrAtributosSelecionados);
            lstFiltroAtributos.setAdapter(mAdapterAtributo);
            lstFiltroAtributos.setOnItemClickListener((parent, view, position, id) -> {
                try {
                    if (parent == lstFiltroAtributos) setAtributoSelecionado(mAdapterAtributo.getItem(position));
                } catch (Exception e) {
                    LogTrace.logCatch(getActivity(), getClass(), e, true);
                }
            });
            // Must run after the adapter is created, because it notifies that adapter.
            verificaFiltroAtributosSelecionados();
        } else {
            lnlAtributos.setVisibility(View.GONE);
        }
        lnlFabricantes.setVisibility(View.GONE);
    }

    public void show(ProdutosFragment fragmentProdutos) throws Exception {
        mFragmentProdutos = fragmentProdutos;
        show(fragmentProdutos.getFragmentManager());
    }

    public void show(FragmentManager fragmentManager){
        if (mFiltro == null)
            throw new NullPointerException("Filtro precisa ser setado");

        super.show(fragmentManager, getClass().getSimpleName());
    }

    public Filtro getFiltro() {
        return mFiltro;
    }

    public void setFiltro(Filtro filtro) {
        this.mFiltro = filtro;
    }

    private void verificaFiltroAtributosSelecionados(){
        mArrAtributosSelecionados.addAll(mFiltro.getAtributos());
        mAdapterAtributo.notifyDataSetChanged();
    }

    /**
     * The sort value is the tag of the checked radio button, so each button in the layout must
     * carry a String tag.
     */
    private String obtemOrdenacao(){
        int id = radioGroupOrdenar.getCheckedRadioButtonId();
        RadioButton rb = mView.findViewById(id);
        return (String) rb.getTag();
    }

    /**
     * Toggles the attribute: a second tap on the same one unchecks it and removes it. contains and
     * remove compare through Atributo's equals.
     */
    public void setAtributoSelecionado(Atributo atributo){
        if (mArrAtributosSelecionados.contains(atributo)) {
            atributo.setCheck(false);
            mArrAtributosSelecionados.remove(atributo);
        } else {
            atributo.setCheck(true);
            mArrAtributosSelecionados.add(atributo);
        }
        mAdapterAtributo.notifyDataSetChanged();
    }
}
