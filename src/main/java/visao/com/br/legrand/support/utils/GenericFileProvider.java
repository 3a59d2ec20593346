/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package visao.com.br.legrand.support.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
