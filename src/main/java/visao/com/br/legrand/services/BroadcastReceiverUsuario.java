/*
 * Re-checks the stored login with the server while a user is set, a connection exists and no sync
 * is running. A background AsyncTask sends the user's login and password, wrapped by
 * Support.getParametroService for ServiceProcesso.VerificaUsuario and encoded, then decodes the
 * reply. onPostExecute then does one of two things. It either logs the user out and shows the
 * server's message, or it refreshes the stored user from the reply. The decoded reply passes from
 * the background step to onPostExecute through the jsonRetorno field.
 */
package visao.com.br.legrand.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.models.Usuario;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.http.Metodo;
import visao.com.br.legrand.support.utils.NotificationEnum;
import visao.com.br.legrand.support.utils.ServiceProcesso;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.tasks.TaskSyncs;

public class BroadcastReceiverUsuario extends BroadcastReceiver {

    public static final int ID = 3;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String tag = this.getClass().getSimpleName();

        Log.i(tag, "Rodou!!!");

        try {
            // Skipped while a sync runs and when no user is stored; in either case no request is
            // made.
            if (Support.Usuario != null && !TaskSyncs.isRunning) {
                if (HTTP.isOnline(context)) {
                    // THREAD_POOL_EXECUTOR lets this check run alongside other AsyncTasks instead
                    // of queuing behind them.
                    new AsyncTask<Void, Void, Boolean[]>() {
                        private HTTP http;
                        private JSONObject jsonParametro;
                        private JSONObject jsonBody;
                        private JSONObject jsonRetorno;
                        private String bodyCripty;
                        private String retorno;

                        @Override
                        protected Boolean[] doInBackground(Void... voids) {
                            try {
                                http = new HTTP(context, "https://api.example/ws/lumora/acesso");
                                jsonParametro = new JSONObject();
                                jsonParametro.put("Login", Support.Usuario.getLogin());
                                jsonParametro.put("Senha", Support.Usuario.getSenha());
                                jsonParametro.put("ValidaSupervisor", false);
                                // jsonParametro is passed in whole, with null as the third
                                // argument, and getParametroService builds the body that is
                                // actually sent.
                                jsonBody = Support.getParametroService(context, ServiceProcesso.VerificaUsuario, null, jsonParametro);
                                bodyCripty = Support.CRIPTHO.encode(jsonBody.toString(), 1);
                                http.setMetodo(Metodo.POST);
                                http.connect(bodyCripty);
                                retorno = http.getRetorno();
                                // The reply must be decoded before any field can be read from it.
                                jsonRetorno = new JSONObject(Support.CRIPTHO.decode(retorno, 1));

                                // The second flag is true when Valido equals 0, which
                                // onPostExecute treats as a rejected user. A reply without Valido
                                // throws and ends up as {false, false}.
                                return new Boolean[]{true, jsonRetorno.getInt("Valido") == 0};
                            } catch (Exception e) {
                                // Failures here are only logged; unlike the version check, they
                                // are not passed to Support.contaFalhaServidor.
                                Log.e(tag, String.format("Erro %1$s", tag), e);
                            }

                            // With the first flag false, onPostExecute changes nothing and the
                            // stored user stays logged in.
                            return new Boolean[]{false, false};
                        }

                        @Override
                        protected void onPostExecute(Boolean[] resultado) {
                            super.onPostExecute(resultado);
                            try {
                                if (resultado[0]) {
                                    if (resultado[1]) {
                                        // Logout happens before Mensagem is read, so a reply
                                        // without Mensagem still logs the user out; getString then
                                        // throws, and the catch below means no notification is
                                        // shown.
                                        Usuario.logout(context, true);

                                        String msgErro = jsonRetorno.getString("Mensagem");
                                        NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                        Notification notification = Support.getNotification(context, "Usuario Inválido", msgErro, true, new Intent(context, ActivityPrincipal.class)).build();
                                        // The Carga id is shared with the load reminders, so this
                                        // message replaces any load notification that is still
                                        // showing.
                                        m.notify(NotificationEnum.Carga.getInt(), notification);
                                    } else {
                                        // jsonRetorno is always set when the first flag is true. A
                                        // reply whose Dados is missing or null leaves the stored
                                        // user unchanged.
                                        if (jsonRetorno != null && !jsonRetorno.isNull("Dados")) {
                                            Support.Usuario.atualizar(context, jsonRetorno);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(tag, String.format("Erro %1$s", tag), e);
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        } catch (Exception e) {
            Log.e(tag, String.format("Erro %1$s", tag), e);
        }
    }

}
