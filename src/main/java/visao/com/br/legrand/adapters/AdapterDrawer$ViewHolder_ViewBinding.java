/*
 * Connects an AdapterDrawer.ViewHolder to the four views of a drawer row. ButterKnife.bind in the
 * holder's constructor locates this class by name and runs its constructor, and unbind undoes the
 * assignments.
 */
package visao.com.br.legrand.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class AdapterDrawer$ViewHolder_ViewBinding implements Unbinder {
  private AdapterDrawer.ViewHolder target;

  @UiThread
  public AdapterDrawer$ViewHolder_ViewBinding(AdapterDrawer.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated row or if the view has another
    // type.
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", RelativeLayout.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.lblTitulo = Utils.findRequiredViewAsType(source, R.id.lblTitulo, "field 'lblTitulo'", TextView.class);
    target.lblNumero = Utils.findRequiredViewAsType(source, R.id.lblNumero, "field 'lblNumero'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterDrawer.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call throw instead of running again.
    this.target = null;

    target.row = null;
    target.imgIcon = null;
    target.lblTitulo = null;
    target.lblNumero = null;
  }
}
