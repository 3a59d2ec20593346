/*
 * Holds the view reference for a presenter subclass; after detachView, getView returns null.
 */
package visao.com.br.legrand.base;

public class BasePresenter<T>
{

    private T mViewInstance;

    public BasePresenter(T viewInstance) {
        mViewInstance = viewInstance;
    }

    protected T getView()
    {
        return mViewInstance;
    }

    public void detachView() {
        mViewInstance = null;
    }
}
