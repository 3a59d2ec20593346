/*
 * Selects which import TaskSyncs runs and suffixes its preference keys.
 */
package visao.com.br.legrand.tasks;

public enum TipoSync {
    All, Estoque, Imagem, ModeloPedido
}
