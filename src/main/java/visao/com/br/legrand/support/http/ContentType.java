/*
 * toString returns the MIME string, so a constant can go straight into a header value.
 */
package visao.com.br.legrand.support.http;

public enum ContentType {
    Json("application/json");

    private final String mValor;

    ContentType(String valor) {
        mValor = valor;
    }

    @Override
    public String toString() {
        return mValor;
    }
}
