/*
 * Binds the cart fragment's views from a root view into its fields, sends four button clicks to
 * the fragment's methods of the same names, and undoes all of it in unbind. The constructor looks
 * up each required id in source and casts it to the field's type. Utils.findRequiredViewAsType
 * throws, quoting the given description, when an id is missing or has another type. The four
 * clickable views are also kept in this class, so unbind can detach their listeners after it has
 * cleared the fragment's fields. Construction must come before unbind, and unbind may run only
 * once.
 */
package visao.com.br.legrand.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class FragmentCarrinho_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets this to null and checks for that null to
   * detect a second call.
   */
  private FragmentCarrinho target;

  /**
   * This and the other three *View fields keep the clickable views apart from target's button
   * fields. unbind can then still remove the listeners after it has nulled those fields.
   */
  private View btnContinuarComprandoView;

  private View btnLimpaCarrinhoView;

  private View btnSalvarPedidoView;

  private View btnExiberView;

  @UiThread
  public FragmentCarrinho_ViewBinding(final FragmentCarrinho target, View source) {
    this.target = target;

    // Reused for each clickable view. It is found untyped first, so the same View can be cast into
    // the field and also given a listener.
    View view;
    target.lstCarrinho = Utils.findRequiredViewAsType(source, R.id.lstCarrinho, "field 'lstCarrinho'", ListView.class);
    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
    target.lblTotalIva = Utils.findRequiredViewAsType(source, R.id.lblTotalIva, "field 'lblTotalIva'", TextView.class);
    target.lblValorMinimo = Utils.findRequiredViewAsType(source, R.id.lblValorMinimo, "field 'lblValorMinimo'", TextView.class);
    target.spnFormPag = Utils.findRequiredViewAsType(source, R.id.spnFormPag, "field 'spnFormPag'", AppCompatSpinner.class);
    target.spnOL = Utils.findRequiredViewAsType(source, R.id.spnOL, "field 'spnOL'", AppCompatSpinner.class);
    target.edtObservacao = Utils.findRequiredViewAsType(source, R.id.edtObservacao, "field 'edtObservacao'", EditText.class);
    // The description names both the field and the method, so an error for a missing id points to
    // both.
    view = Utils.findRequiredView(source, R.id.btnContinuarComprando, "field 'btnContinuarComprando' and method 'btnContinuarComprando'");
    target.btnContinuarComprando = Utils.castView(view, R.id.btnContinuarComprando, "field 'btnContinuarComprando'", Button.class);
    btnContinuarComprandoView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // calls btnContinuarComprando only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnContinuarComprando();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLimpaCarrinho, "field 'btnLimpaCarrinho' and method 'btnLimpaCarrinho'");
    target.btnLimpaCarrinho = Utils.castView(view, R.id.btnLimpaCarrinho, "field 'btnLimpaCarrinho'", Button.class);
    btnLimpaCarrinhoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLimpaCarrinho();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSalvarPedido, "field 'btnSalvarPedido' and method 'btnSalvarPedido'");
    target.btnSalvarPedido = Utils.castView(view, R.id.btnSalvarPedido, "field 'btnSalvarPedido'", Button.class);
    btnSalvarPedidoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSalvarPedido();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExiber, "field 'btnExiber' and method 'btnExiber'");
    target.btnExiber = Utils.castView(view, R.id.btnExiber, "field 'btnExiber'", Button.class);
    btnExiberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnExiber();
      }
    });
    target.lnlExibir = Utils.findRequiredViewAsType(source, R.id.lnlExibir, "field 'lnlExibir'", LinearLayout.class);
    target.lblDesc = Utils.findRequiredViewAsType(source, R.id.lblDesc, "field 'lblDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied to a local and the field is nulled before any clearing, so a second
    // unbind throws instead of running again.
    FragmentCarrinho target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstCarrinho = null;
    target.lblTotal = null;
    target.lblTotalIva = null;
    target.lblValorMinimo = null;
    target.spnFormPag = null;
    target.spnOL = null;
    target.edtObservacao = null;
    target.btnContinuarComprando = null;
    target.btnLimpaCarrinho = null;
    target.btnSalvarPedido = null;
    target.btnExiber = null;
    target.lnlExibir = null;
    target.lblDesc = null;

    // Listeners are removed through the saved views, because target's button fields were nulled
    // just above. This drops the listeners' references to target.
    btnContinuarComprandoView.setOnClickListener(null);
    btnContinuarComprandoView = null;
    btnLimpaCarrinhoView.setOnClickListener(null);
    btnLimpaCarrinhoView = null;
    btnSalvarPedidoView.setOnClickListener(null);
    btnSalvarPedidoView = null;
    btnExiberView.setOnClickListener(null);
    btnExiberView = null;
  }
}
