/*
 * Looks up the product screen's toolbar, grid, progress wheels, labels and letter index inside a
 * root view and stores them in the fragment's fields. unbind later sets those fields to null so
 * the fragment stops holding its views.
 */
package visao.com.br.legrand.ui.produtos;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import visao.com.br.legrand.R;
import visao.com.br.legrand.support.utils.AaZView;

public class ProdutosFragment_ViewBinding implements Unbinder {
  private ProdutosFragment target;

  @UiThread
  public ProdutosFragment_ViewBinding(ProdutosFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gridProdutos = Utils.findRequiredViewAsType(source, R.id.gridProdutos, "field 'gridProdutos'", GridView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressWheel.class);
    target.lblNotFound = Utils.findRequiredViewAsType(source, R.id.lblNotFound, "field 'lblNotFound'", TextView.class);
    target.aaZView = Utils.findRequiredViewAsType(source, R.id.aaZView, "field 'aaZView'", AaZView.class);
    target.lblInfoCarrinho = Utils.findRequiredViewAsType(source, R.id.lblInfoCarrinho, "field 'lblInfoCarrinho'", TextView.class);
    target.loadingMore = Utils.findRequiredViewAsType(source, R.id.loadingMore, "field 'loadingMore'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProdutosFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gridProdutos = null;
    target.loading = null;
    target.lblNotFound = null;
    target.aaZView = null;
    target.lblInfoCarrinho = null;
    target.loadingMore = null;
  }
}
