/*
 * Holds one page of Book results: a count, the books on it and a link string for the next page,
 * with setters for count and items only.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class BookPage {
    @Expose
    private int count;
    @Expose
    private List<Book> items;
    @Expose
    private String nextPageLink;

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<Book> items) {
        this.items = items;
    }
}
