/*
 * Fetches the user's saved order templates from a web service and stores one row per product in
 * each template. The request body is a JSON with the user code passed through
 * Support.CRIPTHO.encode, and the reply goes through the matching decode before parsing. Rows are
 * replaced only when the reply marks itself valid.
 */
package visao.com.br.legrand.tasks.syncs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import visao.com.br.legrand.dao.DAModeloPedido;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.http.Metodo;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.SupportJson;

public class SyncModelosPedido {
    private Context mContext;
    private SQLiteDatabase mDB;

    public SyncModelosPedido(Context context, SQLiteDatabase db) {
        mContext = context;
        mDB = db;
    }

    /**
     * Any exception, including network or decode errors, is logged and turned into 0. A reply
     * whose Valido is not 1 also gives 0 and keeps the existing rows.
     */
    public int executa() {
        try {
            // Counts templates, not rows: two templates with three and zero products insert 3 rows
            // and return 2.
            int quantidadePopulada = 0;
            DAModeloPedido daModeloPedido = new DAModeloPedido(mDB);

            HTTP http = new HTTP(mContext, "https://www.vendor-services.example/ws/app/modelopedido");

            JSONObject jsonPost = new JSONObject();
            jsonPost.put("CodigoUsuario", Support.Usuario.getCodigo());
            String data = Support.CRIPTHO.encode(jsonPost.toString(), 1);

            Support.montaHeaderHttp(http, mContext, "https://www.vendor-services.example/ws/app/modelopedido");

            http.setMetodo(Metodo.POST);
            http.connect(data);

            String retorno = http.getRetorno();

            JSONObject resultado = new JSONObject(Support.CRIPTHO.decode(retorno, 1));

            // Valido is read strictly, so a reply without it throws and ends in the catch below.
            if (resultado.getInt("Valido") == 1) {
                //Deleta todas linhas da tabela
                daModeloPedido.deleteAll();

                JSONArray jarray = resultado.getJSONArray("Dados");

                // Iterage por todos os modelos salvos pelo representante
                for (int lCont = 0; lCont < jarray.length(); lCont++) {
                    JSONObject jobj = jarray.getJSONObject(lCont);

                    // Iterator de produtos associados ao modelo
                    for (int lprod = 0; lprod < SupportJson.getJSONArray(jobj, "Produtos").length(); lprod++) {
                        // The last two arguments are fixed at 0 and 0.0 for every row.
                        daModeloPedido.insert(SupportJson.getString(jobj, "Nome", ""), // Nome
                                SupportJson.getInt(jobj, "ClienteId", 0), // ClienteId
                                SupportJson.getInt(jobj.getJSONArray("Produtos").getJSONObject(lprod), "LojaId", 0), // LojaId
                                SupportJson.getInt(jobj.getJSONArray("Produtos").getJSONObject(lprod), "Produto_codigo", 0), // Produto_codigo
                                SupportJson.getInt(jobj.getJSONArray("Produtos").getJSONObject(lprod), "Quantidade", 0), // Quantidade
                                0,
                                0.0
                        );
                    }

                    quantidadePopulada++;
                }
            }
            return quantidadePopulada;
        } catch (Exception e) {
            LogTrace.logCatch(mContext, getClass(), e, false);
            return 0;
        }
    }
}
