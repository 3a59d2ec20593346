/*
 * Connects FragmentProdutoDetalhe's view fields to the views of an inflated layout, and clears
 * them again. ButterKnife.bind(this, mView) in the fragment reaches the constructor, which looks
 * up each id in source. Utils.findRequiredViewAsType fails if a view is missing or has another
 * type. unbind sets every field to null and can succeed only once per binding object.
 */
package visao.com.br.legrand.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.kolotnev.formattedittext.CurrencyEditText;
import ru.kolotnev.formattedittext.DecimalEditText;

import visao.com.br.legrand.R;

public class FragmentProdutoDetalhe_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs. Being null afterwards is what marks the binding as
   * cleared.
   */
  private FragmentProdutoDetalhe target;

  @UiThread
  public FragmentProdutoDetalhe_ViewBinding(FragmentProdutoDetalhe target, View source) {
    this.target = target;

    target.imgProduto = Utils.findRequiredViewAsType(source, R.id.imgProduto, "field 'imgProduto'", ImageView.class);
    target.edtPreco = Utils.findRequiredViewAsType(source, R.id.edtPreco, "field 'edtPreco'", CurrencyEditText.class);
    // The discount field comes from the view with id edtPreco2, not from an id named after the
    // field.
    target.edtDesconto = Utils.findRequiredViewAsType(source, R.id.edtPreco2, "field 'edtDesconto'", DecimalEditText.class);
    target.edtQuantidade = Utils.findRequiredViewAsType(source, R.id.edtQuantidade, "field 'edtQuantidade'", EditText.class);
    target.btnMenos = Utils.findRequiredViewAsType(source, R.id.btnMenos, "field 'btnMenos'", Button.class);
    target.btnMais = Utils.findRequiredViewAsType(source, R.id.btnMais, "field 'btnMais'", Button.class);
    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
    target.lblNomeProduto = Utils.findRequiredViewAsType(source, R.id.lblNomeProduto, "field 'lblNomeProduto'", TextView.class);
    target.lblCodigo = Utils.findRequiredViewAsType(source, R.id.lblCodigo, "field 'lblCodigo'", TextView.class);
    target.lblPF = Utils.findRequiredViewAsType(source, R.id.lblPF, "field 'lblPF'", TextView.class);
    target.lblBarra = Utils.findRequiredViewAsType(source, R.id.lblBarra, "field 'lblBarra'", TextView.class);
    target.lblPMC = Utils.findRequiredViewAsType(source, R.id.lblPMC, "field 'lblPMC'", TextView.class);
    target.lblCxPadrao = Utils.findRequiredViewAsType(source, R.id.lblCxPadrao, "field 'lblCxPadrao'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageView.class);
    target.lblPreco = Utils.findRequiredViewAsType(source, R.id.lblPreco, "field 'lblPreco'", TextView.class);
    target.checkboxCaixaPadrao = Utils.findRequiredViewAsType(source, R.id.checkboxCaixaPadrao, "field 'checkboxCaixaPadrao'", CheckBox.class);
    target.lvProgressiva = Utils.findRequiredViewAsType(source, R.id.lvProgressiva, "field 'lvProgressiva'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProdutoDetalhe target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a clear that is interrupted partway cannot be repeated.
    this.target = null;

    target.imgProduto = null;
    target.edtPreco = null;
    target.edtDesconto = null;
    target.edtQuantidade = null;
    target.btnMenos = null;
    target.btnMais = null;
    target.lblTotal = null;
    target.lblNomeProduto = null;
    target.lblCodigo = null;
    target.lblPF = null;
    target.lblBarra = null;
    target.lblPMC = null;
    target.lblCxPadrao = null;
    target.btnDelete = null;
    target.lblPreco = null;
    target.checkboxCaixaPadrao = null;
    target.lvProgressiva = null;
  }
}
