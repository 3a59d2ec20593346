package visao.com.br.legrand;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import servidor.Servidor;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.models.Usuario;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.tasks.TaskSyncs;
import visao.com.br.legrand.tasks.TipoSync;

/**
 * Base of the app's tests: the stand-in server on a free loopback port, the app's HTTP pointed at
 * it, and the steps a representative takes, done through the app's screens.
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
        Support.contServidor = 0;
        Support.contServidorAlternativo = 0;
    }

    /**
     * Runs what the test left queued, as the looper of a running app would: ButterKnife's click
     * debouncing, for one, waits for its turn on the main looper.
     */
    @After
    public void terminaApp() {
        shadowOf(Looper.getMainLooper()).idle();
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

    protected static void esperaMs(long ms) {
        long fim = System.currentTimeMillis() + ms;
        espera(() -> System.currentTimeMillis() >= fim);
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
     * Waits for a showing alert with this title, the newest if several, and returns it.
     */
    protected static AlertDialog esperaAlerta(String titulo) {
        return esperaDialog(dialog -> titulo.equals(tituloDe(dialog)));
    }

    /**
     * Waits for a showing dialog whose view holds this id, and returns it.
     */
    protected static AlertDialog esperaDialogCom(int id) {
        return esperaDialog(dialog -> dialog.findViewById(id) != null);
    }

    private static AlertDialog esperaDialog(Predicate<AlertDialog> condicao) {
        AlertDialog[] achado = new AlertDialog[1];
        espera(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0 && achado[0] == null; i--) {
                if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing() && condicao.test((AlertDialog) dialogs.get(i)))
                    achado[0] = (AlertDialog) dialogs.get(i);
            }
            return achado[0] != null;
        });
        return achado[0];
    }

    protected static String tituloDe(AlertDialog dialog) {
        TextView titulo = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return titulo == null ? null : titulo.getText().toString();
    }

    protected static String mensagemDe(AlertDialog dialog) {
        TextView mensagem = dialog.findViewById(android.R.id.message);
        return mensagem == null ? null : mensagem.getText().toString();
    }

    protected static String texto(Activity activity, int id) {
        return texto(activity.findViewById(id));
    }

    protected static String texto(View view, int id) {
        return texto(view.findViewById(id));
    }

    protected static String texto(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The rows of the app's table that meet the condition; all of them when it is null.
     */
    protected static long linhas(String tabela, String condicao) {
        SQLiteDatabase db = SQLiteDataBaseHelper.openDB(app());
        try {
            return DatabaseUtils.queryNumEntries(db, tabela, condicao);
        } finally {
            db.close();
        }
    }

    /**
     * Waits until the view with this id shows, and returns it.
     */
    protected static <T extends View> T esperaView(Activity activity, int id) {
        espera(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return activity.findViewById(id);
    }

    /**
     * Waits for the list to hold items and clicks the one whose row shows the text.
     */
    protected static void clicaItem(AdapterView<?> lista, String texto) {
        espera(() -> posicao(lista, texto) >= 0);
        int posicao = posicao(lista, texto);
        lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, posicao);
    }

    private static int posicao(AdapterView<?> lista, String texto) {
        for (int i = 0; lista.getAdapter() != null && i < lista.getAdapter().getCount(); i++) {
            if (textos(lista.getAdapter().getView(i, null, lista)).contains(texto))
                return i;
        }
        return -1;
    }

    private static String textos(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) view;
            for (int i = 0; i < grupo.getChildCount(); i++)
                sb.append(textos(grupo.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    /**
     * Ana, the representative, logged in.
     */
    protected static void ana() {
        Support.Usuario = Usuario.init(app(), 10, "Ana Souza", "ana", "123", 0, "SP");
    }

    /**
     * Taps the main screen's sync button and returns the summary once that sync has ended.
     */
    protected static String sincroniza(ActivityPrincipal principal, int botao, TipoSync tipo) {
        principal.findViewById(botao).performClick();
        espera(() -> !TaskSyncs.obtemInfoSync(app(), tipo).isEmpty() && !TaskSyncs.isRunning);
        return TaskSyncs.obtemInfoSync(app(), tipo);
    }

    /**
     * Ana, logged in, on the main screen after the daily load.
     */
    protected static ActivityPrincipal principalComCarga() {
        ana();
        ActivityPrincipal principal = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        esperaView(principal, R.id.btnSyncAll).performClick();
        espera(() -> TaskSyncs.isValidSync(app(), TipoSync.All) && !TaskSyncs.isRunning);
        return principal;
    }

    /**
     * Picks the client in the client list and then the store, which opens the products.
     */
    protected static void escolheClienteELoja(ActivityPrincipal principal, String cliente, String loja) throws Exception {
        principal.abreTela(R.string.clientes, false);
        clicaItem(esperaView(principal, R.id.lstClientes), cliente);
        esperaDialogCom(R.id.txtClienteNome).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        clicaItem(esperaView(principal, R.id.gridLojas), loja);
        esperaView(principal, R.id.gridProdutos);
    }

    /**
     * Opens the product's detail from the product list.
     */
    protected static AlertDialog detalhe(ActivityPrincipal principal, String produto) {
        clicaItem(esperaView(principal, R.id.gridProdutos), produto);
        return esperaDialogCom(R.id.edtQuantidade);
    }

    /**
     * Opens the product's detail from the product list, sets the quantity and adds it to the cart.
     */
    protected static void adicionaProduto(ActivityPrincipal principal, String produto, int quantidade) {
        AlertDialog detalhe = detalhe(principal, produto);
        TextView edtQuantidade = detalhe.findViewById(R.id.edtQuantidade);
        edtQuantidade.setText(String.valueOf(quantidade));
        edtQuantidade.onEditorAction(EditorInfo.IME_ACTION_DONE);
        esperaMs(300);
        detalhe.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperaMs(300);
    }

    /**
     * On the cart screen, loads the payment terms as a touch on their spinner does, and returns it.
     */
    protected static Spinner carregaFormasPagamento(ActivityPrincipal principal) {
        Spinner formas = esperaView(principal, R.id.spnFormPag);
        long agora = SystemClock.uptimeMillis();
        formas.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, 5, 5, 0));
        formas.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_UP, 5, 5, 0));
        Dialog aguarde = ShadowDialog.getLatestDialog();
        espera(() -> !aguarde.isShowing());
        return formas;
    }

    /**
     * Saves the cart as an order with the first payment term and operator offered.
     */
    protected static void salvaPedido(ActivityPrincipal principal) throws Exception {
        principal.abreTela(R.string.carrinho, false);
        // On a phone the payment term and the operator wait behind the detail button.
        if (Support.isMobile())
            esperaView(principal, R.id.btnExiber).performClick();
        Spinner formas = carregaFormasPagamento(principal);
        formas.setSelection(formas.getCount() > 1 ? 1 : 0);
        Spinner operadores = esperaView(principal, R.id.spnOL);
        operadores.setSelection(operadores.getCount() > 1 ? 1 : 0);
        esperaMs(200);
        principal.findViewById(R.id.btnSalvarPedido).performClick();
        esperaAlerta("Pedido");
    }
}
