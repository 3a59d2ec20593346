/*
 * HTTP passes the constant's name to setRequestMethod.
 */
package visao.com.br.legrand.support.http;

public enum Metodo {
    GET,
    POST
}
