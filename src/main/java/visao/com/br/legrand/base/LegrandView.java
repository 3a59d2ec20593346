/*
 * What a view offers its presenter: a Context and an adapter refresh.
 */
package visao.com.br.legrand.base;

import android.content.Context;

public interface LegrandView
{
	Context getContext();
	void notifyAdapter();
}
