package com.vallevel.standard.service.database.contract;

/**
 * A school read back from the service's database.
 */
public class SchoolContract extends School2 {
}
