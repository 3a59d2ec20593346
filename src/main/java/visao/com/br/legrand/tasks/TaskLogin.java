/*
 * Logs a user in against the sales web service in the background, then goes to the main screen or,
 * for supervisors, to a representative picker. doInBackground posts the encoded login and
 * password, decodes the reply, and reads the first element of its "Resultado" array. A supervisor
 * record stores the supervisor id and representative list, while any other record initializes the
 * global Support.Usuario and reports the login. onPostExecute then opens ActivityPrincipal and
 * finishes the login activity, shows the picker, or shows an alert with mMensagem. Picking a
 * representative starts a new TaskLogin with that representative's credentials and the remembered
 * supervisor id.
 */
package visao.com.br.legrand.tasks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import visao.com.br.legrand.activities.ActivityLogin;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.models.Distribuidora;
import visao.com.br.legrand.models.Usuario;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.http.Metodo;
import visao.com.br.legrand.support.utils.Alerta;
import visao.com.br.legrand.support.utils.Loading;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.ServiceProcesso;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.SupportJson;
import visao.com.br.legrand.support.utils.exception.ServiceException;

public class TaskLogin extends AsyncTask<Void, Void, Boolean> {

    private Context mContext;
    private String mLogin;
    private String mSenha;
    private boolean mIsSupervisor = false;
    /**
     * Zero for a direct login; the four-argument constructor carries a supervisor's id into the
     * representative's login, where it is stored in Usuario.init.
     */
    private int mSupervisorId;
    /**
     * Filled only on the supervisor path and read by showDialogRepresentantes, both when building
     * labels and when an item is clicked.
     */
    private JSONArray mJsonRepresentantes;

    private ActivityLogin mActivityLogin;
    private String mMensagem;

    public TaskLogin(ActivityLogin activityLogin, String login, String senha) {
        mActivityLogin = activityLogin;
        mContext = activityLogin;
        mLogin = login;
        mSenha = senha;
        mSupervisorId = 0;
    }

