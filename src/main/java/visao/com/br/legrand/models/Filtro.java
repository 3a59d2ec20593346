/*
 * Collects query options through chainable setters that return this. It renders the column list,
 * the WHERE clause and the ORDER BY clause as SQL text fragments with trailing spaces, so they can
 * be joined directly. It also carries search text, a letter, selected attributes and fabricantes,
 * paging values and context objects, which it stores but does not turn into SQL. isFiltroAtivo
 * reports whether attributes, fabricantes or an ordering are set.
 */
package visao.com.br.legrand.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import visao.com.br.legrand.support.utils.Support;

public class Filtro {
    private Context Context;
    private ArrayList<String> Campos;
    private String Where;
    private String OrderBy;
    private int Limit;
    private int Offset;
    private Distribuidora Distribuidora;
    private Cliente Cliente;
    private Loja Loja;
    private String Busca;
    private String Letra;
    private ArrayList<Atributo> Atributos;
    private ArrayList<Fabricante> Fabricantes;
    private int SomenteComEstoque;

    public Filtro(){
        Campos = new ArrayList<>();
        Where = "";
        OrderBy = "";
        Limit = 0;
        Offset = 0;
        Busca = "";
        Letra = "";
        Atributos = new ArrayList<>();
        Fabricantes = new ArrayList<>();
        // Defaults are no columns, empty where and order, zero limit and offset, and
        // SomenteComEstoque set to 1.
        SomenteComEstoque = 1;
    }

    public Context getContext() {
        return Context;
    }

    public Filtro setContext(Context context) {
        Context = context;
        return this;
    }

    /**
     * No columns gives " * "; otherwise names are joined with " , ", e.g. a and b give "a , b ".
     */
    public String getCampos() {
        if(Campos.isEmpty())
            return " * ";

        StringBuilder sb = new StringBuilder();

        int index = 0;
        for (String campo: Campos) {
            if(index > 0)
                sb.append(" , ");

            sb.append(campo);
            index++;
        }

        sb.append(" ");

        return sb.toString();
    }

    public Filtro setCampos(String... campos) {
        Campos = new ArrayList<>();
        Campos.addAll(Arrays.asList(campos));
        return this;
    }

    /**
     * Always begins with "WHERE 1=1 " so the stored condition can follow an AND. E.g. "x = 1"
     * gives "WHERE 1=1  AND x = 1 ", and an empty condition gives "WHERE 1=1  ".
     */
    public String getWhere() {
        StringBuilder sb = new StringBuilder();
        sb.append("WHERE 1=1 ");

        if (!Where.isEmpty()) {
            sb.append(" AND ");
            sb.append(Where);
        }

        sb.append(" ");

        return sb.toString();
    }

    /**
     * Trims before storing; a null argument throws because trim is called on it.
     */
    public Filtro setWhere(String where) {
        Where = where.trim();
        return this;
    }

    public Distribuidora getDistribuidora() {
        return Distribuidora;
    }

    public Filtro setDistribuidora(Distribuidora distribuidora) {
        Distribuidora = distribuidora;
        return this;
    }

    public Cliente getCliente() {
        return Cliente;
    }

    public Filtro setCliente(Cliente cliente) {
        Cliente = cliente;
        return this;
    }

    public Loja getLoja() {
        return Loja;
    }

    public Filtro setLoja(Loja loja) {
        Loja = loja;
        return this;
    }

    public String getBusca() {
        return Busca;
    }

    public Filtro setBusca(String busca) {
        Busca = busca;
        return this;
    }

    public String getLetra() {
        return Letra;
    }

    public Filtro setLetra(String letra) {
        Letra = letra;
        return this;
    }

    public ArrayList<Atributo> getAtributos() { return Atributos; }

    /**
     * Copies the elements into the existing list rather than keeping the argument, so a list
     * obtained earlier from getAtributos sees the new contents.
     */
    public Filtro setAtributos(ArrayList<Atributo> atributos) {
        clearAtributos();
        Atributos.addAll(atributos);
        return this;
    }

    public Filtro clearAtributos(){
        Atributos.clear();
        return this;
    }

    public ArrayList<Fabricante> getFabricantes() {
        return Fabricantes;
    }

    public Filtro setFabricantes(ArrayList<Fabricante> fabricantes) {
        clearFabricantes();
        Fabricantes.addAll(fabricantes);
        return this;
    }

    public Filtro clearFabricantes(){
        Fabricantes.clear();
        return this;
    }

    /**
     * Trims at read time; an empty ordering yields an empty string, while "nome" yields "ORDER BY
     * nome ".
     */
    public String getOrderBy() {
        StringBuilder sb = new StringBuilder();

        if (!OrderBy.isEmpty()){
            sb.append("ORDER BY ");
            sb.append(OrderBy.trim());
            sb.append(" ");
        }

        return sb.toString();
    }

    public Filtro setOrderBy(String orderBy) {
        OrderBy = orderBy;
        return this;
    }

    /**
     * Busca, Letra, Where, Limit and Offset do not count toward an active filter.
     */
    public boolean isFiltroAtivo(){
        return (!getAtributos().isEmpty() ||
                !getFabricantes().isEmpty() ||
                !getOrderBy().isEmpty());
    }

    /**
     * Limit and Offset are only stored here, and stay 0 unless set.
     */
    public int getLimit() {
        return Limit;
    }

    public Filtro setLimit(int limit) {
        Limit = limit;
        return this;
    }

    public int getOffset() {
        return Offset;
    }

    public Filtro setOffset(int offset) {
        Offset = offset;
        return this;
    }

    /**
     * The copy is produced by Support.clone; how deep it goes is decided there.
     */
    @Override
    public Filtro clone() {
        return Support.clone(this);
    }

    public int getSomenteComEstoque() {
        return SomenteComEstoque;
    }

    public Filtro setSomenteComEstoque(int somenteComEstoque) {
        SomenteComEstoque = somenteComEstoque;
        return this;
    }
}
