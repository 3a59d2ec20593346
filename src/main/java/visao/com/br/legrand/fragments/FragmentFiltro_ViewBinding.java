/*
 * Binds the filter dialog's toolbar, two section layouts, attribute list and sort radio group from
 * a root view into the fragment's fields. unbind sets them to null again. Every id is required,
 * and a second unbind throws because target is already null.
 */
package visao.com.br.legrand.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class FragmentFiltro_ViewBinding implements Unbinder {
  private FragmentFiltro target;

  @UiThread
  public FragmentFiltro_ViewBinding(FragmentFiltro target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lnlAtributos = Utils.findRequiredViewAsType(source, R.id.lnlAtributos, "field 'lnlAtributos'", LinearLayout.class);
    target.lnlFabricantes = Utils.findRequiredViewAsType(source, R.id.lnlFabricantes, "field 'lnlFabricantes'", LinearLayout.class);
    target.lstFiltroAtributos = Utils.findRequiredViewAsType(source, R.id.lstFiltroAtributos, "field 'lstFiltroAtributos'", ListView.class);
    target.radioGroupOrdenar = Utils.findRequiredViewAsType(source, R.id.radioGroupOrdenar, "field 'radioGroupOrdenar'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFiltro target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lnlAtributos = null;
    target.lnlFabricantes = null;
    target.lstFiltroAtributos = null;
    target.radioGroupOrdenar = null;
  }
}
