/*
 * Stores product images as blobs keyed by barcode in TB_Imagens. Reads decode the blob into a
 * Bitmap scaled to Support.IMAGEM_RESOLUCAO. selectAsync runs that read off the calling thread and
 * puts the result on a Produto.
 */
package visao.com.br.legrand.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import visao.com.br.legrand.models.Imagem;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.support.sqlite.DAOHelper;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.SupportImagem;

public class DAImagem extends DAOHelper {

    public DAImagem(SQLiteDatabase database) {
        super(database);
    }

    /**
     * The byte array is stored as given; scaling happens only when the image is read back in
     * select.
     */
    public void insert(String pBarra, byte[] pBytImagem) {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO TB_Imagens(Barra, Imagem) ");
        sql.append("VALUES (?,?)");

        executaNoQuery(sql.toString(), pBarra, pBytImagem);
    }

    public void deleteAll() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_Imagens");
        executaNoQuery(sql.toString());
    }

    public void delete(String pBarra) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_Imagens WHERE Barra = ?");
        executaNoQuery(sql.toString(), String.valueOf(pBarra));
    }

    /**
     * Reads at most one image for the barcode. If no row matches, the Imagem is never given a
     * photo and whatever getFoto returns by default is passed back.
     */
    public Bitmap select(String pBarra) throws Exception {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM TB_Imagens WHERE Barra = ? LIMIT 1");

        Cursor crsStored = executaQuery(sql.toString(), pBarra);

        final Imagem imagem = new Imagem();

        doRead(crsStored, new Adapter() {
            @Override
            public void onRead(DAOHelper helper, Cursor cursor) throws Exception {
                // Decodes through SupportImagem.decodeSampledBitmap with IMAGEM_RESOLUCAO for both
                // target dimensions, so every image comes back sized the same way.
                Bitmap bmp = SupportImagem.decodeSampledBitmap(helper.getBlob(cursor, "Imagem"), Support.IMAGEM_RESOLUCAO, Support.IMAGEM_RESOLUCAO);
                imagem.setFoto(bmp);
            }
        });

        return imagem.getFoto();
    }

    /**
     * Counts images by loading every row and taking the cursor's row count, then closes the cursor
     * before returning.
     */
    public int selectTotal() {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM TB_Imagens");

        Cursor crsStored = executaQuery(sql.toString());

        int nTotal = crsStored.getCount();
        crsStored.close();

        return nTotal;
    }

    /**
     * Runs select on AsyncTask's shared thread pool and writes the bitmap into the product from
     * that background thread.
     */
    public void selectAsync(final Produto pProduto) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    pProduto.setImagem(select(pProduto.getBarra()));
                } catch (Exception e) {
                    return false;
                }
                return false;
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
