/*
 * Replaces a store's payment methods with the entries of its FormaPagamento JSON file, one row per
 * FORMAS element.
 */
package visao.com.br.legrand.tasks.syncs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONObject;

import visao.com.br.legrand.dao.DAFormaPagamento;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.SupportJson;
import visao.com.br.legrand.tasks.TaskSyncs;

public class SyncFormasPagamento {
    /**
     * Lives on the instance and is never reset, so a second executa call on the same object
     * returns the running total of both calls.
     */
    private int mCount = 0;
    private Context mContext;
    private SQLiteDatabase mDB;
    private DAFormaPagamento mDAFormaPagamento;

    public SyncFormasPagamento(Context context, SQLiteDatabase db) throws Exception {
        mContext = context;
        mDB = db;
        mDAFormaPagamento = new DAFormaPagamento(mDB);
    }

    public int executa(File directory, int loja) throws Exception {
        try {
            // Deletion happens before the file is opened, so a missing file leaves the store with
            // no payment methods and returns 0.
            mDAFormaPagamento.deleteAll(loja);

            File fileformaPgtos = new File(directory, String.format("FormaPagamento_%1$s.json", loja));
            String jsonForma = Support.readInputStream(new FileInputStream(fileformaPgtos));
            JSONObject formaPgtos = new JSONObject(jsonForma);
            JSONArray formasArray = formaPgtos.getJSONArray("FORMAS");

            // The total count is reported first, then the loop reports each 1-based position.
            TaskSyncs.manipulaLoading(mContext, formasArray.length(), "", 3);

            for (int lcont = 0; lcont < formasArray.length(); lcont++) {
                TaskSyncs.manipulaLoading(mContext, lcont + 1, "", 2);

                //Objeto da forma de pagto
                JSONObject forma = formasArray.getJSONObject(lcont);

                // Entries missing fields fall back to code 0, an empty name and a minimum value of
                // 0.0.
                mDAFormaPagamento.insert(
                        loja,
                        SupportJson.getInt(forma, "Cod_FormaPgto", 0),
                        SupportJson.getString(forma, "FormaPgto", ""),
                        SupportJson.getDouble(forma, "ValorMinimo", .0)
                );

                mCount++;
            }
        } catch (FileNotFoundException e) {
            LogTrace.logCatch(mContext, getClass(), e);
            return 0;
        }
        return mCount;
    }
}
