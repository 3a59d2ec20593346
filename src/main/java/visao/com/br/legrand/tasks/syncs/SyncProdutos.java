/*
 * Replaces the local product table with the contents of a Produtos.json file in a given folder.
 * executa reads and parses the file, clears the table through DAProduto, then inserts one row per
 * element of the PRODUTOS array. Progress goes to TaskSyncs.manipulaLoading, first with the total
 * and then with each element's 1-based position.
 */
package visao.com.br.legrand.tasks.syncs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONObject;

import visao.com.br.legrand.dao.DAProduto;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.SupportJson;
import visao.com.br.legrand.tasks.TaskSyncs;

public class SyncProdutos {

    private Context mContext;
    private SQLiteDatabase mDB;

    public SyncProdutos(Context context, SQLiteDatabase db){
        mContext = context;
        mDB = db;
    }

    public int executa(File pasta) throws Exception{
        try{
            int count = 0;
            File file = new File(pasta, "Produtos.json");
            String json = Support.readInputStream(new FileInputStream(file));
            JSONObject jsonObject = new JSONObject(json);
            // The JSON is parsed and the PRODUTOS array fetched before the delete, so malformed
            // text or a missing key throws while the existing rows are still in place.
            JSONArray jsonArray = jsonObject.getJSONArray("PRODUTOS");
            DAProduto daProduto = new DAProduto(mDB);
            daProduto.deleteAll();
            TaskSyncs.manipulaLoading(mContext, jsonArray.length(), "", 3);
            for(int i = 0; i < jsonArray.length(); i++){
                // For 40 products the calls pass 40 first, then 1 through 40.
                TaskSyncs.manipulaLoading(mContext, i + 1, "", 2);
                JSONObject obj = jsonArray.getJSONObject(i);
                daProduto.insert(
                        SupportJson.getInt(obj, "Produto_codigo", 0),
                        SupportJson.getString(obj, "Nome", ""),
                        SupportJson.getInt(obj, "Loja", 0),
                        SupportJson.getString(obj, "Principio", ""),
                        SupportJson.getString(obj, "Apresentacao", ""),
                        SupportJson.getString(obj, "Fabricante", ""),
                        SupportJson.getString(obj, "Barra", ""),
                        SupportJson.getInt(obj, "CaixaPadrao", 0),
                        SupportJson.getInt(obj, "TipoProduto_id", 0)
                );
                count++;
            }
            return count;
        }catch (FileNotFoundException f){
            LogTrace.logCatch(mContext, getClass(), f);
        }
        // Reached only when the file is missing, so the caller cannot tell a missing file from an
        // empty PRODUTOS array, since both give 0.
        return 0;
    }
}
