package visao.com.br.legrand.support.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import visao.com.br.legrand.support.SupportBase;

/**
 * One request to one of the app's servers. A failed request throws: no connection gives the
 * connection's exception, a 404 gives FileNotFoundException.
 *
 * When the system property "legrand.servidor" holds a base address, such as
 * http://127.0.0.1:8080, every request goes there instead, keeping the URL's path and query.
 */
public class HTTP {
    public static final String PROPRIEDADE_SERVIDOR = "legrand.servidor";

    private final String mUrl;
    private Metodo mMetodo = Metodo.GET;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private String mRetorno;

    public HTTP(Context context, String url) {
        mUrl = url;
    }

    public void setMetodo(Metodo metodo) {
        mMetodo = metodo;
    }

    public HTTP addHeader(String nome, String valor) {
        mHeaders.put(nome, valor);
        return this;
    }

    public void connect(JSONObject body) throws Exception {
        connect(body.toString());
    }

    /**
     * Sends the request; with an empty body and no method set it is a GET.
     */
    public void connect(String body) throws Exception {
        HttpURLConnection conexao = abre();
        try {
            if (body != null && !body.isEmpty()) {
                conexao.setDoOutput(true);
                try (OutputStream saida = conexao.getOutputStream()) {
                    saida.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            mRetorno = SupportBase.readInputStream(conexao.getInputStream());
        } finally {
            conexao.disconnect();
        }
    }

    public String getRetorno() {
        return mRetorno;
    }

    /**
     * Saves the answer into arquivo.
     */
    public void obtemFile(File arquivo) throws Exception {
        HttpURLConnection conexao = abre();
        try (InputStream entrada = conexao.getInputStream(); OutputStream saida = new FileOutputStream(arquivo)) {
            SupportBase.copia(entrada, saida);
        } finally {
            conexao.disconnect();
        }
    }

    /**
     * The answer as an image, or null when it is not one.
     */
    public Bitmap obtemImagem() throws Exception {
        HttpURLConnection conexao = abre();
        try (InputStream entrada = conexao.getInputStream()) {
            return BitmapFactory.decodeStream(entrada);
        } finally {
            conexao.disconnect();
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo rede = cm.getActiveNetworkInfo();
        return rede != null && rede.isConnected();
    }

    private HttpURLConnection abre() throws Exception {
        HttpURLConnection conexao = (HttpURLConnection) getEndereco(mUrl).openConnection();
        conexao.setConnectTimeout(30000);
        conexao.setReadTimeout(60000);
        conexao.setRequestMethod(mMetodo.name());
        for (Map.Entry<String, String> header : mHeaders.entrySet())
            conexao.setRequestProperty(header.getKey(), header.getValue());
        return conexao;
    }

    static URL getEndereco(String url) throws Exception {
        String servidor = System.getProperty(PROPRIEDADE_SERVIDOR);
        URL original = new URL(url);
        if (servidor == null || servidor.isEmpty())
            return original;
        return new URL(servidor.replaceAll("/+$", "") + original.getFile());
    }
}