    public TaskLogin(ActivityLogin activityLogin, String login, String senha, int supervisorId) {
        mActivityLogin = activityLogin;
        mContext = activityLogin;
        mLogin = login;
        mSenha = senha;
        mSupervisorId = supervisorId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Loading.show(mContext);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Default text, replaced either by the server's Mensagem or by whatever logCatch returns
        // in the catch block.
        mMensagem = "Login inválido";
        try {
            Thread.sleep(1000);
            HTTP http = new HTTP(mContext, "https://www.servidor-vendas.example/ws/app/login");
            JSONObject jsonRequisicao = new JSONObject();
            jsonRequisicao.put("Login", mLogin);
            jsonRequisicao.put("Senha", mSenha);
            String bodyCripty = Support.CRIPTHO.encode(jsonRequisicao.toString(), 1);
            http.setMetodo(Metodo.POST);
            Support.montaHeaderHttp(http, mContext, "https://www.servidor-vendas.example/ws/app/login");
            http.connect(bodyCripty);
            String retorno = http.getRetorno();
            String respostaJson = Support.CRIPTHO.decode(retorno, 1);
            JSONObject jsonResposta = new JSONObject(respostaJson);
            if (jsonResposta.getInt("Valido") != 1) {
                mMensagem = jsonResposta.getString("Mensagem");
                // Thrown so that server rejections and local errors share one failure path; the
                // catch then sets mMensagem from logCatch's return value.
                throw new ServiceException(mMensagem);
            }
            String jsonResultado = jsonResposta.getString("Resultado");
            // "Resultado" is a string that holds a JSON array, and only its first element is used;
            // an empty array throws and the login fails.
            JSONObject dados = new JSONArray(jsonResultado).getJSONObject(0);
            // The Supervisor flag defaults to 0; the supervisor branch returns early without
            // setting Support.Usuario or reporting access, because that happens in the follow-up
            // login.
            if (SupportJson.getInt(dados, "Supervisor", 0) == 1) {
                mIsSupervisor = true;
                mSupervisorId = SupportJson.getInt(dados, "SupervisorId", 0);
                mJsonRepresentantes = SupportJson.getJSONArray(dados, "Representantes");
                return true;
            } else {
                mIsSupervisor = false;
            }
            // Usuario_id, Nome and UF are required, and a missing one throws, so the login fails
            // before the access report.
            Support.Usuario = Usuario.init(mContext, dados.getInt("Usuario_id"), dados.getString("Nome"), mLogin, mSenha, mSupervisorId, dados.getString("UF"));
            Support.reportarAcesso(mContext, ServiceProcesso.ReportaLogin, null);
            return true;
        } catch (Exception ex) {
            mMensagem = LogTrace.logCatch(mContext, getClass(), ex, false);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sucesso) {
        super.onPostExecute(sucesso);
        try {
            Loading.hide();
            if (sucesso) {
                if (mIsSupervisor) {
                    showDialogRepresentantes();
                } else {
                    Intent intent = new Intent(mContext, ActivityPrincipal.class);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(intent);
                    // Finishing the login activity removes it from the back stack once the main
                    // screen starts.
                    mActivityLogin.finish();
                }
            } else {
                Alerta.show(mContext, "Erro Login", mMensagem);
            }
        } catch (Exception ex) {
            LogTrace.logCatch(mContext, getClass(), ex, true);
        }
    }

    /**
     * Builds one label per representative in JSON order; a representative named X with 3 clients
     * shows as "X - Clientes: 3".
     */
    private void showDialogRepresentantes() throws Exception {
        ArrayList<String> itens = new ArrayList<String>();
        for (int i = 0; i < mJsonRepresentantes.length(); i++) {
            JSONObject objeto = mJsonRepresentantes.getJSONObject(i);
            itens.add(String.format("%1$s - Clientes: %2$s", objeto.getString("Nome"), objeto.getInt("QtdClientes")));
        }
        // setItems needs a CharSequence array, so the Object array from toArray is copied into
        // that type.
        CharSequence[] options = Arrays.copyOf(itens.toArray(), itens.size(), CharSequence[].class);
        new AlertDialog.Builder(mContext).setTitle("Selecione um representante:")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The clicked index equals the JSON array index because the labels
                            // were added in the same order.
                            JSONObject objeto = mJsonRepresentantes.getJSONObject(i);
                            // Representatives with no clients are rejected through an exception
                            // that logCatch handles, so no new login starts.
                            if (objeto.getInt("QtdClientes") == 0) {
                                throw new Exception("Dados da empresa não localizados!!!");
                            }
                            // The new task runs its own onPostExecute and receives mActivityLogin,
                            // so it can finish the login screen once that login succeeds.
                            new TaskLogin(mActivityLogin, objeto.getString("Email"), objeto.getString("Senha"), mSupervisorId).execute();
                        } catch (Exception ex) {
                            LogTrace.logCatch(mContext, getClass(), ex, true);
                        }
                    }
                }).create().show();
    }

    /**
     * Requires a "DISTRIBUIDORA" array or throws; within each entry, a missing Distribuidora_id
     * becomes 0 and a missing Descricao becomes "ERRO".
     */
    public static ArrayList<Distribuidora> obtemDistribuidoras(JSONObject json) throws Exception {
        ArrayList<Distribuidora> distribuidoras = new ArrayList<Distribuidora>();
        JSONArray arrayDistribuidora = json.getJSONArray("DISTRIBUIDORA");
        for (int i = 0; i < arrayDistribuidora.length(); i++) {
            int distribuidoraId = SupportJson.getInt(arrayDistribuidora.getJSONObject(i), "Distribuidora_id", 0);
            String distribuidoraNome = SupportJson.getString(arrayDistribuidora.getJSONObject(i), "Descricao", "ERRO");
            distribuidoras.add(new Distribuidora(distribuidoraId, distribuidoraNome));
        }
        return distribuidoras;
    }

    /**
     * Parses a comma-separated "Loja_id" string, so "3,7,12" gives [3, 7, 12]; an empty string or
     * a piece with spaces makes parseInt throw.
     */
    public static ArrayList<Integer> obtemLojas(JSONObject json) throws Exception {
        ArrayList<Integer> lojas = new ArrayList<Integer>();
        String array[] = json.getString("Loja_id").split(",");
        for (int i = 0; i < array.length; i++) {
            lojas.add(Integer.parseInt(array[i]));
        }
        return lojas;
    }
}
