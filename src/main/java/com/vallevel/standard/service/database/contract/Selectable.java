package com.vallevel.standard.service.database.contract;

/**
 * Something a list can select; SelectableItem is one.
 */
public class Selectable {
}
