/*
 * Contract Carrinho relies on: it matches items by getCodigo and sums both totals.
 */
package visao.com.br.legrand.interfaces;

public interface ICarrinhoItem {
    int getCodigo();
    String getNome();
    double getValorTotal();
    double getValorIvaTotal();
}
