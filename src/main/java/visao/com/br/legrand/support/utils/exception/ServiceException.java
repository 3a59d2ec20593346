/*
 * Checked exception whose getMessage returns the text passed to its constructor, held in its own
 * field rather than the superclass message.
 */
package visao.com.br.legrand.support.utils.exception;

public class ServiceException extends Exception {

    private String mensagem;

    public ServiceException(String mensagem) {
        this.mensagem = mensagem;
    }

    @Override
    public String getMessage() {
        return mensagem;
    }
}
