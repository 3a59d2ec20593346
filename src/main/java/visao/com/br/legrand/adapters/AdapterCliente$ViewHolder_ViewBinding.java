/*
 * Binds the card and the six views of AdapterCliente.ViewHolder to their fields through
 * ButterKnife. The constructor resolves each id in the source row, and unbind, allowed once, nulls
 * the fields and the holder reference.
 */
package visao.com.br.legrand.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class AdapterCliente$ViewHolder_ViewBinding implements Unbinder {
  private AdapterCliente.ViewHolder target;

  @UiThread
  public AdapterCliente$ViewHolder_ViewBinding(AdapterCliente.ViewHolder target, View source) {
    this.target = target;

    // The label fields lblNome and lblEndereco map to the ids lblClienteNome and
    // lblClienteEndereco, so field and id names differ here.
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", CardView.class);
    target.lblNome = Utils.findRequiredViewAsType(source, R.id.lblClienteNome, "field 'lblNome'", TextView.class);
    target.lblEndereco = Utils.findRequiredViewAsType(source, R.id.lblClienteEndereco, "field 'lblEndereco'", TextView.class);
    target.imgBloqueado = Utils.findRequiredViewAsType(source, R.id.imgBloqueado, "field 'imgBloqueado'", ImageView.class);
    target.imgFormalizacao = Utils.findRequiredViewAsType(source, R.id.imgFormalizacao, "field 'imgFormalizacao'", ImageView.class);
    target.imgDuplicada = Utils.findRequiredViewAsType(source, R.id.imgDuplicada, "field 'imgDuplicada'", ImageView.class);
    target.imgDuplicata3Dias = Utils.findRequiredViewAsType(source, R.id.imgDuplicata3Dias, "field 'imgDuplicata3Dias'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCliente.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.row = null;
    target.lblNome = null;
    target.lblEndereco = null;
    target.imgBloqueado = null;
    target.imgFormalizacao = null;
    target.imgDuplicada = null;
    target.imgDuplicata3Dias = null;
  }
}
