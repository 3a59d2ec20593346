package visao.com.br.legrand;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import visao.com.br.legrand.activities.ActivityLogin;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.models.Usuario;
import visao.com.br.legrand.support.utils.Support;

@RunWith(RobolectricTestRunner.class)
public class ReportesTest extends AppTeste {

    @Test
    public void loginReportaOAcesso() {
        servidor.acessos.clear();
        ActivityLogin tela = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) tela.findViewById(R.id.edtLogin)).setText("ana");
        ((EditText) tela.findViewById(R.id.edtSenha)).setText("123");
        tela.findViewById(R.id.btnLogin).performClick();

        espera(() -> servidor.acessos.stream().anyMatch(a -> a.contains("\"Usuario\":\"ana\"") && a.contains("\"Processo\":\"ReportaLogin\"")));
    }

    @Test
    public void cargaQueFalhaReportaOErro() {
        servidor.erros.clear();
        Support.Usuario = Usuario.init(app(), 11, "Bruno Lima", "bruno", "789", 0, "RJ");
        ActivityPrincipal principal = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        esperaView(principal, R.id.btnSyncAll).performClick();

        espera(() -> servidor.erros.stream().anyMatch(e -> e.contains("Erro de carga") && e.contains("Nenhuma loja foi encontrada")));
    }
}
