/*
 * Stores and reads product attributes in TB_ATRIBUTO_PRODUTO and lists filter attributes from
 * TB_FILTRO. It uses DAOHelper's parameterized executaNoQuery and executaQuery, with doRead
 * callbacks that build Atributo objects. Both read methods close their cursor after doRead.
 */
package visao.com.br.legrand.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import visao.com.br.legrand.models.Atributo;
import visao.com.br.legrand.support.sqlite.DAOHelper;

public class DAAtributoProduto extends DAOHelper
{
	public DAAtributoProduto(SQLiteDatabase db)
	{
		super(db);
	}

	public void insert(int ID_LOJA, int ID_PRODUTO, int ID_ATRIBUTO, String DESC_ATRIBUTO)
	{
		String sql = "INSERT INTO TB_ATRIBUTO_PRODUTO(ID_PRODUTO, ID_LOJA, ID_ATRIBUTO, DESC_ATRIBUTO) " +
				"VALUES (?,?,?,?) ";
		// The method takes the store first but binds the product first, matching the column list.
		executaNoQuery(sql, ID_PRODUTO, ID_LOJA, ID_ATRIBUTO, DESC_ATRIBUTO);
	}

	public void deleteAll()
	{
		String sql = "DELETE FROM TB_ATRIBUTO_PRODUTO";
		executaNoQuery(sql);
	}

	public void deleteAll(int ID_LOJA)
	{
		String sql = "DELETE FROM TB_ATRIBUTO_PRODUTO WHERE ID_LOJA = ?";
		executaNoQuery(sql, ID_LOJA);
	}

	/**
	 * Removes rows by store, the same rows as deleteAll(int).
	 */
	public void delete(int ID_LOJA)
	{
		String sql = "DELETE FROM TB_ATRIBUTO_PRODUTO WHERE ID_LOJA = ?";
		executaNoQuery(sql, ID_LOJA);
	}

	public ArrayList<Atributo> select(int ID_PRODUTO, int ID_LOJA) throws Exception
	{
		String sql = "SELECT * " +
				 "FROM TB_ATRIBUTO_PRODUTO " +
				 "WHERE ID_PRODUTO = ? ";

		// Only the product id is bound, so rows match on the product alone.
		Cursor cursor = executaQuery(sql, ID_PRODUTO);
		final ArrayList<Atributo> arrAtributo = new ArrayList<>();

		doRead(cursor, new Adapter() {
			@Override
			public void onRead(DAOHelper helper, Cursor cursor)
			{
				Atributo atributo = new Atributo();
				atributo.setCodigo(helper.getInt(cursor, "ID_ATRIBUTO"));
				atributo.setNome(helper.getString(cursor, "DESC_ATRIBUTO"));

				arrAtributo.add(atributo);
			}
		});
		cursor.close();
		return arrAtributo;
	}

	public ArrayList<Atributo> selectDistinct() throws Exception
	{
		// Reads TB_FILTRO, not this class's table, and returns each attribute code and description
		// once, sorted by description.
		String sql = "SELECT DISTINCT ID_ATRIBUTO, DESCRICAO " +
				"FROM TB_FILTRO " +
				"ORDER BY DESCRICAO ";

		Cursor cursor = executaQuery(sql);
		final ArrayList<Atributo> arrAtributo = new ArrayList<>();

		doRead(cursor, new Adapter() {
			@Override
			public void onRead(DAOHelper helper, Cursor cursor)
			{
				Atributo atributo = new Atributo();
				atributo.setCodigo(helper.getInt(cursor, "ID_ATRIBUTO"));
				atributo.setNome(helper.getString(cursor, "DESCRICAO"));

				arrAtributo.add(atributo);
			}
		});
		cursor.close();
		return arrAtributo;
	}
}
