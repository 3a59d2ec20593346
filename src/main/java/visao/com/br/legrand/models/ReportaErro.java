package visao.com.br.legrand.models;

/**
 * An error report, sent to the server as JSON by Support.reportarErro.
 */
public class ReportaErro {
    private String Login;
    private String Mensagem;
    private String Stack;
    private String Versao;

    public ReportaErro(String login, String mensagem, String stack, String versao) {
        Login = login;
        Mensagem = mensagem;
        Stack = stack;
        Versao = versao;
    }
}
