/*
 * Shared helpers for the sales app. They keep the current selection (store, client, distributor,
 * user, product and cart) in static fields that other methods read directly. They build the
 * encoded "Usuario" request header and service parameter objects, and send error and access
 * reports on background threads. They also manage the "carga" folder, download images as PNG
 * bytes, count connection failures, and build dialogs, notifications and server date strings.
 * initCarrinho needs Loja set first, and alertaCancelaPedido needs Carrinho initialized.
 */
package visao.com.br.legrand.support.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import visao.com.br.legrand.R;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.models.Carrinho;
import visao.com.br.legrand.models.Cliente;
import visao.com.br.legrand.models.Distribuidora;
import visao.com.br.legrand.models.Loja;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.models.ReportaErro;
import visao.com.br.legrand.models.Usuario;
import visao.com.br.legrand.support.SupportBase;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.http.Metodo;

public abstract class Support extends SupportBase {
    /**
     * Static session state: the selected store, client, cart, distributor and user are read by the
     * dialog, header and report helpers below instead of being passed in.
     */
    public static Loja Loja;
    public static Cliente Cliente;
    public static Carrinho<Produto> Carrinho;
    public static Distribuidora Distribuidora;
    public static Usuario Usuario;
    /**
     * Failure counters raised only by contaFalhaServidor; contServidorAlternativo starts growing
     * once contServidor reaches 3.
     */
    public static int contServidor;
    public static int contServidorAlternativo;
    public static int position_distribuidora;
    public static boolean retorno;
    /**
     * Key and IV bytes are taken from the string literals with the platform default charset and
     * handed to the single shared Criptho instance used for every encode and decode here.
     */
    public static final byte KEY_CRIPTY[] = "CHANGE_ME_32_BYTE_KEY_PLACEHOLDR".getBytes();
    public static final byte IV_CRIPTY[] = "CHANGE_ME_16_IV_".getBytes();
    public static final Criptho CRIPTHO = new Criptho(KEY_CRIPTY, IV_CRIPTY);
    public static final int IMAGEM_RESOLUCAO = 84;
    public static Produto Produto;

    /**
     * Loga no Log.i o nome do método junto com a data/hora atual
     */
    public static void logTempoMetodo(String metodo) {
        Date dt = new Date(System.currentTimeMillis());
        Log.i("Mapeamento de metodos", metodo + ":" + dt.toString());
    }

    /**
     * Adds one "Usuario" header made of two encoded parts joined by a comma. The first part
     * encodes "HH:mm:ss|url|ddMMyy" from the current time, for example "14:05:09|" + url + "|"
     * followed by the day, month and two-digit year. The second part encodes
     * "userCode|versionName", using 0 as the code when no Usuario is set.
     */
    public static void montaHeaderHttp(HTTP http, Context context, String url) throws Exception {
        SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        Date data = Calendar.getInstance().getTime();
        String hora = sdfHora.format(data);
        String h = CRIPTHO.encode(String.format("%1$s|%2$s|%3$s", hora, url, new SimpleDateFormat("ddMMyy").format(data)), 1);
        String t = CRIPTHO.encode(String.format("%1$s|%2$s", Usuario != null ? Usuario.getCodigo() : 0, getInfoApp(context).versionName), 1);

        String header = String.format("%1$s,%2$s", h, t);
        // Newlines in the encoded text are stripped so the header value stays on a single line.
        http.addHeader("Usuario", header.replace("\n", ""));
    }

    /**
     * Replaces any existing cart with an empty one. A kit store gets a cart of type Kit; every
     * other store gets Produto. Throws when no store is selected.
     */
    public static void initCarrinho() throws NullPointerException {
        if (Loja == null)
            throw new NullPointerException(
                    "Não foi possivel inicializa Carrinho porque não foi encotrada nenhuma Loja selecionada");

        if (Loja.isKIT()) {
            Carrinho = new Carrinho<>(Tipo.Kit);
        } else {
            Carrinho = new Carrinho<>(Tipo.Produto);
        }
    }

    /**
     * Returns the "carga" subfolder of the app directory, creating it when absent; the mkdir
     * result is not checked.
     */
    public static File getDiretorioCarga(Context context) throws Exception {
        File arquivo = new File(getAppDir(context), "carga");
        if (!arquivo.exists())
            arquivo.mkdir();

        return arquivo;
    }

    /**
     * Deletes each entry directly inside the carga folder; File.delete removes a directory only
     * when it is empty, and results are not checked.
     */
    public static void limpaDiretorioCarga(Context context) throws Exception {
        for (File arq : getDiretorioCarga(context).listFiles())
            arq.delete();
    }

