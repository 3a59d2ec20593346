package visao.com.br.legrand.support.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wire encoding between the app and its servers: the text is encrypted with AES (CBC, PKCS5
 * padding) under the given key and IV, and the bytes travel as Base64 text. The flags are those of
 * android.util.Base64; without NO_WRAP the text has line breaks.
 */
public class Criptho {
    private final SecretKeySpec mChave;
    private final IvParameterSpec mIv;

    public Criptho(byte[] chave, byte[] iv) {
        mChave = new SecretKeySpec(chave, "AES");
        mIv = new IvParameterSpec(iv);
    }

    public String encode(String texto, int flags) throws Exception {
        return Base64.encodeToString(cifra(Cipher.ENCRYPT_MODE).doFinal(texto.getBytes(StandardCharsets.UTF_8)), flags);
    }

    public String decode(String texto, int flags) throws Exception {
        return new String(cifra(Cipher.DECRYPT_MODE).doFinal(Base64.decode(texto, flags)), StandardCharsets.UTF_8);
    }

    private Cipher cifra(int modo) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(modo, mChave, mIv);
        return cipher;
    }
}
