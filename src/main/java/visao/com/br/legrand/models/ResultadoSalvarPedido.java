/*
 * Pairs an order with a flag telling whether saving it was judged valid; both are fixed at
 * construction.
 */
package visao.com.br.legrand.models;

public class ResultadoSalvarPedido {

	private Pedido pedido;
	private boolean valido;

	public ResultadoSalvarPedido(Pedido pedido, boolean valido) {
		this.pedido = pedido;
		this.valido = valido;
	}

	public Pedido getPedido() {
		return pedido;
	}

	public boolean isValido() {
		return valido;
	}
}
