/*
 * Maintains TB_LojaxProduto, which pairs product codes with store codes. Each insert adds one row,
 * and deletion removes either every pair or one store's pairs.
 */
package visao.com.br.legrand.dao;

import android.database.sqlite.SQLiteDatabase;

import visao.com.br.legrand.support.sqlite.DAOHelper;

public class DALojaxProduto extends DAOHelper {

    private final String TABLE = "TB_LojaxProduto";

    public DALojaxProduto(SQLiteDatabase db) {
        super(db);
    }

    public void insert(int codigoProduto, int codigoLoja) {

        StringBuilder stb = new StringBuilder();
        stb.append("INSERT INTO TB_LojaxProduto(CodigoProduto, CodigoLoja) VALUES (?,?) ");

        executaNoQuery(stb.toString(), codigoProduto, codigoLoja);
    }

    public void deleteAll(){
        StringBuilder stb = new StringBuilder();
        stb.append("DELETE FROM TB_LojaxProduto");

        executaNoQuery(stb.toString());
    }

    /**
     * Removes only the pairs for the given store; the int is concatenated into the SQL text
     * instead of bound.
     */
    public void deleteAll(int codigoLoja){
        String sql = "DELETE FROM TB_LojaxProduto WHERE CodigoLoja = "+codigoLoja;

        executaNoQuery(sql);
    }
}
