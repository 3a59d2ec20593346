/*
 * Gives subclasses one picture held in an Imagem, created lazily on first read and replaced whole
 * on each write.
 */
package visao.com.br.legrand.interfaces;

import android.graphics.Bitmap;

import visao.com.br.legrand.models.Imagem;

public abstract class IImagem {
    private Imagem mImagem;

    public Bitmap getImagem() throws Exception{
        if (mImagem == null){
            mImagem = new Imagem();
        }

        return mImagem.getFoto();
    }

    /**
     * Always swaps in a fresh Imagem, so passing null clears the picture and getImagem then
     * returns null.
     */
    public void setImagem(Bitmap imagem) throws Exception{
        mImagem = new Imagem();

        if (imagem != null) {
            mImagem.setFoto(imagem);
        }
    }
}
