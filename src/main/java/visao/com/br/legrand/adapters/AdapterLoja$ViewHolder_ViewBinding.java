/*
 * Binds the five views of a store row to AdapterLoja.ViewHolder when ButterKnife.bind locates this
 * class by name, and nulls them again in unbind.
 */
package visao.com.br.legrand.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class AdapterLoja$ViewHolder_ViewBinding implements Unbinder {
  private AdapterLoja.ViewHolder target;

  @UiThread
  public AdapterLoja$ViewHolder_ViewBinding(AdapterLoja.ViewHolder target, View source) {
    this.target = target;

    // Both lst_loja and lst_loja_mobile are bound through this constructor. Each must therefore
    // contain all five ids with these view types, or the lookup throws.
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", CardView.class);
    target.imgLoja = Utils.findRequiredViewAsType(source, R.id.imgLoja, "field 'imgLoja'", ImageView.class);
    // The field is lblNome, but the id it reads is lblLojaNome.
    target.lblNome = Utils.findRequiredViewAsType(source, R.id.lblLojaNome, "field 'lblNome'", TextView.class);
    target.lblValorMinimo = Utils.findRequiredViewAsType(source, R.id.lblValorMinimo, "field 'lblValorMinimo'", TextView.class);
    target.lblTituloValorMinimo = Utils.findRequiredViewAsType(source, R.id.lblTituloValorMinimo, "field 'lblTituloValorMinimo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterLoja.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw.
    this.target = null;

    target.row = null;
    target.imgLoja = null;
    target.lblNome = null;
    target.lblValorMinimo = null;
    target.lblTituloValorMinimo = null;
  }
}
