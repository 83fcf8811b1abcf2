/*
 * Declares one no-argument callback, onLoadMore, for an implementer to run.
 */
package app.dalvefen.free.adapter.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
