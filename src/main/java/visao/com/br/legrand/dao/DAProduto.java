/*
 * Reads and writes product rows in TB_Produtos on one SQLite database and turns them into Produto
 * objects for a store. The select path builds a SQL string from a Filtro and runs it. For each row
 * it then asks helper DAOs for price tiers, stock, image, attributes and controlled status, so one
 * call yields fully populated products. Other queries list barcodes that have no row in
 * TB_Imagens, and the distinct first letters of product names for a store. The helpers are built
 * in the constructor on the same database handle.
 */
package visao.com.br.legrand.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import visao.com.br.legrand.models.Atributo;
import visao.com.br.legrand.models.Fabricante;
import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.support.sqlite.DAOHelper;
import visao.com.br.legrand.support.utils.Support;

public class DAProduto extends DAOHelper {

    /**
     * Helper DAOs share this object's database handle; select uses the tier, stock, attribute and
     * image ones for every row it reads.
     */
    private DALoja mDALoja;
    private DAProgressiva mDAProgressiva;
    private DAEstoque mDAEstoque;
    private DAAtributo mDAAtributo;
    private DAImagem mDAImagem;
    private DAOL mDAOL;


    public DAProduto(SQLiteDatabase db) throws Exception {
        super(db);
        mDALoja = new DALoja(db);
        mDAProgressiva = new DAProgressiva(db);
        mDAEstoque = new DAEstoque(db);
        mDAAtributo = new DAAtributo(db);
        mDAImagem = new DAImagem(db);
        mDAOL = new DAOL(db);
    }

    /**
     * Values bind to the nine placeholders in the listed column order, so argument order must
     * match it; tipoProduto is stored in TipoProduto_id.
     */
    public void insert(int codigoProduto, String nomeProduto, int codigoLoja,
                       String principio, String apresentacao, String fabricante,
                       String barra, int caixaPadrao, int tipoProduto) {
        String s = "";
        s += "INSERT INTO TB_Produtos ";
        s += "(CodigoProduto, NomeProduto, CodigoLoja, Principio, Apresentacao, Fabricante, Barra, CaixaPadrao,TipoProduto_id) ";
        s += "VALUES (?,?,?,?,?,?,?,?,?) ";
        executaNoQuery(s, codigoProduto, nomeProduto, codigoLoja, principio, apresentacao, fabricante, barra, caixaPadrao, tipoProduto);
    }

    public void deleteAll() {
        executaNoQuery("DELETE FROM TB_Produtos");
    }

    public void delete(int idProduto) {
        executaNoQuery("DELETE FROM TB_Produtos WHERE ID = ?", idProduto);
    }

