/*
 * One page of sessions plus the overall total. The total is set on its own and need not equal the
 * page size; for example, ten items may come with a total of 57.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One page of sessions with the total count.
 */
public class SessionPagingResponse {
    @Expose
    private List<SessionResponse> items;
    @Expose
    private int total;

    public List<SessionResponse> getItems() {
        return items;
    }

    public void setItems(List<SessionResponse> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
