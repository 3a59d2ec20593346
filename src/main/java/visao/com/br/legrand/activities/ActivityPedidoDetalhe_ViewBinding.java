/*
 * Connects ActivityPedidoDetalhe's view fields to its layout and sends clicks on btnExiber to
 * btnExibir. unbind clears the fields and that one listener. Binding must happen after
 * setContentView, and unbind may run only once.
 */
package visao.com.br.legrand.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import visao.com.br.legrand.R;

public class ActivityPedidoDetalhe_ViewBinding implements Unbinder {
  private ActivityPedidoDetalhe target;

  /**
   * Holds the btnExiber view so unbind can detach its listener; it is the only view here given a
   * click listener.
   */
  private View view7f090096;

  @UiThread
  public ActivityPedidoDetalhe_ViewBinding(ActivityPedidoDetalhe target) {
    // The window's decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPedidoDetalhe_ViewBinding(final ActivityPedidoDetalhe target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the id is absent from the
    // layout or the view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lstProdutos = Utils.findRequiredViewAsType(source, R.id.lstProdutos, "field 'lstProdutos'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnExiber, "field 'btnExiber' and method 'btnExibir'");
    target.btnExiber = Utils.castView(view, R.id.btnExiber, "field 'btnExiber'", Button.class);
    view7f090096 = view;
    // Debouncing drops clicks in rapid succession, so a quick double tap does not toggle the
    // detail panel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnExibir();
      }
    });
    target.lnlDetalhe = Utils.findRequiredViewAsType(source, R.id.lnlDetalhe, "field 'lnlDetalhe'", LinearLayout.class);
    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
    target.lblTotalIva = Utils.findRequiredViewAsType(source, R.id.lblTotalIva, "field 'lblTotalIva'", TextView.class);
    target.lblFormPag = Utils.findRequiredViewAsType(source, R.id.lblFormPag, "field 'lblFormPag'", TextView.class);
    target.lblOL = Utils.findRequiredViewAsType(source, R.id.lblOL, "field 'lblOL'", TextView.class);
    target.lblObservacao = Utils.findRequiredViewAsType(source, R.id.lblObservacao, "field 'lblObservacao'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPedidoDetalhe target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lstProdutos = null;
    target.btnExiber = null;
    target.lnlDetalhe = null;
    target.lblTotal = null;
    target.lblTotalIva = null;
    target.lblFormPag = null;
    target.lblOL = null;
    target.lblObservacao = null;
    target.loading = null;

    // Detaching the listener removes its reference to the activity, along with the cleared fields.
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
