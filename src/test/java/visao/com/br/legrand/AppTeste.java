package visao.com.br.legrand;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import servidor.Servidor;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.utils.Support;

/**
 * Base of the app's tests: the stand-in server on a free loopback port, the app's HTTP pointed at
 * it, and helpers to wait for the app's background work.
 */
public abstract class AppTeste {
    protected static Servidor servidor;

    @Before
    public void preparaApp() throws IOException {
        if (servidor == null)
            servidor = new Servidor(0);
        servidor.setVersaoMinima("1.0");
        System.setProperty(HTTP.PROPRIEDADE_SERVIDOR, "http://127.0.0.1:" + servidor.porta());
        // The host installs the providers the manifest declares, as the system does at start.
        Robolectric.setupContentProvider(PicassoProvider.class, "visao.com.br.legrand.com.squareup.picasso");
        Support.Loja = null;
        Support.Cliente = null;
        Support.Carrinho = null;
        Support.Distribuidora = null;
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds, while
     * background tasks go on.
     */
    protected static void espera(BooleanSupplier condicao) {
        long limite = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condicao.getAsBoolean())
                return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("A condição não foi atingida a tempo");
    }

    /**
     * Starts the activity that the given one last started, as the system would.
     */
    protected static <T extends Activity> T abreProxima(Activity origem, Class<T> classe) {
        Intent intent = shadowOf(origem).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(classe.getName()))
            fail("Esperava abrir " + classe.getSimpleName() + ", abriu " + intent);
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    /**
     * Waits for an alert dialog with this title and returns it.
     */
    protected static AlertDialog esperaAlerta(String titulo) {
        espera(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && dialog.isShowing() && titulo.equals(tituloDe((AlertDialog) dialog));
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String tituloDe(AlertDialog dialog) {
        TextView titulo = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return titulo == null ? null : titulo.getText().toString();
    }

    protected static String mensagemDe(AlertDialog dialog) {
        TextView mensagem = dialog.findViewById(android.R.id.message);
        return mensagem == null ? null : mensagem.getText().toString();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
