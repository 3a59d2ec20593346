/*
 * Binds the text1 view of android.R.layout.simple_list_item_1 to AdapterOL.ViewHolder.lblOL when
 * ButterKnife.bind locates this class by name, and clears it in unbind.
 */
package visao.com.br.legrand.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterOL$ViewHolder_ViewBinding implements Unbinder {
  private AdapterOL.ViewHolder target;

  @UiThread
  public AdapterOL$ViewHolder_ViewBinding(AdapterOL.ViewHolder target, View source) {
    this.target = target;

    target.lblOL = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'lblOL'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOL.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblOL = null;
  }
}
