/*
 * Binds ClientesFragment's three views from the inflated layout and clears them again on unbind,
 * under ButterKnife's Unbinder contract. findRequiredViewAsType fails when an id is absent or its
 * view has another type.
 */
package visao.com.br.legrand.ui.clientes;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import visao.com.br.legrand.R;

public class ClientesFragment_ViewBinding implements Unbinder {
  private ClientesFragment target;

  @UiThread
  public ClientesFragment_ViewBinding(ClientesFragment target, View source) {
    this.target = target;

    target.lstClientes = Utils.findRequiredViewAsType(source, R.id.lstClientes, "field 'lstClientes'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressWheel.class);
    target.lblNotFound = Utils.findRequiredViewAsType(source, R.id.lblNotFound, "field 'lblNotFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientesFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstClientes = null;
    target.loading = null;
    target.lblNotFound = null;
  }
}
