/*
 * Supplies the rows for a product list that can be shown either as a list or as a grid. getView
 * reuses a recycled row only when its holder was built for the current Modelo; otherwise it
 * inflates the layout for that mode. It then fills in texts and prices through
 * montaLojaProgressiva, which first copies cart state from the shared Support.Carrinho onto the
 * product, and sets badge images through setupSelos. setModelo switches layouts and asks the list
 * to redraw. Errors raised while binding a row are logged, not thrown.
 */
package visao.com.br.legrand.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.models.Atributo;
import visao.com.br.legrand.models.Carrinho;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.models.Progressiva;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;

public class AdapterProduto extends BaseAdapter {

    /**
     * Set from the fragment's activity at construction and used for inflating rows and for
     * logging.
     */
    private Context mContext;

    /**
     * Held by reference rather than copied, so later changes to the caller's list show up after
     * notifyDataSetChanged.
     */
    private ArrayList<Produto> mArrProdutos;
    private Modelo mModelo = Modelo.Lista;
    /**
     * Captures the object Support.Carrinho refers to when the adapter is built; pointing that
     * field at a new cart later does not affect this adapter.
     */
    private Carrinho<Produto> mCarrinho = Support.Carrinho;
    /**
     * Android visibility constant applied to the photo frame on every bind.
     */
    private int mVisualizacaoImagem = View.VISIBLE;

    public AdapterProduto(Fragment fragment, ArrayList<Produto> arrProdutos) {
        mContext = fragment.getActivity();
        mArrProdutos = arrProdutos;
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
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        try {
            Produto produto = mArrProdutos.get(position);
            // Read before the cart sync; montaLojaProgressiva replaces it when the cart holds this
            // product.
            Progressiva progressiva = produto.getProgressivaSelecionada();

            ViewHolder holder;
            if (view == null) {
                view = getView(mModelo);
                holder = preencheViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                // A recycled row inflated for the other mode has a different layout, so it is
                // discarded and a fresh row is built for the current mode.
                if (holder.modelo != mModelo) {
                    view = getView(mModelo);
                    holder = preencheViewHolder(view);
                    view.setTag(holder);
                }
            }

            montaLojaProgressiva(view, holder, produto, progressiva);
            setupSelos(holder, produto);

        } catch (Exception ex) {
            // Any exception is logged through LogTrace and the view is returned as it stands, so
            // one bad product does not stop the list from rendering.
            LogTrace.logCatch(mContext, getClass(), ex, true);
        }

        return view;
    }

    private void montaLojaProgressiva(View view, ViewHolder holder, Produto produto, Progressiva progressiva) throws Exception {
        // A cart entry overrides the list item: its selected tier and quantity are written onto
        // the product itself, so the change persists after this row scrolls away.
        if (mCarrinho.has(produto)) {
            Produto copia = mCarrinho.get(produto);

            produto.setProgressivaSelecionada(copia.getProgressivaSelecionada());
            produto.setQuantidadeAdicionada(copia.getQuantidadeAdicionada());

            progressiva = produto.getProgressivaSelecionada();
            holder.imgAdded.setVisibility(View.VISIBLE);
        } else {
            holder.imgAdded.setVisibility(View.GONE);
        }

        holder.lblCodigo.setText(String.format("Cod. %1$s", produto.getCodigo()));
        holder.lblNome.setText(produto.getNome() + " " + produto.getApresentacao());
        holder.lblBarra.setText(String.format("Barra %1$s", produto.getBarra()));
        holder.lblCaixaPadrao.setText(String.format("Caixa Padrão: %1$s", produto.getCaixaPadrao()));
        holder.lblFabricante.setText(produto.getFabricante());
        holder.lblValor.setText(Support.formataMoeda(progressiva.getPor()));
        holder.lblIva.setText(Support.getMaisST(progressiva.getIva()));
        // For a discount of 12.5 this shows "12.50% Desc."; DecimalFormat uses the default
        // locale's symbols, so a comma-decimal locale shows "12,50% Desc.".
        holder.lblDesconto.setText(String.format("%1$s Desc.", new DecimalFormat("0.00").format(progressiva.getDesconto()) + "%"));
        // The IVA text is filled in but always hidden here.
        holder.lblIva.setVisibility(View.GONE);

        // Reset on every bind because a recycled row may carry visibility from an earlier product.
        holder.lnlDetalhePreco.setVisibility(View.VISIBLE);
        holder.btnProdutoControlado.setVisibility(View.GONE);
        holder.btnIndisponivel.setVisibility(View.GONE);

        // frameFoto is not held in the ViewHolder, so it is looked up on each bind.
        view.findViewById(R.id.frameFoto).setVisibility(mVisualizacaoImagem);
        if (produto.getImagem() != null) {
            Bitmap bitmap = produto.getImagem();
            holder.imgFoto.setImageBitmap(bitmap);

        } else {
            holder.imgFoto.setImageResource(R.drawable.ic_image_notfound);
        }

        if (Support.isMobile()) {
            // Sizes are in sp; outside the mobile branch the layout's own sizes apply.
            holder.lblCodigo.setTextSize(14);
            holder.lblNome.setTextSize(16);
            holder.lblBarra.setTextSize(12);
            holder.lblCaixaPadrao.setTextSize(12);
            holder.lblFabricante.setTextSize(12);
            holder.lblValor.setTextSize(12);
            holder.lblIva.setTextSize(12);
            holder.lblDesconto.setTextSize(12);
        }

        // Reads the tier again after the cart sync, so a cart tier's PF decides whether the
        // discount label shows.
        validaPfZero(produto.getProgressivaSelecionada().getPF(), holder.lblDesconto);
    }

