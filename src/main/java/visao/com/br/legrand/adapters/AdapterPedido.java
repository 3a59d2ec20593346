/*
 * Feeds a list of orders to an Android list view, one row per Pedido in the list given at
 * construction. getView reuses a recycled row when one is offered and finds its ViewHolder in the
 * row's tag; otherwise it inflates lst_pedido and binds a new holder. It then writes the order's
 * number, date, client, item count and totals, and picks which buttons show from the order's
 * status. Each holder remembers the order it last showed, and its send and delete handlers pass
 * that order to the owning FragmentPedidos. Errors while filling a row or handling a click are
 * logged, not rethrown.
 */
package visao.com.br.legrand.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.fragments.FragmentPedidos;
import visao.com.br.legrand.models.Pedido;
import visao.com.br.legrand.support.utils.Alerta;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Mask;
import visao.com.br.legrand.support.utils.Support;

public class AdapterPedido extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list itself is held, so adds or removals made through that reference change
     * what getCount and getItem return.
     */
    private ArrayList<Pedido> mArrPedidos;
    private FragmentPedidos mFragmentPedidos;

    public AdapterPedido(FragmentPedidos fragmentPedidos, ArrayList<Pedido> arrPedidos){
        // The context is taken once, here, from the fragment's activity, so the fragment must
        // already be attached when the adapter is built.
        this.mContext = fragmentPedidos.getActivity();
        this.mFragmentPedidos = fragmentPedidos;
        this.mArrPedidos = arrPedidos;
    }

    @Override
    public int getCount() {
        return this.mArrPedidos.size();
    }

    @Override
    public Pedido getItem(int position) {
        return this.mArrPedidos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when orders are added or removed earlier in
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Pedido pedido;

        try {
            pedido = getItem(position);

            // A recycled row already carries its holder in its tag, so the id lookups run only
            // once per inflated row.
            if(convertView != null){
                holder = (ViewHolder) convertView.getTag();
            }else{
                convertView = View.inflate(mContext, R.layout.lst_pedido, null);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            // Reset on every bind because recycled rows move between orders; the button handlers
            // read this field at click time.
            holder.pedido = pedido;
            holder.lblNumPed.setText(String.format("Pedido %1$s", pedido.getId()));
            holder.lblData.setText(pedido.getDataString());
            holder.lblCNPJ.setText(new Mask("##.###.###/####-##").format(pedido.getCliente().getCNPJ()));
            holder.lblRazao.setText(pedido.getCliente().getRazaoSocial());
            holder.lblNumItens.setText(String.format("%1$s Item(s)", pedido.size()));
            holder.lblTotal.setText(Support.formataMoeda(pedido.getValorTotal()));
            holder.lblTotalIva.setText(Support.getMaisST(pedido.getValorIvaTotal()));

            // Both branches set all three buttons because a recycled row may still show the other
            // state: an Aberto order shows send and delete and hides the sent marker, and any
            // other status does the reverse.
            if(pedido.getStatus() == Pedido.Status.Aberto){
                holder.btnEnviado.setVisibility(View.GONE);
                holder.btnEnviar.setVisibility(View.VISIBLE);
                holder.btnExcluir.setVisibility(View.VISIBLE);
            }else{
                holder.btnEnviado.setVisibility(View.VISIBLE);
                holder.btnEnviar.setVisibility(View.GONE);
                holder.btnExcluir.setVisibility(View.GONE);
            }

            // An online number of 0 or below counts as none and hides the label; 57 shows "Pedido
            // Online 57".
            if (pedido.getPedidoOnline() > 0){
                holder.lblNumPedOnline.setVisibility(View.VISIBLE);
                holder.lblNumPedOnline.setText(String.format("Pedido Online %1$s", pedido.getPedidoOnline()));
            }else{
                holder.lblNumPedOnline.setVisibility(View.GONE);
            }

            // The text set on this label above stays hidden on every row.
            holder.lblTotalIva.setVisibility(View.GONE);

        } catch (Exception e) {
            // The row is still returned after a logged failure, possibly only partly filled.
            LogTrace.logCatch(mContext, getClass(), e, true);
        }

        return convertView;
    }

    /**
     * Non-static so its click handlers can reach the adapter's fragment and context.
     */
    public class ViewHolder{
        @BindView(R.id.lblNumPed) public TextView lblNumPed;
        @BindView(R.id.lblNumPedOnline) public TextView lblNumPedOnline;
        @BindView(R.id.lblData) public TextView lblData;
        @BindView(R.id.lblCNPJ) public TextView lblCNPJ;
        @BindView(R.id.lblRazao) public TextView lblRazao;
        @BindView(R.id.lblNumItens) public TextView lblNumItens;
        @BindView(R.id.lblTotal) public TextView lblTotal;
        @BindView(R.id.lblTotalIva) public TextView lblTotalIva;

        @BindView(R.id.btnEnviado) public Button btnEnviado;
        @BindView(R.id.btnEnviar) public Button btnEnviar;
        @BindView(R.id.btnExcluir) public Button btnExcluir;

        /**
         * The order this row currently shows, set by getView.
         */
        public Pedido pedido;

        public ViewHolder(View item){
            ButterKnife.bind(this, item);
        }


        @OnClick(R.id.btnEnviar)
        public void btnEnviar(){
            try {
                // The fragment gets whichever order the row showed at the moment of the tap.
                mFragmentPedidos.enviaPedido(pedido);
            } catch (Exception e) {
                LogTrace.logCatch(mContext, getClass(), e, true);
            }
        }

        @OnClick(R.id.btnExcluir)
        public void btnExcluir(){
            try {
                // The order named in the dialog, kept for its callback, which runs later.
                final Pedido pedidoDialog = pedido;

                // Deletion happens only inside the lambda passed here; this method itself deletes
                // nothing.
                Alerta.show(mContext
                            , "Deletar Pedido"
                            , "Deseja relamente deletar o pedido " + pedido.getId() + " ?"
                            , "Deletar"
                            , (dialog, which) -> {
                                try {
                                    // The order the dialog named, even if the row was rebound
                                    // to another one since.
                                    mFragmentPedidos.deletaPedido(pedidoDialog);
                                } catch (Exception e) {
                                    LogTrace.logCatch(mContext, getClass(), e, true);
                                }
                            });
            } catch (Exception e) {
                LogTrace.logCatch(mContext, getClass(), e, true);
            }
        }

    }
}
