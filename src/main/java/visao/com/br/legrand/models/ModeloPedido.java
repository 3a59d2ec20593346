/*
 * Named order model: a name and a product list, stored and returned as the same list object, null
 * until setProdutos is called.
 */
package visao.com.br.legrand.models;

import java.util.ArrayList;

public class ModeloPedido {
    private String Nome;
    private ArrayList<Produto> Produtos;

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public ArrayList<Produto> getProdutos() {
        return Produtos;
    }

    public void setProdutos(ArrayList<Produto> produtos) {
        Produtos = produtos;
    }
}
