/*
 * Robolectric tests of the cart screen. Each test starts from a cart holding one product in a
 * chosen quantity, for the same client and store, and then checks totals, the minimum order value,
 * the payment forms and logistics operators offered, clearing and saving. Helpers from AppTeste
 * build the loaded main activity and wait for views, dialogs and conditions. The cart itself is
 * read through the static Support.Carrinho, so assertions see what the screen code stored there.
 */
package visao.com.br.legrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.fragments.FragmentPedidosPager;
import visao.com.br.legrand.models.FormaPagamento;
import visao.com.br.legrand.models.OL;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.support.utils.Support;

@RunWith(RobolectricTestRunner.class)
public class CarrinhoTest extends AppTeste {

    /**
     * The steps run in this order so the product is already in the cart when the cart screen
     * opens; the method returns only after lstCarrinho is found.
     */
    private static ActivityPrincipal carrinhoCom(String produto, int quantidade) throws Exception {
        ActivityPrincipal principal = principalComCarga();
        escolheClienteELoja(principal, "Drogaria", "Loja Norte");
        adicionaProduto(principal, produto, quantidade);
        principal.abreTela(R.string.carrinho, false);
        esperaView(principal, R.id.lstCarrinho);
        return principal;
    }

    /**
     * The cart's total, not a row's: both use the id lblTotal.
     */
    private static String total(ActivityPrincipal principal) {
        // Searching from lblValorMinimo's parent reaches the summary's label before any list row's
        // label with the same id.
        return texto((View) principal.findViewById(R.id.lblValorMinimo).getParent(), R.id.lblTotal);
    }

    private static String nomeDaForma(Spinner formas, int posicao) {
        // Items in the payment spinner are FormaPagamento objects; the cast throws
        // ClassCastException if the adapter holds anything else.
        return ((FormaPagamento) formas.getItemAtPosition(posicao)).getNome();
    }

    @Test
    public void totaisEFormasDePagamentoParaOValorDoPedido() throws Exception {
        ActivityPrincipal principal = carrinhoCom("Amoxicilina", 10);

        // Ten units give R$ 246,10, which passes the R$ 100,00 minimum, so the label reads
        // Atingido.
        assertEquals("1 Item(s)   -   Total: R$ 246,10", total(principal));
        assertEquals("Valor Mínimo R$ 100,00 (Atingido)", texto(principal, R.id.lblValorMinimo));
        // "30/60 dias" needs an order of R$ 300,00.
        Spinner formas = carregaFormasPagamento(principal);
        // Three entries: position 0 is not checked here, followed by A vista and 30 dias, because
        // R$ 246,10 stays under that threshold.
        assertEquals(3, formas.getCount());
        assertEquals("A vista", nomeDaForma(formas, 1));
        assertEquals("30 dias", nomeDaForma(formas, 2));
        formas.setSelection(2);
        // Selection is applied asynchronously, so the test polls until the cart's payment form has
        // code 2.
        espera(() -> Support.Carrinho.getFormaPagamento().getCodigo() == 2);
    }

    @Test
    public void abaixoDoMinimoNaoHaFormaDePagamento() throws Exception {
        ActivityPrincipal principal = carrinhoCom("Amoxicilina", 1);

        Spinner formas = carregaFormasPagamento(principal);
        // With one unit the order is under the minimum, so the spinner holds a single placeholder
        // whose name is the no-match message.
        assertEquals(1, formas.getCount());
        assertEquals("Nenhuma forma de pagamento encontrada para este valor de pedido!!!", nomeDaForma(formas, 0));
    }

    @Test
    public void operadorLogisticoDaUfDoClienteTrazOEstoque() throws Exception {
        ActivityPrincipal principal = carrinhoCom("Amoxicilina", 10);

        Spinner operadores = principal.findViewById(R.id.spnOL);
        // Three operators are offered; picking position 2 must set the cart's operator to code 8,
        // and after that the only cart item reports EM_ESTOQUE.
        assertEquals(3, operadores.getCount());
        operadores.setSelection(2);

        espera(() -> Support.Carrinho.getOL() != null && Support.Carrinho.getOL().getCodigo() == 8);
        assertEquals("Transportes Paulista", ((OL) operadores.getSelectedItem()).getNome());
        assertEquals(Produto.ValidaEstoque.EM_ESTOQUE, Support.Carrinho.get(0).getStatusEstoque());
    }

    @Test
    public void limparEsvaziaOCarrinho() throws Exception {
        ActivityPrincipal principal = carrinhoCom("Amoxicilina", 10);

        principal.findViewById(R.id.btnLimpaCarrinho).performClick();
        // The clear button asks first; only the positive button of the Limpar Carrinho alert
        // empties the cart.
        esperaAlerta("Limpar Carrinho").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        espera(() -> Support.Carrinho.size() == 0);
        // The summary is re-rendered to zero items and a zero total after the clear.
        assertEquals("0 Item(s)   -   Total: R$ 0,00", total(principal));
    }

    @Test
    public void salvarGravaOPedidoEAbreOsPedidos() throws Exception {
        ActivityPrincipal principal = carrinhoCom("Amoxicilina", 10);

        salvaPedido(principal);

        assertEquals("Pedido salvo com sucesso!!!", mensagemDe(esperaAlerta("Pedido")));
        assertEquals(0, Support.Carrinho.size());
        // Saving empties the cart, leaves exactly one TB_Pedido row with Status 0 and swaps the
        // frame to the orders pager.
        assertEquals(1, linhas("TB_Pedido", "Status = 0"));
        espera(() -> principal.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragmentPedidosPager);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void noTelefoneOCarrinhoUsaOLayoutDoTelefone() throws Exception {
        ActivityPrincipal principal = carrinhoCom("Amoxicilina", 10);

        assertEquals("Salvar", texto(principal, R.id.btnSalvarPedido));
        // Under the phone qualifier, lnlExibir is gone and the save button reads Salvar, yet
        // saving still succeeds.
        assertEquals(View.GONE, principal.findViewById(R.id.lnlExibir).getVisibility());
        salvaPedido(principal);
        assertEquals("Pedido salvo com sucesso!!!", mensagemDe(esperaAlerta("Pedido")));
    }

    @Test
    public void carrinhoVazioNaoSalva() throws Exception {
        ActivityPrincipal principal = carrinhoCom("Amoxicilina", 10);
        // Clearing the static cart directly, without the clear button, makes the save see an empty
        // cart while rows may still be on screen.
        Support.Carrinho.clear();

        principal.findViewById(R.id.btnSalvarPedido).performClick();

        assertEquals("Nenhum produto encontrado", mensagemDe(esperaAlerta("Carrinho")));
        // The current fragment stays resumed, so the refused save did not navigate away.
        assertTrue(principal.getSupportFragmentManager().findFragmentById(R.id.frame).isResumed());
    }
}
