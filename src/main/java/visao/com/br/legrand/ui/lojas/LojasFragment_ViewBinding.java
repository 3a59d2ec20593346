/*
 * Binds the fragment's gridLojas field to the required GridView with id gridLojas under the given
 * root view, and clears that field again on unbind.
 */
package visao.com.br.legrand.ui.lojas;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class LojasFragment_ViewBinding implements Unbinder {
  private LojasFragment target;

  @UiThread
  public LojasFragment_ViewBinding(LojasFragment target, View source) {
    this.target = target;

    target.gridLojas = Utils.findRequiredViewAsType(source, R.id.gridLojas, "field 'gridLojas'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LojasFragment target = this.target;
    // Unbind works once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridLojas = null;
  }
}
