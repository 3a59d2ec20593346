/*
 * Holds the server addresses as constants built from a protocol prefix plus the portal, mirror and
 * service bases. sv selects the prefix, and 0 gives https. Entries containing %1$s are templates
 * for String.format, and the portal entries carry @LOGIN and @SENHA markers in their query.
 */
package visao.com.br.legrand.support.utils;

public abstract class URLS {
    private static final int sv = 0;
    public static final String URL_BASE_CARGA = "www.portal.example";
    public static final String URL_BASE_ALTERNATIVO = "mirror.example";
    public static final String URL_BASE_SERVICE = "www.services.example/ws/app/";
    /**
     * Setting sv to 1 switches every derived address to http, but the four full addresses below
     * keep their own https prefix.
     */
    public static final String protocol = sv == 1 ? "http://" : "https://";

    public static final String URL_ADM = "https://adm.portal.example/acessoAction.asp?login=@LOGIN&senha=@SENHA";
    public static final String URL_PORTAL = "https://www.portal.example/autenticacao/acessotablet?l=@LOGIN&s=@SENHA";
    public static final String URL_REPORTA_ERRO = "https://www.portal.example/formulario/reportarerro";
    public static final String URL_ESQUECEU_SENHA = "https://www.portal.example/esqueceusenha";

    public static final String ARQUIVOS_PROGRESSIVA = protocol + URL_BASE_CARGA + "/Progressivas/";
    public static final String ZIP = protocol + URL_BASE_CARGA + "/Docs/Tablet/Carga/Vendas/zip_%1$s.zip";

    /**
     * The mirror path omits the "/Carga/Vendas" segment that ZIP uses.
     */
    public static final String ZIP_ALTERNATIVO = protocol + URL_BASE_ALTERNATIVO + "/Docs/Tablet/zip_%1$s.zip";

    public static final String SYNC_IMAGENS = protocol + "www.services.example/ImagemService/Api/Obter/";
    public static final String SYNC_IMAGENS_LOJA = protocol + URL_BASE_CARGA + "/img/Lojas/";
    public static final String SERVICE_LOGIN = protocol + URL_BASE_SERVICE + "login";
    public static final String SERVICE_MODELO_PEDIDO = protocol + URL_BASE_SERVICE + "modelopedido";
    public static final String SERVICE_ENVIA_PEDIDO = protocol + URL_BASE_SERVICE + "envio/pedido";
    public static final String SERVICE_VERSAO_APP = protocol + URL_BASE_SERVICE + "consulta/versao";
    public static final String SERVICE_REPORTA_ACESSO = protocol + URL_BASE_SERVICE + "acesso";
    public static final String REPORTAR_ERRO = protocol + URL_BASE_SERVICE + "reportaerro";
    public static final String SYNC_ESTOQUE = protocol + URL_BASE_CARGA + "/Docs/Tablet/Carga/Estoque/Estoque_%1$s.json";
}
