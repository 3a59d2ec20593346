/*
 * Stores and reads price-tier rows in TB_Progressiva, each tied to a product and store and
 * carrying quantity, discount and price fields. Rows are written with INSERT OR REPLACE, removed
 * all at once, per store or by ID, and read back per product into Progressiva objects ordered by
 * quantity. DAProduto.select attaches these objects to each product it lists.
 */
package visao.com.br.legrand.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import visao.com.br.legrand.models.Progressiva;
import visao.com.br.legrand.support.sqlite.DAOHelper;

public class DAProgressiva extends DAOHelper {

    public DAProgressiva(SQLiteDatabase db) {
        super(db);
    }

    /**
     * INSERT OR REPLACE overwrites a row that clashes on a uniqueness constraint and otherwise
     * inserts one. The 21 arguments bind in the listed column order, and select reads Prioridade
     * and Travada back as integers compared with 0.
     */
    public void insert(int codigoProduto, String NomeProgressiva, String cor, int codigoLoja, double De, double Por, double Iva, double Desconto, int Quantidade, String Formalizacao, String UF, String Apontador, boolean prioridade, int ordemModal, boolean pontuar, boolean travada, double PF, double PMC, double descontoMaximo, double descontoMinimo, double Valor) {
        String s = "";
        s += "INSERT OR REPLACE INTO TB_Progressiva ";
        s += "(CodigoProduto, NomeProgressiva, Cor, CodigoLoja, De, Por, Iva, Desconto, Quantidade, Formalizacao, UF, Apontador, Prioridade, OrdemModal, Pontuar,Travada, PF, PMC, DescontoMaximo, DescontoMinimo, Valor) ";
        s += "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
        executaNoQuery(s, codigoProduto, NomeProgressiva, cor, codigoLoja, De, Por, Iva, Desconto, Quantidade, Formalizacao, UF, Apontador, prioridade, ordemModal, pontuar, travada, PF, PMC, descontoMaximo, descontoMinimo, Valor);
    }

    public void deleteAll() {
        executaNoQuery("DELETE FROM TB_Progressiva");
    }

    /**
     * Removes only the tiers of one store, leaving other stores' rows untouched.
     */
    public void deleteAll(int codigoLoja) {
        executaNoQuery("DELETE FROM TB_Progressiva WHERE CodigoLoja = ?", codigoLoja);
    }

    public void delete(int idProgressiva) {
        executaNoQuery("DELETE FROM TB_Progressiva WHERE ID = ?", idProgressiva);
    }

    /**
     * Returns tiers for one product, store and UF whose Formalizacao is 0, equals formalizacao or
     * equals the client code, smallest Quantidade first. Tiers at 1, 10 and 50 units come back in
     * that order; when nothing matches, the list is empty.
     */
    public ArrayList<Progressiva> select(int codigoLoja, int codigoProduto, String formalizacao, String UF, int codigoCliente) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM TB_Progressiva WHERE CodigoLoja = ? ");
        sb.append("AND CodigoProduto = ? ");
        sb.append("AND UF = ? ");
        sb.append("AND (Formalizacao = 0 OR Formalizacao = ? OR Formalizacao = ?) ");
        sb.append("ORDER BY Quantidade ASC");


        // Parameters bind in placeholder order, so codigoCliente fills the second Formalizacao
        // slot.
        Cursor dr = executaQuery(sb.toString(), codigoLoja, codigoProduto, UF, formalizacao, codigoCliente);
        final ArrayList<Progressiva> arrProgressivas = new ArrayList<Progressiva>();
        doRead(dr, new Adapter() {
            @Override
            public void onRead(DAOHelper dao, Cursor dr) {
                Progressiva progressiva = new Progressiva();
                progressiva.setId(dao.getInt(dr, "ID"));
                progressiva.setNome(dao.getString(dr, "NomeProgressiva"));
                progressiva.setCor(dao.getString(dr, "Cor"));
                progressiva.setPor(dao.getDouble(dr, "Por"));
                progressiva.setIva(dao.getDouble(dr, "Iva"));
                progressiva.setDesconto(dao.getDouble(dr, "Desconto"));
                progressiva.setQuantidade(dao.getInt(dr, "Quantidade"));
                progressiva.setUF(dao.getString(dr, "UF"));
                progressiva.setFormalizacao(dao.getString(dr, "Formalizacao"));
                progressiva.setApontador(dao.getString(dr, "Apontador"));
                // The model is built from the object as filled so far, before priority, order,
                // lock, PF, PMC, discount bounds and Valor are set below.
                progressiva.setProgressivaModelo(new Progressiva(progressiva));

                // Stored as integers; any non-zero value reads as true.
                progressiva.setPrioridade(dao.getInt(dr,"Prioridade")!=0);
                progressiva.setOrdemModal(dao.getInt(dr,"OrdemModal"));
                progressiva.setPontuar(dao.getInt(dr,"Pontuar"));
                progressiva.setTravada(dao.getInt(dr,"Travada")!=0);

                progressiva.setPF(dao.getDouble(dr, "PF"));
                progressiva.setPMC(dao.getDouble(dr, "PMC"));
                progressiva.setDescontoMinimo(dao.getDouble(dr, "DescontoMinimo"));
                progressiva.setDescontoMaximo(dao.getDouble(dr, "DescontoMaximo"));
                progressiva.setValor(dao.getDouble(dr, "Valor"));
                arrProgressivas.add(progressiva);
            }
        });

        dr.close();
        return arrProgressivas;
    }
}
