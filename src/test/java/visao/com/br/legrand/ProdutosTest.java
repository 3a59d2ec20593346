/*
 * Robolectric tests of the product catalog for a chosen client and store: the layout toggle, the A
 * to Z bar, the attribute filter, order templates, quantity-dialog pricing and controlled
 * products. produtosDe picks a client with Loja Norte and waits for six products. clicaMenu fires
 * toolbar actions of the fragment in the frame, and cart contents and chosen price tables are read
 * from Support.Carrinho.
 */
package visao.com.br.legrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.support.utils.AaZView;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.tasks.TipoSync;

@RunWith(RobolectricTestRunner.class)
public class ProdutosTest extends AppTeste {

    private static GridView produtosDe(ActivityPrincipal principal, String cliente) throws Exception {
        escolheClienteELoja(principal, cliente, "Loja Norte");
        GridView produtos = esperaView(principal, R.id.gridProdutos);
        // Products load after the screen opens, so this polls for all six.
        espera(() -> produtos.getCount() == 6);
        return produtos;
    }

    private static void clicaMenu(ActivityPrincipal principal, int id) {
        // The toolbar is looked up inside the frame fragment's view, so the menu acted on is that
        // fragment's.
        Toolbar toolbar = principal.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void listaViraGrade() throws Exception {
        GridView produtos = produtosDe(principalComCarga(), "Drogaria");
        assertEquals(1, produtos.getNumColumns());

        clicaMenu((ActivityPrincipal) produtos.getContext(), R.id.action_modelo);

        // The action switches the grid from 1 column to 3.
        espera(() -> produtos.getNumColumns() == 3);
    }

    @Test
    public void letraDaBarraAaZFiltraOsProdutos() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        GridView produtos = produtosDe(principal, "Drogaria");
        AaZView aaz = principal.findViewById(R.id.aaZView);
        // Waits until the bar has found a product starting with D before clicking.
        espera(() -> aaz.mAaZEncontrados.contains("D"));

        // Position 3 is D when A is position 0; one product, Dipirona 1g, remains.
        aaz.performItemClick(null, 3, 3);

        espera(() -> produtos.getCount() == 1);
        assertEquals("Dipirona 1g", ((Produto) produtos.getItemAtPosition(0)).getNome());
    }

    @Test
    public void filtroPorAtributo() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        GridView produtos = produtosDe(principal, "Drogaria");

        clicaMenu(principal, R.id.action_filtro);
        AlertDialog filtro = esperaDialogCom(R.id.lstFiltroAtributos);
        // Ticking the Foco attribute and confirming leaves one product, code 1002.
        clicaItem((ListView) filtro.findViewById(R.id.lstFiltroAtributos), "Foco");
        filtro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        espera(() -> produtos.getCount() == 1);
        assertEquals(1002, ((Produto) produtos.getItemAtPosition(0)).getCodigo());
    }

    @Test
    public void modeloDePedidoEncheOCarrinho() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        // Templates are synced before the catalog opens; Reposicao semanal adds two products, with
        // 12 and 10 units.
        sincroniza(principal, R.id.btnSyncModeloPed, TipoSync.ModeloPedido);
        produtosDe(principal, "Farmacia Central");

        clicaMenu(principal, R.id.action_modeloPedido);
        clicaItem((ListView) esperaDialogCom(R.id.lstModeloPedido).findViewById(R.id.lstModeloPedido), "Reposicao semanal");

        espera(() -> Support.Carrinho.size() == 2);
        assertEquals(12, Support.Carrinho.get(0).getQuantidadeAdicionada());
        assertEquals(10, Support.Carrinho.get(1).getQuantidadeAdicionada());
    }

    @Test
    public void quantidadeEscolheAProgressivaEAdicionaAoCarrinho() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        produtosDe(principal, "Drogaria");

        adicionaProduto(principal, "Amoxicilina", 10);

        assertEquals(1, Support.Carrinho.size());
        // Ten units select the progressive table Tabela 10+, and the cart total becomes 246.10,
        // also shown in the info label.
        assertEquals("Tabela 10+", Support.Carrinho.get(0).getProgressivaSelecionada().getNome());
        assertEquals(246.10, Support.Carrinho.getValorTotal(), 0.001);
        assertTrue(texto(principal, R.id.lblInfoCarrinho).endsWith("Total: R$ 246,10"));
    }

    @Test
    public void quantidadeDigitadaSemConfirmarEntraNoCarrinho() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        produtosDe(principal, "Drogaria");
        AlertDialog detalhe = detalhe(principal, "Amoxicilina");
        ((TextView) detalhe.findViewById(R.id.edtQuantidade)).setText("10");

        // A quantity typed but not confirmed is still taken when the dialog's positive button is
        // pressed.
        detalhe.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        espera(() -> Support.Carrinho.size() == 1);
        assertEquals(10, Support.Carrinho.get(0).getQuantidadeAdicionada());
        assertTrue(texto(principal, R.id.lblInfoCarrinho).endsWith("Total: R$ 246,10"));
    }

    @Test
    public void descontoApagadoNaoPerdeAQuantidade() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        produtosDe(principal, "Drogaria");
        AlertDialog detalhe = detalhe(principal, "Amoxicilina");
        // The dialog's discount field.
        ((TextView) detalhe.findViewById(R.id.edtPreco2)).setText("");

        // With the discount field emptied, one press of plus still gives quantity 1; the 300 ms
        // wait lets the dialog's recalculation run.
        detalhe.findViewById(R.id.btnMais).performClick();
        esperaMs(300);
        detalhe.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        espera(() -> Support.Carrinho.size() == 1);
        assertEquals(1, Support.Carrinho.get(0).getQuantidadeAdicionada());
    }

    @Test
    public void descontoDaProgressivaNaoSobeAoRecalcular() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        produtosDe(principal, "Farmacia Central");
        AlertDialog detalhe = detalhe(principal, "Amoxicilina");

        // Two presses for Farmacia Central select Tabela Formalizada, whose discount must stay
        // exactly 8.3 through each recalculation, hence the zero delta.
        for (int i = 0; i < 2; i++) {
            detalhe.findViewById(R.id.btnMais).performClick();
            esperaMs(300);
        }
        detalhe.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        espera(() -> Support.Carrinho.size() == 1);
        assertEquals("Tabela Formalizada", Support.Carrinho.get(0).getProgressivaSelecionada().getNome());
        assertEquals(8.3, Support.Carrinho.get(0).getProgressivaSelecionada().getDesconto(), 0);
    }

    @Test
    public void produtoControladoSoParaClienteAutorizado() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        clicaItem(produtosDe(principal, "Drogaria"), "Clonazepam");

        // A controlled product brings up a warning when the client's CNPJ is not authorized, which
        // is Drogaria's case here.
        assertTrue(mensagemDe(esperaAlerta("Atenção")).startsWith("Este CNPJ não está autorizado"));
    }
}
