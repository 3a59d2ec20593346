/*
 * Binds the nine views of an order-detail row, one image and eight text labels, to the matching
 * fields of an AdapterPedidoDetalhe.ViewHolder by looking each up by id in the row's root view.
 * The row has no click handlers, so unbind only drops the holder reference and nulls every bound
 * field. A second call to unbind throws.
 */
package visao.com.br.legrand.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class AdapterPedidoDetalhe$ViewHolder_ViewBinding implements Unbinder {
  private AdapterPedidoDetalhe.ViewHolder target;

  @UiThread
  public AdapterPedidoDetalhe$ViewHolder_ViewBinding(AdapterPedidoDetalhe.ViewHolder target,
      View source) {
    this.target = target;

    // If the layout is missing any of these ids, the constructor throws with that field's name in
    // the message.
    target.imgFoto = Utils.findRequiredViewAsType(source, R.id.imgFoto, "field 'imgFoto'", ImageView.class);
    target.lblCodigo = Utils.findRequiredViewAsType(source, R.id.lblCodigo, "field 'lblCodigo'", TextView.class);
    target.lblNome = Utils.findRequiredViewAsType(source, R.id.lblNome, "field 'lblNome'", TextView.class);
    target.lblBarra = Utils.findRequiredViewAsType(source, R.id.lblBarra, "field 'lblBarra'", TextView.class);
    target.lblQuantidade = Utils.findRequiredViewAsType(source, R.id.lblQuantidade, "field 'lblQuantidade'", TextView.class);
    target.lblValor = Utils.findRequiredViewAsType(source, R.id.lblValor, "field 'lblValor'", TextView.class);
    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
    target.lblIva = Utils.findRequiredViewAsType(source, R.id.lblIva, "field 'lblIva'", TextView.class);
    target.lblTotalIva = Utils.findRequiredViewAsType(source, R.id.lblTotalIva, "field 'lblTotalIva'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterPedidoDetalhe.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails the check above.
    this.target = null;

    target.imgFoto = null;
    target.lblCodigo = null;
    target.lblNome = null;
    target.lblBarra = null;
    target.lblQuantidade = null;
    target.lblValor = null;
    target.lblTotal = null;
    target.lblIva = null;
    target.lblTotalIva = null;
  }
}
