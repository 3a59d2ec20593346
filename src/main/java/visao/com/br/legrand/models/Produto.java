/*
 * Models a sale item on top of IProduto: its price tiers, attributes, the tier chosen for sale,
 * the quantity added to the order and the stock loaded for it. Setting the stock or the quantity
 * recomputes statusEstoque. Order totals use the selected tier's Por and Iva multiplied by the
 * added quantity.
 */
package visao.com.br.legrand.models;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

import visao.com.br.legrand.interfaces.IProduto;

public class Produto extends IProduto {

    private ArrayList<Progressiva> Progressivas;
    private ArrayList<Atributo> Atributos;
    private ValidaEstoque statusEstoque;

    private Progressiva ProgressivaSelecionada;

    private int QuantidadeAdicionada = 0;

    /**
     * Gson skips transient fields, so JSON copies, including cloneProduto, come back with null
     * stock.
     */
    private transient Estoque estoque;

    public ArrayList<Progressiva> getProgressivas() {
        return Progressivas;
    }

    public void setProgressivas(ArrayList<Progressiva> progressivas) {
        Progressivas = progressivas;
    }

    public Estoque getEstoque() {
        return estoque;
    }

    public void setEstoque(Estoque estoque) {
        this.estoque = estoque;
        atualizaEstoqueStatus();
    }

    public Progressiva getProgressivaSelecionada() {
        return ProgressivaSelecionada;
    }

    /**
     * Also copies the tier's valor into valorASerVendido, so progressiva must not be null.
     */
    public void setProgressivaSelecionada(Progressiva progressiva) {
        this.ProgressivaSelecionada = progressiva;
        this.setValorASerVendido(progressiva.getValor());
    }

    public int getQuantidadeAdicionada() {
        return QuantidadeAdicionada;
    }

    public void setQuantidadeAdicionada(int quantidadeAdicionada) {
        this.QuantidadeAdicionada = quantidadeAdicionada;
        atualizaEstoqueStatus();
    }

    /**
     * Zero stock gives SEM_ESTOQUE, positive stock compares against the added quantity, and
     * negative stock clears the status. Example: stock 4 with quantity 5 is ESTOQUE_INSUFICIENTE,
     * and with quantity 4 it is EM_ESTOQUE. With no stock loaded, the exception is logged and the
     * status stays unchanged.
     */
    public void atualizaEstoqueStatus(){
        try {
            if (getEstoque().getQuantidade() == 0)
                setStatusEstoque(ValidaEstoque.SEM_ESTOQUE);
            else if (getEstoque().getQuantidade() > 0) {
                if (getEstoque().getQuantidade() < getQuantidadeAdicionada()) {
                    setStatusEstoque(ValidaEstoque.ESTOQUE_INSUFICIENTE);
                }
                if (getEstoque().getQuantidade() >= getQuantidadeAdicionada()){
                    setStatusEstoque(ValidaEstoque.EM_ESTOQUE);
                }
            }else {
                setStatusEstoque(null);
            }
        }catch (Exception e){
            Log.e("Produto","atualizaEstoqueStatus()");
        }
    }


    /**
     * Requires a selected tier; the IVA total below follows the same rule.
     */
    @Override
    public double getValorTotal(){
		return this.ProgressivaSelecionada.getPor() * QuantidadeAdicionada;
	}

	@Override
	public double getValorIvaTotal(){
		return this.ProgressivaSelecionada.getIva() * QuantidadeAdicionada;
	}

	public boolean isDisponivel() {
		return this.estoque.getQuantidade() > 0;
	}

	/**
	 * Picks the tier with the highest Por and keeps the earliest one on ties, so Por values 9.0,
	 * 12.0, 12.0 select the second. With no tiers it returns a new Progressiva whose prices are
	 * zero.
	 */
	public Progressiva getProgressivaInicial() {
        Progressiva progressiva;

        if (this.Progressivas.size() > 0) {
            progressiva = this.Progressivas.get(0);
            for (int i = 0; i < this.Progressivas.size(); i++) {
                Progressiva progressiva2 = this.Progressivas.get(i);
                if (progressiva2.getPor() > progressiva.getPor())
                    progressiva = progressiva2;
            }
			return progressiva;
        }
        return new Progressiva();
    }

	public Produto() {

	}

    public ArrayList<Atributo> getAtributos() {
        return Atributos;
    }

    public void setAtributos(ArrayList<Atributo> atributos) {
        Atributos = atributos;
    }

    private double valorASerVendido;

	/**
	 * Treats zero as unset, so reading a stored 0 falls back to the selected tier's valor.
	 */
	public double getValorASerVendido() {
    	if (valorASerVendido == 0){
    		this.valorASerVendido = this.getProgressivaSelecionada().getValor();
		}
		return valorASerVendido;
	}

	public void setValorASerVendido(double valorASerVendido) {
		this.valorASerVendido = valorASerVendido;
	}

    /**
     * Returns the smallest tier quantity, with 0 meaning no minimum found yet. Example: tiers of
     * 10, 5 and 20 give 5, and no tiers give 0.
     */
    public int getQuantidadeMinima(){
        int quantidadeMinima = 0;
        for (int i=0;i< Progressivas.size();i++){
            if (quantidadeMinima == 0)
                quantidadeMinima = Progressivas.get(i).getQuantidade();
            else if (quantidadeMinima > Progressivas.get(i).getQuantidade() ) {
                quantidadeMinima = Progressivas.get(i).getQuantidade();
            }
        }
        return quantidadeMinima;
    }

    public enum ValidaEstoque {

        SEM_ESTOQUE,
        ESTOQUE_INSUFICIENTE,
        EM_ESTOQUE
    }

    /**
     * Copies p, not this, by writing it to JSON and reading it back, giving a separate object
     * without the transient stock.
     */
    public Produto cloneProduto(Produto p){
        return new Gson().fromJson(new Gson().toJson(p),Produto.class);
    }

    public ValidaEstoque getStatusEstoque() {
        return statusEstoque;
    }

    public void setStatusEstoque(ValidaEstoque statusEstoque) {
        this.statusEstoque = statusEstoque;
    }
}
