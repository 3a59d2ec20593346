/*
 * Screen callbacks used by the products presenter: refreshing the filter, loading state, and
 * setting, clearing and redrawing products.
 */
package visao.com.br.legrand.ui.produtos;

import java.util.ArrayList;

import visao.com.br.legrand.base.LegrandView;
import visao.com.br.legrand.models.Produto;

public interface ProdutosView extends LegrandView {
    void atualizaFiltro();
    void updateLista();
    void hideLoading();
    void clearProdutos();
    void showLoading();
    void setProdutos(ArrayList<Produto> produtos);
}
