/*
 * Shows a list of Loja stores as card rows with an image, a name and a formatted minimum value.
 * getView inflates the mobile or regular row layout depending on Support.isMobile(). It reuses
 * rows through the ViewHolder in each row's tag. It highlights the card whose store code matches
 * the shared Support.Loja. Exceptions during binding are logged through LogTrace.logCatch rather
 * than raised.
 */
package visao.com.br.legrand.adapters;

import android.content.Context;
import android.graphics.Bitmap;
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
import visao.com.br.legrand.models.Loja;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;

public class AdapterLoja extends BaseAdapter {

    private Context mContext;
    private ArrayList<Loja> mArrLojas;

    public AdapterLoja(Context context, ArrayList<Loja> arrLojas) {
        this.mContext = context;
        this.mArrLojas = arrLojas;
    }

    @Override
    public int getCount() {
        return mArrLojas.size();
    }

    @Override
    public Loja getItem(int position) {
        return  mArrLojas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            Loja item = getItem(position);

            ViewHolder holder;
            if (convertView == null) {
                // The layout choice is made only when a row is first inflated. Recycled rows keep
                // the layout they were created with.
                convertView = (Support.isMobile()) ? View.inflate(mContext, R.layout.lst_loja_mobile, null) :
                        View.inflate(mContext, R.layout.lst_loja, null);

                // Instância do ViewHolder.
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both branches set the background on every call, so a recycled card never keeps a
            // previous highlight. When Support.Loja is null, every card is white.
            if(Support.Loja != null && item.getCodigo() == Support.Loja.getCodigo())
                holder.row.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.amarelo_claro));
            else
                holder.row.setCardBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));

            // Seta o valor dos compoonentes.
            Bitmap imagem = item.getImagem();
            // Without a bitmap, the row falls back to ic_image_notfound, which also replaces any
            // image left on a recycled row.
            if(imagem != null)
                holder.imgLoja.setImageBitmap(imagem);
            else
                holder.imgLoja.setImageResource(R.drawable.ic_image_notfound);

            holder.lblNome.setText(item.getNome());
            // Support.formataMoeda turns the minimum value into the displayed text.
            holder.lblValorMinimo.setText(Support.formataMoeda(item.getValorMinimo()));
            holder.lblTituloValorMinimo.setText("Valor Minímo");

        } catch (Exception e) {
            LogTrace.logCatch(mContext, getClass(), e, true);
        }
        return convertView;
    }

    public class ViewHolder {

        @BindView(R.id.row)
        protected CardView row;

        @BindView(R.id.imgLoja)
        protected ImageView imgLoja;

        @BindView(R.id.lblLojaNome)
        protected TextView lblNome;

        @BindView(R.id.lblValorMinimo)
        protected TextView lblValorMinimo;

        @BindView(R.id.lblTituloValorMinimo)
        protected TextView lblTituloValorMinimo;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
