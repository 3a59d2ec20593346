/*
 * Feeds the products of one order to a list view, one row per Produto in the list given at
 * construction, using the lst_carrinho row layout. getView recycles rows through the ViewHolder
 * kept in each row's tag. It then fills code, name, barra, quantity, unit price and line total,
 * taking the unit price from the product's selected progressiva. Rows are display-only: the holder
 * binds views but has no click handlers.
 */
package visao.com.br.legrand.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.activities.ActivityPedidoDetalhe;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.models.Progressiva;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;

public class AdapterPedidoDetalhe extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is held as is, so changes made through that reference show up in getCount
     * and getItem.
     */
    private ArrayList<Produto> mArrProduto;

    public AdapterPedidoDetalhe(ActivityPedidoDetalhe activityPedidoDetalhe, ArrayList<Produto> arrProdutos){
        this.mContext = activityPedidoDetalhe;
        this.mArrProduto = arrProdutos;
    }

    @Override
    public int getCount() {
        return mArrProduto.size();
    }

    @Override
    public Produto getItem(int position) {
        return mArrProduto.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when products are added or removed earlier
        // in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Produto produto = null;
        Progressiva progressiva = null;

        try {
            produto = getItem(position);
            // The selected progressiva supplies the unit price and iva below, so it must be set
            // for every listed product; if it is not, filling stops at the unit price and the
            // exception is logged.
            progressiva = produto.getProgressivaSelecionada();

            if(convertView != null){
                holder = (ViewHolder) convertView.getTag();
            }else{
                convertView = View.inflate(mContext, R.layout.lst_carrinho, null);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder.lblCodigo.setText(String.format("Cod. %1$s", produto.getCodigo()));
            holder.lblNome.setText(produto.getNome());
            holder.lblBarra.setText(String.format("Barra %1$s", produto.getBarra()));
            // A quantity of 3 displays as "3 unid.".
            holder.lblQuantidade.setText(String.format("%1$s unid.", produto.getQuantidadeAdicionada()));
            holder.lblValor.setText(Support.formataMoeda(progressiva.getPor()));
            holder.lblIva.setText(Support.getMaisST(progressiva.getIva()));
            holder.lblTotal.setText(Support.formataMoeda(produto.getValorTotal()));
            holder.lblTotalIva.setText(Support.getMaisST(produto.getValorIvaTotal()));

            // Both iva labels get text above but are hidden on every row.
            holder.lblIva.setVisibility(View.GONE);
            holder.lblTotalIva.setVisibility(View.GONE);

            // Both branches set the image, so a recycled row never keeps the previous product's
            // picture.
            if(produto.getImagem() != null) {
                holder.imgFoto.setImageBitmap(produto.getImagem());
            } else {
                holder.imgFoto.setImageResource(R.drawable.ic_image_notfound);
            }
        } catch (Exception e) {
            // The row is still returned after a logged failure, possibly only partly filled.
            LogTrace.logCatch(mContext, getClass(), e, true);
        }

        return convertView;
    }

    /**
     * Its protected fields are filled by ButterKnife in the constructor and nulled by the
     * binding's unbind.
     */
    public class ViewHolder{
        @BindView(R.id.imgFoto)         protected ImageView imgFoto;
        @BindView(R.id.lblCodigo)       protected TextView lblCodigo;
        @BindView(R.id.lblNome)         protected TextView lblNome;
        @BindView(R.id.lblBarra)        protected TextView lblBarra;
        @BindView(R.id.lblQuantidade)   protected TextView lblQuantidade;
        @BindView(R.id.lblValor)        protected TextView lblValor;
        @BindView(R.id.lblTotal)        protected TextView lblTotal;
        @BindView(R.id.lblIva)          protected TextView lblIva;
        @BindView(R.id.lblTotalIva)     protected TextView lblTotalIva;

        public ViewHolder(View item){
            ButterKnife.bind(this, item);
        }
    }
}
