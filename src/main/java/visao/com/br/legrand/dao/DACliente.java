/*
 * Keeps the local SQLite copy of customers and their licence documents. Rows are written one at a
 * time by insert and removed per customer or all at once, and each delete also clears the matching
 * rows in TB_Clientes_Documentacao. select builds a filtered, name-ordered query and hands the
 * cursor to readCursor, which maps each row to a Cliente. For each customer it then runs a second
 * query through selectDocumentos. The SQL itself runs through executaNoQuery, executaQuery and
 * doRead, which come from DAOHelper.
 */
package visao.com.br.legrand.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import visao.com.br.legrand.models.Cliente;
import visao.com.br.legrand.models.Documento;
import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.support.sqlite.DAOHelper;
import visao.com.br.legrand.support.utils.FormataData;

public class DACliente extends DAOHelper {

    /**
     * Log tag taken from the runtime class name; selectDocumentos uses it when a document row
     * cannot be mapped.
     */
    private final String TAG = getClass().getSimpleName();

    public DACliente(SQLiteDatabase database) {
        super(database);
    }

    /**
     * The column list and the 28 placeholders are matched by position, so adding a column means
     * adding it to the column list, the VALUES list and the argument list in the same place.
     */
    public void insert(int pClienteId, String pCNPJ, String pRazaoSocial, String pEmail, String pTelefone, String pEndereco, String pUF, String pBairro, String pCEP, String pCidade, String pFormalizacao, int pDistribuidoraId, double pCredito, double pUtilizado, double pSaldo, int pDuplicatasVenc, String pDataUltimoPed, int pCodigoLoja, int pBloqueado, int pCompraControlado, int pDocumentacaoOk,int pCodigoCliente,int pCanal,int pPorcentagem,int pCompraMedicamento,String pMotivoBloqueio,int pTipoBloqueio,boolean pDuplicata3Dias) {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO TB_Clientes(ClienteId, CNPJ, RazaoSocial, Email, Telefone, Endereco, UF, Bairro, CEP, Cidade, Formalizacao, DistribuidoraId, Credito, Utlizado, Saldo, DuplicatasVenc, DataUltimoPed, CodigoLoja, Bloqueado, CompraControlado, DocumentacaoOk,codigo_cliente,canal,PorcCadastro,CompraMedicamento,Motivo_Bloqueio, TipoBloqueio_id,Duplicata3dias) ");
        sql.append("VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

        // Arguments go in the same order as the column list, so pUtilizado lands in the column
        // spelled Utlizado, which is the name readCursor reads back.
        executaNoQuery(sql.toString(), pClienteId, pCNPJ, pRazaoSocial, pEmail, pTelefone, pEndereco, pUF, pBairro, pCEP, pCidade, pFormalizacao, pDistribuidoraId, pCredito, pUtilizado, pSaldo, pDuplicatasVenc, pDataUltimoPed, pCodigoLoja, pBloqueado, pCompraControlado, pDocumentacaoOk,pCodigoCliente,pCanal,pPorcentagem,pCompraMedicamento,pMotivoBloqueio,pTipoBloqueio,pDuplicata3Dias);
    }

    /**
     * Empties the customer table and the documentation table together, so no document row stays
     * behind without its customer.
     */
    public void deleteAll() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_Clientes");
        executaNoQuery(sql.toString());

        sql = new StringBuilder();
        sql.append("DELETE FROM TB_Clientes_Documentacao");
        executaNoQuery(sql.toString());
    }
    /**
     * Matches on CNPJ, not ClienteId, and sets DocumentacaoOk to 1, the value readCursor later
     * passes to setDocumentacaoOk.
     */
    public void updateDocumentos(String pCliente) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE TB_Clientes SET DocumentacaoOk = 1 WHERE CNPJ = ?");
        executaNoQuery(sql.toString(),pCliente);
    }

    /**
     * Deletes the customer row first and then every documentation row with the same ClienteId.
     */
    public void delete(int pClienteId) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM TB_Clientes WHERE ClienteId = ?");
        executaNoQuery(sql.toString(), pClienteId);

        sql = new StringBuilder();
        sql.append("DELETE FROM TB_Clientes_Documentacao WHERE ClienteId = ?");
        executaNoQuery(sql.toString(), pClienteId);
    }

    /**
     * Returns customers ordered by RazaoSocial. An empty search string adds no filter and binds no
     * arguments.
     */
    public ArrayList<Cliente> select(Filtro pFltr) throws Exception {
        String strBusca = pFltr.getBusca();

        StringBuilder sql = new StringBuilder();
        // vencido is computed per customer from the joined duplicata rows, and IFNULL turns it
        // into 0 when a customer has no duplicata at all.
        sql.append("SELECT DISTINCT IFNULL(MAX(dupli.Vencido), 0) as vencido,  Cliente.ClienteId , CNPJ, RazaoSocial, Email, Telefone, ");
        sql.append("Endereco, UF, Bairro, CEP, Cidade, Cidade, Formalizacao, Credito, Utlizado, Saldo, DuplicatasVenc, DataUltimoPed, Bloqueado,DocumentacaoOK,codigo_cliente,CompraControlado,canal,PorcCadastro,CompraMedicamento,Motivo_Bloqueio,TipoBloqueio_id,Duplicata3dias ");
        sql.append("FROM TB_Clientes AS Cliente ");
        // The LEFT JOIN keeps customers that have no duplicata; the GROUP BY below folds their
        // several duplicata rows back into one row per customer.
        sql.append(" LEFT JOIN TB_Duplicata as dupli ON dupli.ClienteId = Cliente.ClienteId ");
        sql.append(" WHERE 1=1 ");

        // Stays an empty array when there is no search text, so the argument count always matches
        // the number of placeholders appended.
        Object[] argsBusca = new Object[0];
        if (!strBusca.isEmpty()) {
            String strWhereBusca = " (CNPJ LIKE ? OR RazaoSocial LIKE ? OR Cidade LIKE ?) ";
            // A search of "Sul" becomes "%Sul%" and is bound three times, matching "Sul" anywhere
            // in CNPJ, RazaoSocial or Cidade.
            String strLike = "%" + strBusca + "%";
            sql.append(" AND ");
            sql.append(strWhereBusca);
            argsBusca = new Object[]{strLike, strLike, strLike};
        }
        sql.append(" GROUP BY Cliente.ClienteId , CNPJ, RazaoSocial, Email, Telefone, Endereco, UF, Bairro, CEP, Cidade, Cidade, Formalizacao, Credito, Utlizado, Saldo, DuplicatasVenc, DataUltimoPed, Bloqueado");
        sql.append(" ORDER BY RazaoSocial ASC ");

        Cursor crsStored = executaQuery(sql.toString(), argsBusca);

        return readCursor(crsStored);
    }

    /**
     * Returns the licence documents of one customer, turning every documentation row into three
     * Documento entries.
     */
    private ArrayList<Documento> selectDocumentos(int pClienteId) throws Exception {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM TB_Clientes_Documentacao AS Documentacao WHERE 1=1 ");
        sql.append("AND Documentacao.ClienteId = ? ");

        Cursor crsStored = executaQuery(sql.toString(), pClienteId);

        final ArrayList<Documento> arrDocumentos = new ArrayList<>();

        // Each row yields Sivisa, Anvisa and Alvara entries in that order, so a customer with two
        // documentation rows gets six documents.
        doRead(crsStored, new Adapter() {
            @Override
            public void onRead(DAOHelper helper, Cursor cursor) {
                try {
                    Documento documento = new Documento();
                    documento.setTipo(Documento.Tipo.Sivisa);
                    documento.setNome(helper.getString(cursor, "Sivisa"));
                    documento.setData(FormataData.getCalendar(helper.getString(cursor, "SivisaData"), FormataData.SQLData));
                    // Only a stored 1 marks the document as expired; any other value reads as not
                    // expired.
                    documento.setVencido(helper.getInt(cursor, "SivisaVencido") == 1);
                    arrDocumentos.add(documento);

                    documento = new Documento();
                    documento.setTipo(Documento.Tipo.Anvisa);
                    documento.setNome(helper.getString(cursor, "Anvisa"));
                    documento.setData(FormataData.getCalendar(helper.getString(cursor, "AnvisaData"), FormataData.SQLData));
                    documento.setVencido(helper.getInt(cursor, "AnvisaVencido") == 1);
                    arrDocumentos.add(documento);

                    documento = new Documento();
                    documento.setTipo(Documento.Tipo.Alvara);
                    documento.setNome(helper.getString(cursor, "Alvara"));
                    documento.setData(FormataData.getCalendar(helper.getString(cursor, "AlvaraData"), FormataData.SQLData));
                    documento.setVencido(helper.getInt(cursor, "AlvaraVencido") == 1);
                    arrDocumentos.add(documento);

                } catch (Exception ex) {
                    // A failure here is logged and that row is skipped from that point on, but the
                    // entries already added from that row stay in the list.
                    Log.e(TAG, "Erro nos documentos", ex);
                }
            }
        });

        return arrDocumentos;
    }

    /**
     * Returns true when any customer has the given value as its Formalizacao or as its
     * codigo_cliente; the same string is bound to both placeholders.
     */
    public boolean hasFormalizacao(String pFormalizacao) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM TB_Clientes WHERE 1=1 ");
        sql.append("AND (Formalizacao = ? OR codigo_cliente = ?) LIMIT 1");

        Cursor cursor = executaQuery(sql.toString(), pFormalizacao,pFormalizacao);

        // With LIMIT 1 the count is only ever 0 or 1, and the cursor is closed before the boolean
        // is returned.
        int nQuantidade = cursor.getCount();
        cursor.close();

        return nQuantidade > 0;
    }

    /**
     * Maps each row of the cursor built by select into a Cliente, together with its documents.
     */
    private ArrayList<Cliente> readCursor(Cursor pCrsStored) throws Exception {
        final ArrayList<Cliente> arrClientes = new ArrayList<>();

        doRead(pCrsStored, new Adapter<DACliente>() {
            @Override
            public void onRead(DACliente helper, Cursor cursor) throws Exception {
                Cliente cliente = new Cliente();
                cliente.setCodigoCliente(helper.getInt(cursor, "codigo_cliente"));
                cliente.setId(helper.getInt(cursor, "ClienteId"));
                cliente.setCNPJ(helper.getString(cursor, "CNPJ"));
                cliente.setRazaoSocial(helper.getString(cursor, "RazaoSocial"));
                cliente.setEmail(helper.getString(cursor, "Email"));
                cliente.setTelefone(helper.getString(cursor, "Telefone"));
                cliente.setEndereco(helper.getString(cursor, "Endereco"));
                cliente.setUF(helper.getString(cursor, "UF"));
                cliente.setBairro(helper.getString(cursor, "Bairro"));
                cliente.setCEP(helper.getString(cursor, "CEP"));
                cliente.setCidade(helper.getString(cursor, "Cidade"));
                cliente.setFormalizacao(helper.getString(cursor, "Formalizacao"));
                cliente.setCredito(helper.getDouble(cursor, "Credito"));
                cliente.setUtilizado(helper.getDouble(cursor, "Utlizado"));
                cliente.setSaldo(helper.getDouble(cursor, "Saldo"));
                // The expired-duplicate count comes from the computed vencido column, not from the
                // stored DuplicatasVenc column.
                cliente.setDuplicatasVencidas(helper.getInt(cursor, "vencido"));
                cliente.setDataUltimoPed(helper.getString(cursor, "DataUltimoPed"));
                cliente.setDocumentacaoOk(helper.getInt(cursor, "DocumentacaoOk"));
                cliente.setBloqueado(helper.getInt(cursor, "Bloqueado") == 1);
                cliente.setCompraControlado(helper.getInt(cursor, "CompraControlado"));
                cliente.setCanal(helper.getInt(cursor, "canal"));
                cliente.setPorcCadastro(helper.getInt(cursor, "PorcCadastro"));
                cliente.setCompraMedicamento(helper.getInt(cursor, "CompraMedicamento"));
                cliente.setMotivoBloqueado(helper.getString(cursor, "Motivo_Bloqueio"));
                cliente.setTipoBloqueioId(helper.getInt(cursor, "TipoBloqueio_id"));
                cliente.setDuplicata3dias(helper.getInt(cursor, "Duplicata3dias") == 1);
                // Runs one extra documentation query for each customer read, so loading N
                // customers runs N+1 queries in all.
                cliente.setDocumentos(helper.selectDocumentos(cliente.getId()));
                arrClientes.add(cliente);
            }
        });

        return arrClientes;
    }
}
