/*
 * Shows the clients as cards with the CNPJ and company name, address and state, and status icons.
 * getView reuses or inflates a row, highlights the card of the client held in Support.Cliente, and
 * shows or hides each icon from the Cliente's flags. Every visibility and colour is set in both
 * branches, so recycled rows never carry state from an earlier client. Errors while filling a row
 * are logged and the row is returned as is.
 */
package visao.com.br.legrand.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.models.Cliente;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Mask;
import visao.com.br.legrand.support.utils.Support;

public class AdapterCliente extends BaseAdapter {
    private Context mContext;
    private ArrayList<Cliente> mArrClientes;

    /**
     * The list is kept as given, and getCount and getItem read it on every call.
     */
    public AdapterCliente(Context context, ArrayList<Cliente> arrClientes) {
        this.mContext = context;
        this.mArrClientes = arrClientes;
    }

    public class ViewHolder {
        @BindView(R.id.row)
        protected CardView row;
        @BindView(R.id.lblClienteNome)
        protected TextView lblNome;
        @BindView(R.id.lblClienteEndereco)
        protected TextView lblEndereco;
        @BindView(R.id.imgBloqueado)
        protected ImageView imgBloqueado;
        @BindView(R.id.imgFormalizacao)
        protected ImageView imgFormalizacao;
        @BindView(R.id.imgDuplicada)
        protected ImageView imgDuplicada;
        @BindView(R.id.imgDuplicata3Dias)
        protected ImageView imgDuplicata3Dias;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getCount() {
        return mArrClientes.size();
    }

    @Override
    public Cliente getItem(int position) {
        return mArrClientes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            final Cliente cliente = getItem(position);

            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.lst_cliente, null);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The match is by id, so a Cliente object from another load still highlights. For
            // example, if Support.Cliente has id 7, the row whose client has id 7 turns light
            // yellow and all other rows turn white. With no client selected, every row is white.
            if (Support.Cliente != null && cliente.getId() == Support.Cliente.getId()) {
                holder.row.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.amarelo_claro));
            } else {
                holder.row.setCardBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
            }

            // This icon shows when isDuplicata3dias is true and is hidden otherwise.
            if (cliente.isDuplicata3dias()) {
                holder.imgDuplicata3Dias.setVisibility(View.VISIBLE);
            } else {
                holder.imgDuplicata3Dias.setVisibility(View.GONE);
            }
            // The CNPJ is passed through Mask with its punctuated pattern and then joined to the
            // company name with " / ".
            holder.lblNome.setText(String.format("%1$s / %2$s", new Mask("##.###.###/####-##").format(cliente.getCNPJ()), cliente.getRazaoSocial()));
            // For example, an address and state "SP" show as "<address> / SP".
            holder.lblEndereco.setText(String.format("%1$s / %2$s", cliente.getEndereco(), cliente.getUF()));

            // This icon shows only for clients whose isFormalizado flag is true.
            if (cliente.isFormalizado()) {
                holder.imgFormalizacao.setVisibility(View.VISIBLE);
            } else {
                holder.imgFormalizacao.setVisibility(View.GONE);
            }

            // This icon shows when the client has any overdue bill. A count of 0 hides it.
            if (cliente.getDuplicatasVencidas() > 0) {
                holder.imgDuplicada.setVisibility(View.VISIBLE);
            } else {
                holder.imgDuplicada.setVisibility(View.GONE);
            }

            // This icon shows only for clients whose isBloqueado flag is true.
            if (cliente.isBloqueado()) {
                holder.imgBloqueado.setVisibility(View.VISIBLE);
            } else {
                holder.imgBloqueado.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            // Unlike the cart and attribute adapters, this call passes false as the last argument
            // of logCatch.
            LogTrace.logCatch(mContext, getClass(), ex, false);
        }

        return convertView;
    }
}
