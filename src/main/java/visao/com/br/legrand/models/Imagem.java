package visao.com.br.legrand.models;

import android.graphics.Bitmap;

import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.SupportImagem;

public class Imagem {
    private String Base64;
    /**
     * Marked transient so only Base64 survives serialization. The bitmap is rebuilt from it on
     * first read.
     */
    private transient Bitmap Foto;

    public Bitmap getFoto() {
        if (Foto == null) {
            if (Base64 == null)
                return null;

            // Decoded at IMAGEM_RESOLUCAO by IMAGEM_RESOLUCAO (84 by 84) and cached, so later reads reuse the same bitmap.
            Foto = SupportImagem.convertBase64(Base64, Support.IMAGEM_RESOLUCAO, Support.IMAGEM_RESOLUCAO);
        }
        return Foto;
    }

    /**
     * Keeps Base64 in step with the bitmap, so a serialized copy can restore it.
     */
    public void setFoto(Bitmap foto) {
        this.Foto = foto;
        this.Base64 = SupportImagem.convertBase64(Foto);
    }
}
