/*
 * Looks up each view that the product row needs in a row's view tree, stores it in the matching
 * field of an AdapterProduto.ViewHolder, and clears those fields again on unbind.
 * ButterKnife.bind, called from the ViewHolder constructor, builds this class with the holder and
 * its row view. The constructor looks up all twenty views in one pass. unbind works exactly once
 * per binding.
 */
package visao.com.br.legrand.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import visao.com.br.legrand.R;

/**
 * Keeps the holder only so that unbind can reach it; a null target marks bindings that are already
 * cleared.
 */
public class AdapterProduto$ViewHolder_ViewBinding implements Unbinder {
  private AdapterProduto.ViewHolder target;

  @UiThread
  public AdapterProduto$ViewHolder_ViewBinding(AdapterProduto.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has the wrong type, so both
    // row layouts the adapter inflates must contain every id used here.
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", CardView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressWheel.class);
    target.imgFoto = Utils.findRequiredViewAsType(source, R.id.imgFoto, "field 'imgFoto'", ImageView.class);
    target.imgAdded = Utils.findRequiredViewAsType(source, R.id.imgAdded, "field 'imgAdded'", ImageView.class);
    target.lblCodigo = Utils.findRequiredViewAsType(source, R.id.lblCodigo, "field 'lblCodigo'", TextView.class);
    target.lblNome = Utils.findRequiredViewAsType(source, R.id.lblNome, "field 'lblNome'", TextView.class);
    target.lblBarra = Utils.findRequiredViewAsType(source, R.id.lblBarra, "field 'lblBarra'", TextView.class);
    target.lblCaixaPadrao = Utils.findRequiredViewAsType(source, R.id.lblCaixaPadrao, "field 'lblCaixaPadrao'", TextView.class);
    target.lblFabricante = Utils.findRequiredViewAsType(source, R.id.lblFabricante, "field 'lblFabricante'", TextView.class);
    // lblDesconto is looked up under the lblPreco id, the same pairing its @BindView annotation
    // declares.
    target.lblDesconto = Utils.findRequiredViewAsType(source, R.id.lblPreco, "field 'lblDesconto'", TextView.class);
    target.lblValor = Utils.findRequiredViewAsType(source, R.id.lblValor, "field 'lblValor'", TextView.class);
    target.lblIva = Utils.findRequiredViewAsType(source, R.id.lblIva, "field 'lblIva'", TextView.class);
    target.lnlDetalhePreco = Utils.findRequiredViewAsType(source, R.id.lnlDetalhePreco, "field 'lnlDetalhePreco'", LinearLayout.class);
    target.btnIndisponivel = Utils.findRequiredViewAsType(source, R.id.btnIndisponivel, "field 'btnIndisponivel'", Button.class);
    target.btnProdutoControlado = Utils.findRequiredViewAsType(source, R.id.btnProdutoControlado, "field 'btnProdutoControlado'", Button.class);
    target.lnlCaracteristicasAtributo = Utils.findRequiredViewAsType(source, R.id.lnlCaracteristicasAtributo, "field 'lnlCaracteristicasAtributo'", LinearLayout.class);
    target.imgCampanha = Utils.findRequiredViewAsType(source, R.id.imgCampanha, "field 'imgCampanha'", ImageView.class);
    target.imgFoco = Utils.findRequiredViewAsType(source, R.id.imgFoco, "field 'imgFoco'", ImageView.class);
    target.imgOportunidade = Utils.findRequiredViewAsType(source, R.id.imgOportunidade, "field 'imgOportunidade'", ImageView.class);
    target.imgDescProg = Utils.findRequiredViewAsType(source, R.id.imgDescProg, "field 'imgDescProg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProduto.ViewHolder target = this.target;
    // A second call fails here instead of silently succeeding, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first means a failure while clearing fields still leaves this
    // binding marked as cleared.
    this.target = null;

    // Nulling each field lets the holder drop its references to the row's views.
    target.row = null;
    target.loading = null;
    target.imgFoto = null;
    target.imgAdded = null;
    target.lblCodigo = null;
    target.lblNome = null;
    target.lblBarra = null;
    target.lblCaixaPadrao = null;
    target.lblFabricante = null;
    target.lblDesconto = null;
    target.lblValor = null;
    target.lblIva = null;
    target.lnlDetalhePreco = null;
    target.btnIndisponivel = null;
    target.btnProdutoControlado = null;
    target.lnlCaracteristicasAtributo = null;
    target.imgCampanha = null;
    target.imgFoco = null;
    target.imgOportunidade = null;
    target.imgDescProg = null;
  }
}
