/*
 * Contract the presenter uses to drive the client list screen: pass it query results, end loading
 * with whether any client was found, and fetch a client by list position.
 */
package visao.com.br.legrand.ui.clientes;

import java.util.ArrayList;

import visao.com.br.legrand.base.LegrandView;
import visao.com.br.legrand.models.Cliente;

public interface ClientesView extends LegrandView{
    void hideLoading(boolean hasCliente);
    void setClientes(ArrayList<Cliente> clientes);
    Cliente getCliente(int indice);
}
