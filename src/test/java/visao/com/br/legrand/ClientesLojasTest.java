/*
 * Robolectric tests of client listing, search, the client detail dialog and store choice, each
 * starting from principalComCarga's data with three clients. abreClientes opens the client screen
 * and waits for the list to fill. A confirmed client and store end up in the static
 * Support.Cliente and Support.Loja, which the tests read.
 */
package visao.com.br.legrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.ui.produtos.ProdutosFragment;

@RunWith(RobolectricTestRunner.class)
public class ClientesLojasTest extends AppTeste {

    private static ListView abreClientes(ActivityPrincipal principal) throws Exception {
        principal.abreTela(R.string.clientes, false);
        ListView clientes = esperaView(principal, R.id.lstClientes);
        // Rows arrive after the screen opens, so this polls for all three before returning.
        espera(() -> clientes.getCount() == 3);
        return clientes;
    }

    @Test
    public void clientesEmOrdemDeRazaoSocialComASituacao() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        ListView clientes = abreClientes(principal);

        // Rows are built straight from the adapter; each reads CNPJ, slash, name, and index 1 is
        // the blocked client with its icon shown.
        assertTrue(texto(clientes.getAdapter().getView(0, null, clientes), R.id.lblClienteNome).endsWith("Drogaria Bom Preco"));
        View bloqueado = clientes.getAdapter().getView(1, null, clientes);
        assertEquals("11.222.333/0001-44 / Farma Bloqueada ME", texto(bloqueado, R.id.lblClienteNome));
        assertEquals(View.VISIBLE, bloqueado.findViewById(R.id.imgBloqueado).getVisibility());
        assertEquals(View.GONE, clientes.getAdapter().getView(2, null, clientes).findViewById(R.id.imgBloqueado).getVisibility());
    }

    @Test
    public void buscaFiltraPorCidade() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        ListView clientes = abreClientes(principal);

        Toolbar toolbar = principal.findViewById(R.id.toolbar);
        SearchView busca = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Submitting the query filters by city, leaving one row, and the list must be visible
        // again.
        busca.setQuery("Campinas", true);

        espera(() -> clientes.getCount() == 1 && clientes.isShown());
        assertTrue(texto(clientes.getAdapter().getView(0, null, clientes), R.id.lblClienteNome).endsWith("Drogaria Bom Preco"));
    }

    @Test
    public void clienteEscolhidoMostraSuasLojas() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        clicaItem(abreClientes(principal), "Farmacia Central");

        // Clicking a client opens a detail dialog; its positive button sets Support.Cliente to id
        // 101 and opens a grid of that client's two stores.
        AlertDialog detalhe = esperaDialogCom(R.id.txtClienteNome);
        assertEquals("12.345.678/0001-90", texto(detalhe.findViewById(R.id.txtCnpj)));
        detalhe.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        GridView lojas = esperaView(principal, R.id.gridLojas);
        espera(() -> lojas.getCount() == 2);
        assertEquals(101, Support.Cliente.getId());
        assertEquals("Loja Norte", texto(lojas.getAdapter().getView(0, null, lojas), R.id.lblLojaNome));
    }

    @Test
    public void clienteBloqueadoNaoPodeSerEscolhido() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        clicaItem(abreClientes(principal), "Farma Bloqueada");

        AlertDialog detalhe = esperaDialogCom(R.id.txtClienteNome);
        // A blocked client's dialog hides the confirm button, so Support.Cliente stays null.
        assertEquals(View.GONE, detalhe.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertNull(Support.Cliente);
    }

    @Test
    public void lojaEscolhidaIniciaOCarrinhoEAbreOsProdutos() throws Exception {
        ActivityPrincipal principal = principalComCarga();
        escolheClienteELoja(principal, "Farmacia Central", "Loja Sul");

        assertEquals("Loja Sul", Support.Loja.getNome());
        assertEquals(0, Support.Carrinho.size());
        // Picking a store leaves an empty cart and shows ProdutosFragment in the frame.
        assertTrue(principal.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ProdutosFragment);
    }
}
