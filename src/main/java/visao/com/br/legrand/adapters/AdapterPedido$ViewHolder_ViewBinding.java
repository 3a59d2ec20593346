/*
 * Binds the views of one order row to the fields of an AdapterPedido.ViewHolder through
 * ButterKnife, and wires its send and delete buttons to the holder's methods. The constructor
 * looks up each view by id in the row's root view and stores it in the holder's public field:
 * eight TextViews and three Buttons. It also keeps the two clickable views so their listeners can
 * be removed later. unbind undoes all of this once: it drops the holder reference, nulls every
 * bound field and detaches both click listeners.
 */
package visao.com.br.legrand.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class AdapterPedido$ViewHolder_ViewBinding implements Unbinder {
  private AdapterPedido.ViewHolder target;

  /**
   * Kept beside target.btnEnviar so unbind can still reach the view and detach its listener after
   * it has nulled the holder's field.
   */
  private View viewBtnEnviar;

  private View viewBtnExcluir;

  @UiThread
  public AdapterPedido$ViewHolder_ViewBinding(final AdapterPedido.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field's name in the message if the row layout lacks the id, so
    // removing a view from the layout breaks the row as soon as it is bound.
    target.lblNumPed = Utils.findRequiredViewAsType(source, R.id.lblNumPed, "field 'lblNumPed'", TextView.class);
    target.lblNumPedOnline = Utils.findRequiredViewAsType(source, R.id.lblNumPedOnline, "field 'lblNumPedOnline'", TextView.class);
    target.lblData = Utils.findRequiredViewAsType(source, R.id.lblData, "field 'lblData'", TextView.class);
    target.lblCNPJ = Utils.findRequiredViewAsType(source, R.id.lblCNPJ, "field 'lblCNPJ'", TextView.class);
    target.lblRazao = Utils.findRequiredViewAsType(source, R.id.lblRazao, "field 'lblRazao'", TextView.class);
    target.lblNumItens = Utils.findRequiredViewAsType(source, R.id.lblNumItens, "field 'lblNumItens'", TextView.class);
    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
    target.lblTotalIva = Utils.findRequiredViewAsType(source, R.id.lblTotalIva, "field 'lblTotalIva'", TextView.class);
    target.btnEnviado = Utils.findRequiredViewAsType(source, R.id.btnEnviado, "field 'btnEnviado'", Button.class);
    // Looked up first as a plain View so one reference serves the cast field, the saved copy and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btnEnviar, "field 'btnEnviar' and method 'btnEnviar'");
    target.btnEnviar = Utils.castView(view, R.id.btnEnviar, "field 'btnEnviar'", Button.class);
    viewBtnEnviar = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // does not call btnEnviar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEnviar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExcluir, "field 'btnExcluir' and method 'btnExcluir'");
    target.btnExcluir = Utils.castView(view, R.id.btnExcluir, "field 'btnExcluir'", Button.class);
    viewBtnExcluir = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnExcluir();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterPedido.ViewHolder target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblNumPed = null;
    target.lblNumPedOnline = null;
    target.lblData = null;
    target.lblCNPJ = null;
    target.lblRazao = null;
    target.lblNumItens = null;
    target.lblTotal = null;
    target.lblTotalIva = null;
    target.btnEnviado = null;
    target.btnEnviar = null;
    target.btnExcluir = null;

    // The listeners are cleared through these saved views because the holder's fields were nulled
    // just above.
    viewBtnEnviar.setOnClickListener(null);
    viewBtnEnviar = null;
    viewBtnExcluir.setOnClickListener(null);
    viewBtnExcluir = null;
  }
}
