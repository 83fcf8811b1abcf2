/*
 * Pairs a FilterAdapter.Filter with the value chosen for it; both fields are public and can be
 * changed.
 */
package app.dalvefen.free.model;

import app.dalvefen.free.adapter.FilterAdapter;

public class FilterModel {

    public FilterModel(FilterAdapter.Filter filter, String value) {
        this.filter = filter;
        this.value = value;
    }

    public FilterAdapter.Filter filter;
    public String value;

}
