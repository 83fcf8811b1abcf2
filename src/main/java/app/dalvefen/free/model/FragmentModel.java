/*
 * Holds a fragment together with a title and five flags: back, search, globalSearch, share and
 * filter. Callers read and change them only through the getters and setters; the class has no
 * other behaviour.
 */
package app.dalvefen.free.model;

import app.dalvefen.free.fragment.FragmentBase;

public class FragmentModel {

    /**
     * Note the parameter order: globalSearch is the last parameter, even though it is assigned
     * between search and share. Callers passing booleans by position must follow this order, or
     * the flags get swapped.
     */
    public FragmentModel(FragmentBase fragment, String title, boolean back, boolean search, boolean share, boolean filter, boolean globalSearch) {
        this.fragment = fragment;
        this.title = title;
        this.back = back;
        this.search = search;
        this.globalSearch = globalSearch;
        this.share = share;
        this.filter = filter;
    }

    /**
     * This is the object the constructor received. setFragment replaces it without touching the
     * title or any flag.
     */
    private FragmentBase fragment;

    private String title;

    private boolean back;

    private boolean search;

    private boolean globalSearch;

    private boolean share;

    private boolean filter;

    public FragmentBase getFragment() {
        return fragment;
    }

    public void setFragment(FragmentBase fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public boolean isGlobalSearch() {
        return globalSearch;
    }

    public void setGlobalSearch(boolean globalSearch) {
        this.globalSearch = globalSearch;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }
}
