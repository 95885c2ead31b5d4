package base;

import androidx.annotation.LayoutRes;

import com.quasabex.talk.base.BaseFragment;

/**
 * Base of the main screen's fragments (search, chat, menu, billing, settings, rules): one layout
 * method, and a back key the fragment may handle.
 */
public abstract class DialogOwner extends BaseFragment {

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected final int getFragmentLayout() {
        return getLayoutId();
    }

    /**
     * True when the fragment handled the back key itself.
     */
    public boolean onBackPressed() {
        return false;
    }
}