    // Doubles single quotes so the value can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds the listing query by concatenation rather than bound parameters, so text from the
     * filter passes through escapeSql first. campos, where and orderBy are appended verbatim and
     * must already be valid SQL fragments. campos must end with a space before FROM, and where
     * must start with a space and a WHERE clause, because the store and formalizacao conditions
     * follow with AND.
     */
    private String getQuerySelect(Filtro filtro) {

        String campos = filtro.getCampos();
        String where = filtro.getWhere();
        int codigoLoja = filtro.getLoja().getCodigo();
        String searchText = escapeSql(filtro.getBusca());
        String letra = escapeSql(filtro.getLetra());
        String formalizacao = escapeSql(filtro.getCliente().getFormalizacao());
        String orderBy = filtro.getOrderBy();
        ArrayList<Atributo> atributos = filtro.getAtributos();
        ArrayList<Fabricante> fabricantes = filtro.getFabricantes();

        // A limit of zero or less adds no LIMIT clause, and offset is then ignored.
        boolean isChangeLimit = filtro.getLimit() > 0;
        int limit = filtro.getLimit();
        int offset = filtro.getOffset();

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT ");
        sb.append(campos);
        sb.append("FROM TB_Produtos AS Produtos ");
        sb.append("JOIN TB_LojaXProduto AS LxP ON(Produtos.CodigoProduto = LxP.CodigoProduto) ");
        // Joining one Progressiva row per product and store can repeat a product; SELECT DISTINCT
        // collapses repeats only when campos holds no per-tier columns.
        sb.append("JOIN TB_Progressiva AS Progressiva ON (Produtos.CodigoProduto = Progressiva.CodigoProduto AND LxP.CodigoLoja = Progressiva.CodigoLoja)");
        sb.append(where);
        sb.append(String.format(" AND LxP.CodigoLoja = %1$s", filtro.getLoja().getCodigo()));
        // Keeps tier rows whose Formalizacao is 0 or equals the client's value, inserted as a
        // quoted string literal.
        sb.append(String.format(" AND (Progressiva.Formalizacao = 0 OR Progressiva.Formalizacao = '%1$s')", formalizacao));

        // A product passes if it has any of the chosen attribute codes in this store, not all of
        // them; codes 3 and 7 give IN (3,7).
        if (!atributos.isEmpty()) {

            sb.append(" AND Produtos.CodigoProduto IN ");
            sb.append("(SELECT Atributos.CodigoProduto FROM TB_Atributo AS Atributos ");
            sb.append("WHERE Atributos.CodigoLoja = ");
            sb.append(codigoLoja);
            sb.append(" AND Atributos.CodigoAtributo IN (");
            int p = 0;

            // p counts appended codes so that a comma precedes every code except the first.
            for (Atributo atr : atributos) {
                if (p > 0) sb.append(",");
                sb.append(atr.getCodigo());
                p++;
            }

            sb.append(") ");
            sb.append(") ");
        }

        // Manufacturers are matched by name: the subquery turns the chosen codes into this store's
        // NomeFabricante values and compares them with Produtos.Fabricante.
        if (!fabricantes.isEmpty()) {

            sb.append(" AND Produtos.Fabricante IN ");
            sb.append("(SELECT Fabricantes.NomeFabricante FROM TB_Fabricante AS Fabricantes ");
            sb.append("WHERE Fabricantes.CodigoLoja = ");
            sb.append(codigoLoja);
            sb.append(" AND Fabricantes.CodigoFabricante IN (");
            int p = 0;

            for (Fabricante fab : fabricantes) {
                if (p > 0) sb.append(",");
                sb.append(fab.getCodigo());
                p++;
            }

            sb.append(") ");
            sb.append(") ");
        }

        // The same text is matched as a substring of name, code, barcode and presentation;
        // searching 12 keeps code 3120 or any barcode containing 12.
        if (!searchText.isEmpty()) {

            sb.append(" AND (Produtos.NomeProduto LIKE '%");
            sb.append(searchText);
            sb.append("%' OR Produtos.CodigoProduto LIKE '%");
            sb.append(searchText);
            sb.append("%' OR Produtos.Barra LIKE '%");
            sb.append(searchText);
            sb.append("%' OR Produtos.Apresentacao LIKE '%");
            sb.append(searchText);
            sb.append("%') ");
        }

        // letra is a prefix match, so A keeps names starting with A; SQLite LIKE ignores ASCII
        // case by default.
        if (!letra.isEmpty()) {
            sb.append(" AND Produtos.NomeProduto LIKE '");
            sb.append(letra);
            sb.append("%'");
        }

        // A supplied orderBy replaces the default and must carry its own ORDER BY keyword.
        if (!orderBy.isEmpty()) {
            sb.append(orderBy);
        } else {
            sb.append(" ORDER BY Produtos.NomeProduto ASC ");
        }

        if (isChangeLimit) {
            // Limit 20 with offset 40 yields LIMIT 20 OFFSET 40, the third page of twenty.
            sb.append(String.format("LIMIT %1$s OFFSET %2$s", limit, offset));
        }

        return sb.toString();
    }

    /**
     * Runs the built query, then inside the row callback issues five more lookups per product
     * (tiers, stock, image, controlled flag, attributes). A page of N products therefore costs
     * about 5N extra queries, and a filter limit keeps that bounded.
     */
    public ArrayList<Produto> select(Filtro filtro) throws Exception {

        // Captured as final locals so the anonymous Adapter can read them.
        final int codigoLoja = filtro.getLoja().getCodigo();
        final String formalizacao = filtro.getCliente().getFormalizacao();
        String sqlQuery = this.getQuerySelect(filtro);



        Cursor dr = executaQuery(sqlQuery);

        final ArrayList<Produto> arrProdutos = new ArrayList<Produto>();
        doRead(dr, new Adapter() {
            @Override
            public void onRead(DAOHelper dao, Cursor dr) throws Exception {

                Produto produto = new Produto();
                produto.setCodigo(dao.getInt(dr, "CodigoProduto"));
                produto.setNome(dao.getString(dr, "NomeProduto"));
                produto.setPrincipio(dao.getString(dr, "Principio"));
                produto.setApresentacao(dao.getString(dr, "Apresentacao"));
                produto.setFabricante(dao.getString(dr, "Fabricante"));
                produto.setBarra(dao.getString(dr, "Barra"));
                produto.setCaixaPadrao(dao.getInt(dr, "CaixaPadrao"));

                // Tiers are filtered by store, product and the filter client's formalizacao, but
                // the UF and client code come from Support.Cliente.
                produto.setProgressivas(mDAProgressiva.select(codigoLoja, produto.getCodigo(), formalizacao, Support.Cliente.getUF(), Support.Cliente.getCodigoCliente()));
                produto.setEstoque(mDAEstoque.select(codigoLoja, produto.getCodigo(), 0));
                // The null check guards products without stock data; positive quantities are only
                // logged.
                if (produto.getEstoque() != null)
                    if (produto.getEstoque().getQuantidade() > 0) {
                        Log.i("EstoqueProduto", "Codigo Produto : " + produto.getCodigo() + " | Quantidade Estoque: " + produto.getEstoque().getQuantidade());
                    }
                // Images are keyed by barcode, the same column the TB_Imagens joins below use.
                produto.setImagem(mDAImagem.select(produto.getBarra()));
                produto.setProdutoControlado(mDAAtributo.selectProdutoControlado(codigoLoja, produto.getCodigo()));
                produto.setAtributos(mDAAtributo.select(codigoLoja, produto.getCodigo()));

                // The starting tier comes from getProgressivaInicial over the list set above, so
                // tiers must be loaded before this line.
                produto.setProgressivaSelecionada(produto.getProgressivaInicial());
                arrProdutos.add(produto);
            }
        });

        // The cursor is closed once doRead finishes; when no rows matched, the list comes back
        // empty.
        dr.close();
        return arrProdutos;
    }

