/*
 * Cart kinds chosen by initCarrinho: Kit for stores flagged as kit, Produto otherwise.
 */
package visao.com.br.legrand.support.utils;

public enum Tipo {
    Produto,
    Kit
}
