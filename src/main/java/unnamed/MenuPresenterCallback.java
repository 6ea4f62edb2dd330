package unnamed;

import android.view.Menu;

/**
 * A menu presenter's callback (appcompat's MenuPresenter.Callback, which the build does not
 * include): told when a menu closes and when a submenu opens; true from onSubMenuOpened means
 * the callback handled the submenu.
 */
public interface MenuPresenterCallback {
    void onMenuClosed(Menu menu, boolean allMenusClosing);

    boolean onSubMenuOpened(Menu menu);
}
