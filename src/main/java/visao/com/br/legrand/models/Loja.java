/*
 * Store with code, name, type, minimum value and picture, plus lists of attributes and fabricantes
 * whose Check flags act as the current selection.
 */
package visao.com.br.legrand.models;

import java.util.ArrayList;

import visao.com.br.legrand.interfaces.IImagem;

public class Loja extends IImagem {
    private int Codigo;
    private String Nome;
    private int Tipo;
    private int TipoImposto;
    private double ValorMinimo = 0;
    private int DistribuidoraID;
    private int Ordem;
    private ArrayList<Atributo> Atributos;
    private ArrayList<Fabricante> Fabricantes;

    public int getCodigo() {
        return Codigo;
    }

    public void setCodigo(int codigo) {
        Codigo = codigo;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public int getTipo() {
        return Tipo;
    }

    public void setTipo(int tipo) {
        Tipo = tipo;
    }

    public void setTipoImposto(int tipoImposto) {
        TipoImposto = tipoImposto;
    }

    public double getValorMinimo() {
        return ValorMinimo;
    }

    public void setValorMinimo(double valorMinimo) {
        ValorMinimo = valorMinimo;
    }

    public void setOrdem(int ordem) {
        Ordem = ordem;
    }

    public void setDistribuidoraID(int distribuidoraID) {
        DistribuidoraID = distribuidoraID;
    }

    public ArrayList<Atributo> getAtributos() {
        return Atributos;
    }

    /**
     * Builds a new list with only the checked entries, in list order; the Atributo objects
     * themselves are shared, not copied. Atributos must have been set, as a null list makes the
     * loop throw.
     */
    public ArrayList<Atributo> getAtributosSelecionados() {
        ArrayList<Atributo> atributos = new ArrayList<>();
        for (Atributo i: Atributos) {
            if (i.isCheck())
                atributos.add(i);
        }

        return atributos;
    }

    /**
     * Unchecks entries in place, so any other holder of the same Atributo objects sees the flags
     * cleared.
     */
    public void clearAtributos() {
        for (Atributo i: Atributos) {
            i.setCheck(false);
        }
    }

    /**
     * Keeps the given list itself, so later changes to it by the caller show up here.
     */
    public void setAtributos(ArrayList<Atributo> atributos) {
        this.Atributos = atributos;
    }

    public void setFabricantes(ArrayList<Fabricante> fabricantes) {
        this.Fabricantes = fabricantes;
    }

    /**
     * True only when Tipo is 4; the default 0 and every other value give false.
     */
    public boolean isKIT(){
        return Tipo == 4;
    }
}
