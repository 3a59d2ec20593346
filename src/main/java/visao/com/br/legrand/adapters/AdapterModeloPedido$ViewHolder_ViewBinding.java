/*
 * Binds the lblModelo text view of a lst_modelo_pedido row to AdapterModeloPedido.ViewHolder when
 * ButterKnife.bind locates this class by name, and clears it in unbind.
 */
package visao.com.br.legrand.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class AdapterModeloPedido$ViewHolder_ViewBinding implements Unbinder {
  private AdapterModeloPedido.ViewHolder target;

  @UiThread
  public AdapterModeloPedido$ViewHolder_ViewBinding(AdapterModeloPedido.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the inflated row has no lblModelo TextView.
    target.lblModelo = Utils.findRequiredViewAsType(source, R.id.lblModelo, "field 'lblModelo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterModeloPedido.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw.
    this.target = null;

    target.lblModelo = null;
  }
}
