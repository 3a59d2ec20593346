/*
 * Loads the per-store product list and each product's attributes from a local JSON file into two
 * tables, replacing whatever the store had. The file is read and parsed before anything is
 * deleted. Both tables are then cleared for the store and refilled row by row while progress is
 * reported. The return value counts attribute rows, not products.
 */
package visao.com.br.legrand.tasks.syncs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONObject;

import visao.com.br.legrand.dao.DAAtributo;
import visao.com.br.legrand.dao.DALojaxProduto;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.SupportJson;
import visao.com.br.legrand.tasks.TaskSyncs;

public class SyncAtributos {
    private Context mContext;
    private SQLiteDatabase mDB;

    public SyncAtributos(Context context, SQLiteDatabase db) {
        mContext = context;
        mDB = db;
    }

    /**
     * Returns the number of attribute rows inserted. For example, two products carrying three and
     * one attributes give 4, and a product with no attributes still gets its product row. A
     * missing file is logged and yields 0 before any deletion, so existing rows stay. Any other
     * exception propagates after whatever was already deleted or inserted.
     */
    public int executa(File directory, int loja) throws Exception {
        try {
            File fileAtributos = new File(directory, String.format("LojaXproduto_%1$s.json", loja));

            String jsonAtributos = Support.readInputStream(new FileInputStream(fileAtributos));

            // Iterage por todos os produtos
            JSONArray lojaXproduto = new JSONObject(jsonAtributos).getJSONArray("LOJAXPRODUTOS");

            // Attributos a serem vinculados
            DAAtributo daAtributo = new DAAtributo(mDB);
            DALojaxProduto daLojaXproduto = new DALojaxProduto(mDB);

            // Deleta todos os Atributos relacionados a loja escolhida
            daLojaXproduto.deleteAll(loja);
            daAtributo.deleteAll(loja);

            int quantidadePopulada = 0;

            // The first progress call passes the total number of products; the loop then reports
            // the 1-based position of each one.
            TaskSyncs.manipulaLoading(mContext, lojaXproduto.length(), "", 3);

            for (int lCont = 0; lCont < lojaXproduto.length(); lCont++) {
                TaskSyncs.manipulaLoading(mContext, lCont + 1, "", 2);

                // Objeto do produto corrente
                JSONObject currentProduto = lojaXproduto.getJSONObject(lCont);

                // The link row takes the store id from the entry's own Loja_id field, defaulting
                // to 0, whereas the attribute rows below use the loja argument.
                daLojaXproduto.insert(
                        SupportJson.getInt(currentProduto, "Produto_codigo", 0),
                        SupportJson.getInt(currentProduto, "Loja_id", 0)
                );

                JSONArray produtoAtributo = SupportJson.getJSONArray(lojaXproduto.getJSONObject(lCont), "PRODUTOXATRIBUTO");

                // Iterage elementos de produtoAtributo e adiciona ao DB
                for (int lSub = 0; lSub < produtoAtributo.length(); lSub++) {
                    // Objeto do atributo corrente
                    JSONObject currentAtributo = produtoAtributo.getJSONObject(lSub);

                    daAtributo.insert(
                            SupportJson.getInt(currentProduto, "Produto_codigo", 0),
                            loja,
                            SupportJson.getInt(currentAtributo, "Atributo_id", 0),
                            SupportJson.getString(currentAtributo, "Descricao", "")
                    );

                    quantidadePopulada++;
                }
            }

            return quantidadePopulada;
        } catch (FileNotFoundException e) {
            LogTrace.logCatch(mContext, getClass(), e);
            return 0;
        }
    }
}
