package visao.com.br.legrand.support.utils;

import android.widget.AbsListView;

/**
 * Asks its listener for the next page when the list is scrolled to its end. A page is asked for
 * only after the previous one has arrived full (pageSize items), so a short page ends the paging
 * until reset() starts it again.
 */
public class EndlessScroll implements AbsListView.OnScrollListener {
    private final Listener mListener;
    private final int mTamanhoPagina;
    private int mPagina;
    private int mTotalAnterior;
    private boolean mCarregando;

    public EndlessScroll(Listener listener, int pageSize) {
        mListener = listener;
        mTamanhoPagina = pageSize;
    }

    public void reset() {
        mPagina = 0;
        mTotalAnterior = 0;
        mCarregando = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mCarregando && totalItemCount > mTotalAnterior) {
            mCarregando = false;
            mTotalAnterior = totalItemCount;
        }
        if (!mCarregando && totalItemCount > 0 && totalItemCount % mTamanhoPagina == 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mCarregando = true;
            mTotalAnterior = totalItemCount;
            mPagina++;
            mListener.onLoadMore(mPagina);
        }
    }

    public interface Listener {
        void onLoadMore(int page);
    }
}
