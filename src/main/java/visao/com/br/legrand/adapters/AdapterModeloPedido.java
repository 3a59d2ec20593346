/*
 * Lists ModeloPedido entries by name for FragmentModeloPedido, one lst_modelo_pedido row each.
 * getView reuses rows through the ViewHolder kept in each row's tag. It logs any binding failure
 * through LogTrace.logCatch instead of raising it.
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

import visao.com.br.legrand.R;
import visao.com.br.legrand.fragments.FragmentModeloPedido;
import visao.com.br.legrand.models.ModeloPedido;
import visao.com.br.legrand.support.utils.LogTrace;

public class AdapterModeloPedido extends BaseAdapter {

    private Context mContext;
    private ArrayList<ModeloPedido> mArrModelosPedido;

    public AdapterModeloPedido(FragmentModeloPedido fmModeloPedido, ArrayList<ModeloPedido> arrModelosPedido) {
        // The context comes from the fragment's activity, so the fragment must be attached when
        // the adapter is built. Otherwise getActivity() returns null and later inflation fails.
        this.mContext = fmModeloPedido.getActivity();
        this.mArrModelosPedido = arrModelosPedido;
    }

    @Override
    public int getCount() {
        return mArrModelosPedido.size();
    }

    @Override
    public ModeloPedido getItem(int position) {
        return  mArrModelosPedido.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ModeloPedido item = getItem(position);

            ViewHolder holder;
            if (convertView != null) {
                // A recycled row carries the holder set in its tag when it was first inflated.
                holder = (ViewHolder) convertView.getTag();
            } else {
                // Seta o layout para os items.
                convertView = View.inflate(mContext, R.layout.lst_modelo_pedido, null);

                // Instância do ViewHolder.
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            // Seta o valor dos compoonentes.
            holder.lblModelo.setText(item.getNome());
        } catch (Exception e) {
            // After a logged failure, convertView is returned with whatever the row held before.
            LogTrace.logCatch(mContext, getClass(), e, true);
        }
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.lblModelo)
        protected TextView lblModelo;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
