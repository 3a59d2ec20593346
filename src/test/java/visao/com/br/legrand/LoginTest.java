/*
 * Robolectric tests of the login screen against AppTeste's test server: a valid login, an empty
 * password, a supervisor picking a representative, and the forgotten-password link. entra resets
 * Support.Usuario, fills both fields and clicks login, so each test sees only the user its own
 * login sets.
 */
package visao.com.br.legrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import visao.com.br.legrand.activities.ActivityLogin;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.support.utils.Support;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTeste {

    private ActivityLogin entra(String login, String senha) {
        // Cleared first so a user left by an earlier test cannot satisfy the checks.
        Support.Usuario = null;
        ActivityLogin tela = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) tela.findViewById(R.id.edtLogin)).setText(login);
        ((EditText) tela.findViewById(R.id.edtSenha)).setText(senha);
        tela.findViewById(R.id.btnLogin).performClick();
        return tela;
    }

    @Test
    public void loginValidoAbreATelaPrincipal() {
        ActivityLogin tela = entra("ana", "123");

        // A successful login finishes the login activity and stores user code 10; abreProxima then
        // starts the activity it launched.
        espera(tela::isFinishing);
        assertEquals(10, Support.Usuario.getCodigo());
        ActivityPrincipal principal = abreProxima(tela, ActivityPrincipal.class);
        assertEquals("Ana Souza", texto(principal, R.id.lblUsuario));
    }

    @Test
    public void senhaVaziaMostraAMensagemDoServidor() {
        entra("ana", "");

        // The alert shows the server's message text, and no user is stored.
        assertEquals("Usuário ou senha inválidos", mensagemDe(esperaAlerta("Erro Login")));
        assertNull(Support.Usuario);
    }

    @Test
    public void supervisorEscolheUmRepresentante() {
        ActivityLogin tela = entra("chefe", "456");

        AlertDialog representantes = esperaAlerta("Selecione um representante:");
        // A supervisor gets a list of representatives, each shown as name plus client count; no
        // user is set until one is picked.
        assertEquals("Ana Souza - Clientes: 3", representantes.getListView().getAdapter().getItem(0).toString());
        assertNull(Support.Usuario);
        representantes.getListView().performItemClick(null, 0, 0);

        espera(tela::isFinishing);
        assertEquals("ana", Support.Usuario.getLogin());
        // The chosen representative becomes the user, carrying the supervisor's id 20.
        assertEquals(20, Support.Usuario.getSupervisorId());
    }

    @Test
    public void representanteSemClientesNaoEntra() {
        entra("chefe", "456");

        // Picking position 1 ends in an error alert about missing company data, and no user is
        // set.
        esperaAlerta("Selecione um representante:").getListView().performItemClick(null, 1, 1);

        assertEquals("Dados da empresa não localizados!!!", mensagemDe(esperaAlerta("Erro")));
        assertNull(Support.Usuario);
    }

    @Test
    public void esqueceuASenhaAbreONavegador() {
        ActivityLogin tela = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        tela.findViewById(R.id.lblEsqueceuSenha).performClick();

        // The link starts an ACTION_VIEW intent for a web page rather than a screen in the app.
        Intent intent = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.vendas.example/esqueceusenha", intent.getDataString());
    }
}
