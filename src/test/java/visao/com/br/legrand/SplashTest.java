package visao.com.br.legrand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import visao.com.br.legrand.activities.ActivityLogin;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.activities.MainActivity;
import visao.com.br.legrand.models.Usuario;
import visao.com.br.legrand.support.utils.Support;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTeste {

    private String proximaTela() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        espera(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent proxima = shadowOf(splash).getNextStartedActivity();
        return proxima.getComponent().getClassName();
    }

    @Test
    public void semUsuarioAbreOLogin() {
        assertEquals(ActivityLogin.class.getName(), proximaTela());
    }

    @Test
    public void comUsuarioGuardadoAbreATelaPrincipal() {
        Usuario.init(app(), 10, "Ana Souza", "ana", "123", 0, "SP");
        Support.Usuario = Usuario.init(app());
        assertEquals(ActivityPrincipal.class.getName(), proximaTela());
    }
}
