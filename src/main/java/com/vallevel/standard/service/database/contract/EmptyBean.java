/*
 * Declares no members, so Gson writes an instance as an empty JSON object.
 */
package com.vallevel.standard.service.database.contract;

public class EmptyBean {
}
