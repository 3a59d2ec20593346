/*
 * Replaces a store's logistics operators with the entries of its OperadorLogistico JSON file, one
 * row per OPERADORES element, reporting progress as it goes.
 */
package visao.com.br.legrand.tasks.syncs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONObject;

import visao.com.br.legrand.dao.DAOL;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.SupportJson;
import visao.com.br.legrand.tasks.TaskSyncs;

public class SyncOLs {
    private Context mContext;
    private SQLiteDatabase mDB;

    public SyncOLs(Context context, SQLiteDatabase db) {
        mContext = context;
        mDB = db;
    }

    /**
     * Returns the number of rows inserted. A missing file is logged and gives 0 with the existing
     * rows kept, since the file is read before the delete. Other exceptions propagate, and any
     * rows already inserted stay.
     */
    public int executa(File directory, int loja) throws Exception {
        try {
            File fileOLs = new File(directory, String.format("OperadorLogistico_%1$s.json", loja));

            String jsonOLs = Support.readInputStream(new FileInputStream(fileOLs));

            JSONArray operadores = new JSONObject(jsonOLs).getJSONArray("OPERADORES");

            DAOL daol = new DAOL(mDB);

            daol.deleteAll(loja);

            // The total is reported first, then the 1-based position of each operator.
            TaskSyncs.manipulaLoading(mContext, operadores.length(), "", 3);

            int contador = 0;
            for (int lCont = 0; lCont < operadores.length(); lCont++) {
                TaskSyncs.manipulaLoading(mContext, lCont + 1, "", 2);

                JSONObject jsonOL = operadores.getJSONObject(lCont);

                // Missing fields default to 0 or an empty string, so a malformed entry still
                // produces a row.
                daol.insert(loja,
                        SupportJson.getInt(jsonOL, "OperadorLogistico_ID", 0),
                        SupportJson.getString(jsonOL, "Nome", ""),
                        SupportJson.getInt(jsonOL, "TipoCadastro_id", 0),
                        SupportJson.getString(jsonOL, "Estado", ""));

                contador++;
            }

            return contador;
        } catch (FileNotFoundException e) {
            LogTrace.logCatch(mContext, getClass(), e);
            return 0;
        }
    }
}
