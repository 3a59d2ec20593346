/*
 * Gift item with code, name, stock and a picture inherited from IImagem, plus a count of how many
 * have been added.
 */
package visao.com.br.legrand.models;

import visao.com.br.legrand.interfaces.IImagem;

public class Brinde extends IImagem {
    private int Codigo;
    private String Nome;
    private int Estoque;
    private int QuantidadeAdicionada = 0;
    private int SeqCond = 0;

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

    public int getEstoque() {
        return Estoque;
    }

    public void setEstoque(int estoque) {
        Estoque = estoque;
    }

    public void setQuantidadeAdicionada(int quantidadeAdicionada) {
        // Negative counts are stored as zero, e.g. -3 becomes 0, while 5 stays 5.
        QuantidadeAdicionada = quantidadeAdicionada < 0 ? 0 : quantidadeAdicionada;
    }
}