    /**
     * Counts products whose barcode has no row in TB_Imagens using LEFT JOIN with IS NULL; the
     * ORDER BY has no effect on the count.
     */
    public int getCountImagesNull() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT Produto.Barra FROM TB_Produtos AS Produto ");
        sb.append("LEFT JOIN TB_Imagens AS Imagem ON Imagem.Barra = Produto.Barra ");
        sb.append("WHERE Imagem.Barra IS NULL ");
        sb.append("ORDER BY Produto.NomeProduto ASC ");

        Cursor dr = executaQuery(sb.toString());
        int size = dr.getCount();
        dr.close();
        return size;
    }

    /**
     * Same image-less barcode query as getCountImagesNull, but in name order and capped by the
     * filter's limit. Each barcode is wrapped as an object with key barra, so a limit of 50 yields
     * at most 50 objects.
     */
    public JSONArray selectCodigosBarraJSON(Filtro filtro) throws Exception {

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT Produto.Barra FROM TB_Produtos AS Produto ");
        sb.append("LEFT JOIN TB_Imagens AS Imagem ON Imagem.Barra = Produto.Barra ");
        sb.append("WHERE Imagem.Barra IS NULL ");
        sb.append("ORDER BY Produto.NomeProduto ASC ");
        sb.append("LIMIT ? ");

        Cursor dr = executaQuery(sb.toString(), filtro.getLimit());

        final JSONArray arrBarras = new JSONArray();
        doRead(dr, new Adapter() {
            @Override
            public void onRead(DAOHelper dao, Cursor dr) throws Exception {
                JSONObject jObj = new JSONObject();
                jObj.put("barra", dao.getString(dr, "Barra"));
                arrBarras.put(jObj);
            }
        });

        dr.close();
        return arrBarras;
    }

    /**
     * Returns the distinct first characters of product names sold in the filter's store,
     * optionally narrowed to products having any of the chosen attributes.
     */
    public ArrayList<String> selectAaZ(Filtro filtro) throws Exception {
        StringBuilder sb = new StringBuilder();
        String letra = filtro.getLetra();

        // substr(name,1,1) yields C for any name starting with C; DISTINCT gives one row per
        // starting character, with no guaranteed order.
        sb.append("SELECT DISTINCT substr(P.NomeProduto, 1,1) AS AaZ FROM TB_Produtos P JOIN TB_LojaxProduto LP ON (LP.CodigoProduto = P.CodigoProduto) WHERE LP.CodigoLoja = ? ");

        if (!filtro.getAtributos().isEmpty()) {

            sb.append(" AND P.CodigoProduto IN ");
            sb.append("(SELECT Atributos.CodigoProduto FROM TB_Atributo AS Atributos ");
            sb.append("WHERE Atributos.CodigoLoja = ");
            sb.append(filtro.getLoja().getCodigo());
            sb.append(" AND Atributos.CodigoAtributo IN (");
            int p = 0;

            for (Atributo atr : filtro.getAtributos()) {
                if (p > 0) sb.append(",");
                sb.append(atr.getCodigo());
                p++;
            }

            sb.append(") ");
            sb.append(") ");
        }

        // Only the first store code is a bound parameter; the one inside the attribute subquery
        // was appended as text.
        Cursor dr = executaQuery(sb.toString(), filtro.getLoja().getCodigo());

        final ArrayList<String> arrAaZ = new ArrayList<String>();
        doRead(dr, new Adapter() {
            @Override
            public void onRead(DAOHelper dao, Cursor dr) {
                arrAaZ.add(dao.getString(dr, "AaZ"));
            }
        });

        dr.close();

        return arrAaZ;
    }

}
