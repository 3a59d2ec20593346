/*
 * Represents the signed-in user and persists it as Gson JSON in a private SharedPreferences file,
 * alongside a boolean marking the session as logged in. Each init overload that takes user data
 * builds a user, writes both keys and returns it. init(Context) reads them back. atualizar
 * refreshes distributors, store IDs and channel from a login JSON response and rewrites the stored
 * JSON. logout empties the preference file, the sync data and the static Support.Usuario, and can
 * return to the login screen.
 */
package visao.com.br.legrand.models;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import visao.com.br.legrand.activities.ActivityLogin;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.SupportJson;
import visao.com.br.legrand.tasks.TaskLogin;
import visao.com.br.legrand.tasks.TaskSyncs;

public class Usuario {

    /**
     * PREFS_DADOS holds the JSON of the whole object, so every field declared below is written to
     * the file.
     */
    public final static String PREFS = "prefs_usuario";
    public final static String PREFS_LOGADO = "prefs_usuario_logado";
    public final static String PREFS_DADOS = "prefs_usuario_dados";

    /**
     * Sets only code, name, login, password, supervisor and UF, leaving lists null and other
     * numbers zero. apply writes in the background, so the returned object is usable before the
     * disk write ends.
     */
    public static Usuario init(Context context, int codigo, String nome, String login, String senha, int supervisorId, String UF ) {
        Usuario usuario = new Usuario();
        SharedPreferences.Editor editor = context.getSharedPreferences(Usuario.PREFS, Context.MODE_PRIVATE).edit();
        usuario.setCodigo(codigo);
        usuario.setNome(nome);
        usuario.setLogin(login);
        usuario.setSenha(senha);
        usuario.setUF(UF);
        usuario.setSupervisorId(supervisorId);
        editor.putBoolean(Usuario.PREFS_LOGADO, true);
        editor.putString(Usuario.PREFS_DADOS, new Gson().toJson(usuario));
        editor.apply();
        return usuario;
    }

    /**
     * Sets every profile field except UF, which stays null, so a later init(Context) returns a
     * user without UF.
     */
    public static Usuario init(Context context, int codigo, String nome, String login, String senha, int supervisorId, ArrayList<Distribuidora> distribuidoras, ArrayList<Integer> lojas, int canal, boolean exibeDashboard, int tipoApp, String func_par, int matricula, ArrayList<Integer> empresas, List<String> bannerList) {
        Usuario usuario = new Usuario();
        SharedPreferences.Editor editor = context.getSharedPreferences(Usuario.PREFS, Context.MODE_PRIVATE).edit();
        usuario.setCodigo(codigo);
        usuario.setNome(nome);
        usuario.setLogin(login);
        usuario.setSenha(senha);
        usuario.setSupervisorId(supervisorId);
        usuario.setDistribuidoras(distribuidoras);
        usuario.setLojasID(lojas);
        usuario.setCanal(canal);
        usuario.setExibeDashboard(exibeDashboard);
        usuario.setTipoApp(tipoApp);
        usuario.setFunc_par(func_par);
        usuario.setMatricula(matricula);
        usuario.setEmpresas(empresas);
        usuario.setBannerList(bannerList);
        editor.putBoolean(Usuario.PREFS_LOGADO, true);
        editor.putString(Usuario.PREFS_DADOS, new Gson().toJson(usuario));
        editor.apply();
        return usuario;
    }

    private int Codigo;
    private String Nome;
    private String Login;
    private String Senha;
    private int SupervisorId;
    private ArrayList<Distribuidora> Distribuidoras;
    private ArrayList<Integer> LojasID;
    private int Canal;
    private boolean exibeDashboard;
    private int tipoApp;
    private String func_par;
    private int matricula;
    private ArrayList<Integer> empresas;
    private String UF;

    private List<String> bannerList;

    public List<String> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<String> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<Integer> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(ArrayList<Integer> empresas) {
        this.empresas = empresas;
    }

    public int getMatricula() {
        return matricula;
    }

    public void setMatricula(int matricula) {
        this.matricula = matricula;
    }

    public String getFunc_par() {
        return func_par;
    }

    public int getTipoApp() {
        return tipoApp;
    }

