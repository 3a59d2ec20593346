/*
 * Robolectric tests of the saved-orders list: tabs by status, sending to the test server, a
 * refusal and retry, deletion, the store's minimum order value, and the detail screen that reopens
 * an order into the cart. pedidoSalvo builds the shared start of one saved order and waits for its
 * row. The assertions read three pieces of state: the static cart, the TB_Pedido table counted by
 * linhas, and the requests recorded by servidor.
 */
package visao.com.br.legrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import visao.com.br.legrand.activities.ActivityPedidoDetalhe;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.fragments.FragmentCarrinho;
import visao.com.br.legrand.fragments.FragmentPedidos;
import visao.com.br.legrand.models.Pedido;
import visao.com.br.legrand.support.utils.Support;

@RunWith(RobolectricTestRunner.class)
public class PedidosTest extends AppTeste {

    /**
     * Saves an order of the product and returns the list of all orders.
     */
    private static ListView pedidoSalvo(ActivityPrincipal principal, int quantidade) throws Exception {
        escolheClienteELoja(principal, "Drogaria", "Loja Norte");
        adicionaProduto(principal, "Amoxicilina", quantidade);
        salvaPedido(principal);
        ListView pedidos = esperaView(principal, R.id.lstPedidos);
        // getChildCount counts rows laid out on screen, so this also waits for the list to be laid
        // out.
        espera(() -> pedidos.getChildCount() == 1);
        return pedidos;
    }

    private static int quantidadeNaAba(ActivityPrincipal principal, String titulo) {
        // The frame holds the pager fragment; its child fragments are the tabs, matched by title.
        Fragment pager = principal.getSupportFragmentManager().findFragmentById(R.id.frame);
        for (Fragment f : pager.getChildFragmentManager().getFragments())
            if (f instanceof FragmentPedidos && titulo.equals(((FragmentPedidos) f).getTitulo()))
                return ((FragmentPedidos) f).size();
        // Returning -1 when no tab has that title keeps an espera condition false instead of
        // failing.
        return -1;
    }

    private static void enviaPrimeiro(ListView pedidos, int botaoDoAviso) {
        pedidos.getChildAt(0).findViewById(R.id.btnEnviar).performClick();
        // The button picked on the Falta de Estoque warning decides how the send goes on.
        esperaAlerta("Falta de Estoque").getButton(botaoDoAviso).performClick();
    }

    @Test
    public void abasSeparamPorSituacao() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        pedidoSalvo(principal, 10);
        ((ViewPager) principal.findViewById(R.id.pager)).setCurrentItem(2);

