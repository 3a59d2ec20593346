/*
 * Downloads one progressive-pricing JSON file per formalização for a given progressive code and
 * stores the matching entries through DAProgressiva. For each code in the list, executa builds the
 * file name, fetches it with HTTP, and parses the PROGRESSIVAS array. It inserts each entry whose
 * formalizacao is "0" or is known to DACliente. Nothing is deleted before inserting. The return
 * value is the number of rows inserted across all files.
 */
package visao.com.br.legrand.tasks.syncs;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import visao.com.br.legrand.dao.DACliente;
import visao.com.br.legrand.dao.DAProgressiva;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.SupportJson;
import visao.com.br.legrand.tasks.TaskSyncs;

public class SyncProgressivas {

    private Context mContext;
    private SQLiteDatabase mDB;

    public SyncProgressivas(Context context, SQLiteDatabase db){
        mContext = context;
        mDB = db;
    }

    public int executa(int codigoProgressiva, List<String> formalizacoes) throws Exception{
        int count = 0;
        for (String formalizacao : formalizacoes) {
            // The try sits inside the loop, so a missing file or a SQLException only skips that
            // formalização and later ones still run. Any other exception, such as malformed JSON,
            // leaves the method and the running count is lost.
            try {
                // With codigoProgressiva 12 and formalizacao "A" this gives
                // "Progressiva_12_A.json"; the int is formatted through %s.
                String nomeArquivo = String.format("Progressiva_%1$s_%2$s.json", codigoProgressiva, formalizacao);
                Log.i("ProgressivaNome", nomeArquivo);
                String url = "https://www.distribuidora.example/Progressivas/" + nomeArquivo;
                Log.i("Link progressiva ", "executa: " + url);
                HTTP http = new HTTP(mContext, url);
                Log.w("ProgressivaArquivo",nomeArquivo);
                http.connect("");
                Log.w("ProgressivaEncontrada",nomeArquivo);
                String jsonTexto = http.getRetorno();
                JSONObject jsonObject = new JSONObject(jsonTexto);
                JSONArray jsonArray = jsonObject.getJSONArray("PROGRESSIVAS");
                DAProgressiva daProgressiva = new DAProgressiva(mDB);
                DACliente daCliente = new DACliente(mDB);
                // Progress restarts for every downloaded file with that file's own length, so the
                // bar tracks one file at a time rather than the whole run.
                TaskSyncs.manipulaLoading(mContext, jsonArray.length(), "", 3);
                for(int i = 0; i < jsonArray.length(); i++){
                    TaskSyncs.manipulaLoading(mContext, i + 1, "", 2);
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String formalizacaoJson = SupportJson.getString(obj, "formalizacao", "");
                    // Entries with formalizacao "0" are stored whatever the client table holds.
                    // Any other code is stored only when DACliente reports it; hasFormalizacao is
                    // still queried first even for "0".
                    if(daCliente.hasFormalizacao(formalizacaoJson) || formalizacaoJson.equals("0")) {
                        // The progressive code comes from the parameter, not from the JSON. The
                        // "Valor" key is read twice, filling both the second double argument and
                        // the last one.
                        daProgressiva.insert(
                                SupportJson.getInt(obj, "Prod_cod", 0),
                                SupportJson.getString(obj, "Tabela", ""),
                                SupportJson.getString(obj, "Cor", ""),
                                codigoProgressiva,
                                SupportJson.getDouble(obj, "De", 0),
                                SupportJson.getDouble(obj, "Valor", 0),
                                SupportJson.getDouble(obj, "ST", 0),
                                SupportJson.getDouble(obj, "Desconto", 0),
                                SupportJson.getInt(obj, "Quantidade", 0),
                                formalizacaoJson,
                                SupportJson.getString(obj, "UF", ""),
                                SupportJson.getString(obj, "Apontador_codigo", ""),
                                SupportJson.getBoolean(obj, "Prioridade", false),
                                SupportJson.getInt(obj, "OrdemModal", 0),
                                SupportJson.getBoolean(obj, "Pontuar", false),
                                SupportJson.getBoolean(obj, "Travada", false),
                                SupportJson.getDouble(obj, "PF", 0),
                                SupportJson.getDouble(obj, "PMC", 0),
                                SupportJson.getDouble(obj, "DescontoMaximo", 0),
                                SupportJson.getDouble(obj, "Desconto_Min", 0),
                                SupportJson.getDouble(obj, "Valor", 0)
                        );
                        // Only inserted entries count; entries that fail the formalização check
                        // are skipped without a trace.
                        count++;
                    }
                }
            } catch (FileNotFoundException f) {
                LogTrace.logCatch(mContext, getClass(), f);
            } catch (SQLException exception) {
                Log.e("Erro no banco", exception.getMessage());
            }
        }
        return count;
    }
}
