package visao.com.br.legrand.support.utils;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Logs caught exceptions and turns them into the message shown to the user.
 */
public abstract class LogTrace {

    public static String logCatch(Context context, Class<?> classe, Exception e) {
        return logCatch(context, classe, e, false);
    }

    /**
     * Returns the message for the user: for a connection failure "<SimpleName> - Verifique sua
     * conexão!!!", otherwise the exception's message. With mostrar, it is also shown in an Alerta.
     */
    public static String logCatch(final Context context, Class<?> classe, Exception e, boolean mostrar) {
        Log.e(classe.getSimpleName(), String.valueOf(e.getMessage()), e);

        final String mensagem;
        if (e instanceof ConnectException || e instanceof NetworkErrorException || e instanceof SocketTimeoutException)
            mensagem = e.getClass().getSimpleName() + " - Verifique sua conexão!!!";
        else
            mensagem = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();

        if (mostrar && context != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    Alerta.show(context, "Erro", mensagem);
                } catch (Exception ex) {
                    Log.e(LogTrace.class.getSimpleName(), "Não foi possivel exibir o erro", ex);
                }
            });
        }
        return mensagem;
    }

    public static String getAllException(Throwable ex) {
        StringWriter texto = new StringWriter();
        if (ex != null)
            ex.printStackTrace(new PrintWriter(texto));
        return texto.toString();
    }
}
