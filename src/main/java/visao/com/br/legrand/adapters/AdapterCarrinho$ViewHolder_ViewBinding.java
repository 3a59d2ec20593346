/*
 * Binds the twelve row views of AdapterCarrinho.ViewHolder to their fields through ButterKnife.
 * The constructor looks up every view in the source row, and unbind, allowed once, sets each field
 * back to null.
 */
package visao.com.br.legrand.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class AdapterCarrinho$ViewHolder_ViewBinding implements Unbinder {
  private AdapterCarrinho.ViewHolder target;

  @UiThread
  public AdapterCarrinho$ViewHolder_ViewBinding(AdapterCarrinho.ViewHolder target, View source) {
    this.target = target;

    target.imgFoto = Utils.findRequiredViewAsType(source, R.id.imgFoto, "field 'imgFoto'", ImageView.class);
    target.lblCodigo = Utils.findRequiredViewAsType(source, R.id.lblCodigo, "field 'lblCodigo'", TextView.class);
    target.lblNome = Utils.findRequiredViewAsType(source, R.id.lblNome, "field 'lblNome'", TextView.class);
    target.lblBarra = Utils.findRequiredViewAsType(source, R.id.lblBarra, "field 'lblBarra'", TextView.class);
    target.lblQuantidade = Utils.findRequiredViewAsType(source, R.id.lblQuantidade, "field 'lblQuantidade'", TextView.class);
    target.lblValor = Utils.findRequiredViewAsType(source, R.id.lblValor, "field 'lblValor'", TextView.class);
    target.lblTabelaProgressiva = Utils.findRequiredViewAsType(source, R.id.lblTabelaProgressiva, "field 'lblTabelaProgressiva'", TextView.class);
    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
    target.lblIva = Utils.findRequiredViewAsType(source, R.id.lblIva, "field 'lblIva'", TextView.class);
    target.lblTotalIva = Utils.findRequiredViewAsType(source, R.id.lblTotalIva, "field 'lblTotalIva'", TextView.class);
    // The layout id is spelled backgrounView while the field is backgroundView, so a rename on
    // either side must keep this mapping.
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.backgrounView, "field 'backgroundView'", LinearLayout.class);
    target.lblPreco = Utils.findRequiredViewAsType(source, R.id.lblPreco, "field 'lblPreco'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCarrinho.ViewHolder target = this.target;
    // A repeated unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFoto = null;
    target.lblCodigo = null;
    target.lblNome = null;
    target.lblBarra = null;
    target.lblQuantidade = null;
    target.lblValor = null;
    target.lblTabelaProgressiva = null;
    target.lblTotal = null;
    target.lblIva = null;
    target.lblTotalIva = null;
    target.backgroundView = null;
    target.lblPreco = null;
  }
}