    @NonNull
    public static AlertDialog alertaCancelaPedido(Context context, DialogInterface.OnClickListener listener) {
        // Builds its text from the static selection and cart, so Carrinho must be non-null; with 3
        // items the second line reads "3 item(s) - Total " plus the formatted total.
        String subtitulo = ActivityPrincipal.getSubTituloPadrao(Distribuidora, Loja, Cliente).toString();
        String totalPedido = String.format("%1$s item(s) - Total %2$s",
                Carrinho.size(), Support.formataMoeda(Carrinho.getValorTotal()));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Cancelar Pedido")
                .setMessage("Deseja realmente cancelar o pedido atual?\n\n" + subtitulo + "\n" + totalPedido)
                .setNegativeButton("Não", null)
                .setPositiveButton("Sim", listener).create();

        dialog.show();

        return dialog;
    }

    /**
     * Downloads url + arquivo and returns the bitmap as PNG bytes. A null bitmap or any exception
     * yields an empty array, so callers must treat length 0 as "no image".
     */
    public static byte[] getImageFromServer(Context context, String url, String arquivo) {
        try {
            HTTP http = new HTTP(context, url + arquivo);
            Bitmap foto = http.obtemImagem();

            if (foto == null) {
                return new byte[0];
            } else {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                foto.compress(Bitmap.CompressFormat.PNG, 100, bos);
                // The bitmap is recycled right after compressing, since only the bytes are
                // returned.
                foto.recycle();

                return bos.toByteArray();
            }
        } catch (Exception e) {
            LogTrace.logCatch(context, Support.class, e, false);
            return new byte[0];
        }
    }

    /**
     * Wraps a parameter object with the user login, process, app version, device model and Android
     * release. A missing user or process is sent as an empty string.
     */
    public static JSONObject getParametroService(Context context, ServiceProcesso processo, String token, JSONObject parametro) throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("Usuario", Usuario == null ? "" : Usuario.getLogin());
        obj.put("Processo", processo == null ? "" : processo);
        obj.put("Parametro", parametro);
        obj.put("Versao", Support.getInfoApp(context).versionName);
        obj.put("Dispositivo", Build.MODEL);
        obj.put("SistemaOperacional", Build.VERSION.RELEASE);

