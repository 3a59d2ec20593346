package visao.com.br.legrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.models.Usuario;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.tasks.TaskSyncs;
import visao.com.br.legrand.tasks.TipoSync;

@RunWith(RobolectricTestRunner.class)
public class SincronizacaoTest extends AppTeste {

    private static ActivityPrincipal principalDe(int codigo, String nome, String login, String senha) {
        Support.Usuario = Usuario.init(app(), codigo, nome, login, senha, 0, "RJ");
        return Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
    }

    @Test
    public void cargaDiariaImportaOsDadosEMostraOResumo() {
        principalComCarga();

        String resumo = TaskSyncs.obtemInfoSync(app(), TipoSync.All);
        assertTrue(resumo, resumo.contains("Lojas - 3 Lojas Atualizadas<br>Clientes - 3 Clientes Atualizados"));
        assertTrue(resumo, resumo.contains("Produtos - 6 Produtos Atualizados"));
        assertEquals("Atualização concluida", ShadowToast.getTextOfLatestToast());
        assertEquals(3, linhas("TB_Clientes", "CodigoLoja = 1"));
        assertEquals(4, linhas("TB_OL", null));
    }

    @Test
    public void cargaSemClienteEmNenhumaLojaFalhaSemGravar() {
        ActivityPrincipal principal = principalDe(11, "Bruno Lima", "bruno", "789");
        esperaView(principal, R.id.btnSyncAll).performClick();

        assertEquals("Nenhuma loja foi encontrada", mensagemDe(esperaAlerta("Erro")));
        assertFalse(TaskSyncs.isValidSync(app(), TipoSync.All));
        assertEquals(0, linhas("TB_Lojas", null));
    }

    @Test
    public void semServidorContaAFalhaDeConexao() {
        System.setProperty(HTTP.PROPRIEDADE_SERVIDOR, "http://127.0.0.1:1");
        ActivityPrincipal principal = principalDe(10, "Ana Souza", "ana", "123");
        esperaView(principal, R.id.btnSyncAll).performClick();

        assertEquals("ConnectException - Verifique sua conexão!!!", mensagemDe(esperaAlerta("Erro")));
        assertEquals(1, Support.contServidor);
    }

    @Test
    public void estoqueIgnoraALojaSemArquivo() {
        ActivityPrincipal principal = principalComCarga();

        // Loja Leste has no stock file (404): the other two stores still update.
        assertTrue(sincroniza(principal, R.id.btnSyncEstoque, TipoSync.Estoque).contains("Estoque - 36 Estoque Atualizado"));
        assertEquals(36, linhas("TB_Estoque", null));
    }

    @Test
    public void imagensTerminamMesmoSemImagemParaTodos() {
        ActivityPrincipal principal = principalComCarga();

        // The server has no image for one of the six products.
        assertTrue(sincroniza(principal, R.id.btnSyncImagem, TipoSync.Imagem).contains("Imagens - 5 Imagens Atualizadas"));
    }

    @Test
    public void modelosDePedidoGravamCadaProdutoUmaVez() {
        ActivityPrincipal principal = principalComCarga();

        assertTrue(sincroniza(principal, R.id.btnSyncModeloPed, TipoSync.ModeloPedido).contains("Modelo Pedido - 2 Modelos de Pedidos Atualizados"));
        assertEquals(3, linhas("TB_ModeloPedido", null));
    }
}
