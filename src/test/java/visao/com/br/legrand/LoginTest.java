package visao.com.br.legrand;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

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

    @Test
    public void loginValidoAbreATelaPrincipal() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLogin)).setText("ana");
        ((EditText) login.findViewById(R.id.edtSenha)).setText("123");
        login.findViewById(R.id.btnLogin).performClick();

        espera(() -> Support.Usuario != null && login.isFinishing());
        assertEquals("Ana Souza", Support.Usuario.getNome());
        assertEquals(10, Support.Usuario.getCodigo());
        ActivityPrincipal principal = abreProxima(login, ActivityPrincipal.class);
        assertEquals("Ana Souza", ((TextView) principal.findViewById(R.id.lblUsuario)).getText().toString());
    }
}
