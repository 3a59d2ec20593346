/*
 * Downloads the stock list for one store from a server JSON file and replaces that store's stock
 * rows with it. The response is parsed fully before the store's rows are deleted, and each ESTOQUE
 * entry then becomes one row.
 */
package visao.com.br.legrand.tasks.syncs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONObject;

import visao.com.br.legrand.dao.DAEstoque;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.SupportJson;
import visao.com.br.legrand.tasks.TaskSyncs;

public class SyncEstoques {
    private Context mContext;
    private SQLiteDatabase mDB;

    public SyncEstoques(Context context, SQLiteDatabase db) {
        mContext = context;
        mDB = db;
    }

    /**
     * Returns the number of rows inserted. When offline is true the progress calls are skipped and
     * only the database work runs. A FileNotFoundException is logged and gives 0. Any other
     * exception logs the index reached, which equals the rows already inserted (3 when the fourth
     * entry fails), and is rethrown.
     */
    public int executa(int loja, boolean offline) throws Exception {
        int contador = 0;
        try {
            HTTP http = new HTTP(mContext, String.format("https://www.shop-portal.example/Docs/Tablet/Carga/Estoque/Estoque_%1$s.json", loja));
            http.connect("");
            String resultado = http.getRetorno();
            JSONObject estoque = new JSONObject(resultado);
            JSONArray jsonEstoques = estoque.getJSONArray("ESTOQUE");

            DAEstoque daEstoque = new DAEstoque(mDB);

            daEstoque.deleteAll(loja);

            if (!offline) {
                TaskSyncs.manipulaLoading(mContext, jsonEstoques.length(), "", 3);
            }
            for (int i = 0; i < jsonEstoques.length(); i++) {
                if (!offline) {
                    TaskSyncs.manipulaLoading(mContext, i + 1, "", 2);
                }

                JSONObject jresult = jsonEstoques.getJSONObject(i);

                daEstoque.insert(SupportJson.getInt(jresult, "Prod_Cod", 0),
                        loja,
                        SupportJson.getInt(jresult, "Qtde", 0),
                        SupportJson.getInt(jresult, "OperadorLogistico_ID", 0),
                        SupportJson.getInt(jresult, "Distribuidora_id", 0),
                        String.valueOf(SupportJson.getInt(jresult, "Transito", -1)));

                contador++;
            }

            return contador;
        } catch (FileNotFoundException e) {
            LogTrace.logCatch(mContext, getClass(), e);
            return 0;
        } catch (Exception e) {
            Log.i("JSON ERROR", "Posição do JSON" + contador);
            throw e;
        }
    }
}
