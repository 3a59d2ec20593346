/*
 * Stores order templates in TB_ModeloPedido as one row per product, grouped by a shared template
 * name and stamped with the current user's code. select lists the distinct names. selectProdutos
 * turns one name's rows back into Produto objects by querying DAProduto once per row and carrying
 * over the saved quantity.
 */
package visao.com.br.legrand.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.models.ModeloPedido;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.support.sqlite.DAOHelper;
import visao.com.br.legrand.support.utils.Support;

public class DAModeloPedido extends DAOHelper {

    private DAProduto mDAProduto;

    public DAModeloPedido(SQLiteDatabase db) throws Exception{
        super(db);

        // Shares this helper's database, so the per-row product lookups in selectProdutos run on
        // the same connection.
        mDAProduto = new DAProduto(getDB());
    }

    public void insert(String nomeModeloPedido,
                       int clienteId,
                       int codigoLoja,
                       int codigoProduto,
                       int quantidade,
                       int codigoProgressiva,
                       double desconto) {

        StringBuilder stb = new StringBuilder();
        stb.append("INSERT INTO TB_ModeloPedido(CodigoUsuario, NomeModeloPedido, ClienteId, CodigoLoja, CodigoProduto, Quantidade, CodigoProgressiva, Desconto) ");
        stb.append("VALUES (?,?,?,?,?,?,?,?) ");

        // The user code comes from Support.Usuario at call time rather than from the arguments.
        executaNoQuery(stb.toString(), Support.Usuario.getCodigo(), nomeModeloPedido, clienteId, codigoLoja, codigoProduto, quantidade, codigoProgressiva, desconto);
    }

    public void deleteAll(){
        StringBuilder stb = new StringBuilder();
        stb.append("DELETE FROM TB_ModeloPedido");

        executaNoQuery(stb.toString());
    }

    public void delete(int id){
        StringBuilder stb = new StringBuilder();
        stb.append("DELETE FROM TB_ModeloPedido WHERE ID = ?");

        executaNoQuery(stb.toString(), id);
    }

    /**
     * Yields one ModeloPedido per distinct name, with only the name set, in alphabetical order. A
     * template saved with three products has three rows but appears once.
     */
    public ArrayList<ModeloPedido> select(Filtro filtro) throws Exception {

        StringBuilder stb = new StringBuilder();
        stb.append("SELECT DISTINCT ModeloPedido.NomeModeloPedido FROM TB_ModeloPedido AS ModeloPedido WHERE 1=1 ");
        stb.append("ORDER BY ModeloPedido.NomeModeloPedido ASC");

        Cursor cursor = executaQuery(stb.toString());
        final ArrayList<ModeloPedido> arrModeloPedidos = new ArrayList<ModeloPedido>();

        doRead(cursor, new Adapter(){

            @Override
            public void onRead(DAOHelper helper, Cursor cursor){
                String nome = helper.getString(cursor, "NomeModeloPedido");
                ModeloPedido modeloPedido = new ModeloPedido();
                modeloPedido.setNome(nome);
                arrModeloPedidos.add(modeloPedido);
            }
        });

        return arrModeloPedidos;
    }

    public ArrayList<Produto> selectProdutos(String nomeModeloPedido, Filtro filtro) throws Exception {

        // The setWhere, setOffset and setLimit calls below act on this clone, so the caller's
        // Filtro keeps its own where clause, offset and limit.
        final Filtro filtroCopy = filtro.clone();

        // The clone's where clause is read here, before any per-row change. It must begin with
        // WHERE, because the name condition is appended with AND.
        String sql = "SELECT * FROM TB_ModeloPedido AS ModeloPedido "
                + filtroCopy.getWhere()
                + "AND ModeloPedido.NomeModeloPedido = ? "
                + "ORDER BY ModeloPedido.NomeModeloPedido ASC ";

        Cursor cursor = executaQuery(sql, nomeModeloPedido);
        final ArrayList<Produto> arrProdutos = new ArrayList<Produto>();

        doRead(cursor, new Adapter(){

            @Override
            public void onRead(DAOHelper helper, Cursor cursor) throws Exception {
                int codigoProduto = helper.getInt(cursor, "CodigoProduto");
                int quantidade = helper.getInt(cursor, "Quantidade");

                // Each row rewrites the clone's where clause to a single product. For example,
                // code 42 gives "Produtos.CodigoProduto = 42 ", with offset 0 and limit 1, so at
                // most one match is used.
                ArrayList<Produto> list = mDAProduto.select(filtroCopy.setWhere(String.format("Produtos.CodigoProduto = %1$s ", codigoProduto))
                        .setOffset(0)
                        .setLimit(1));

                // Rows whose code finds no product are skipped, so the result can be shorter than
                // the template.
                if(!list.isEmpty()) {
                    Produto produto = list.get(0);
                    produto.setQuantidadeAdicionada(quantidade);

                    arrProdutos.add(produto);
                }
            }
        });

        return arrProdutos;
    }
}
