/*
 * Records one sync message with a tag and a timestamp text.
 */
package visao.com.br.legrand.models;

import android.content.Context;

import java.util.Calendar;

import visao.com.br.legrand.support.utils.FormataData;

public class InfoSync {
    private Context context;
    private String tag;
    private String data;
    private String mensagem;

    public InfoSync(Context context, String tag, String mensagem) {
        this.context = context;
        this.tag = tag;
        // The timestamp is taken at construction from the current Calendar and formatted with
        // FormataData.Completo.
        this.data = FormataData.get(Calendar.getInstance(), FormataData.Completo);
        this.mensagem = mensagem;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    
    public String getData() {
        return data;
    }

    /**
     * Takes a Calendar but keeps only its formatted text, using the same Completo pattern as the
     * constructor.
     */
    public void setData(Calendar data) {
        this.data = FormataData.get(data, FormataData.Completo);
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
