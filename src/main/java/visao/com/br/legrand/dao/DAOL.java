/*
 * Keeps TB_OL entries tagged with a store code and a state. It reads back those that match the
 * filter's store code and the client's UF.
 */
package visao.com.br.legrand.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.models.OL;
import visao.com.br.legrand.support.sqlite.DAOHelper;

public class DAOL extends DAOHelper {

    public DAOL(SQLiteDatabase db) {
        super(db);
    }

    public void insert(int codigoLoja, int codigoOL, String nomeOL, int tipoCadastro, String uf) {

        StringBuilder stb = new StringBuilder();
        // With INSERT OR REPLACE, SQLite deletes any row that conflicts on a unique or primary key
        // constraint before inserting, instead of failing.
        stb.append("INSERT OR REPLACE INTO TB_OL(CodigoLoja, CodigoOL, NomeOL, TipoCadastro, UF) VALUES (?,?,?,?,?) ");

        executaNoQuery(stb.toString(), codigoLoja, codigoOL, nomeOL, tipoCadastro, uf);
    }

    public void deleteAll(){
        StringBuilder stb = new StringBuilder();
        stb.append("DELETE FROM TB_OL");

        executaNoQuery(stb.toString());
    }

    public void deleteAll(int codigoLoja) {
        StringBuilder stb = new StringBuilder();
        stb.append("DELETE FROM TB_OL WHERE CodigoLoja = ?");

        executaNoQuery(stb.toString(), codigoLoja);
    }

    public void delete(int id){
        StringBuilder stb = new StringBuilder();
        stb.append("DELETE FROM TB_OL WHERE ID = ?");

        executaNoQuery(stb.toString(), id);
    }

    /**
     * Needs both a store and a client on the filter. Only code, name and registration type are set
     * on each OL, not store or UF.
     */
    public ArrayList<OL> select(Filtro filtro) {
        int codigoLoja = filtro.getLoja().getCodigo();
        String uf = filtro.getCliente().getUF();

        String sql = "SELECT * FROM TB_OL WHERE CodigoLoja = ? "
                   + "AND UF = ?";

        Cursor cursor = executaQuery(sql, codigoLoja, uf);
        ArrayList<OL> list = new ArrayList<>();

        // Reads from the cursor's current position, one row per pass, until it moves past the last
        // row, then closes the cursor.
        while (!cursor.isAfterLast()) {
            OL ol = new OL();
            ol.setCodigo(getInt(cursor, "CodigoOL"));
            ol.setNome(getString(cursor, "NomeOL"));
            ol.setTipoCadastro(getInt(cursor, "TipoCadastro"));

            list.add(ol);
            cursor.moveToNext();
        }

        cursor.close();

        return list;
    }
}
