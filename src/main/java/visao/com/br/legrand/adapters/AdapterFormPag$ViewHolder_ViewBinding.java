/*
 * Binds the single text1 view of android.R.layout.simple_list_item_1 to
 * AdapterFormPag.ViewHolder.lblFormPag and clears it again in unbind. ButterKnife.bind in the
 * holder constructor locates and runs this class.
 */
package visao.com.br.legrand.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterFormPag$ViewHolder_ViewBinding implements Unbinder {
  private AdapterFormPag.ViewHolder target;

  @UiThread
  public AdapterFormPag$ViewHolder_ViewBinding(AdapterFormPag.ViewHolder target, View source) {
    this.target = target;

    target.lblFormPag = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'lblFormPag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFormPag.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblFormPag = null;
  }
}
