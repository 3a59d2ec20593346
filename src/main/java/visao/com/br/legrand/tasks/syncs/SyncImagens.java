package visao.com.br.legrand.tasks.syncs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import visao.com.br.legrand.dao.DAImagem;
import visao.com.br.legrand.dao.DAProduto;
import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.support.http.ContentType;
import visao.com.br.legrand.support.http.HTTP;
import visao.com.br.legrand.support.http.Metodo;
import visao.com.br.legrand.tasks.TaskSyncs;

/**
 * Fetches images for products that have none, in batches, and stores them keyed by barcode.
 */
public class SyncImagens {
    private Context mContext;
    private SQLiteDatabase mDB;

    public SyncImagens(Context context, SQLiteDatabase db) {
        mContext = context;
        mDB = db;
    }

    /**
     * Returns the total number of rows in the image table, not only those fetched in this call.
     */
    public int executa() throws Exception {
        int contadorImagens = 0;
        int contadorGravado = 0;
        try {

            DAProduto daProduto = new DAProduto(mDB);
            DAImagem daImagem = new DAImagem(mDB);
            int semImagem = daProduto.getCountImagesNull();
            TaskSyncs.manipulaLoading(mContext, semImagem, "", 3);
            // Repeats until the count of products without an image reaches zero, or a batch brings
            // none. The count is read again after each batch.
            while (semImagem > 0) {
                // Busca no DB os códigos de barra dos produtos sem imagem
                JSONObject jsonEnvioProduto = new JSONObject();

                // Each request sends at most 500 barcodes.
                int qtdProduto = 500;
                JSONArray jsonArray = daProduto.selectCodigosBarraJSON(new Filtro().setLimit(qtdProduto));

                jsonEnvioProduto.put("dados", jsonArray);

                HTTP http = new HTTP(mContext, "https://www.vendor-services.example/ImagemService/Api/Obter/");
                http.addHeader("Content-Type", ContentType.Json.toString())
                        .addHeader("Visao-Login", "YOUR_LOGIN");

                http.setMetodo(Metodo.POST);
                http.connect(jsonEnvioProduto);

                JSONArray resultado = new JSONArray(http.getRetorno());
                // The server has no image for any product still without one: nothing more to fetch.
                if (resultado.length() == 0)
                    break;

                try {
                    // Each batch is its own transaction. If any image in the batch fails,
                    // endTransaction runs without setTransactionSuccessful, so the whole batch is
                    // rolled back.
                    mDB.beginTransaction();
                    for (int lCont = 0; lCont < resultado.length(); lCont++) {
                        // Progress reports the number of images stored before this one, so it
                        // starts at 0.
                        TaskSyncs.manipulaLoading(mContext, contadorImagens, "", 2);
                        JSONObject jsonRetorno = resultado.getJSONObject(lCont);

                        String codigoBarra = jsonRetorno.getString("Barra");
                        byte[] imagem = Base64.decode(jsonRetorno.getString("Imagem"), Base64.DEFAULT);
                        Log.i(getClass().getSimpleName(), String.format("Insert imagem %1$s", codigoBarra));
                        // Any existing image for the barcode is deleted first, so each barcode
                        // keeps a single image.
                        daImagem.delete(codigoBarra);
                        daImagem.insert(codigoBarra, imagem);
                        contadorImagens++;
                    }
                    mDB.setTransactionSuccessful();
                    contadorGravado = contadorImagens;
                } finally {
                    if (mDB.inTransaction())
                        mDB.endTransaction();
                }

                semImagem = daProduto.getCountImagesNull();
            }

            contadorImagens = daImagem.selectTotal();
        } catch (Throwable e) {
            // Se alguma imagem já foi gravada, devolve a quantidade parcial em vez do erro. A
            // batch that failed was rolled back, so only the committed batches count.
            contadorImagens = contadorGravado;
            if (contadorImagens <= 0) {
                throw e;
            }
        }

        return contadorImagens;
    }
}
