/*
 * Looks up the four row views of an AdapterProgressiva.ViewHolder in an inflated row and stores
 * them in the holder's fields, then clears those fields again on unbind. The constructor does the
 * lookup; unbind can succeed only once, because a second call finds the target already cleared and
 * throws.
 */
package visao.com.br.legrand.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class AdapterProgressiva$ViewHolder_ViewBinding implements Unbinder {
  private AdapterProgressiva.ViewHolder target;

  @UiThread
  public AdapterProgressiva$ViewHolder_ViewBinding(AdapterProgressiva.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.checkProg = Utils.findRequiredViewAsType(source, R.id.checkProg, "field 'checkProg'", CheckBox.class);
    target.lblQtd = Utils.findRequiredViewAsType(source, R.id.lblQtd, "field 'lblQtd'", TextView.class);
    target.edtDesconto = Utils.findRequiredViewAsType(source, R.id.edtDesconto, "field 'edtDesconto'", EditText.class);
    target.lblValor = Utils.findRequiredViewAsType(source, R.id.lblValor, "field 'lblValor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProgressiva.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkProg = null;
    target.lblQtd = null;
    target.edtDesconto = null;
    target.lblValor = null;
  }
}
