/*
 * Connects ActivityLogin's view fields to its layout and sends clicks on the login button and the
 * forgot-password label to btnLogin and btnEsqueceuSenha. unbind undoes all of this. Binding must
 * run after the activity's content view is set, and unbind may be called only once.
 */
package visao.com.br.legrand.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class ActivityLogin_ViewBinding implements Unbinder {
  private ActivityLogin target;

  /**
   * Kept so unbind can remove the click listener from the login button.
   */
  private View view7f09009a;

  /**
   * Kept so unbind can remove the click listener from the forgot-password label.
   */
  private View view7f09016f;

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target) {
    // Uses the window's decor view as lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLogin_ViewBinding(final ActivityLogin target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description if the id is missing from the layout or the view is
    // of another type.
    target.edtLogin = Utils.findRequiredViewAsType(source, R.id.edtLogin, "field 'edtLogin'", EditText.class);
    target.edtSenha = Utils.findRequiredViewAsType(source, R.id.edtSenha, "field 'edtSenha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'btnLogin'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view7f09009a = view;
    // The debouncing listener drops clicks that come in rapid succession, so a quick double tap
    // does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogin();
      }
    });
    target.lblVersao = Utils.findRequiredViewAsType(source, R.id.lblVersao, "field 'lblVersao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lblEsqueceuSenha, "field 'lblEsqueceuSenha' and method 'btnEsqueceuSenha'");
    target.lblEsqueceuSenha = Utils.castView(view, R.id.lblEsqueceuSenha, "field 'lblEsqueceuSenha'", TextView.class);
    view7f09016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEsqueceuSenha(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLogin target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtLogin = null;
    target.edtSenha = null;
    target.btnLogin = null;
    target.lblVersao = null;
    target.lblEsqueceuSenha = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
    view7f09016f.setOnClickListener(null);
    view7f09016f = null;
  }
}
