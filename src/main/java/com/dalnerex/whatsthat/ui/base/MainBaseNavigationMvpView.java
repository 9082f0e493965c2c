/*
 * Adds drawer control to the base view contract: setup, closing, locking and unlocking.
 */
package com.dalnerex.whatsthat.ui.base;

public interface MainBaseNavigationMvpView extends MvpView {

    void setNavigation();

    void closeNavigationDrawer();

    void lockDrawer();

    void unlockDrawer();
}
