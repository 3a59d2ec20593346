/*
 * Shows a list of Atributo entries as rows with a checkbox and a name, and reports checkbox clicks
 * to FragmentFiltro. getView inflates or recycles a row, ties its checkbox to the current Atributo
 * through the view tag, and ticks it when the selection list contains that entry. onClick reads
 * the entry back from the tag and passes it to the fragment's setAtributoSelecionado. The adapter
 * keeps the two lists it was given and only reads them.
 */
package visao.com.br.legrand.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.fragments.FragmentFiltro;
import visao.com.br.legrand.models.Atributo;
import visao.com.br.legrand.support.utils.LogTrace;

public class AdapterAtributo extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private ArrayList<Atributo> mArrAtributos;
    /**
     * The checked state comes from contains on this list, so it depends on how Atributo defines
     * equality.
     */
    private ArrayList<Atributo> mArrAtributosSelecionados;
    private FragmentFiltro mFragmentFiltro;

    public AdapterAtributo(FragmentFiltro fragmentFiltro, ArrayList<Atributo> arrAtributos, ArrayList<Atributo> arrAtributosSelecionados) {
        this.mContext = fragmentFiltro.getActivity();
        this.mFragmentFiltro = fragmentFiltro;
        this.mArrAtributos = arrAtributos;
        this.mArrAtributosSelecionados = arrAtributosSelecionados;
    }

    public class ViewHolder {
        @BindView(R.id.chkFiltro)
        public CheckBox chkFiltro;

        @BindView(R.id.lblFiltro)
        public TextView lblFiltro;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getCount() {
        return mArrAtributos.size();
    }

    @Override
    public Atributo getItem(int position) {
        return mArrAtributos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        try {
            final Atributo atributo = getItem(position);

            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.lst_filtro, null);

                holder = new ViewHolder(convertView);
                // One listener, the adapter itself, serves every row, so the listener is set only
                // when a row is first inflated. The clicked item is found later from the checkbox
                // tag.
                holder.chkFiltro.setOnClickListener(this);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The tag is reset on every call because a recycled row would otherwise still point at
            // the Atributo it showed before.
            holder.chkFiltro.setTag(atributo);
            // The checked state is set explicitly in both cases, so a recycled row does not keep
            // the tick from its previous item.
            holder.chkFiltro.setChecked(mArrAtributosSelecionados.contains(atributo));
            holder.lblFiltro.setText(atributo.getNome());


        } catch (Exception ex) {
            // On any failure the error is logged and the row is still returned. It may be null or
            // only partly filled.
            LogTrace.logCatch(mContext, getClass(), ex, true);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag is the Atributo stored in getView for this row's current position.
            Atributo atributo = (Atributo) v.getTag();
            mFragmentFiltro.setAtributoSelecionado(atributo);
        } catch (Exception ex) {
            LogTrace.logCatch(mContext, getClass(), ex, true);
        }
    }
}
