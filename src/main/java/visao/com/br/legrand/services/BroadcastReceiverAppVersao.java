/*
 * Asks a server whether the installed app version is current and, when the reply says it is not,
 * posts a notification that opens the app's store page. onReceive starts only when HTTP.isOnline
 * reports a connection. The request and the decoding of the reply run on a background thread, and
 * the result comes back as two flags. onPostExecute then turns those flags into either the update
 * notification or a call to Support.contaFalhaServidor. Errors caught on the background thread are
 * kept in mMsgErro, which that call receives.
 */
package visao.com.br.legrand.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.http.Metodo;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.NotificationEnum;
import visao.com.br.legrand.support.utils.Support;

public class BroadcastReceiverAppVersao extends BroadcastReceiver {

    /**
     * Public identifier of this receiver; the other receivers here use 1, 3, 4 and 5.
     */
    public static final int ID = 2;

    /**
     * Written only by the catch blocks of the background task, so it is still empty when the
     * request succeeds but the reply's Valido is not 0.
     */
    private String mMsgErro = "";
    private Throwable mException;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String tag = this.getClass().getSimpleName();
        final String appName = context.getPackageName();

        Log.i(tag, "Rodou!!!");

        // Without a connection no request is made and no server failure is counted.
        if (HTTP.isOnline(context)) {
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting behind them on the default serial executor.
            new AsyncTask<Void, Void, Boolean[]>() {

                private Intent intentRedirect;
                private HTTP http;
                private JSONObject jsonBody;
                private JSONObject jsonRetorno;
                private String bodyCripty;
                private String retorno;

                @Override
                protected Boolean[] doInBackground(Void... voids) {
                    try {
                        String url = "https://api.example/ws/lumora/consulta/versao";
                        http = new HTTP(context, url);
                        jsonBody = new JSONObject();
                        // The body holds only the installed versionName under "versao", and it is
                        // encoded before sending; the reply is decoded below with the same second
                        // argument.
                        jsonBody.put("versao", Support.getInfoApp(context).versionName);
                        bodyCripty = Support.CRIPTHO.encode(jsonBody.toString(), 1);
                        // Headers are built from the same URL and must be set before connect sends
                        // the body.
                        Support.montaHeaderHttp(http, context, url);
                        http.setMetodo(Metodo.POST);
                        http.connect(bodyCripty);
                        retorno = http.getRetorno();

                        jsonRetorno = new JSONObject(Support.CRIPTHO.decode(retorno, 1));
                        // The first flag means the request and decoding succeeded. The second flag
                        // is true when Valido equals 0, the case that raises the update
                        // notification. A missing Valido key throws and ends up as {false, false}.
                        return new Boolean[]{true, jsonRetorno.getInt("Valido") == 0};
                    } catch (Exception e) {
                        mException = e;
                        mMsgErro = LogTrace.logCatch(context, this.getClass(), e, false);
                    } catch (Throwable e) {
                        mException = e;
                        // LogTrace.logCatch takes an Exception, so a Throwable that is not one,
                        // such as an Error, is rewrapped and only its message is kept.
                        mMsgErro = LogTrace.logCatch(context, this.getClass(), new Exception(e.getMessage()), false);
                    }
                    // Reached only after one of the catches above.
                    return new Boolean[]{false, false};
                }

                @Override
                protected void onPostExecute(Boolean[] resultado) {
                    super.onPostExecute(resultado);
                    try {
                        // Runs on the main thread once doInBackground returns.
                        if (resultado[0]) {
                            if (resultado[1]) {
                                try {
                                    // The market scheme opens the store app directly when one is
                                    // installed.
                                    intentRedirect = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
                                    // Building the intent never throws: with no store app to
                                    // open it, the web store is used instead.
                                    if (intentRedirect.resolveActivity(context.getPackageManager()) == null)
                                        throw new ActivityNotFoundException();
                                } catch (ActivityNotFoundException a) {
                                    // Falls back to the store's web page so a browser can handle
                                    // the tap.
                                    intentRedirect = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
                                }

                                Notification notification = Support.getNotification(context, "Atualização Lumora", "Você possui uma nova versão do aplicativo, por favor atualize", true, intentRedirect).build();
                                NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                // A fixed id from NotificationEnum.AppVersao means repeated checks
                                // replace the same notification instead of stacking new ones.
                                m.notify(NotificationEnum.AppVersao.getInt(), notification);
                            } else {
                                // Reached when the server answered and Valido was not 0, so
                                // mMsgErro is empty here.
                                Support.contaFalhaServidor(mMsgErro);
                            }
                        } else {
                            Support.contaFalhaServidor(mMsgErro);
                        }
                    } catch (Exception e) {
                        // Any failure while building or posting the notification is only logged.
                        Log.e(tag, String.format("Erro %1$s", tag), e);
                    }
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }
}
