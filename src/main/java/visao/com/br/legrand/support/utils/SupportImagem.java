/*
 * Decodes byte arrays into bitmaps downsampled toward a requested size and converts between
 * bitmaps and Base64 text. The Base64 decoding path runs through the same downsampling. The first
 * decode reads only the dimensions, and calculateInSampleSize then picks a power-of-two factor for
 * the real decode.
 */
package visao.com.br.legrand.support.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class SupportImagem {
    public static Bitmap decodeSampledBitmap(byte[] imagemByte, int larguraRequirida, int alturaRequirida) {
        final BitmapFactory.Options opcoes = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels, which is what
        // calculateInSampleSize reads.
        opcoes.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imagemByte, 0, imagemByte.length, opcoes);

        opcoes.inSampleSize = calculateInSampleSize(opcoes, larguraRequirida, alturaRequirida);
        opcoes.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(imagemByte, 0, imagemByte.length, opcoes);
    }

    /**
     * Example: a 2000x1500 image requested at 500x500 gives halves of 1000 and 750. Factor 1
     * passes the test and becomes 2, then 1000/2 = 500 is not greater than 500, so 2 is returned
     * and the image decodes at about 1000x750.
     */
    static int calculateInSampleSize(BitmapFactory.Options opcoes, int larguraRequirida,
                                     int alturaRequirida) {
        final int altura = opcoes.outHeight;
        final int largura = opcoes.outWidth;
        int inSampleSize = 1;

        if (altura > alturaRequirida || largura > larguraRequirida) {
            final int metadeAltura = altura / 2;
            final int metadeLargura = largura / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (((metadeAltura / inSampleSize) > alturaRequirida) && ((metadeLargura / inSampleSize) > larguraRequirida)) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static String convertBase64(Bitmap imagem) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        imagem.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Base64.DEFAULT wraps output with line breaks, which the DEFAULT decode in the other
        // overload accepts.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap convertBase64(String imagemString, int larguraRequirida, int alturaRequirida) {
        byte[] imagemByte = Base64.decode(imagemString, Base64.DEFAULT);
        return decodeSampledBitmap(imagemByte, larguraRequirida, alturaRequirida);
    }
}
