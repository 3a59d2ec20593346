/*
 * Stores stock quantities per product, store, OL code and distributor in TB_Estoque. Its lookup
 * returns a single quantity for one combination, and it can also clear all stock or the stock of
 * one store.
 */
package visao.com.br.legrand.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import visao.com.br.legrand.models.Estoque;
import visao.com.br.legrand.support.sqlite.DAOHelper;

public class DAEstoque extends DAOHelper {

    public DAEstoque(SQLiteDatabase database) {
        super(database);
    }

    public void insert(int pCodigoProduto, int pCodigoLoja, int pQuantidade, int pCodigoOL, int distribuidoraId, String transito) {
        // A transito of "-1" is stored as an empty string. Because equals is called on the
        // argument, transito must not be null.
        transito = transito.equals("-1") ? "" : transito;

        StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO TB_Estoque(CodigoProduto, CodigoLoja, Quantidade, CodigoOL, DistribuidoraId, Transito) ");
        sql.append("VALUES (?,?,?,?,?,?) ");

        executaNoQuery(sql.toString(), pCodigoProduto, pCodigoLoja, pQuantidade, pCodigoOL, distribuidoraId, transito);
    }

    public void deleteAll() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_Estoque");

        executaNoQuery(sql.toString());
    }

    public void deleteAll(int pCodigoLoja) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_Estoque WHERE CodigoLoja = ?");

        executaNoQuery(sql.toString(), pCodigoLoja);
    }

    public void delete(int pId) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_Estoque WHERE ID = ?");
        executaNoQuery(sql.toString(), pId);
    }

    /**
     * Returns a new Estoque every time. If no row matches, doRead never sets its quantity, so it
     * keeps whatever value Estoque starts with.
     */
    public Estoque select(int pCodigoLoja, int pCodigoOL, int pCodigoProduto, int pDistribuidoraId) throws Exception {
        Estoque estoque = new Estoque();

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM TB_Estoque WHERE 1=1 ");
        sql.append("AND CodigoLoja = ? ");
        sql.append("AND CodigoOL = ? ");
        sql.append("AND CodigoProduto = ? ");
        if(pDistribuidoraId>0){
            // The distributor filter is added only for ids above 0 and goes into the SQL as a
            // literal. The three bound arguments therefore stay the same whether or not the filter
            // is present.
            sql.append("AND DistribuidoraId = "+pDistribuidoraId);
        }
        sql.append(" LIMIT 1");

        Cursor crsStored = executaQuery(sql.toString(), pCodigoLoja, pCodigoOL, pCodigoProduto);

        doRead(crsStored, new Adapter() {
            @Override
            public void onRead(DAOHelper helper, Cursor cursor) {
                estoque.setQuantidade(helper.getInt(cursor, "Quantidade"));
            }
        });

        return estoque;
    }

    /**
     * This overload takes the product before the OL code and passes them on swapped, with
     * distributor 0. For example, (5, 1200, 7) looks up store 5, OL 7, product 1200 for any
     * distributor.
     */
    public Estoque select(int pCodigoLoja, int pCodigoProduto, int pCodigoOL) throws Exception {
        return select(pCodigoLoja, pCodigoOL, pCodigoProduto, 0);
    }
}
