/*
 * Persists orders in TB_Pedido as Gson JSON in the Json column, keyed by PedidoId and scoped to
 * the user code in Support.Usuario. Writes serialize the whole Pedido. select deserializes each
 * row, then overwrites id, status and date from their own columns, so those columns win over the
 * JSON. Counting and listing see only the current user's rows.
 */
package visao.com.br.legrand.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import visao.com.br.legrand.models.Filtro;
import visao.com.br.legrand.models.Pedido;
import visao.com.br.legrand.support.sqlite.DAOHelper;
import visao.com.br.legrand.support.utils.FormataData;
import visao.com.br.legrand.support.utils.Support;

public class DAPedido extends DAOHelper {

    public DAPedido(SQLiteDatabase db){
        super(db);
    }

    public void insert(Pedido pedido) {
        StringBuilder stb = new StringBuilder();
        stb.append("INSERT INTO TB_Pedido(IdMobile, CodigoUsuario, Json) VALUES (?,?,?) ");

        String json = new Gson().toJson(pedido);

        executaNoQuery(stb.toString(), pedido.getidMobile(), Support.Usuario.getCodigo(), json);
    }

    public void deleteAll(){
        StringBuilder stb = new StringBuilder();
        stb.append("DELETE FROM TB_Pedido");

        executaNoQuery(stb.toString());
    }

    public void delete(int pedidoId){
        StringBuilder stb = new StringBuilder();
        stb.append("DELETE FROM TB_Pedido WHERE PedidoId = ?");

        executaNoQuery(stb.toString(), pedidoId);
    }

    /**
     * Only PedidoOnline, Json and Status change, and only when the row belongs to the current
     * user. Status is stored as the enum's getValue() number.
     */
    public void update(Pedido pedido){
        StringBuilder stb = new StringBuilder();
        stb.append("UPDATE TB_Pedido SET PedidoOnline = ?, Json = ?, Status = ? WHERE PedidoId = ? AND CodigoUsuario = ?");

        String json = new Gson().toJson(pedido);

        executaNoQuery(stb.toString(), pedido.getPedidoOnline(), json, pedido.getStatus().getValue(), pedido.getId(), Support.Usuario.getCodigo());
    }

    /**
     * Counts by fetching every matching row and taking the cursor's row count.
     */
    public int count(){
        StringBuilder stb = new StringBuilder();
        stb.append("SELECT * FROM TB_Pedido WHERE CodigoUsuario = ? ");

        Cursor cursor = executaQuery(stb.toString(), Support.Usuario.getCodigo());
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    public int countPendentes(){
        StringBuilder stb = new StringBuilder();
        // Same row-count approach as count, narrowed to Status 0.
        stb.append("SELECT * FROM TB_Pedido WHERE CodigoUsuario = ? AND Status = 0 ");

        Cursor cursor = executaQuery(stb.toString(), Support.Usuario.getCodigo());
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    public ArrayList<Pedido> select(Filtro filtro) {
        Context context = filtro.getContext();
        Exception erro = null;

        StringBuilder stb = new StringBuilder();
        stb.append("SELECT * FROM TB_Pedido ");
        // The filter's where clause must begin with WHERE, because the user condition follows with
        // AND.
        stb.append(filtro.getWhere());
        stb.append(" ");
        stb.append("AND CodigoUsuario = ? ");
        stb.append("ORDER BY PedidoId DESC ");

        // A limit of 0 or less returns every row. Otherwise, for example, limit 20 with offset 40
        // appends "LIMIT 20 OFFSET 40 ", which gives the 41st to 60th orders by descending
        // PedidoId.
        if(filtro.getLimit() > 0){
            stb.append(String.format("LIMIT %1$s OFFSET %2$s ", filtro.getLimit(), filtro.getOffset()));
        }

        Cursor cursor = executaQuery(stb.toString(), Support.Usuario.getCodigo());

        ArrayList<Pedido> arrPedidos = new ArrayList<Pedido>();

        if(cursor.moveToFirst()){
            do {
                // A row that fails to load is skipped rather than ending the loop. An
                // IllegalStateException is only logged. Any other exception is logged and kept in
                // erro, so only the last such one is reported.
                try {
                    String json = cursor.getString(cursor.getColumnIndex("Json"));
                    Pedido pedido = new Gson().fromJson(json, Pedido.class);
                    pedido.setId(cursor.getInt(cursor.getColumnIndex("PedidoId")));
                    pedido.setStatus(Pedido.Status.get(cursor.getInt(cursor.getColumnIndex("Status"))));

                    String dString = cursor.getString(cursor.getColumnIndex("Data"));
                    Calendar c = FormataData.getCalendar(dString, FormataData.SQL);
                    pedido.setData(c);

                    arrPedidos.add(pedido);

                } catch (IllegalStateException e) {
                    Log.e(getClass().getSimpleName(), "Erro ao tentar deserializar objeto pedido", e);
                } catch (Exception e) {
                    erro = e;
                    Log.e(getClass().getSimpleName(), "Erro ao tentar deserializar objeto pedido", e);
                }
            } while(cursor.moveToNext());
        }
        cursor.close();

        // The report goes out once, after the cursor is closed, through the filter's Context.
        if(erro != null){
            Support.reportarErro(context, "Erro ao tentar deserializar objeto pedido", erro);
        }

        return arrPedidos;
    }

}
