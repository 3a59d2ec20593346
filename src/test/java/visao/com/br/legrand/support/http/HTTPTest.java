package visao.com.br.legrand.support.http;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class HTTPTest {
    private static final String URL = "https://www.servidor.example/ws/app/login?x=1";

    @After
    public void limpa() {
        System.clearProperty(HTTP.PROPRIEDADE_SERVIDOR);
    }

    @Test
    public void semServidorConfiguradoUsaAUrlDoCodigo() throws Exception {
        System.clearProperty(HTTP.PROPRIEDADE_SERVIDOR);
        assertEquals(URL, HTTP.getEndereco(URL).toString());
    }

    @Test
    public void servidorConfiguradoMantemCaminhoEConsulta() throws Exception {
        System.setProperty(HTTP.PROPRIEDADE_SERVIDOR, "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/ws/app/login?x=1", HTTP.getEndereco(URL).toString());
    }
}
