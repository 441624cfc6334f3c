package com.vallevel.standard.service.database.contract;

/**
 * The search part of a page request (PageRequest).
 */
public class Query {
}
