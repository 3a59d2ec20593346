/*
 * Replaces the store table with the contents of Lojas.json and returns a list of store objects in
 * file order. Each entry is inserted with its logo fetched through Support.getImageFromServer,
 * then copied into a Loja holding just the id and name.
 */
package visao.com.br.legrand.tasks.syncs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import visao.com.br.legrand.dao.DALoja;
import visao.com.br.legrand.models.Loja;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.SupportJson;
import visao.com.br.legrand.tasks.TaskSyncs;

public class SyncLojas {
    private Context mContext;
    private SQLiteDatabase mDB;

    public SyncLojas(Context context, SQLiteDatabase db) {
        mContext = context;
        mDB = db;
    }

    /**
     * No exception is caught here. A missing file or bad JSON propagates before the table is
     * cleared, while a failure inside the loop leaves the rows already inserted.
     */
    public ArrayList<Loja> executa(File directory) throws Exception {
        ArrayList<Loja> listLojas = new ArrayList<>();
        File fileLojas = new File(directory, "Lojas.json");

        // Lê o arquivo de lojas e converte em um objeto JSON
        String jsonLojas = Support.readInputStream(new FileInputStream(fileLojas));
        JSONArray lojas = new JSONObject(jsonLojas).getJSONArray("LOJAS");

        // Insere as lojas no banco
        DALoja daLoja = new DALoja(mDB);
        daLoja.deleteAll();

        TaskSyncs.manipulaLoading(mContext, lojas.length(), "", 3);
        for (int lcont = 0; lcont < lojas.length(); lcont++) {
            TaskSyncs.manipulaLoading(mContext, lcont + 1, "", 2);

            JSONObject jloja = lojas.getJSONObject(lcont);
            daLoja.insert(SupportJson.getInt(jloja, "Loja_id", 0),
                    SupportJson.getString(jloja, "Nome", "").trim(),
                    SupportJson.getInt(jloja, "LojaTipo", 0),
                    SupportJson.getInt(jloja, "TipoImposto_ID", 0),
                    SupportJson.getDouble(jloja, "MinimoValor", .0),
                    SupportJson.getInt(jloja, "Ordem", 0),
                    SupportJson.getInt(jloja, "Distribuidora", 0),
                    Support.getImageFromServer(mContext, "https://www.shop-portal.example/img/Lojas/", SupportJson.getString(jloja, "LogoHome", "")));

            Loja loja = new Loja();
            // These reads are strict, unlike the defaulted ones above, so an entry without Loja_id
            // or Nome throws after its row was inserted. The name here is also left untrimmed.
            loja.setCodigo(jloja.getInt("Loja_id"));
            loja.setNome(jloja.getString("Nome"));
            listLojas.add(loja);
        }

        return listLojas;
    }
}
