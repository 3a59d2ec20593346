/*
 * Binds AdapterAtributo.ViewHolder's checkbox and label to their views in a list row through
 * ButterKnife's lookup helpers. The constructor fills both fields from the source view, and unbind
 * later clears them and drops the holder.
 */
package visao.com.br.legrand.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class AdapterAtributo$ViewHolder_ViewBinding implements Unbinder {
  private AdapterAtributo.ViewHolder target;

  @UiThread
  public AdapterAtributo$ViewHolder_ViewBinding(AdapterAtributo.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the row layout lacks the id or the view is not of the
    // given type, so the layout and the holder fields must stay in step.
    target.chkFiltro = Utils.findRequiredViewAsType(source, R.id.chkFiltro, "field 'chkFiltro'", CheckBox.class);
    target.lblFiltro = Utils.findRequiredViewAsType(source, R.id.lblFiltro, "field 'lblFiltro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAtributo.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkFiltro = null;
    target.lblFiltro = null;
  }
}
