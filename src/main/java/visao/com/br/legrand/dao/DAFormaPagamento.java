/*
 * Keeps the payment terms of each store in TB_FormaPagamento, along with value bands
 * (TB_FormaPagamentoFaixa) that map an order value to an average term and links from payment terms
 * to kits (TB_Forma_Pagamento_Kit). The bulk deletes clear terms and bands together, while kit
 * links are cleared separately per store. select lists the terms a store allows for a given order
 * value.
 */
package visao.com.br.legrand.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.models.FormaPagamento;
import visao.com.br.legrand.support.sqlite.DAOHelper;

public class DAFormaPagamento extends DAOHelper {

    public DAFormaPagamento(SQLiteDatabase database) {
        super(database);
    }

    /**
     * The full form fills all ten columns, including distributor, formalization, average term,
     * instalments, kit and campaign flag.
     */
    public void insert(int pCodigoLoja, int pCodigoFormaPagamento, String pNomeFormaPagamento, int pDistribuidoraId, String pFormalizacao, int pPrazoMedio, double pValorMinimo, int pParcelas, int pCodigoKit, boolean pCampanha) {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO TB_FormaPagamento(CodigoLoja, CodigoFormaPagamento, NomeFormaPagamento, DistribuidoraId, Formalizacao, PrazoMedio, ValorMinimo, Parcelas, CodigoKit, Campanha) ");
        sql.append("VALUES (?,?,?,?,?,?,?,?,?,?) ");

        executaNoQuery(sql.toString(), pCodigoLoja, pCodigoFormaPagamento, pNomeFormaPagamento, pDistribuidoraId, pFormalizacao, pPrazoMedio, pValorMinimo, pParcelas, pCodigoKit, pCampanha);
    }
    /**
     * The short form supplies only store, code, name and minimum value; the other columns get
     * whatever the table gives unsupplied columns.
     */
    public void insert(int pCodigoLoja, int pCodigoFormaPagamento, String pNomeFormaPagamento, double pValorMinimo) {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO TB_FormaPagamento(CodigoLoja, CodigoFormaPagamento, NomeFormaPagamento, ValorMinimo) ");
        sql.append("VALUES (?,?,?,?) ");

        executaNoQuery(sql.toString(), pCodigoLoja, pCodigoFormaPagamento, pNomeFormaPagamento,pValorMinimo);
    }

    /**
     * FormaPagamentoId is taken as a String here, unlike the int payment codes used in the other
     * methods.
     */
    public void insertKit(int distribuidoraId, String formaPagamentoId, String formalizacao, int kitId, int lojaId) {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO TB_Forma_Pagamento_Kit(DistribuidoraId, FormaPagamentoId, Formalizacao, KitId, LojaId) ");
        sql.append("VALUES (?,?,?,?,?) ");

        executaNoQuery(sql.toString(), distribuidoraId, formaPagamentoId, formalizacao, kitId, lojaId);
    }

    public void insertFaixa(int pCodigoLoja, double pValorDe, double pValorAte, int pPrazoMedio) {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO TB_FormaPagamentoFaixa(CodigoLoja, ValorDe, ValorAte, PrazoMedio) ");
        sql.append("VALUES (?,?,?,?) ");

        executaNoQuery(sql.toString(), pCodigoLoja, pValorDe, pValorAte, pPrazoMedio);
    }

    /**
     * Clears payment terms and value bands together but leaves the kit links alone; deleteAllKit
     * handles those.
     */
    public void deleteAll() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_FormaPagamento");
        executaNoQuery(sql.toString());

        sql = new StringBuilder();
        sql.append("DELETE FROM TB_FormaPagamentoFaixa");
        executaNoQuery(sql.toString());
    }

    /**
     * Kit links are filtered by their LojaId column, not by CodigoLoja.
     */
    public void deleteAllKit(int lojaId) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_Forma_Pagamento_Kit WHERE LojaId = ?");
        executaNoQuery(sql.toString(), lojaId);
    }

    /**
     * Same pairing as deleteAll, limited to one store: its terms first, then its value bands.
     */
    public void deleteAll(int pCodigoLoja) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_FormaPagamento WHERE CodigoLoja = ?");

        executaNoQuery(sql.toString(), pCodigoLoja);

        sql = new StringBuilder();
        sql.append("DELETE FROM TB_FormaPagamentoFaixa WHERE CodigoLoja = ?");

        executaNoQuery(sql.toString(), pCodigoLoja);
    }

    public void delete(int pId) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_FormaPagamento WHERE ID = ?");
        executaNoQuery(sql.toString(), pId);
    }

    public void deleteFaixa(int pId) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_FormaPagamentoFaixa WHERE ID = ?");
        executaNoQuery(sql.toString(), pId);
    }

    /**
     * The store code comes from the filter's Loja, so pFiltro.getLoja() must be set. DISTINCT
     * merges rows that differ only in columns not selected.
     */
    public ArrayList<FormaPagamento> select(Filtro pFiltro, double pValor) throws Exception {
        int pCodigoLoja = pFiltro.getLoja().getCodigo();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT DISTINCT CodigoFormaPagamento, NomeFormaPagamento, ValorMinimo FROM TB_FormaPagamento ");
        sql.append("WHERE CodigoLoja = ? ");
        // For a value of 100, terms with a minimum of 50 or 100 are listed and a term with a
        // minimum of 150 is left out.
        sql.append("AND ValorMinimo <= ? ");
        sql.append("ORDER BY CodigoFormaPagamento ");

        Cursor crsStored = executaQuery(sql.toString(), pCodigoLoja, pValor);

        final ArrayList<FormaPagamento> arrFormasPag = new ArrayList<>();

        doRead(crsStored, new Adapter() {
            @Override
            public void onRead(DAOHelper helper, Cursor cursor) {
                FormaPagamento formaPag = new FormaPagamento();
                formaPag.setCodigo(helper.getInt(cursor, "CodigoFormaPagamento"));
                formaPag.setNome(helper.getString(cursor, "NomeFormaPagamento"));
                formaPag.setValorMinimo(helper.getDouble(cursor,"ValorMinimo"));
                arrFormasPag.add(formaPag);
            }
        });

        return arrFormasPag;
    }

    /**
     * Finds the average term of the store band that contains the value, or 0 when no band matches.
     */
    private int getPrazoMedio(int pCodigoLoja, double pValor) throws Exception {
        // A one-element array lets the anonymous adapter write the result, since it can only
        // capture effectively final locals.
        final int[] nPrazoMedio = {0};

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT DISTINCT PrazoMedio FROM TB_FormaPagamentoFaixa ");
        sql.append("WHERE 1=1 ");
        sql.append("AND CodigoLoja = ? ");
        // BETWEEN includes both ends, so with the bands 0–100 and 100–200 a value of 100 matches
        // both.
        sql.append("AND ? BETWEEN ValorDe AND ValorAte ");

        Cursor crsStored = executaQuery(sql.toString(), pCodigoLoja, pValor);

        doRead(crsStored, new Adapter() {
            @Override
            public void onRead(DAOHelper helper, Cursor cursor) {
                // When several bands match, each row overwrites the result, so the last row read
                // decides the answer.
                nPrazoMedio[0] = helper.getInt(cursor, "PrazoMedio");
            }
        });

        return nPrazoMedio[0];
    }
}
