/*
 * Asks for one page, page 1 by default, with an optional Query that stays null until setQuery is
 * called.
 */
package com.vallevel.standard.service.database.contract;

public class PageRequest {
    private int page = 1;//页数

    private Query query;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }
}
