/*
 * Connects a FragmentPedidos to its inflated layout. The constructor looks up the list, the
 * progress wheel and the not-found label by id and stores them in the fragment's fields; unbind
 * clears them again.
 */
package visao.com.br.legrand.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import visao.com.br.legrand.R;

public class FragmentPedidos_ViewBinding implements Unbinder {
  private FragmentPedidos target;

  @UiThread
  public FragmentPedidos_ViewBinding(FragmentPedidos target, View source) {
    this.target = target;

    // Required lookups throw if a view is missing or has another type, so the layout must contain
    // all three ids.
    target.lstPedidos = Utils.findRequiredViewAsType(source, R.id.lstPedidos, "field 'lstPedidos'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressWheel.class);
    target.lblNotFound = Utils.findRequiredViewAsType(source, R.id.lblNotFound, "field 'lblNotFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPedidos target = this.target;
    // The target is cleared before the fields are, so a second unbind call throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstPedidos = null;
    target.loading = null;
    target.lblNotFound = null;
  }
}
