/*
 * Lists the products in the cart, one row each, with code, name, barcode, quantity, the chosen
 * price tier, totals, a discount label, a photo and a stock-status background colour. The product
 * list is taken once from Support.Carrinho when the adapter is built. getView fills each recycled
 * or new row from the Produto and its selected Progressiva, then calls setBackgroundEstoque to
 * colour the row. Any exception while filling a row is logged instead of propagated.
 */
package visao.com.br.legrand.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.fragments.FragmentCarrinho;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.models.Progressiva;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;

public class AdapterCarrinho extends BaseAdapter {
    /**
     * Only the list reference returned at construction is kept. getCount and getItem read it on
     * each call, so changes to that list show on the next redraw.
     */
    private ArrayList<Produto> mArrProdutos = Support.Carrinho.get();
    private Context mContext;

    public AdapterCarrinho(FragmentCarrinho carrinho) {
        // The context is the fragment's activity at construction time and is used for inflation
        // and colour lookup.
        this.mContext = carrinho.getActivity();
    }

    public class ViewHolder {
        @BindView(R.id.imgFoto)
        protected ImageView imgFoto;
        @BindView(R.id.lblCodigo)
        protected TextView lblCodigo;
        @BindView(R.id.lblNome)
        protected TextView lblNome;
        @BindView(R.id.lblBarra)
        protected TextView lblBarra;
        @BindView(R.id.lblQuantidade)
        protected TextView lblQuantidade;
        @BindView(R.id.lblValor)
        protected TextView lblValor;
        @BindView(R.id.lblTabelaProgressiva)
        protected TextView lblTabelaProgressiva;
        @BindView(R.id.lblTotal)
        protected TextView lblTotal;
        @BindView(R.id.lblIva)
        protected TextView lblIva;
        @BindView(R.id.lblTotalIva)
        protected TextView lblTotalIva;
        @BindView(R.id.backgrounView)
        protected LinearLayout backgroundView;
        @BindView(R.id.lblPreco)
        protected TextView lblPreco;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getCount() {
        return mArrProdutos.size();
    }

    @Override
    public Produto getItem(int position) {
        return mArrProdutos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        try {
            final Produto produto = getItem(position);
            // Every price field below reads this tier, so a product without a selected Progressiva
            // makes the row fail and fall into the catch.
            final Progressiva progressiva = produto.getProgressivaSelecionada();

            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.lst_carrinho, null);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            StringBuilder sbMensagens = new StringBuilder();
            if (produto.getQuantidadeAdicionada() < progressiva.getQuantidade()) {
                sbMensagens.append("Quantidade miníma para progressiva é ").append(progressiva.getQuantidade());
                if(!sbMensagens.toString().isEmpty())
                    sbMensagens.append("\n");
            }
            if (produto.getQuantidadeAdicionada() > produto.getEstoque().getQuantidade()) {
                sbMensagens.append("Estoque inválido. Estoque atual: ").append(produto.getEstoque().getQuantidade());
                if(!sbMensagens.toString().isEmpty())
                    sbMensagens.append("\n");
            }

            // For example, code 123 shows as "Cod. 123".
            holder.lblCodigo.setText(String.format("Cod. %1$s", produto.getCodigo()));
            holder.lblNome.setText(produto.getNome() + " " + produto.getApresentacao());
            holder.lblBarra.setText(String.format("Barra %1$s", produto.getBarra()));
            holder.lblQuantidade.setText(String.format("%1$s unid.", produto.getQuantidadeAdicionada()));
            holder.lblValor.setText(Support.formataMoeda(progressiva.getPor()));
            holder.lblIva.setText(Support.getMaisST(progressiva.getIva()));
            holder.lblTabelaProgressiva.setText(progressiva.getNome());
            holder.lblTotal.setText(Support.formataMoeda(produto.getValorTotal()));
            holder.lblTotalIva.setText(Support.getMaisST(produto.getValorIvaTotal()));
            // The discount is formatted with two decimals and a percent sign. For example, 5.5
            // gives "5.50% Desc.", using the default locale's decimal separator.
            holder.lblPreco.setText(String.format("%1$s Desc.", new DecimalFormat("0.00").format(progressiva.getDesconto()) + "%"));
            // Both IVA labels are filled and then always hidden, so their text never shows in the
            // row.
            holder.lblIva.setVisibility(View.GONE);
            holder.lblTotalIva.setVisibility(View.GONE);
            // The placeholder is set when no bitmap exists, so a recycled row never keeps the
            // previous product's photo.
            if (produto.getImagem() != null) {
                Bitmap imgFoto = produto.getImagem();
                holder.imgFoto.setImageBitmap(imgFoto);
            } else {
                holder.imgFoto.setImageResource(R.drawable.ic_image_notfound);
            }

            setBackgroundEstoque(holder, produto);
        } catch (Exception ex) {
            // A failure leaves the row partly filled but still returns it to the list.
            LogTrace.logCatch(mContext, getClass(), ex, true);
        }

        return convertView;
    }

    /**
     * Picks the row colour from the product's stock status. SEM_ESTOQUE gives red,
     * ESTOQUE_INSUFICIENTE gives blue, and EM_ESTOQUE or a null status gives green. Any other
     * status leaves the background as it was, which on a recycled row is the previous product's
     * colour.
     */
    private void setBackgroundEstoque(ViewHolder holder, Produto produto) {
        if (produto.getStatusEstoque() != null) {
            if (produto.getStatusEstoque() == Produto.ValidaEstoque.SEM_ESTOQUE) {
                holder.backgroundView.setBackgroundColor(mContext.getResources().getColor(R.color.lst_produto_vermelho));
            } else if (produto.getStatusEstoque() == Produto.ValidaEstoque.ESTOQUE_INSUFICIENTE) {
                holder.backgroundView.setBackgroundColor(mContext.getResources().getColor(R.color.lst_produto_azul));
            } else if (produto.getStatusEstoque() == Produto.ValidaEstoque.EM_ESTOQUE) {
                holder.backgroundView.setBackgroundColor(mContext.getResources().getColor(R.color.lst_produto_verde));
            }
        } else {
            //Com estoque
            holder.backgroundView.setBackgroundColor(mContext.getResources().getColor(R.color.lst_produto_verde));
        }
    }
}
