/*
 * Interface that the bar manager calls through; TransientBar implements it with an anonymous
 * class.
 */
package app.snackbar;

/**
 * What BarManager asks of a bar: show it, or take it down (event 2 when its time ran out, 4 when a
 * newer bar replaces it).
 */
public interface BarCallback {

    void show();

    void dismiss(int event);
}
