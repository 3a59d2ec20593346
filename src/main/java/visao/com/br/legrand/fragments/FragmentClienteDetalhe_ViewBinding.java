/*
 * Binds the customer detail dialog's toolbar and eight text views from a root view into the
 * fragment's fields, and clears them in unbind. Each lookup requires the id to exist with the
 * given type. unbind throws if it is called a second time.
 */
package visao.com.br.legrand.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class FragmentClienteDetalhe_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here means the bindings are already cleared.
   */
  private FragmentClienteDetalhe target;

  @UiThread
  public FragmentClienteDetalhe_ViewBinding(FragmentClienteDetalhe target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field name differs from the id: txtNomeCliente is bound to R.id.txtClienteNome.
    target.txtNomeCliente = Utils.findRequiredViewAsType(source, R.id.txtClienteNome, "field 'txtNomeCliente'", TextView.class);
    target.txtCnpj = Utils.findRequiredViewAsType(source, R.id.txtCnpj, "field 'txtCnpj'", TextView.class);
    target.txtEndereco = Utils.findRequiredViewAsType(source, R.id.txtEndereco, "field 'txtEndereco'", TextView.class);
    target.txtBairro = Utils.findRequiredViewAsType(source, R.id.txtBairro, "field 'txtBairro'", TextView.class);
    target.txtEstado = Utils.findRequiredViewAsType(source, R.id.txtEstado, "field 'txtEstado'", TextView.class);
    target.txtCidade = Utils.findRequiredViewAsType(source, R.id.txtCidade, "field 'txtCidade'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.txtTelefone = Utils.findRequiredViewAsType(source, R.id.txtTelefone, "field 'txtTelefone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentClienteDetalhe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtNomeCliente = null;
    target.txtCnpj = null;
    target.txtEndereco = null;
    target.txtBairro = null;
    target.txtEstado = null;
    target.txtCidade = null;
    target.txtEmail = null;
    target.txtTelefone = null;
  }
}
