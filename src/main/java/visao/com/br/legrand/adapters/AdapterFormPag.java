/*
 * Shows a list of FormaPagamento entries as plain one-line text rows, reusing rows through a
 * ViewHolder stored in each row's tag. The item's name fills the text, and its code picks the
 * color: an entry with code 0 is shown in darker_gray and every other code in black, so code 3,
 * for example, is black. The color is set on every call, so a recycled row never keeps the
 * previous entry's color.
 */
package visao.com.br.legrand.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import visao.com.br.legrand.models.FormaPagamento;
import visao.com.br.legrand.support.utils.LogTrace;

public class AdapterFormPag extends BaseAdapter {

    private Context mContext;
    private ArrayList<FormaPagamento> mArrFormasPagamento;

    public AdapterFormPag(Context context, ArrayList<FormaPagamento> arrFormasPagamento) {
        this.mContext = context;
        this.mArrFormasPagamento = arrFormasPagamento;
    }

    @Override
    public int getCount() {
        return mArrFormasPagamento.size();
    }

    @Override
    public FormaPagamento getItem(int position) {
        return  mArrFormasPagamento.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            FormaPagamento item = getItem(position);

            ViewHolder holder;
            // A recycled row already holds the ViewHolder set in its tag when it was inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                // Seta o layout para os items.
                convertView = View.inflate(mContext, android.R.layout.simple_list_item_1, null);

                // Instância do ViewHolder.
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            // Seta o valor dos compoonentes.
            if (item.getCodigo() == 0)
                holder.lblFormPag.setTextColor(mContext.getResources().getColor(android.R.color.darker_gray));
            else
                holder.lblFormPag.setTextColor(mContext.getResources().getColor(android.R.color.black));
            holder.lblFormPag.setText(item.getNome());
        } catch (Exception e) {
            // Any failure while binding, such as a position outside the list, is logged here, and
            // getView still returns convertView as it stands.
            LogTrace.logCatch(mContext, getClass(), e, true);
        }
        return convertView;
    }

    public class ViewHolder {
        @BindView(android.R.id.text1)
        protected TextView lblFormPag;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