        espera(() -> quantidadeNaAba(principal, "Pendentes") == 1);
        assertEquals(1, quantidadeNaAba(principal, "Todos"));
        assertEquals(0, quantidadeNaAba(principal, "Enviados"));
    }

    @Test
    public void enviarGuardaONumeroOnline() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        ListView pedidos = pedidoSalvo(principal, 10);

        enviaPrimeiro(pedidos, AlertDialog.BUTTON_POSITIVE);

        assertTrue(mensagemDe(esperaAlerta("Pedido 1")).startsWith("Pedido recebido. Número online "));
        // After a successful send, the row has Status 1 and an online number above 5000.
        assertEquals(1, linhas("TB_Pedido", "Status = 1 AND PedidoOnline > 5000"));
        espera(() -> quantidadeNaAba(principal, "Enviados") == 1);
    }

    @Test
    public void envioRecusadoPeloServidorTentaDeNovo() throws Exception {
        ListView pedidos = pedidoSalvo(principalComCarga(), 10);
        Pedido pedido = (Pedido) pedidos.getItemAtPosition(0);
        int cliente = pedido.getCliente().getId();
        // Changing the in-memory client id to 999 makes the server refuse the order; the real id
        // is restored before the retry so the second attempt succeeds.
        pedido.getCliente().setId(999);

        enviaPrimeiro(pedidos, AlertDialog.BUTTON_POSITIVE);

        AlertDialog recusa = esperaAlerta("Pedido 1");
        assertEquals("Cliente 999 não encontrado", mensagemDe(recusa));
        // The refusal leaves the order at Status 0 and offers a retry button.
        assertEquals(1, linhas("TB_Pedido", "Status = 0"));
        assertEquals("Tente novamente...", recusa.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        pedido.getCliente().setId(cliente);
        recusa.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(mensagemDe(esperaAlerta("Pedido 1")).startsWith("Pedido recebido. Número online "));
        assertEquals(1, linhas("TB_Pedido", "Status = 1 AND PedidoOnline > 5000"));
    }

    @Test
    public void excluirApagaOPedidoQueOAvisoNomeia() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        pedidoSalvo(principal, 10);
        // A second order of 12 units makes two rows.
        escolheClienteELoja(principal, "Drogaria", "Loja Norte");
        adicionaProduto(principal, "Amoxicilina", 12);
        salvaPedido(principal);
        ListView pedidos = esperaView(principal, R.id.lstPedidos);
        espera(() -> pedidos.getChildCount() == 2);
        View linha = pedidos.getChildAt(0);
        // The order shown in row 0 is captured before the row view is rebound.
        Pedido nomeado = (Pedido) pedidos.getItemAtPosition(0);
        linha.findViewById(R.id.btnExcluir).performClick();
        AlertDialog aviso = esperaAlerta("Deletar Pedido");

        // The list is refreshed under the open dialog and the row now shows the other order.
        pedidos.getAdapter().getView(1, linha, pedidos);
        // The delete must remove the order named when the dialog opened, even though the row view
        // now shows the other order.
        aviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        espera(() -> linhas("TB_Pedido", null) == 1);
        // One row remains, and it is not the captured order.
        assertEquals(0, linhas("TB_Pedido", "PedidoId = " + nomeado.getId()));
    }

    @Test
    public void pedidoAbaixoDoMinimoDaLojaNaoSai() throws Exception {
        ListView pedidos = pedidoSalvo(principalComCarga(), 1);

        enviaPrimeiro(pedidos, AlertDialog.BUTTON_NEGATIVE);

        assertEquals("Valor mínimo Loja Norte precisa ser de R$ 100,00 sem impostos!!!", mensagemDe(esperaAlerta("Pedido Inválido")));
        // The test server must never have received an order whose TotalPedido is under 100.
        assertEquals(0, servidor.pedidos.stream().filter(p -> ((Number) p.get("TotalPedido")).doubleValue() < 100).count());
    }

    @Test
    public void detalheMostraOPedidoEReabreNoCarrinho() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        ListView pedidos = pedidoSalvo(principal, 10);
        pedidos.performItemClick(pedidos.getChildAt(0), 0, 0);

        ActivityPedidoDetalhe detalhe = abreProxima(principal, ActivityPedidoDetalhe.class);
        // The detail shows the count and total in its own format, plus the logistics operator
        // saved with the order.
        assertEquals("Item(s) 1   -   Total: R$ 246,10", texto(detalhe, R.id.lblTotal));
        assertEquals("Logistica Rapida", texto(detalhe, R.id.lblOL));
        // Reopening finishes the detail, puts the 10 units back in the cart and deletes the order
        // row.
        shadowOf(detalhe).clickMenuItem(R.id.action_reabrir);

        assertTrue(detalhe.isFinishing());
        assertEquals(1, Support.Carrinho.size());
        assertEquals(10, Support.Carrinho.get(0).getQuantidadeAdicionada());
        assertEquals(0, linhas("TB_Pedido", null));
        // The result is handed to the main activity by hand, which then must show the cart
        // fragment.
        shadowOf(principal).receiveResult(new Intent(principal, ActivityPedidoDetalhe.class), ActivityPedidoDetalhe.RESULT_REABRIR, null);
        espera(() -> principal.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragmentCarrinho);
    }
}
