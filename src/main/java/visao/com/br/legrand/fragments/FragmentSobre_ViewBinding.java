/*
 * Binds FragmentSobre's lblVersao to the view with that id in the given layout, and fails if it is
 * missing or not a TextView. unbind clears the field, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package visao.com.br.legrand.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class FragmentSobre_ViewBinding implements Unbinder {
  private FragmentSobre target;

  @UiThread
  public FragmentSobre_ViewBinding(FragmentSobre target, View source) {
    this.target = target;

    target.lblVersao = Utils.findRequiredViewAsType(source, R.id.lblVersao, "field 'lblVersao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSobre target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblVersao = null;
  }
}
