/*
 * Calls the store-list presenter makes on its screen: replacing the stores, selecting one by grid
 * position, reading it back and opening products.
 */
package visao.com.br.legrand.ui.lojas;

import java.util.ArrayList;

import visao.com.br.legrand.base.LegrandView;
import visao.com.br.legrand.models.Loja;

public interface LojasView extends LegrandView{

    void setLojas(ArrayList<Loja> lojas);
    void setLojaSelecionada(int posicao);
    Loja getLojaSelecionada();
    void navigateToProdutos(boolean history);
}
