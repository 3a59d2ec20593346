/*
 * Connects a FragmentPrincipal to its inflated layout. The constructor finds each required view by
 * id and stores it in the fragment's field. For the four cards and four buttons, it also attaches
 * a click listener that calls the fragment handler for that sync type, and keeps each clickable
 * view in its own field. unbind works only once: it drops the target, nulls every fragment field
 * and removes the eight listeners through the kept views.
 */
package visao.com.br.legrand.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class FragmentPrincipal_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private FragmentPrincipal target;

  /**
   * The eight View fields exist so that unbind can still reach the clickable views and detach
   * their listeners after the fragment's fields are nulled.
   */
  private View cardSyncAllView;
  private View cardSyncEstoqueView;
  private View cardSyncImagemView;
  private View cardSyncModeloPedView;
  private View btnSyncAllView;
  private View btnSyncEstoqueView;
  private View btnSyncImagemView;
  private View btnSyncModeloPedView;

  @UiThread
  public FragmentPrincipal_ViewBinding(final FragmentPrincipal target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // CardView. The message string names the field and the handler for that error.
    view = Utils.findRequiredView(source, R.id.cardSyncAll, "field 'cardSyncAll' and method 'btnSyncAll'");
    target.cardSyncAll = Utils.castView(view, R.id.cardSyncAll, "field 'cardSyncAll'", CardView.class);
    cardSyncAllView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so taps landing in the same main-thread cycle call the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the final constructor parameter, not this.target, so the listener would keep
        // calling the fragment after unbind clears the field. For that reason unbind also removes
        // the listener.
        target.btnSyncAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardSyncEstoque, "field 'cardSyncEstoque' and method 'btnSyncEstoque'");
    target.cardSyncEstoque = Utils.castView(view, R.id.cardSyncEstoque, "field 'cardSyncEstoque'", CardView.class);
    cardSyncEstoqueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSyncEstoque();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardSyncImagem, "field 'cardSyncImagem' and method 'btnSyncImagem'");
    target.cardSyncImagem = Utils.castView(view, R.id.cardSyncImagem, "field 'cardSyncImagem'", CardView.class);
    cardSyncImagemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSyncImagem();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardSyncModeloPed, "field 'cardSyncModeloPed' and method 'btnSyncModeloPed'");
    target.cardSyncModeloPed = Utils.castView(view, R.id.cardSyncModeloPed, "field 'cardSyncModeloPed'", CardView.class);
    cardSyncModeloPedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSyncModeloPed();
      }
    });
    // The labels need only lookups, since they take no clicks.
    target.lblSyncAll = Utils.findRequiredViewAsType(source, R.id.lblSyncAll, "field 'lblSyncAll'", TextView.class);
    target.lblSyncEstoque = Utils.findRequiredViewAsType(source, R.id.lblSyncEstoque, "field 'lblSyncEstoque'", TextView.class);
    target.lblSyncImagem = Utils.findRequiredViewAsType(source, R.id.lblSyncImagem, "field 'lblSyncImagem'", TextView.class);
    target.lblSyncModeloPed = Utils.findRequiredViewAsType(source, R.id.lblSyncModeloPed, "field 'lblSyncModeloPed'", TextView.class);
    // The button ids map to the same handlers as the cards, so both views of a pair trigger one
    // sync type.
    view = Utils.findRequiredView(source, R.id.btnSyncAll, "field 'btnSyncAll' and method 'btnSyncAll'");
    target.btnSyncAll = Utils.castView(view, R.id.btnSyncAll, "field 'btnSyncAll'", Button.class);
    btnSyncAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSyncAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSyncEstoque, "field 'btnSyncEstoque' and method 'btnSyncEstoque'");
    target.btnSyncEstoque = Utils.castView(view, R.id.btnSyncEstoque, "field 'btnSyncEstoque'", Button.class);
    btnSyncEstoqueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSyncEstoque();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSyncImagem, "field 'btnSyncImagem' and method 'btnSyncImagem'");
    target.btnSyncImagem = Utils.castView(view, R.id.btnSyncImagem, "field 'btnSyncImagem'", Button.class);
    btnSyncImagemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSyncImagem();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSyncModeloPed, "field 'btnSyncModeloPed' and method 'btnSyncModeloPed'");
    target.btnSyncModeloPed = Utils.castView(view, R.id.btnSyncModeloPed, "field 'btnSyncModeloPed'", Button.class);
    btnSyncModeloPedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSyncModeloPed();
      }
    });
    // A missing id here still throws, even though the listeners above are already attached by this
    // point.
    target.lblVersao = Utils.findRequiredViewAsType(source, R.id.lblVersao, "field 'lblVersao'", TextView.class);
    target.lblAviso = Utils.findRequiredViewAsType(source, R.id.lblAviso, "field 'lblAviso'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPrincipal target = this.target;
    // Reading the target into a local and clearing this.target first makes a second unbind throw
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are nulled before the listeners are removed. The removal below goes
    // through the kept View fields rather than these, so this order does not affect it.
    target.cardSyncAll = null;
    target.cardSyncEstoque = null;
    target.cardSyncImagem = null;
    target.cardSyncModeloPed = null;
    target.lblSyncAll = null;
    target.lblSyncEstoque = null;
    target.lblSyncImagem = null;
    target.lblSyncModeloPed = null;
    target.btnSyncAll = null;
    target.btnSyncEstoque = null;
    target.btnSyncImagem = null;
    target.btnSyncModeloPed = null;
    target.lblVersao = null;
    target.lblAviso = null;

    // Clearing each listener stops the view from holding the fragment through the listener's
    // captured target.
    cardSyncAllView.setOnClickListener(null);
    cardSyncAllView = null;
    cardSyncEstoqueView.setOnClickListener(null);
    cardSyncEstoqueView = null;
    cardSyncImagemView.setOnClickListener(null);
    cardSyncImagemView = null;
    cardSyncModeloPedView.setOnClickListener(null);
    cardSyncModeloPedView = null;
    btnSyncAllView.setOnClickListener(null);
    btnSyncAllView = null;
    btnSyncEstoqueView.setOnClickListener(null);
    btnSyncEstoqueView = null;
    btnSyncImagemView.setOnClickListener(null);
    btnSyncImagemView = null;
    btnSyncModeloPedView.setOnClickListener(null);
    btnSyncModeloPedView = null;
  }
}