        return obj;
    }

    /**
     * Runs on the thread-pool executor, so the caller never waits and several reports can run at
     * once. Nothing is sent while offline. Every exception is logged and swallowed, with no result
     * returned.
     */
    public static void reportarErro(final Context context, final String mensagem, final Throwable ex) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Log.i("ReportarErro", "Tentando comunicar erro...");
                    if (HTTP.isOnline(context)) {
                        HTTP http = new HTTP(context, URLS.REPORTAR_ERRO);
                        Support.montaHeaderHttp(http, context, URLS.REPORTAR_ERRO);

                        ReportaErro reportaErro = new ReportaErro(Support.Usuario != null ? Support.Usuario.getLogin() : null, mensagem, LogTrace.getAllException(ex), Support.getInfoApp(context).versionName);
                        JSONObject reportaJson = new JSONObject();
                        // The Gson-serialized report is nested as a string under "json", and the
                        // whole object is encoded before posting.
                        reportaJson.put("json", new Gson().toJson(reportaErro));

                        String json = CRIPTHO.encode(reportaJson.toString(), 1);
                        http.setMetodo(Metodo.POST);
                        http.connect(json);

                        // This local retorno hides the static field of the same name, which stays
                        // unchanged.
                        String retorno = http.getRetorno();

                        Log.i("ReportarErro", "Erro Comunicado!!!");
                        Log.i("ReportarErro", String.format("Retorno: %1$s", CRIPTHO.decode(retorno, 1)));
                    } else {
                        Log.e("ReportarErro", "Não foi possivel comunicar erro!!!");
                    }
                } catch (Exception e) {
                    Log.e("ReportarErro", "Erro na comunicação ", e);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unlike reportarErro, no "Usuario" header is added here; the login travels inside the body
     * built by getParametroService.
     */
    public static void reportarAcesso(final Context context, final ServiceProcesso processo, final ServiceProcesso.Parametro param) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Log.i("ReportarAcesso", "Tentando comunicar acesso...");
                    if (HTTP.isOnline(context)) {
                        HTTP http = new HTTP(context, URLS.SERVICE_REPORTA_ACESSO);

                        JSONObject reportaAcessoJson = new JSONObject();

                        // param is used only as a switch: the values sent come from the shared
                        // SucessoDownload and SucessoImportacao constants.
                        if (param != null) {
                            reportaAcessoJson.put("SucessoDownload", ServiceProcesso.Parametro.SucessoDownload.getValue());
                            reportaAcessoJson.put("SucessoImportacao", ServiceProcesso.Parametro.SucessoImportacao.getValue());
                        }

                        JSONObject reportaJson = getParametroService(context, processo, null, reportaAcessoJson);
                        Log.i("JsonReporta2", reportaJson.toString());

                        String json = CRIPTHO.encode(reportaJson.toString(), 1);
                        http.setMetodo(Metodo.POST);
                        http.connect(json);

                        String retorno = http.getRetorno();

                        Log.i("ReportarAcesso", "Acesso Comunicado!!!");
                        Log.i("ReportarAcesso", String.format("Retorno: %1$s", CRIPTHO.decode(retorno, 1)));

                        // Counters are reset only after the post completes, so an exception before
                        // this point keeps them for the next report.
                        ServiceProcesso.Parametro.SucessoDownload.setValue(0);
                        ServiceProcesso.Parametro.SucessoImportacao.setValue(0);
                    } else {
                        Log.e("ReportarAcesso", "Não foi possivel comunicar acesso!!!");
                    }
                } catch (Exception e) {
                    Log.e("ReportarAcesso", "Erro ao tentar comunicar acesso ", e);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Counts a failed request when its message is one of the three connection messages that
     * LogTrace.logCatch gives, matched exactly; any other error leaves the counters untouched.
     * Starting from 0, the third counted failure makes contServidor 3 and
     * contServidorAlternativo 1, and the fourth makes them 4 and 2.
     */
    public static void contaFalhaServidor(String msgErro) {
        if (msgErro.equals("ConnectException - Verifique sua conexão!!!")
                || msgErro.equals("NetworkErrorException - Verifique sua conexão!!!")
                || msgErro.equals("SocketTimeoutException - Verifique sua conexão!!!")) {
            contServidor++;
            if (contServidor >= 3)
                contServidorAlternativo++;
        }
    }

    /**
     * Prefixes the formatted amount with "+ST ".
     */
    public static String getMaisST(double value) {
        return "+ST " + Support.formataMoeda(value);
    }

    public static boolean isTablet() {
        // True only when the integer resource equals exactly 1.
        return Context.getResources().getInteger(R.integer.tablet) == 1;
    }

    public static boolean isMobile() {
        return Context.getResources().getInteger(R.integer.mobile) == 1;
    }


    /**
     * Stretches the dialog to full width and styles each existing button in bold with the company
     * color. Text size is 13 on mobile and 18 otherwise. Buttons that getButton returns as null
     * are skipped.
     */
    public static void ajustaAlertDialog(AlertDialog alertDialog) {
        int[] arrayBotao = new int[]{AlertDialog.BUTTON_POSITIVE
                , AlertDialog.BUTTON_NEGATIVE
                , AlertDialog.BUTTON_NEUTRAL};
        float tamanhoBotao = isMobile() ? 13 : 18;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = alertDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        for (int botao : arrayBotao) {
            Button btn = alertDialog.getButton(botao);
            if (btn != null) {
                btn.setTypeface(null, Typeface.BOLD);
                btn.setTextSize(tamanhoBotao);
                btn.setTextColor(ContextCompat.getColor(Context, R.color.empresa));
            }
        }
    }

    /**
     * Builds, but does not post, a notification whose title is the app name followed by titulo and
     * whose full message is shown as expanded big text.
     */
    public static NotificationCompat.Builder getNotification(Context context, String titulo, String mensagem, boolean cancelar, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(String.format("%1$s %2$s", context.getString(R.string.app_name), titulo))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(mensagem))
                .setColor(ContextCompat.getColor(context, R.color.empresa))
                .setContentText(mensagem)
                .setAutoCancel(cancelar);

        if (intent != null) {
            final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(intent);

            // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching PendingIntent has
            // its extras replaced by this intent's.
            builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        return builder;
    }

    /**
     * Formats with an English locale and no separators in the time, so 14:05:09 appears as
     * "T140509" after the date. Returns null if formatting throws, for example when dataHora is
     * null.
     */
    public static String calendarToDataServidor(Calendar dataHora) {
        try {
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd'T'HHmmss", Locale.ENGLISH);
            return dataFormat.format(dataHora.getTime());
        } catch (Exception ex) {
            return null;
        }
    }
}
