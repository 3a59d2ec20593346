/*
 * Feeds a list of DrawerItem entries to a list widget and draws each row in active or inactive
 * colors. getView reuses rows through the ViewHolder kept in each row's tag. The selected entry is
 * held in mDrawerSelecionado, which notifyDataSetChanged(int) updates before asking the list to
 * redraw.
 */
package visao.com.br.legrand.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.models.DrawerItem;

public class AdapterDrawer extends BaseAdapter {

    private Context mContext;
    private ArrayList<DrawerItem> mArrDrawerItens;
    /**
     * Compared with each item's title value. Because it starts at 0, no row is active until
     * notifyDataSetChanged(int) is called, unless an item's title value equals 0.
     */
    private int mDrawerSelecionado = 0;

    public AdapterDrawer(Context context, ArrayList<DrawerItem> arrDrawerItens) {
        this.mContext = context;
        this.mArrDrawerItens = arrDrawerItens;
    }

    @Override
    public int getCount() {
        return mArrDrawerItens.size();
    }

    @Override
    public Object getItem(int i) {
        return mArrDrawerItens.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerItem item = (DrawerItem) getItem(position);

        ViewHolder holder;
        if(convertView == null){
            // Seta o layout de cada item da lista.
            convertView = View.inflate(mContext, R.layout.lst_draweritem, null);

            // Instância do ViewHolder.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        int cor;
        // The title value is both the key for selection and the argument to setText, which treats
        // it as a string resource id.
        if(item.getTitulo() == mDrawerSelecionado){
            cor = mContext.getResources().getColor(R.color.drawer_ativo_texto);
            holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.drawer_ativo_linha));
        }else{
            cor = mContext.getResources().getColor(R.color.drawer_inativo_texto);
            holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.drawer_inativo_linha));
        }

        // SRC_ATOP tints the icon's drawn pixels with the same color used for the title and
        // number.
        holder.imgIcon.setColorFilter(cor, PorterDuff.Mode.SRC_ATOP);
        holder.lblTitulo.setTextColor(cor);
        holder.lblNumero.setTextColor(cor);

        holder.imgIcon.setImageResource(item.getIcone());
        holder.lblTitulo.setText(item.getTitulo());

        if(item.isExibeNumero()){
            holder.lblNumero.setVisibility(View.VISIBLE);
            holder.lblNumero.setText(String.valueOf(item.getNumero()));
            // A background value of 0 or less keeps whatever background the label already has.
            if(item.getBackgroundNumero() > 0)
                holder.lblNumero.setBackgroundResource(item.getBackgroundNumero());
        }else
            holder.lblNumero.setVisibility(View.GONE);

        return convertView;
    }

    public void notifyDataSetChanged(int drawerSelecionado) {
        // The selection must be stored before the superclass call, since the redraw it triggers
        // reads it in getView.
        this.mDrawerSelecionado = drawerSelecionado;
        super.notifyDataSetChanged();
    }

    public class ViewHolder {

        @BindView(R.id.row)
        protected RelativeLayout row;

        @BindView(R.id.imgIcon)
        protected ImageView imgIcon;

        @BindView(R.id.lblTitulo)
        protected TextView lblTitulo;

        @BindView(R.id.lblNumero)
        protected TextView lblNumero;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