    public void setTipoApp(int tipoApp) {
        this.tipoApp = tipoApp;
    }

    public boolean isExibeDashboard() {
        return exibeDashboard;
    }

    public void setExibeDashboard(boolean exibeDashboard) {
        this.exibeDashboard = exibeDashboard;
    }

    public Usuario() {
    }

    public int getCodigo() {
        return Codigo;
    }

    public void setCodigo(int codigo) {
        this.Codigo = codigo;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        this.Nome = nome;
    }

    public String getLogin() {
        return Login;
    }

    public void setLogin(String login) {
        this.Login = login;
    }

    public String getSenha() {
        return Senha;
    }

    public void setSenha(String senha) {
        this.Senha = senha;
    }

    public int getSupervisorId() {
        return SupervisorId;
    }

    public void setSupervisorId(int supervisorId) {
        this.SupervisorId = supervisorId;
    }

    public ArrayList<Distribuidora> getDistribuidoras() {
        return Distribuidoras;
    }

    public void setDistribuidoras(ArrayList<Distribuidora> distribuidoras) {
        this.Distribuidoras = distribuidoras;
    }

    /**
     * Searches linearly by code and needs Distribuidoras to be set, which the short init does not
     * do.
     */
    public boolean containsDistribuidora(int codigo) {
        for (Distribuidora distribuidora : this.Distribuidoras)
            if (distribuidora.getCodigo() == codigo)
                return true;
        return false;
    }

    public ArrayList<Integer> getLojasID() {
        return LojasID;
    }

    public void setLojasID(ArrayList<Integer> lojasID) {
        this.LojasID = lojasID;
    }

    public int getCanal() {
        return Canal;
    }

    public void setCanal(int canal) {
        Canal = canal;
    }

    /**
     * Returns null when the logged-in flag is false or missing, or when reading or parsing the
     * stored JSON throws.
     */
    public static Usuario init(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences(Usuario.PREFS, Context.MODE_PRIVATE);
        try {
            if (preferencias.getBoolean(Usuario.PREFS_LOGADO, false)) {
                String dadosJson = preferencias.getString(Usuario.PREFS_DADOS, "");
                return new Gson().fromJson(dadosJson, Usuario.class);
            }
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    public void setFunc_par(String func_par) {
        this.func_par = func_par;
    }

    /**
     * Reads the first element of the Usuario array under Dados. A missing key throws JSONException
     * to the caller before anything is written. Only distributors, store IDs and Canal change,
     * with Canal falling back to 0 when absent, and the logged-in flag is left as it was.
     */
    public void atualizar(Context context, JSONObject login) throws Exception {
        SharedPreferences.Editor editor = context.getSharedPreferences(Usuario.PREFS, Context.MODE_PRIVATE).edit();
        JSONObject usuario = login.getJSONObject("Dados").getJSONArray("Usuario").getJSONObject(0);
        setDistribuidoras(TaskLogin.obtemDistribuidoras(usuario));
        setLojasID(TaskLogin.obtemLojas(usuario));
        setCanal(SupportJson.getInt(usuario, "Canal", 0));
        editor.putString(Usuario.PREFS_DADOS, new Gson().toJson(this));
        editor.apply();
    }


    public String getUF() {
        return UF;
    }

    public void setUF(String UF) {
        this.UF = UF;
    }

    /**
     * Writes the logged-out flag, then clears every key in the file, so init(Context) returns null
     * afterwards because the flag reads as false.
     */
    public static void logout(Context context, boolean voltarTelaLogin) {
        SharedPreferences preferencias = context.getSharedPreferences(Usuario.PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putBoolean(Usuario.PREFS_LOGADO, false);
        editor.apply();

        preferencias.edit().clear().apply();

        // Also resets sync bookkeeping and the in-memory user in Support.Usuario, which
        // Pedido.toJson reads.
        TaskSyncs.limpaInfoSync(context);

        Support.Usuario = null;

        // CLEAR_TOP removes activities above an existing login screen, and NEW_TASK allows a
        // non-activity context to start it.
        if (voltarTelaLogin) {
            Intent telaLogin = new Intent(context, ActivityLogin.class);
            telaLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            telaLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(telaLogin);
        }
    }

}
