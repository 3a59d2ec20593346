/*
 * Rebuilds the client and progressive tables from a local Clientes.json file and gathers the
 * states and store ids seen along the way. Each company under USUARIO.EMPRESA becomes one client
 * row per store in its LOJA array, all sharing the company's data and a composed address. executa
 * returns a SyncClienteResult holding the distinct UFs, every store id in encounter order and the
 * number of companies processed; callers read these through its getters.
 */
package visao.com.br.legrand.tasks.syncs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import visao.com.br.legrand.dao.DACliente;
import visao.com.br.legrand.dao.DAProgressiva;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.SupportJson;
import visao.com.br.legrand.tasks.TaskSyncs;

public class SyncClientes {
    private Context mContext;
    private SQLiteDatabase mDB;

    public SyncClientes(Context context, SQLiteDatabase db) {
        mContext = context;
        mDB = db;
    }

    /**
     * On a missing file the error is logged and an empty result with count 0 is returned; the
     * tables are untouched because the file is opened before the deletes. Any other failure logs
     * how many companies were finished and rethrows, leaving earlier inserts in place.
     */
    public SyncClienteResult executa(File directory) throws Exception {
        // The HashSet drops repeated UFs. The list of stores keeps repeats, so a store shared
        // by several companies appears once per occurrence.
        HashSet<String> setUf = new HashSet<>();
        ArrayList<Integer> arrLoja = new ArrayList<>();
        // Counts companies, not client rows. A company with two stores adds 2 rows but 1 to the
        // count, and a company with an empty LOJA adds no rows yet still counts.
        int contador = 0;
        try {
            // CLIENTES //
            File fileClientes = new File(directory, "Clientes.json");
            String jsonClientes = Support.readInputStream(new FileInputStream(fileClientes));
            JSONObject usuario = new JSONObject(jsonClientes).getJSONObject("USUARIO");

            DACliente daCliente = new DACliente(mDB);
            DAProgressiva daProgressiva = new DAProgressiva(mDB);

            daCliente.deleteAll();
            daProgressiva.deleteAll();

            JSONArray empresas = SupportJson.getJSONArray(usuario, "EMPRESA");

            int loading = empresas.length();

            TaskSyncs.manipulaLoading(mContext, loading, "", 3);

            int progress = 1;
            for (int lcont = 0; lcont < empresas.length(); lcont++) {
                TaskSyncs.manipulaLoading(mContext, progress, "", 2);
                progress++;

                JSONObject empresa = empresas.getJSONObject(lcont);

                // A company without UF contributes an empty string to the set.
                setUf.add(SupportJson.getString(empresa, "UF", ""));

                // The parts are joined by single spaces, so "Rua X", "10" and an empty complement
                // give "Rua X 10 " with a trailing space.
                StringBuilder localizacao = new StringBuilder();
                localizacao.append(SupportJson.getString(empresa, "Endereco", ""));
                localizacao.append(" ");
                localizacao.append(SupportJson.getString(empresa, "Numero", ""));
                localizacao.append(" ");
                localizacao.append(SupportJson.getString(empresa, "Complemento", ""));

                JSONArray lojas = SupportJson.getJSONArray(empresa, "LOJA");
                for (int lCont2 = 0; lCont2 < lojas.length(); lCont2++) {
                    // Read from the company, not the store, so every store row of a company gets
                    // the same flag; only the exact string "1" gives 1.
                    String compraControlado = SupportJson.getString(empresa, "CompraControlado", "0");
                    int compra = "1".equals(compraControlado) ? 1 : 0;
                    JSONObject lojaObj = lojas.getJSONObject(lCont2);
                    // The list takes 0 for a missing Loja_id, but the insert below reads the same
                    // key strictly. Such an entry therefore throws after 0 was already added.
                    arrLoja.add(SupportJson.getInt(lojaObj, "Loja_id", 0));
                    daCliente.insert(
                            SupportJson.getInt(empresa, "Empresa_id", 0),
                            SupportJson.getString(empresa, "CNPJ", ""),
                            SupportJson.getString(empresa, "RazaoSocial", ""),
                            SupportJson.getString(empresa, "Email", ""),
                            SupportJson.getString(empresa, "Telefone", ""),
                            localizacao.toString() /*Endereco*/,
                            SupportJson.getString(empresa, "UF", ""),
                            SupportJson.getString(empresa, "Bairro", ""),
                            SupportJson.getString(empresa, "CEP", ""),
                            SupportJson.getString(empresa, "Cidade", ""),
                            SupportJson.getString(empresa, "Formalizacao", ""),
                            0,
                            SupportJson.getDouble(empresa, "Credito", .0),
                            SupportJson.getDouble(empresa, "Utilizado", .0),
                            SupportJson.getDouble(empresa, "Saldo", .0),
                            SupportJson.getInt(empresa, "DuplicataVencida", 0),
                            SupportJson.getString(empresa, "UltimoPedido", ""),
                            lojas.getJSONObject(lCont2).getInt("Loja_id"),
                            SupportJson.getBoolean(empresa, "Bloqueado", false) ? 1 : 0,
                            compra,
                            SupportJson.getBoolean(empresa, "DocumentoAtualizado", false) ? 1 : 0,
                            SupportJson.getInt(empresa, "CodigoCliente", 0),
                            0,
                            SupportJson.getInt(empresa, "PorcCadastro", 0),
                            SupportJson.getInt(empresa, "CompraMedicamento", 1),
                            SupportJson.getString(empresa, "Motivo_Bloqueio", ""),
                            SupportJson.getInt(empresa, "TipoBloqueio_id", 0),
                            SupportJson.getBoolean(empresa, "Duplicata3dias", false));
                }

                contador++;
            }

        } catch (FileNotFoundException e) {
            LogTrace.logCatch(mContext, getClass(), e);
        } catch (Exception e) {
            Log.i("Contador", String.valueOf(contador));
            throw e;
        }

        // The UF set is copied into a new list, so its order follows the HashSet and not the file.
        return new SyncClienteResult(new ArrayList<>(setUf), arrLoja, contador);
    }

    /**
     * Holds the sync outcome. It stores the list references it receives, and the getters hand back
     * those same lists. Being an inner class, it can only be created through an enclosing
     * SyncClientes instance.
     */
    public class SyncClienteResult {
        private ArrayList<String> ufs;
        private ArrayList<Integer> Lojas;
        private int count;

        public SyncClienteResult(ArrayList<String> ufs, ArrayList<Integer> lojas, int count) {
            this.ufs = ufs;
            this.Lojas = lojas;
            this.count = count;
        }

        public ArrayList<Integer> getLojas() {
            return Lojas;
        }

        public ArrayList<String> getUfs() {
            return ufs;
        }

        public int getCount() {
            return count;
        }
    }
}