    /**
     * Hides every badge, then shows one per matching attribute code. A product may show several
     * badges. Products with no attribute list show none.
     */
    private void setupSelos(ViewHolder holder, Produto produto) {
        // A recycled row keeps the badges of its previous product unless they are hidden first.
        holder.imgDescProg.setVisibility(View.GONE);
        holder.imgCampanha.setVisibility(View.GONE);
        holder.imgFoco.setVisibility(View.GONE);
        holder.imgOportunidade.setVisibility(View.GONE);
        if (produto.getAtributos() == null) {
            return;
        }

        for (Atributo atributo : produto.getAtributos()) {

            if (atributo.getCodigo() == Atributo.ATRIB_OPORTUNIDADE) {
                // fit() scales the drawable to the ImageView's measured size; a repeated code
                // simply reloads the same badge.
                Picasso.get().load(R.drawable.atrib_oportunidade).fit().into(holder.imgOportunidade);
                holder.imgOportunidade.setVisibility(View.VISIBLE);
            }
            if (atributo.getCodigo() == Atributo.ATRIB_FOCO) {
                Picasso.get().load(R.drawable.atrib_foco).fit().into(holder.imgFoco);
                holder.imgFoco.setVisibility(View.VISIBLE);
            }

            if (atributo.getCodigo() == Atributo.ATRIB_CAMPANHA) {
                Picasso.get().load(R.drawable.atrib_campanha).fit().into(holder.imgCampanha);
                holder.imgCampanha.setVisibility(View.VISIBLE);
            }
            if (atributo.getCodigo() == Atributo.ATRIB_DESCONTO_PROGRESSIVO) {
                Picasso.get().load(R.drawable.atrib_desc_prog).fit().into(holder.imgDescProg);
                holder.imgDescProg.setVisibility(View.VISIBLE);
            }
        }
    }

    private void validaPfZero(double pf, TextView lblDesconto) {
        // Exact comparison, so only a PF of exactly zero hides the discount label.
        if (pf == 0) {
            lblDesconto.setVisibility(View.GONE);
        } else {
            lblDesconto.setVisibility(View.VISIBLE);
        }
    }

    private View getView(Modelo modelo) {
        // Any mode other than Grid, including Lista, gets the simple list layout; no parent is
        // passed to the inflater.
        return (modelo == Modelo.Grid) ?
                View.inflate(mContext, R.layout.lst_produto_grid, null) :
                View.inflate(mContext, R.layout.lst_produto_simples, null);
    }

    public ViewHolder preencheViewHolder(View view) {
        ViewHolder holder = new ViewHolder(view);
        // Records which layout the holder belongs to so getView can detect a mode mismatch on
        // recycling.
        holder.modelo = mModelo;
        return holder;
    }

    public void setModelo(Modelo modelo) {
        mModelo = modelo;
        // The redraw rebinds visible rows, and recycled views from the old mode then fail the
        // modelo check in getView and are inflated again.
        notifyDataSetChanged();
    }

    public Modelo getModelo() {
        return mModelo;
    }

    public int getVisualizacaoImagem() {
        return mVisualizacaoImagem;
    }

    public void setVisualizacaoImagem(int visualizacaoImagem) {
        // Does not notify the list, so the new value only appears as rows are next bound.
        mVisualizacaoImagem = visualizacaoImagem;
    }

    public enum Modelo {
        Lista,
        Grid
    }

    /**
     * ButterKnife.bind fills the annotated fields from the row view; an inner class, so each
     * holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        /**
         * Filled in by preencheViewHolder, not by binding.
         */
        public Modelo modelo;

        @BindView(R.id.row)
        public CardView row;
        @BindView(R.id.loading)
        public ProgressWheel loading;
        @BindView(R.id.imgFoto)
        public ImageView imgFoto;
        @BindView(R.id.imgAdded)
        public ImageView imgAdded;
        @BindView(R.id.lblCodigo)
        public TextView lblCodigo;
        @BindView(R.id.lblNome)
        public TextView lblNome;
        @BindView(R.id.lblBarra)
        public TextView lblBarra;
        @BindView(R.id.lblCaixaPadrao)
        public TextView lblCaixaPadrao;
        @BindView(R.id.lblFabricante)
        public TextView lblFabricante;
        /**
         * Bound to the lblPreco id although it displays the discount text.
         */
        @BindView(R.id.lblPreco)
        public TextView lblDesconto;
        @BindView(R.id.lblValor)
        public TextView lblValor;
        @BindView(R.id.lblIva)
        public TextView lblIva;
        @BindView(R.id.lnlDetalhePreco)
        public LinearLayout lnlDetalhePreco;
        @BindView(R.id.btnIndisponivel)
        public Button btnIndisponivel;
        @BindView(R.id.btnProdutoControlado)
        public Button btnProdutoControlado;
        @BindView(R.id.lnlCaracteristicasAtributo)
        public LinearLayout lnlCaracteristicasAtributo;
        @BindView(R.id.imgCampanha)
        public ImageView imgCampanha;
        @BindView(R.id.imgFoco)
        public ImageView imgFoco;
        @BindView(R.id.imgOportunidade)
        public ImageView imgOportunidade;
        @BindView(R.id.imgDescProg)
        public ImageView imgDescProg;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
