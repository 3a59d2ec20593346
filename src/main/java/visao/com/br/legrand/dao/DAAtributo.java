/*
 * Stores and reads product attributes in TB_Atributo, keyed by store (CodigoLoja) and product
 * (CodigoProduto). Writes go through DAOHelper.executaNoQuery with positional ? parameters. Reads
 * run executaQuery and pass the cursor to doRead, together with an Adapter callback that builds
 * Atributo objects or, for the attribute check, reads a count.
 */
package visao.com.br.legrand.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import visao.com.br.legrand.models.Atributo;
import visao.com.br.legrand.support.sqlite.DAOHelper;

public class DAAtributo extends DAOHelper
{
	public DAAtributo(SQLiteDatabase db)
	{
		super(db);
	}

	public void insert(int ID_PRODUTO, int ID_LOJA, int ID_ATRIBUTO, String DESC_ATRIBUTO)
	{
		String sql = 	"INSERT INTO TB_Atributo(CodigoProduto, CodigoLoja, CodigoAtributo, NomeAtributo) " +
						"VALUES (?,?,?,?) ";
		// The arguments are bound in the column order of the INSERT, with the product before the
		// store.
		executaNoQuery(sql, ID_PRODUTO, ID_LOJA, ID_ATRIBUTO, DESC_ATRIBUTO);
	}

	public void deleteAll()
	{
		String sql = "DELETE FROM TB_Atributo";
		executaNoQuery(sql);
	}

	/**
	 * Clears one store's attributes; the overload without arguments clears every store.
	 */
	public void deleteAll(int ID_LOJA)
	{
		String sql = "DELETE FROM TB_Atributo WHERE CodigoLoja = ?";
		executaNoQuery(sql, ID_LOJA);
	}

	public void delete(int ID)
	{
		String sql = "DELETE FROM TB_Atributo WHERE ID = ?";
		executaNoQuery(sql, ID);
	}

	public ArrayList<Atributo> select(int ID_LOJA, int ID_PRODUTO) throws Exception
	{
		String sql = "SELECT * " +
					 "FROM TB_Atributo " +
					 "WHERE CodigoLoja = ? "+
					 "AND CodigoProduto = ?";

		Cursor cursor = executaQuery(sql, ID_LOJA, ID_PRODUTO);
		final ArrayList<Atributo> arrAtributo = new ArrayList<>();

		doRead(cursor, new Adapter() {
			@Override
			public void onRead(DAOHelper helper, Cursor cursor)
			{
				Atributo atributo = new Atributo();
				atributo.setCodigo(helper.getInt(cursor, "CodigoAtributo"));
				atributo.setNome(helper.getString(cursor, "NomeAtributo"));

				arrAtributo.add(atributo);
			}
		});
		return arrAtributo;
	}

	/**
	 * Set from the callback because an anonymous class cannot assign a local variable; it is
	 * instance state and keeps the last count between calls.
	 */
	int ProdutoControlado = 0;
	public boolean selectProdutoControlado(int codigoLoja, int codigoProduto) throws Exception{
		// True when the product has attribute code 2 in the given store.
		String sql = "SELECT count(1) as existe "
				+ "FROM TB_Atributo AS Atributos "
				+ " WHERE Atributos.CodigoLoja = ?"
				+ " and Atributos.CodigoProduto = ?"
				+ " and Atributos.CodigoAtributo = 2";

		Cursor cursor = this.executaQuery(sql, codigoLoja, codigoProduto);

		Adapter adapter = new Adapter() {

			@Override
			public void onRead(DAOHelper helper, Cursor cursor)
			{
				ProdutoControlado = helper.getInt(cursor, "existe");
			}
		};
		doRead(cursor, adapter);
		// count(1) returns 0 when no row matches, which gives false.
		return ProdutoControlado > 0;
	}

	public ArrayList<Atributo> selectDistinct(int ID_LOJA) throws Exception
	{
		// DISTINCT on code and name lists each attribute once per store, even when many products
		// carry it.
		String sql = "SELECT DISTINCT CodigoAtributo, NomeAtributo " +
					 "FROM TB_Atributo " +
					 "WHERE CodigoLoja = ? " +
					 "ORDER BY NomeAtributo ";

		Cursor cursor = executaQuery(sql, ID_LOJA);
		final ArrayList<Atributo> arrAtributo = new ArrayList<>();

		doRead(cursor, new Adapter() {
			@Override
			public void onRead(DAOHelper helper, Cursor cursor)
			{
				Atributo atributo = new Atributo();
				atributo.setCodigo(helper.getInt(cursor, "CodigoAtributo"));
				atributo.setNome(helper.getString(cursor, "NomeAtributo"));

				arrAtributo.add(atributo);
			}
		});
		return arrAtributo;
	}
}
