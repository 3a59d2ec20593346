/*
 * Copies the four views that FragmentModeloPedido declares with @BindView out of the inflated
 * layout into its fields. A view that is missing or of the wrong type fails the lookup, and the
 * quoted field name identifies it in the error. unbind nulls the fields again and can succeed only
 * once.
 */
package visao.com.br.legrand.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class FragmentModeloPedido_ViewBinding implements Unbinder {
  private FragmentModeloPedido target;

  @UiThread
  public FragmentModeloPedido_ViewBinding(FragmentModeloPedido target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lstModeloPedido = Utils.findRequiredViewAsType(source, R.id.lstModeloPedido, "field 'lstModeloPedido'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.lblNotFound = Utils.findRequiredViewAsType(source, R.id.lblNotFound, "field 'lblNotFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentModeloPedido target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lstModeloPedido = null;
    target.loading = null;
    target.lblNotFound = null;
  }
}
