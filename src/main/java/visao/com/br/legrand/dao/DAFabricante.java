/*
 * Keeps the manufacturers offered by each store in TB_Fabricante. Rows are inserted one by one and
 * can be deleted by ID, by store or all at once. Both read methods return Fabricante objects built
 * from just the code and name columns.
 */
package visao.com.br.legrand.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import visao.com.br.legrand.models.Fabricante;
import visao.com.br.legrand.support.sqlite.DAOHelper;

public class DAFabricante extends DAOHelper {

    public DAFabricante(SQLiteDatabase database) {
        super(database);
    }

    public void insert(int pCodigoLoja, int pCodigoFabricante, String pNomeFabricante) {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO TB_Fabricante(CodigoLoja, CodigoFabricante, NomeFabricante) VALUES (?,?,?) ");

        executaNoQuery(sql.toString(), pCodigoLoja, pCodigoFabricante, pNomeFabricante);
    }

    public void deleteAll() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_Fabricante");
        executaNoQuery(sql.toString());
    }

    /**
     * Clears only the given store's manufacturers, leaving other stores' rows in place.
     */
    public void deleteAll(int pCodigoLoja) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_Fabricante WHERE CodigoLoja = ?");

        executaNoQuery(sql.toString(), pCodigoLoja);
    }

    public void delete(int pId) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_Fabricante WHERE ID = ?");
        executaNoQuery(sql.toString(), pId);
    }

    /**
     * Returns every stored row for the store, duplicates included, in whatever order SQLite
     * produces since there is no ORDER BY.
     */
    public ArrayList<Fabricante> select(int pCodigoLoja) throws Exception {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM TB_Fabricante WHERE 1=1 ");
        sql.append("AND CodigoLoja = ? ");

        Cursor crsStored = executaQuery(sql.toString(), pCodigoLoja);

        final ArrayList<Fabricante> arrFabricantes = new ArrayList<>();

        // The adapter is written as a lambda that builds one Fabricante from each row it is handed
        // and adds it to the list.
        doRead(crsStored, (helper, cursor) -> {
            Fabricante fabricante = new Fabricante();
            fabricante.setCodigo(helper.getInt(cursor, "CodigoFabricante"));
            fabricante.setNome(helper.getString(cursor, "NomeFabricante"));

            arrFabricantes.add(fabricante);
        });

        return arrFabricantes;
    }

    /**
     * Collapses rows that repeat the same code and name pair into one and sorts them by name,
     * which suits a pick list; select keeps the repeats.
     */
    public ArrayList<Fabricante> selectDistinct(int pCodigoLoja) throws Exception {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT DISTINCT CodigoFabricante, NomeFabricante FROM TB_Fabricante ");
        sql.append("WHERE CodigoLoja = ? ");
        sql.append("ORDER BY NomeFabricante ");

        Cursor crsStored = executaQuery(sql.toString(), pCodigoLoja);

        final ArrayList<Fabricante> arrFabricantes = new ArrayList<>();

        doRead(crsStored, (helper, cursor) -> {
            Fabricante fabricante = new Fabricante();
            fabricante.setCodigo(helper.getInt(cursor, "CodigoFabricante"));
            fabricante.setNome(helper.getString(cursor, "NomeFabricante"));

            arrFabricantes.add(fabricante);
        });

        return arrFabricantes;
    }
}
