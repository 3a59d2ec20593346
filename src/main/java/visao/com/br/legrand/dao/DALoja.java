/*
 * Reads and writes store rows in TB_Lojas. Full reads through select also pull each store's
 * attributes and manufacturers through the DAAtributo and DAFabricante objects built on the same
 * database, and decode its stored image. selectAll returns only codes and names. Both reads sort
 * stores by the Ordem column.
 */
package visao.com.br.legrand.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import visao.com.br.legrand.models.Cliente;
import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.models.Loja;
import visao.com.br.legrand.support.sqlite.DAOHelper;
import visao.com.br.legrand.support.utils.SupportImagem;

public class DALoja extends DAOHelper {

    /**
     * Created in the constructor on the same SQLiteDatabase and queried once per store row read by
     * select.
     */
    private DAAtributo mDAAtributo;
    private DAFabricante mDAFabricante;

    public DALoja(SQLiteDatabase db) throws Exception {
        super(db);

        mDAAtributo = new DAAtributo(db);
        mDAFabricante = new DAFabricante(db);
    }

    /**
     * The eight arguments bind in order to the eight placeholders, and the image goes in as a raw
     * byte array.
     */
    public void insert(int codigoLoja,
                       String nomeLoja,
                       int tipoLoja,
                       int tipoImposto,
                       double valorMinimo,
                       int ordem,
                       int distribuidoraID,
                       byte[] imagem){

        StringBuilder stb = new StringBuilder();
        stb.append("INSERT INTO TB_Lojas(CodigoLoja, NomeLoja, TipoLoja, TipoImposto, ValorMinimo, Ordem, DistribuidoraId, Imagem) ");
        stb.append("VALUES (?,?,?,?,?,?,?,?) ");

        executaNoQuery(stb.toString(), codigoLoja, nomeLoja, tipoLoja, tipoImposto, valorMinimo, ordem, distribuidoraID, imagem);
    }

    public void deleteAll(){
        StringBuilder stb = new StringBuilder();
        stb.append("DELETE FROM TB_Lojas");

        executaNoQuery(stb.toString());
    }

    public void delete(int id){
        StringBuilder stb = new StringBuilder();
        stb.append("DELETE FROM TB_Lojas WHERE ID = ?");

        executaNoQuery(stb.toString(), id);
    }

    /**
     * Returns only stores whose CodigoLoja appears in some TB_Clientes row for the filter's
     * client, so the filter must carry a client. If that client has no such rows, the list is
     * empty.
     */
    public ArrayList<Loja> select(Filtro filtro) throws Exception {
        Cliente cliente = filtro.getCliente();
        StringBuilder stb = new StringBuilder();
        // The always-true 1=1 lets each later condition start with AND.
        stb.append("SELECT * FROM TB_Lojas WHERE 1=1 ");
        stb.append("AND CodigoLoja IN ( ");
        stb.append("SELECT CodigoLoja FROM TB_Clientes WHERE ClienteId = ? ");
        stb.append(") ");
        stb.append("ORDER BY Ordem ASC ");

        Cursor cursor = executaQuery(stb.toString(), cliente.getId());
        final ArrayList<Loja> arrLoja = new ArrayList<Loja>();

        // Each row read runs two more queries, for attributes and manufacturers by the store code,
        // so the cost grows with the number of stores returned.
        doRead(cursor, new Adapter(){

            @Override
            public void onRead(DAOHelper helper, Cursor cursor) throws Exception {
                Loja loja = new Loja();
                loja.setCodigo(helper.getInt(cursor, "CodigoLoja"));
                loja.setNome(helper.getString(cursor, "NomeLoja"));
                loja.setTipo(helper.getInt(cursor, "TipoLoja"));
                loja.setTipoImposto(helper.getInt(cursor, "TipoImposto"));
                loja.setValorMinimo(helper.getDouble(cursor, "ValorMinimo"));
                loja.setOrdem(helper.getInt(cursor, "Ordem"));
                loja.setDistribuidoraID(helper.getInt(cursor, "DistribuidoraId"));
                loja.setAtributos(mDAAtributo.selectDistinct(loja.getCodigo()));
                loja.setFabricantes(mDAFabricante.selectDistinct(loja.getCodigo()));
                // The blob is passed to decodeSampledBitmap with 512 by 512 as the requested size.
                loja.setImagem(SupportImagem.decodeSampledBitmap(helper.getBlob(cursor, "Imagem"), 512, 512));

                arrLoja.add(loja);
            }
        });

        return arrLoja;
    }

    /**
     * Lighter listing: each Loja gets only its code and name, with no attributes, manufacturers or
     * image, and no client filter is applied.
     */
    public ArrayList<Loja> selectAll() throws Exception {
        StringBuilder stb = new StringBuilder();
        stb.append("SELECT * FROM TB_Lojas WHERE 1=1 ");
        stb.append("ORDER BY Ordem ASC ");

        Cursor cursor = executaQuery(stb.toString());
        final ArrayList<Loja> arrLoja = new ArrayList<Loja>();

        doRead(cursor, new Adapter(){

            @Override
            public void onRead(DAOHelper helper, Cursor cursor) {
                Loja loja = new Loja();
                loja.setCodigo(helper.getInt(cursor, "CodigoLoja"));
                loja.setNome(helper.getString(cursor, "NomeLoja"));

                arrLoja.add(loja);
            }
        });

        return arrLoja;
    }
}
