/*
 * Robolectric tests of the main activity's menu entries that need no synced data: the about
 * screen, the entries that open a browser, and logout. principal sets Support.Usuario by hand, so
 * the activity starts logged in without a server login.
 */
package visao.com.br.legrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import visao.com.br.legrand.activities.ActivityLogin;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.models.Usuario;
import visao.com.br.legrand.support.utils.Support;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTeste {

    private static ActivityPrincipal principal() {
        // The login and password contain characters that get URL-encoded, so the expected
        // addresses show the at sign as %40 and the space as a plus sign.
        Support.Usuario = Usuario.init(app(), 10, "Ana Souza", "ana@x", "1 2", 0, "SP");
        return Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
    }

    private static String enderecoAberto(ActivityPrincipal principal, int tela) throws Exception {
        principal.abreTela(tela, false);
        // getNextStartedActivity consumes the intent it returns, so successive calls each read the
        // intent of the entry just opened.
        Intent intent = shadowOf(principal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void sobreMostraAVersao() throws Exception {
        ActivityPrincipal principal = principal();
        principal.abreTela(R.string.sobre, false);

        // Polls because the about screen's view appears only after its fragment transaction runs.
        espera(() -> principal.findViewById(R.id.lblVersao) != null && texto(principal, R.id.lblVersao).equals("v1.0"));
    }

    @Test
    public void portalAdmEReporteDeErroAbremONavegador() throws Exception {
        ActivityPrincipal principal = principal();

        assertEquals("https://www.portal.example/autenticacao/acessotablet?l=ana%40x&s=1+2", enderecoAberto(principal, R.string.portal));
        assertEquals("https://adm.portal.example/acessoAction.asp?login=ana%40x&senha=1+2", enderecoAberto(principal, R.string.adm));
        assertEquals("https://www.portal.example/formulario/reportarerro", enderecoAberto(principal, R.string.reporta_erro));
    }

    @Test
    public void logoutVoltaAoLoginSemUsuario() throws Exception {
        ActivityPrincipal principal = principal();
        principal.abreTela(R.string.logout, false);

        // Logout asks for confirmation; the positive button clears the user, stores the logged
        // flag as false and starts the login activity.
        esperaAlerta("Logout").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        espera(() -> Support.Usuario == null);
        assertFalse(app().getSharedPreferences(Usuario.PREFS, Context.MODE_PRIVATE).getBoolean(Usuario.PREFS_LOGADO, false));
        assertEquals(ActivityLogin.class.getName(), shadowOf(principal).getNextStartedActivity().getComponent().getClassName());
    }
}
