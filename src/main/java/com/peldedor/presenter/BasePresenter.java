package com.peldedor.presenter;

/*
Interface in charge of the architecture base of the presenter.
 */
interface BasePresenter {
    /**
     * Lifecycle hooks shared by all presenters. Implementations may leave any of them empty.
     */
    void onCreate();
    void onViewCreated();
    void onCreateView();
    void onResume();
    void onDestroy();
}
