/*
 * Wraps a stock quantity that starts at 0 unless the constructor or setter gives another value.
 */
package visao.com.br.legrand.models;

public class Estoque {
    private int Quantidade = 0;

    public Estoque() {
    }

    public Estoque(int quantidade) {
        Quantidade = quantidade;
    }

    public int getQuantidade() {
        return Quantidade;
    }

    public void setQuantidade(int quantidade) {
        Quantidade = quantidade;
    }
}
