/*
 * Shows a list of OL entries as plain one-line text rows, reusing rows through the ViewHolder kept
 * in each row's tag. An entry with code 0 is drawn in darker_gray and all others in black, and its
 * name fills the text.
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

import visao.com.br.legrand.models.OL;
import visao.com.br.legrand.support.utils.LogTrace;

public class AdapterOL extends BaseAdapter {

    private Context mContext;
    private ArrayList<OL> mArrOLs;

    public AdapterOL(Context context, ArrayList<OL> arrOLs) {
        this.mContext = context;
        this.mArrOLs = arrOLs;
    }

    @Override
    public int getCount() {
        return mArrOLs.size();
    }

    @Override
    public OL getItem(int position) {
        return  mArrOLs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            OL item = getItem(position);

            ViewHolder holder;
            if (convertView != null) {
                // A recycled row already holds the ViewHolder stored in its tag at inflation.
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
                holder.lblOL.setTextColor(mContext.getResources().getColor(android.R.color.darker_gray));
            else
                holder.lblOL.setTextColor(mContext.getResources().getColor(android.R.color.black));
            // The color is reassigned on every call, so a row recycled from a code-0 entry turns
            // black again.
            holder.lblOL.setText(item.getNome());
        } catch (Exception e) {
            // Any failure, such as a position outside the list, is logged, and convertView is
            // returned as it stands.
            LogTrace.logCatch(mContext, getClass(), e, true);
        }
        return convertView;
    }

    public class ViewHolder {
        @BindView(android.R.id.text1)
        protected TextView lblOL;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
